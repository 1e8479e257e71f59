/*
 * Modal form for one passenger's Latin and Persian names, a code, an age type and a gender, used
 * both to add and to edit. The base constructor builds the window and binds the views and buttons;
 * the editing constructor chains to it, then fills the fields and remembers the list index.
 * Confirm calls submit, which validates the text, closes the dialog and passes the result to the
 * list fragment's savePassenger; clear calls clearForm. selectedIndex tells savePassenger whether
 * to append (-1) or replace.
 */
package com.mimerex.components.travel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.StringIds;
import com.mimerex.StyleIds;
import com.mimerex.components.travel.citypick.PassengerInfo;

public final class PassengerFormDialog extends Dialog {
    private Context context;
    private PassengerListFragment callback;
    private EditText nameED;
    private EditText familyED;
    private EditText nameEDPersian;
    private EditText familyEDPersian;
    private EditText codeED;
    private RadioButton manRB;
    private RadioButton womanRB;
    private RadioButton adultRB;
    private RadioButton childRB;
    private RadioButton babyRB;
    private Button confirm;
    private Button deleteForm;
    /**
     * Stays -1 for a new passenger; the editing constructor sets it to the entry's position, which
     * savePassenger uses to replace rather than append.
     */
    private int selectedIndex = -1;

    public PassengerFormDialog(Context context, PassengerListFragment callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        // The title feature must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(LayoutIds.passenger_info_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().windowAnimations = StyleIds.PauseDialogAnimation;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ScreenUtils.prepareDialog(this);
        LinearLayout layout = (LinearLayout) findViewById(ResourceIds.layout);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        // The width is 90% of the screen width, truncated: a 1080-pixel screen gives 972.
        params.width = (int) (ScreenUtils.getScreenWidth(context) * .9);
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layout.setLayoutParams(params);

        babyRB = (RadioButton) findViewById(ResourceIds.babyRB);
        childRB = (RadioButton) findViewById(ResourceIds.childRB);
        adultRB = (RadioButton) findViewById(ResourceIds.adultRB);
        manRB = (RadioButton) findViewById(ResourceIds.manRB);
        womanRB = (RadioButton) findViewById(ResourceIds.womanRB);
        nameED = (EditText) findViewById(ResourceIds.nameED);
        familyED = (EditText) findViewById(ResourceIds.familyED);
        nameEDPersian = (EditText) findViewById(ResourceIds.nameED_pesian);
        familyEDPersian = (EditText) findViewById(ResourceIds.familyED_persian);
        codeED = (EditText) findViewById(ResourceIds.codeED);
        confirm = (Button) findViewById(ResourceIds.confirm);
        deleteForm = (Button) findViewById(ResourceIds.deleteForm);

        deleteForm.setOnClickListener(new DeleteFormClickListener(this));
        confirm.setOnClickListener(new ConfirmClickListener(this));

    }

    public PassengerFormDialog(Context context, PassengerListFragment callback, PassengerInfo passengerInfo, int index) {
        // Runs the base constructor first so the views exist before they are filled.
        this(context, callback);
        selectedIndex = index;
        nameED.setText(passengerInfo.firstName);
        nameEDPersian.setText(passengerInfo.firstNamePersian);
        familyED.setText(passengerInfo.familyName);
        familyEDPersian.setText(passengerInfo.familyNamePersian);
        codeED.setText(passengerInfo.code);

        // Type codes are 1 adult, 2 child and 3 baby, matching submit; an unknown code leaves all
        // three unchecked.
        adultRB.setChecked(passengerInfo.type == 1);
        childRB.setChecked(passengerInfo.type == 2);
        babyRB.setChecked(passengerInfo.type == 3);

        // Gender 1 is man and 2 is woman; any other value checks neither.
        manRB.setChecked(passengerInfo.gender == 1);
        womanRB.setChecked(passengerInfo.gender == 2);
    }

    protected final void submit() {
        String name = nameED.getText().toString();
        String family = familyED.getText().toString();
        String namePersian = nameEDPersian.getText().toString();
        String familyPersian = familyEDPersian.getText().toString();
        String code = codeED.getText().toString();
        int type;
        int gender;
        // Anything that is not adult or child counts as type 3, including nothing checked.
        if (adultRB.isChecked()) {
            type = 1;
        } else if (childRB.isChecked()) {
            type = 2;
        } else {
            type = 3;
        }
        // Gender falls back to 2 whenever the man button is not checked.
        gender = manRB.isChecked() ? 1 : 2;

        PassengerInfo passengerInfo = new PassengerInfo(name, family, namePersian, familyPersian, code, type, gender, "1");

        // Each name field needs at least 3 characters and the code at least 10; for example, a
        // 9-character code shows the toast and keeps the dialog open with its input.
        if (name.length() < 3 || family.length() < 3 || namePersian.length() < 3 || familyPersian.length() < 3 || code.length() < 10) {
            Toast.makeText(context, context.getString(StringIds.fill_form_please), Toast.LENGTH_LONG).show();
        } else {
            // Dismisses before the callback, which then refreshes the list.
            dismiss();
            callback.savePassenger(passengerInfo, selectedIndex);
        }
    }

    /**
     * Only the text fields are cleared; the radio buttons and selectedIndex keep their state, so
     * an edit still replaces its entry.
     */
    protected final void clearForm() {
        nameED.setText("");
        familyED.setText("");
        nameEDPersian.setText("");
        familyEDPersian.setText("");
        codeED.setText("");
    }
}
