/*
 * A view that loads one RSS feed, lists its items and opens a detail page when an item is clicked.
 * The constructor keeps its inputs, prepares shared preferences and a waiting dialog, and derives
 * urlCode from the feed address. It then starts FeedLoadRunnable on its own thread. Work off the
 * UI thread reaches the screen through the helpers here, which post runnables with runOnUiThread;
 * for example, fillRSSList posts RefreshListRunnable. The fields are package-private so those
 * runnables and FeedResponseHandler can read and set them.
 */
package com.mimerex.components.rss;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.welrivo.UI.widget.dialog.LoadingDialog;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.StringIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.builder.PageFragment;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RSSListView extends RelativeLayout implements AdapterView.OnItemClickListener {

    private static final String rssLink1 = "http://farsnews.com/RSS", rssLink2 = "http://tabnak.ir/fa/rss/2";
    /**
     * Static, so each new list view overwrites it with its own feed address.
     */
    public static String _RSSURL;
    LoadingDialog waitingDialog;
    /**
     * Rss parameters
     */
    SharedPreferences prefs;
    /**
     * FeedResponseHandler uses it to store the raw feed text under urlCode.
     */
    SharedPreferences.Editor editor;
    RssFeed feed;
    ArrayList rssItems;
    URL rssURL;
    /**
     * Key for the stored feed text, and prefix of the image cache keys used by RSSAdapter and the
     * detail page.
     */
    String urlCode;
    FirstPage context;
    ViewStyle itemStyle, itemAlterStyle;
    LayoutBuilder pageHelper;
    private JSONObject attribute;

    public RSSListView(FirstPage context, ViewStyle itemStyle, ViewStyle itemAlterStyle, String id,
            LayoutBuilder pageHelper, ViewStyle playStyle, JSONObject attribute) {
        super(context);
        this.context = context;
        this.itemStyle = itemStyle;
        this.itemAlterStyle = itemAlterStyle;
        this.pageHelper = pageHelper;
        this.attribute = attribute;
        LayoutInflater inflater = context.getLayoutInflater();
        View view = inflater.inflate(LayoutIds.rss_layout, null);
        addView(view);
        // init runs before the load thread starts, since the response handler writes through
        // editor.
        init();
        waitingDialog = new LoadingDialog(context);
        waitingDialog.setCancelable(false);
        waitingDialog.setTitle(context.getString(StringIds.in_download_file));

        _RSSURL = id;
        // If the address is malformed, the exception is ignored and rssURL and urlCode stay null.
        try {
            rssURL = new URL(_RSSURL);
            String rssURLStr = rssURL.toString();
            int length = rssURLStr.length();
            // cache key derived from the feed address
            urlCode = length + rssURLStr.substring(length - 2, length) + rssURLStr.charAt(length / 2);
            // For example, a 23-character address ending "/2" with 'a' at index 11 first gives
            // "23/2a". This line then drops every character other than digits, letters and spaces,
            // leaving "232a".
            urlCode = urlCode.replaceAll("[^\\dA-Za-z ]", "").replaceAll("\\s+", "+").replace("-", "");
        } catch (MalformedURLException e) {
        }

        // Started last, so that urlCode, editor and the dialog, which FeedResponseHandler uses,
        // are set first.
        Thread dataThread = new Thread(new FeedLoadRunnable(this, context));
        dataThread.start();
    }

    final void fillRSSList() {
        context.runOnUiThread(new RefreshListRunnable(this));
    }

    private void init() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
    }

    final void showToast(FirstPage act) {
        act.runOnUiThread(new ErrorToastRunnable(this, act));
    }

    final void showWaittingDialog(final boolean showDialog) {
        context.runOnUiThread(new WaitingDialogRunnable(this, showDialog));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The page's .lib text is parsed, and its content.items is replaced with one rssDetail
        // item that carries this view's attribute object.
        String hierarchyText = ResourceUtils.readTextResource(
                pageHelper.getPageName() + ".lib", context);
        PageFragment f = new PageFragment(pageHelper.getPageName(), context);

        JSONObject layoutObject = null;
        try {
            layoutObject = new JSONObject(hierarchyText);
            JSONObject content = layoutObject.getJSONObject("content");
            JSONObject item = new JSONObject();
            item.put("type", "rssDetail");
            item.put("attributs", attribute);
            JSONArray items = new JSONArray();
            items.put(item);
            content.put("items", items);
        } catch (JSONException e) {
        }
        Hashtable params = new Hashtable();
        params.put("title", ((RssItem) rssItems.get(position)).getTitle());
        Date date = ((RssItem) rssItems.get(position)).getPubDate();
        // Hashtable rejects null values, so date is put only when the item has one.
        if (date != null) {
            params.put("date", date);
        }
        params.put("content", ((RssItem) rssItems.get(position)).getDescription());
        // Same key RSSAdapter uses for this row's cached image.
        params.put("image", urlCode.toLowerCase() + "-" + position);
        params.put("link", ((RssItem) rssItems.get(position)).getLink());
        f.params = params;
        f.pageSource = layoutObject.toString();
        context.showFragment(f);
    }

    /**
     * Runs SaveDataRunnable on a new thread for each response.
     */
    protected void saveData(final String response) {
        Thread t = new Thread(new SaveDataRunnable(this, response));
        t.start();
    }
}
