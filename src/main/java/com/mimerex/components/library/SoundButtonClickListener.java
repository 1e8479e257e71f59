/*
 * Decides what a row button does from the icon id in its tag. With the delete icon, it opens a
 * confirm dialog whose payload holds the item and the button, for SoundDeleteConfirmListener. With
 * any other icon, it starts the download through handleSoundClick.
 */
package com.mimerex.components.library;

import android.view.View;

import java.util.Vector;

import com.welrivo.UI.widget.dialog.ConfirmDialog;
import com.mimerex.StringIds;

final class SoundButtonClickListener implements View.OnClickListener {
    final BookSoundDownloadListView listView;

    SoundButtonClickListener(BookSoundDownloadListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        Vector tag = (Vector) view.getTag();

        // tag[1] was set by getView from whether the file exists, or changed by handleSoundClick
        // once a download starts.
        if (android.R.drawable.ic_menu_delete == ((Integer) tag.elementAt(1)).intValue()) {
            this.listView.adapter.notifyDataSetChanged();

            ConfirmDialog confirmDialog = new ConfirmDialog(this.listView.activity,
                this.listView.activity.getString(StringIds.confirm_delete),
                this.listView.activity.getString(StringIds.cancel),
                new SoundDeleteConfirmListener(this));

            // SoundDeleteConfirmListener reads this payload by index: [0] is the SoundItem and [1]
            // is the button.
            Vector payload = new Vector();
            payload.addElement(tag.elementAt(0));
            payload.addElement(view);
            confirmDialog.payload = payload;

            // If the dialog can't show, the list's loading timer is cancelled instead.
            try {
                confirmDialog.show();
            } catch (Exception e) {
                this.listView.timer.cancel();
            }
        } else {
            BookSoundDownloadListView.handleSoundClick(this.listView, view);
        }
    }
}
