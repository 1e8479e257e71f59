/*
 * Builds a search panel from a JSON item. The constructor reads styles, highlight colours, a start
 * point, an sqlite flag and a count from the item's "attributs" object, then inflates
 * search_layout into this view. It styles the text box and search button, and draws three tab
 * buttons (all, title, content) with their own corner rounding. The selected tab takes the title
 * style's pressTextColor. getQuery normalises the typed text with ArabicText and writes it back
 * into the box. preCount is static, so every instance shares it and each new instance overwrites
 * it.
 */
package com.mimerex.components;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrivo.utils.misc.Converter;
import com.welrivo.utils.string.ArabicText;
import com.welrivo.utils.screen.ScreenUtils;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.StringIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;
import com.mimerex.json.ViewStyle;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchView extends LinearLayout {

    /**
     * 25 holds only until the first SearchView is constructed, which replaces it with the
     * find_next_preCount string resource, or 0 if that string does not parse.
     */
    static int preCount = 25;
    FirstPage page;
    SearchHelper searchHelper;
    LayoutBuilder owner;
    ViewStyle itemStyle;


    ViewStyle itemStyleAlter;
    private ViewStyle titleStyle;
    int highlightTextColor;
    int highlightBgColor;

    String startSearchFrom;
    int count;
    Vector results = new Vector();
    int selectedIndex;
    boolean sqliteEnabled = true;

    public ListView resultList;
    Button allButton;
    Button titleButton;
    Button contentButton;
    private LinearLayout mainLayout;
    private Button searchButton;
    EditText searchInput;
    private OnClickListener tabClickListener = new TabClickListener(this);
    OnClickListener searchClickListener = new SearchClickListener(this);

    public SearchView(FirstPage context, LayoutBuilder owner, JSONObject source) {
        super(context);

        preCount = Converter.parseInt(context.getString(StringIds.find_next_preCount), 0);


        page = context;
        this.owner = owner;
        JSONObject attr = null;
        try {
            // An item without attributs takes every default, the fallback tab style too.
            attr = source.has("attributs") ? source.getJSONObject("attributs") : new JSONObject();
            String txt = ResourceUtils.optString(attr, "itemStyle", "");
            itemStyle = StyleManager.getInstance(page).getStyle(txt);
            txt = ResourceUtils.optString(attr, "itemStyleAlter", "");
            itemStyleAlter = StyleManager.getInstance(page).getStyle(txt);
            titleStyle = StyleManager.getInstance(page).getStyle(ResourceUtils.optString(attr, "styleTitle", ""));
            // With no styleTitle found, the tabs fall back to a red background with cyan text when
            // selected.
            if (titleStyle == null) {
                titleStyle = new ViewStyle();
                titleStyle.backgroundColor = Color.RED;
                titleStyle.pressTextColor = Color.CYAN;
                titleStyle.textColor = titleStyle.backgroundColor;
            }

            txt = ResourceUtils.optString(attr, "highlightTextColor", "");
            highlightTextColor = ViewStyle.parseColor(txt);

            txt = ResourceUtils.optString(attr, "highlightBgColor", "");
            highlightBgColor = ViewStyle.parseColor(txt);
            startSearchFrom = ResourceUtils.optString(attr, "startSearchFrom", "");
            String tmp = ResourceUtils.optString(attr, "asSqlite", "");
            // Only the exact string "false" turns sqlite off; a missing or any other value keeps
            // the default true.
            if (tmp != null && tmp.compareTo("false") == 0) {
                sqliteEnabled = false;
            }
            // A missing or non-numeric count gives 0.
            count = Converter.parseInt(ResourceUtils.optString(attr, "count", ""), 0);
        } catch (JSONException erx) {

        }
        setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        LayoutInflater li = context.getLayoutInflater();
        View v = li.inflate(LayoutIds.search_layout, null);

        // When showButton is exactly "false", the rgSelect tab group is hidden and allButton is
        // selected further down.
        String showButton = ResourceUtils.optString(attr, "showButton", "");
        if (showButton != null && showButton.compareTo("false") == 0) {
            View tabView = v.findViewById(ResourceIds.rgSelect);
            tabView.setVisibility(View.GONE);
        }
        mainLayout = (LinearLayout) v.findViewById(ResourceIds.rlMain);
        // Every TextView under rlMain takes itemStyle's text size in pixels, including the Buttons
        // and the EditText, since both are TextViews.
        if (itemStyle != null) {
            setTextSizeRecursive(mainLayout, itemStyle.textSize);
            ScreenUtils.applyFont(mainLayout, itemStyle.loadTypeface(context));
        }

        addView(v);
        // The same LayoutParams object is set on the inflated root here and is later passed to
        // applyLayoutStyle for the search input.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        v.setLayoutParams(lp);

        searchButton = (Button) v.findViewById(ResourceIds.btnSearch);
        searchButton.setOnClickListener(searchClickListener);

        ViewStyle playStyle = StyleManager.getInstance(page).getStyle(ResourceUtils.optString(attr, "playstyle", ""));
        if (playStyle != null) {
            owner.applyLayoutStyle(0, 0, searchButton, playStyle, (LinearLayout.LayoutParams)
                    searchButton.getLayoutParams());
        }

        searchInput = (EditText) v.findViewById(ResourceIds.etSearch);
        // When languageIndex is 2 the input is left-aligned; otherwise it keeps the layout's
        // gravity.
        if (page.languageIndex == 2) {
            searchInput.setGravity(Gravity.LEFT);
        }

        searchInput.setOnEditorActionListener(new EditorActionListener(this));

        ViewStyle txtBoxStyle = StyleManager.getInstance(page).getStyle(ResourceUtils.optString(attr, "textBoxStyle", ""));
        if (txtBoxStyle != null) {
            owner.applyLayoutStyle(0, 0, searchInput, txtBoxStyle, lp);
        }

        resultList = (ListView) v.findViewById(ResourceIds.lvSearch);
        // These lookups go through this view rather than v, so they depend on addView(v) having
        // already run.
        allButton = (Button) findViewById(ResourceIds.rbAll);
        titleButton = (Button) findViewById(ResourceIds.rbTitle);
        contentButton = (Button) findViewById(ResourceIds.rbContent);

        // A 5 dp radius is converted to pixels for the current screen density.
        int radius = Converter.dpToPx(5, page);

        // Of the eight corner values, allButton rounds the first two and last two, titleButton
        // rounds the middle four, and contentButton has none.
        allButton.setBackgroundDrawable(ViewStyle.createRoundedStateDrawable(new float[]{radius, radius, 0, 0, 0, 0, radius, radius},
                titleStyle.backgroundColor, page));

        contentButton.setBackgroundDrawable(ViewStyle.createRoundedStateDrawable(new float[]{0, 0, 0, 0, 0, 0, 0, 0},
                titleStyle.backgroundColor, page));

        titleButton.setBackgroundDrawable(ViewStyle.createRoundedStateDrawable(new float[]{0, 0, radius, radius, radius, radius, 0, 0},
                titleStyle.backgroundColor, page));

        applyTabTextColor(allButton);
        applyTabTextColor(contentButton);
        applyTabTextColor(titleButton);

        allButton.setOnClickListener(tabClickListener);
        titleButton.setOnClickListener(tabClickListener);
        contentButton.setOnClickListener(tabClickListener);

        // The first selection depends on whether the tabs are shown: the hidden-tabs case selects
        // allButton, otherwise titleButton.
        if (showButton != null && showButton.compareTo("false") == 0) {
            allButton.setSelected(true);

        } else {
            titleButton.setSelected(true);
        }
    }

    /**
     * Matching is delegated to ArabicText, starting at offset 0.
     */
    private static int indexOf(String text, String query) {
        return ArabicText.indexOfIgnoringArabic(text, query, 0);
    }

    /**
     * ViewGroups are tested first, so containers are recursed into and only leaf TextViews have
     * their size changed.
     */
    private void setTextSizeRecursive(ViewGroup rootView, float size) {
        int count = rootView.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = rootView.getChildAt(i);
            if (ViewGroup.class.isAssignableFrom(v.getClass())) {
                setTextSizeRecursive((ViewGroup) v, size);
            } else if (TextView.class.isAssignableFrom(v.getClass())) {
                TextView txtV = (TextView) v;
                txtV.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

            }
        }
    }

    /**
     * A ColorStateList uses the first state set that matches. Selected maps to pressTextColor,
     * focused to textColor, and the empty set catches every other state with textColor.
     */
    private void applyTabTextColor(Button button) {
        button.setTextColor(new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected,},
                        new int[]{android.R.attr.state_focused},
                        new int[]{}
                },
                new int[]{
                        titleStyle.pressTextColor, // selected
                        titleStyle.textColor,// focused
                        titleStyle.textColor

                }
        ));
    }

    SearchHelper createSearchHelper() {
        // Each call returns a new DefaultSearchHelper bound to this view and its page.
        return new DefaultSearchHelper(this, page);
    }

    protected final String getQuery() {
        // The text is trimmed and normalised, then written back to the box, so "  abc  " shows as
        // the normalised "abc" and matches what was searched.
        String query = ArabicText.normalizeArabic(searchInput.getText().toString().trim());
        searchInput.setText(query);
        return query;
    }

}
