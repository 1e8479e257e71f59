/*
 * Lets the user walk a category tree in a square list dialog. parentIds is a stack of parent ids,
 * and its top selects which children loadCategories requests; CategoryLoadHandler then replaces
 * items and refreshes the adapter. Tapping an entry with a non-empty "l" value pushes its "i"
 * value and loads that level. Tapping one without records its "t" and "i" values as the selection
 * and calls the listener. Back pops a level, or closes the dialog at the root.
 */
package com.mimerex.components.announcement;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.FirstPage;
import com.mimerex.download.ApiRequest;
import com.mimerex.download.ResponseListener;
import com.mimerex.json.ResourceUtils;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryDialog extends Dialog implements AdapterView.OnItemClickListener {
    FirstPage activity;
    private String baseUrl;
    JSONArray items;
    /**
     * The bottom entry is "0", added in the constructor; back only pops while more than one id
     * remains, so it stays.
     */
    private Vector parentIds = new Vector();
    private ResponseListener responseHandler = new CategoryLoadHandler(this);
    private CategorySelectListener listener;
    float textSize;
    private String selectedId;
    private String selectedTitle;
    CategoryAdapter adapter;
    private ListView listView;

    public CategoryDialog(FirstPage activity, String baseUrl, CategorySelectListener listener) {
		super(activity);
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.listener = listener;
        textSize = ScreenUtils.getDensity(this.activity) * ScreenUtils.baseTextSize;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listView = new ListView(this.activity);
		listView.setBackgroundColor(Color.WHITE);
        listView.setOnItemClickListener(this);
        // The square side is 75% of the screen width, e.g. 810 by 810 px on a 1080 px screen.
        ViewGroup.LayoutParams resizedParams = new ViewGroup.LayoutParams((int) (activity.getScreenWidth() * 0.75), 0);
        resizedParams.height = resizedParams.width;
		setContentView(listView, resizedParams);
        parentIds.add("0");
        // Colour 0 is fully transparent, so only the list's own white background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setCanceledOnTouchOutside(true);
        ScreenUtils.styleDialog(this);
    }

    private void loadCategories() {
        String query = "?action=mobileCategory&module=Category&ParentId=";
        // The top of the stack ends the URL; with ids "0" then "12", ParentId=12 is requested.
        final ApiRequest req = new ApiRequest(baseUrl + query + parentIds.elementAt(parentIds.size() - 1), activity, responseHandler);
        req.start();
    }

    public final String getSelectedTitle() {
        return selectedTitle;
    }

    public final String getSelectedId() {
        return selectedId;
    }

    @Override
    public final void onBackPressed() {
        if(parentIds.size() > 1){
            parentIds.remove(parentIds.size() - 1);
            loadCategories();
        } else {
            super.onBackPressed();
        }
    }

    @Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The adapter must exist before the first load, since the load handler notifies it.
        adapter = new CategoryAdapter(this);
		listView.setAdapter(adapter);
        loadCategories();
	}

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            JSONObject o = items.getJSONObject(position);
            String link = ResourceUtils.optString(o, "l", "");
            if(link != null && link.length() > 0){
                parentIds.addElement(ResourceUtils.optString(o, "i", ""));
                loadCategories();
            }else{
                selectedTitle = ResourceUtils.optString(o, "t", "");
                selectedId = ResourceUtils.optString(o, "i", "");
                listener.onCategorySelected(this);
            }
        } catch (JSONException ex) {
        }
    }
}
