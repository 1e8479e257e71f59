/*
 * Builds the add-announcement screen from an inflated layout and connects its category, add-image
 * and send buttons to listener objects that each receive this form. The constructor reads link,
 * style and playStyle from the "attributs" object in that order, so a missing key leaves that
 * value and every later one unset. startCrop sends an image path to a square crop screen that
 * writes into one shared file on external storage, and addImageView shows the current pickedImage
 * as a new row in imagesContainer. sendAnnouncement turns the inputs and every row's bitmap into a
 * multipart upload to link, and onUploadComplete reports the reply.
 */
package com.mimerex.components.announcement;

import android.content.ActivityNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.network.UploadListener;
import com.welrivo.network.MultipartUploadTask;
import com.welrivo.utils.date.DateUtils;
import com.welrivo.utils.database.SettingsTable;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.StringIds;
import com.mimerex.ViewEventListener;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;
import com.mimerex.json.ViewStyle;
import com.mimerex.builder.LayoutBuilder;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for posting an announcement: category, title, description and images, sent as one multipart
 * upload. The result comes back through onUploadComplete.
 */
public final class AnnouncementForm implements UploadListener {
    /**
     * Package-private, like several fields below; the static helpers read them through their form
     * argument.
     */
    FirstPage activity;
    private LayoutBuilder navigator;
    protected PhotoChooserDialog photoChooser;
    private AnnouncementContainer container;
    private JSONObject data;
    private JSONObject attributes;
    /**
     * Base URL for the upload; optString gives an empty string when the key is absent, and
     * sendAnnouncement appends its query to it.
     */
    String link;
    private ViewStyle style;
    private ViewStyle playStyle;
    private int width;
    private int height;
    private LinearLayout rootView;
    private TextView categoryLabel;
    private TextView categoryTitleLabel;
    /**
     * sendAnnouncement reads the category id from this button's tag, so a tag must be set before
     * the form is sent.
     */
    Button categoryButton;
    EditText titleInput;
    EditText descriptionInput;
    private Button addImageButton;
    /**
     * Holds one ann_image_item row per added image, and sendAnnouncement expects each row's iv
     * view to hold a BitmapDrawable.
     */
    LinearLayout imagesContainer;
    private Button sendButton;

    float density;
    /**
     * addImageView puts this bitmap into the next new row, so it must be set before that call.
     */
    Bitmap pickedImage;
    protected Uri fileUri;
    /**
     * Built during field initialization, before the constructor body runs, and each listener
     * receives this form.
     */
    private View.OnClickListener sendClickListener = new SubmitClickListener(this);
    private View.OnClickListener addImageClickListener = new PhotoPickClickListener(this);
    ViewEventListener resultHandler = new ActivityResultHandler(this);
    private View.OnClickListener categoryClickListener = new SelectOptionClickListener(this);
    View.OnClickListener galleryClickListener = new GalleryClickListener(this);
    View.OnClickListener cameraClickListener = new CameraClickListener(this);

    public AnnouncementForm(FirstPage activity, JSONObject data, int width, int height, LayoutBuilder navigator, AnnouncementContainer container) {
    	super();
        this.activity = activity;
        this.data = data;
        this.navigator = navigator;
        this.container = container;
        
        // getJSONObject and getString throw when a key is missing, and the catch ends the block
        // there; because link is read before the styles, a missing style key still leaves link
        // set.
        try {
            attributes = data.getJSONObject("attributs");
            link = ResourceUtils.optString(attributes, "link", "");
            style = StyleManager.getInstance(activity).getStyle(attributes.getString("style"));
            playStyle = StyleManager.getInstance(activity).getStyle(attributes.getString("playstyle"));
        } catch (JSONException ex) {
        }

        this.width = width;
        this.height = height;
        // Inflated without a parent, so layout params are set explicitly on the next line.
        rootView = (LinearLayout) activity.getLayoutInflater().inflate(LayoutIds.announcement_add, null);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        categoryLabel = (TextView) rootView.findViewById(ResourceIds.lblCat);
        categoryTitleLabel = (TextView) rootView.findViewById(ResourceIds.lblCatTitle);
        categoryButton = (Button) rootView.findViewById(ResourceIds.btnChangeCategory);
        categoryButton.setOnClickListener(categoryClickListener);
        titleInput = (EditText) rootView.findViewById(ResourceIds.etTitle);
        descriptionInput = (EditText) rootView.findViewById(ResourceIds.etDescription);
        addImageButton = (Button) rootView.findViewById(ResourceIds.btnAddImage);
        addImageButton.setOnClickListener(addImageClickListener);
        imagesContainer = (LinearLayout) rootView.findViewById(ResourceIds.llAddImages);
        sendButton = (Button) rootView.findViewById(ResourceIds.btnSend);
        sendButton.setOnClickListener(sendClickListener);

        density = ScreenUtils.getDensity(activity);

        // The font is applied only when a style resolved; the size is base size times density,
        // e.g. a base of 14 at density 2.0 gives 28.
        if(style != null){
            ScreenUtils.applyFont(rootView, style.loadTypeface(activity), ScreenUtils.baseTextSize * density);
        }
    }

