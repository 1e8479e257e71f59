/*
 * Runs when the user confirms a delete. It stops the row's download if one is running, sets the
 * bar and the button back to the download state, deletes the cached file and rebinds the list.
 * Everything it needs comes from the confirm dialog's payload and the row views.
 */
package com.mimerex.components.library;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.io.File;
import java.util.Vector;

import com.welrivo.UI.widget.dialog.ConfirmDialog;
import com.welrivo.UI.widget.dialog.DialogCallback;
import com.mimerex.ResourceIds;
import com.mimerex.download.ProgressDownloadTask;
import com.mimerex.json.ResourceUtils;

final class SoundDeleteConfirmListener implements DialogCallback {
    final SoundButtonClickListener clickListener;

    SoundDeleteConfirmListener(SoundButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onConfirm(Dialog dialog) {
        Vector payload = (Vector) ((ConfirmDialog) dialog).payload;
        View downloadButton = (View) payload.elementAt(1);
        // The bar's tag is the ProgressDownloadTask set by handleSoundClick, or null if the row
        // never downloaded.
        View progressBar = ((View) downloadButton.getParent()).findViewById(ResourceIds.downloadProgress);
        Object tagObj = progressBar.getTag();

        if (tagObj != null) {
            ProgressDownloadTask downloadTask = (ProgressDownloadTask) tagObj;
            // Only the task's flag is set; the file is still deleted below.
            downloadTask.cancelled = true;
        }

        progressBar.setVisibility(View.INVISIBLE);
        // The save icon is decoded again for each delete.
        downloadButton.setBackgroundDrawable(new BitmapDrawable(this.clickListener.listView.imageLoader.getDownloadIcon(this.clickListener.listView.activity)));
        Vector buttonTag = (Vector) downloadButton.getTag();
        // Index 1 goes back to the save icon, so the next tap downloads.
        buttonTag.remove(1);
        buttonTag.addElement(Integer.valueOf(android.R.drawable.ic_menu_save));
        progressBar.setTag(buttonTag);
        dialog.dismiss();

        SoundItem soundItem = (SoundItem) payload.elementAt(0);
        File fileToDelete = new File(ResourceUtils.getCacheDir(this.clickListener.listView.activity) + soundItem.fileName);
        // The path is built the same way as in getView, so the file deleted is the one whose
        // presence chose the delete icon.
        fileToDelete.delete();
        // Rebinding sets each row's icon again from whether its file exists now.
        this.clickListener.listView.adapter.notifyDataSetChanged();
    }
}
