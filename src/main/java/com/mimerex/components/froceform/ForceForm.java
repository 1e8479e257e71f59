package com.mimerex.components.froceform;

import android.view.View;
import android.widget.LinearLayout;

import com.welrivo.utils.app.AppUtils;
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

        // The setting must hold an integer string, or Integer.valueOf throws. The count rises by
        // one per form built and stops only at exactly 10. A stored value above 10 keeps growing.
        String counter = AppUtils.getSetting(activity, "validationFormCount");
        int count = Integer.valueOf(counter);
        if (count != 10) {
            AppUtils.saveSetting(activity, "validationFormCount", String.valueOf(count + 1));
        }
    }
}