    // opens the square crop screen for the given image, writing the result to the crop file;
    // without external storage there is no crop file, and an error is shown instead
    static void startCrop(AnnouncementForm form, String imagePath) {
        File cropFile = getCropFile();
        if (cropFile == null) {
            form.activity.showMessage(form.activity.getString(StringIds.an_error));
            return;
        }
        // If no activity can handle the crop intent, ActivityNotFoundException is caught and
        // nothing is shown.
        try {
            Crop crop = Crop.of(Uri.fromFile(new File(imagePath)),
                    Uri.fromFile(new File(cropFile.getAbsolutePath()))).asSquare();
            // The cropped result is written to the crop file. The outcome is delivered to the
            // activity with request code Crop.REQUEST_CROP.
            form.activity.startActivityForResult(crop.getIntent(form.activity), Crop.REQUEST_CROP);
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * Decodes a local file path into a Bitmap; it returns null for a null or empty path, a missing
     * file, or data BitmapFactory cannot decode.
     */
    public static Bitmap loadBitmap(String imageUrl) {
        Bitmap result = null;
        if (imageUrl != null && imageUrl.length() > 0) {
            File f = new File(imageUrl);
            try {
                Bitmap temp = BitmapFactory.decodeStream(new FileInputStream(f));
                if (temp != null) {
                    result = temp;
                }
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Returns the fixed file croped.jpg at the external storage root when storage is mounted,
     * otherwise null; createNewFile leaves an existing file in place, so every call returns the
     * same path.
     */
    static File getCropFile() {
        File file = null;
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            file = new File(android.os.Environment.getExternalStorageDirectory(), "croped.jpg");
            try {
                file.createNewFile();
            } catch (IOException ex) {
            }
        }
        return file;
    }

    /**
     * The URL is link plus a fixed action query; the customer id comes from settings key
     * ann_userId. A JSONException stops filling the remaining keys, but the upload still starts.
     */
    static void sendAnnouncement(AnnouncementForm form) {
        String url = form.link + "?action=add&module=Announcement";
        JSONObject params = new JSONObject();
        try {
            params.put("CategoryId", form.categoryButton.getTag().toString());
            params.put("Title", form.titleInput.getText().toString());
            params.put("Description", form.descriptionInput.getText().toString());
            params.put("CustomerId", SettingsTable.getInstance(form.activity).getString("ann_userId"));
            params.put("Date", DateUtils.today().toString());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        Vector images = new Vector();
        // Bitmaps are collected in row order; each row's iv drawable must be a BitmapDrawable, or
        // the cast throws.
        for (int i = 0; i < form.imagesContainer.getChildCount(); i++) {
            images.addElement(((BitmapDrawable) ((ImageView) form.imagesContainer.getChildAt(i).findViewById(ResourceIds.iv))
                    .getDrawable()).getBitmap());
        }
        // The form is passed as the UploadListener, so the reply arrives in onUploadComplete.
        MultipartUploadTask task = new MultipartUploadTask(url, form, form.activity, params, images);
        // The progress dialog shown here is dismissed in onUploadComplete.
        task.showProgressDialog();
        task.start();
    }

    /**
     * Appends a row showing pickedImage to imagesContainer; the row's button gets an
     * ImageItemClickListener holding this form.
     */
    static void addImageView(AnnouncementForm form) {
        View view = form.activity.getLayoutInflater().inflate(LayoutIds.ann_image_item, null);
        int screenWidth = form.activity.getScreenWidth();
        // The row is half the screen width high and 80% of it wide, and the width given here is
        // replaced on the next line; a 1080 px screen gives 540 px high and 864 px wide.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, screenWidth / 2);
        params.width = (int) (screenWidth * 0.8);
        view.setLayoutParams(params);
        ((ImageView) view.findViewById(ResourceIds.iv)).setImageBitmap(form.pickedImage);
        ((Button) view.findViewById(ResourceIds.btn)).setOnClickListener(new ImageItemClickListener(form));
        form.imagesContainer.addView(view);
    }

    void addPickedImage() {
        addImageView(this);
    }

    void startCrop(String imagePath) {
        startCrop(this, imagePath);
    }

    /**
     * Exposes the inflated form so a containing view can add it.
     */
    protected final LinearLayout getRootView() {
        return rootView;
    }

    @Override
    public final void onUploadComplete(String result) {
        // The progress dialog is dismissed before the reply is examined; a non-empty reply is
        // shown as dialog text, and a null or empty one as the internet error message.
        MultipartUploadTask.dismissProgressDialog();
        if (result != null && result.length() > 0) {
            activity.showDialog(result, "", null);
        } else {
            activity.showMessage(activity.getString(StringIds.internet_error));
        }
    }
}
