/*
 * Dialog that shows a captcha bitmap and collects the captcha answer, mobile number and email
 * before booking. Its fields are package-visible so ReserveConfirmClickListener can read them when
 * confirm is tapped, while cancel only dismisses. The window setup matches PassengerFormDialog
 * except for the width.
 */
package com.mimerex.components.travel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.StyleIds;

final class ReserveConfirmDialog extends Dialog {
    /**
     * ReserveConfirmClickListener reads these after dismissing the dialog.
     */
    EditText captchaField;
    EditText mobileField;
    EditText emailField;
    final PassengerListFragment owner;
    /**
     * Created during field initialisation, before the constructor body runs, and attached to the
     * buttons once the views are bound.
     */
    View.OnClickListener confirmListener = new ReserveConfirmClickListener(this);
    View.OnClickListener cancelListener = new ReserveCancelClickListener(this);

    public ReserveConfirmDialog(PassengerListFragment owner, Context context, Bitmap bitmap) {
        super(context);
        this.owner = owner;
        // Must come before setContentView, which otherwise rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(LayoutIds.reserve_flight_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().windowAnimations = StyleIds.PauseDialogAnimation;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ScreenUtils.prepareDialog(this);
        LinearLayout layout = (LinearLayout) findViewById(ResourceIds.layout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        // The width is 70% of the screen width measured from the fragment's activity, truncated:
        // 1080 pixels gives 756.
        params.width = (int) (ScreenUtils.getScreenWidth(owner.activity) * .7);
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layout.setLayoutParams(params);

        ImageView captcha = (ImageView) findViewById(ResourceIds.captcha);
        captchaField = (EditText) findViewById(ResourceIds.captchaValue);
        mobileField = (EditText) findViewById(ResourceIds.mobile);
        emailField = (EditText) findViewById(ResourceIds.email);
        Button confirm = (Button) findViewById(ResourceIds.confirm);
        Button cancel = (Button) findViewById(ResourceIds.cancel);

        confirm.setOnClickListener(confirmListener);
        cancel.setOnClickListener(cancelListener);

        // A null bitmap leaves the image empty; the bitmap passed in is the fragment's
        // captchaBitmap at the moment of the tap.
        captcha.setImageBitmap(bitmap);
    }
}
