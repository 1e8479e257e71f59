/*
 * Handles the reply to a profile save by first closing the task's dialog. A reply that parses as a
 * JSON object is stored through AnnouncementStore.saveAccountInfo together with its "Password"
 * value, and a success message is shown. A reply that is not JSON is shown as is, and a null or
 * empty one as the internet error message.
 */
package com.mimerex.components.announcement;

import com.welrivo.network.HttpRequestTask;
import com.mimerex.StringIds;

import org.json.JSONException;
import org.json.JSONObject;

final class SaveResponseHandler implements com.mimerex.download.ResponseListener {
    final ProfileEditView owner;

    SaveResponseHandler(ProfileEditView o) {
        super();
        this.owner = o;
    }

    @Override
    public final void onResponse(HttpRequestTask task, String output) {
        task.dismissDialog();
        if(output != null && output.length() > 0){
            try {
                JSONObject json = new JSONObject(output);
                // A reply without a Password key passes an empty string.
                String password = com.mimerex.json.ResourceUtils.optString(json, "Password", "");
                AnnouncementStore.saveAccountInfo(json, this.owner.page, password);
                this.owner.page.showMessage(this.owner.page.getString(StringIds.save_success));
            } catch (JSONException ex){
                this.owner.page.showMessage(output);
            }
        }else{
            this.owner.page.showMessage(this.owner.page.getString(StringIds.internet_error));
        }
    }
}
