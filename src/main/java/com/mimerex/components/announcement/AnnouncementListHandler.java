package com.mimerex.components.announcement;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.utils.storage.CacheStore;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.download.ResponseListener;
import com.mimerex.json.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Appends one page of announcements to the list. A non-empty reply is also saved under the
 * category's store file. An empty reply to the first page falls back to that saved copy; an empty
 * reply to a later page, or one with no saved copy, leaves the list unchanged.
 */
final class AnnouncementListHandler implements ResponseListener {
    final CategoryList list;

    AnnouncementListHandler(CategoryList list) {
        super();
        this.list = list;
    }

    @Override
    public final void onResponse(HttpRequestTask task, String result) {
        // The progress bar is hidden for every reply, including replies that end in the early
        // return.
        list.page.runOnUiThread(new HideProgressTask(this));
        String data = result;
        if(result != null && result.length() > 0){
            if(data != null && data.length() > 0){
                ResourceUtils.startDownload(AnnouncementStore.getStoreFileName(list.page, list.navigator.getPageId()), data);
            }
        }else{
            // no response: the first page falls back to the cached copy
            data = CacheStore.read(AnnouncementStore.getStoreFileName(list.page, list.navigator.getPageId()));
            if(data == null || list.offset > 0){
                return;
            }
        }
        try {
            if(list.items == null){
                list.items = new JSONArray();
            }
            JSONArray arr = new JSONArray(data);
            for(int i = 0; i < arr.length(); i++){
                list.items.put(arr.getJSONObject(i));
            }
            // Row height is fixed once, from the first page that has items: 25% of the list height
            // when the first item has a "c" description, otherwise 10%. For example, if the height
            // converts to 1200 px, rows are 300 px or 120 px.
            if(list.itemHeight <= 0){
                if(list.items != null && list.items.length() > 0){
                    String description = ResourceUtils.optString(list.items.getJSONObject(0), "c", "");
                    if(description != null && description.length() > 0){
                        list.itemHeight = (int) (ScreenUtils.dpToPx(list.height, list.page) * 0.25f);
                    } else {
                        list.itemHeight = (int) (ScreenUtils.dpToPx(list.height, list.page) * 0.1f);
                    }
                }
            }
            // An empty page marks the end of the list. Any other page lets scrolling request
            // another.
            if(arr.length() > 0){
                list.hasMore = true;
            } else {
                list.hasMore = false;
            }
            list.page.runOnUiThread(new RefreshListTask(this));
        } catch (JSONException ex) {
        }
    }
}
