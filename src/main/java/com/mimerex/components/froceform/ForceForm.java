package com.mimerex.components.froceform;

import android.view.View;
import android.widget.LinearLayout;

import com.welrivo.utils.app.AppUtils;
import com.welrivo.utils.misc.Converter;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;

public class ForceForm extends LinearLayout {
    private FirstPage activity;
    private View formView;

    public ForceForm(FirstPage activity) {
        super(activity);
        this.activity = activity;
        View view = activity.getLayoutInflater().inflate(LayoutIds.force_form, null);
        view.getLayoutParams();
        // Fills the parent in both directions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        view.setLayoutParams(params);
        formView = view;
        addView(formView);

        // An unset or non-numeric setting counts as 0. The count rises by one per form built and
        // stops only at exactly 10. A stored value above 10 keeps growing.
        String counter = AppUtils.getSetting(activity, "validationFormCount");
        int count = Converter.parseInt(counter, 0);
        if (count != 10) {
            AppUtils.saveSetting(activity, "validationFormCount", String.valueOf(count + 1));
        }
    }
}
