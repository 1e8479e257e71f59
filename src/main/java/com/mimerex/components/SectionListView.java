/*
 * Shows a pinned-section list whose rows are the entries of a JSON "items" array. setData counts
 * the entries marked as sections and turns off scrolling on the nearest LockableScrollView
 * ancestor, leaving this list to scroll. It then installs a SectionAdapter and, if the builder
 * carries a target place, keeps that place for a one-time highlight and queues an initial scroll.
 * getView builds every row from scratch: it picks a section or item style, collapses rows marked
 * invisible and applies the pending highlight spans. setTextFilter swaps visibleItems for a
 * filtered array, and isVisible, isSection and getView all index into that array.
 */
package com.mimerex.components;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.UI.widget.view.LockableScrollView;
import com.welrivo.utils.log.Logger;
import com.welrivo.utils.string.ArabicText;
import com.mimerex.FirstPage;
import com.mimerex.StringIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.StyleManager;
import com.mimerex.json.ViewStyle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SectionListView extends PinnedSectionListView {

    public JSONObject rootData;
    public LayoutBuilder sectionHelper;
    /**
     * Either the full "items" array or a filtered copy from setTextFilter; row positions index
     * into whichever is current.
     */
    public JSONArray visibleItems;
    public SectionAdapter sectionAdapter;
    public int cellWidth;
    public int cellHeight;
    public FirstPage page;
    private ViewStyle sectionStyle;
    private int sectionTotal;
    public JSONObject sectionAttributes;
    public ViewStyle itemStyle;
    /**
     * A place that is highlighted once and then cleared, so the highlight is drawn only the first
     * time its row is built.
     */
    ListPlace pendingHighlight;
    private int sectionStride;
    protected boolean useSectionCount = false;

    int lastReadScrollType;

    public SectionListView(FirstPage activity) {
        super(activity, null);
        page = activity;
    }

    /**
     * Scratch results of findLabel and findLabelText; callers reset them to null before each
     * search.
     */
    TextView labelView = null;
    String labelText = null;

    /**
     * Depth-first search that keeps the first TextView with non-empty text. Once labelView is set,
     * later TextViews are ignored.
     */
    private void findLabel(View v) {
        if (labelView == null && TextView.class.isAssignableFrom(v.getClass()) && ((TextView) v).getText().length() > 0) {
            labelView = (TextView) v;
        } else if (ViewGroup.class.isAssignableFrom(v.getClass())) {
            ViewGroup vgroup = (ViewGroup) v;
            for (int i = 0; i < vgroup.getChildCount(); i++) {
                findLabel(vgroup.getChildAt(i));
            }
        }
    }

    /**
     * A node's own non-empty attributs.text is used and its children are skipped. Otherwise each
     * child is searched in turn, so a later child's text overwrites an earlier one. Nodes without
     * attributs or items are passed over through the caught exceptions.
     */
    private void findLabelText(JSONObject n) {
        JSONObject attributes = null;
        try {
            attributes = n.getJSONObject("attributs");
        } catch (JSONException ex) {
        }

        if (attributes != null) {
            String tmp = ResourceUtils.optString(attributes, "text", "");
            if (tmp != null && tmp.length() > 0) {
                labelText = tmp;
                return;
            }
        }
        try {
            JSONArray items = n.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                findLabelText(items.getJSONObject(i));
            }
        } catch (JSONException ex) {

        }
    }

    private boolean isVisible(int position) {
        String tmp = null;
        try {
            tmp = visibleItems.getJSONObject(position).getString("visible");
        } catch (JSONException ex) {

        }
        // A row is hidden only when "visible" is exactly "false"; a missing key, a bad position or
        // any other value counts as visible.
        if (tmp == null || tmp.length() <= 0 || tmp.compareTo("false") != 0) {
            return true;
        }
        return false;
    }

    public void setData(LayoutBuilder helper, JSONObject root, int cellWidth, int cellHeight, JSONObject attr) {
        if (page.getString(StringIds.UseSectionCount).compareTo("true") == 0) {
            useSectionCount = true;
        }
        sectionAttributes = attr;
        rootData = root;
        try {
            visibleItems = rootData.getJSONArray("items");

        } catch (JSONException e) {
        }
        // The section count is taken over the full items array at setData time and is not
        // recounted when a filter changes visibleItems.
        sectionTotal = 0;
        if (visibleItems != null) {
            for (int i = 0; i < visibleItems.length(); i++) {
                String tmp = null;
                try {
                    tmp = visibleItems.getJSONObject(i).getString("isSection");
                    if (tmp != null && tmp.compareTo("true") == 0) {
                        sectionTotal++;
                    }
                } catch (JSONException e) {
                }


            }
        }

        setVerticalScrollbarPosition(SCROLLBAR_POSITION_LEFT);

        sectionHelper = helper;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;

        // The list must already be attached, since the walk starts from getParent() and climbs
        // until it finds a LockableScrollView or runs out of View parents.
        View v = (View) getParent();
        for (; ; ) {
            if (LockableScrollView.class.isAssignableFrom(v.getClass())) {
                ((LockableScrollView) v).setScrollingEnabled(false);
                break;
            }
            if (v.getParent() != null && View.class.isAssignableFrom(v.getParent().getClass())) {
                v = (View) v.getParent();
            } else {
                break;
            }
        }
        sectionAdapter = new SectionAdapter(this);


        setAdapter(sectionAdapter);
        String tmp = ResourceUtils.optString(sectionAttributes, "sectionStyle", "");
        sectionStyle = StyleManager.getInstance(page).getStyle(tmp);

        // The target place is moved from the builder into pendingHighlight and the builder's copy
        // is cleared, so it is used only once.
        if (helper.targetPlace != null) {
            sectionStride = 1;
            if (sectionStride <= 0) {
                Logger.log("ERROR : Section listview has 0 label ");
            } else {


                int pos = helper.targetPlace.position;
                pendingHighlight = helper.targetPlace;
                helper.targetPlace = null;
                // The scroll to pos waits for a global layout pass, when the list has rows to
                // scroll to.
                getViewTreeObserver().addOnGlobalLayoutListener(new InitialScrollListener(this, pos));
            }
        }
    }

    /**
     * No view is recycled: each call builds a new outer layout holding a wrap-content root layout.
     */
    protected View getView(int position) {
        LinearLayout mainLayout = new LinearLayout(page);
        AbsListView.LayoutParams mainParams = new AbsListView.LayoutParams(
                LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT
        );
        LinearLayout rootLayout = new LinearLayout(page);
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootParams);

        mainLayout.addView(rootLayout);
        mainLayout.setLayoutParams(mainParams);

        boolean hasSection = isSection(position);
        // Hidden rows keep their place in the adapter but are set to GONE with a height of 1
        // pixel.
        if (!isVisible(position)) {
            mainParams.height = 1;
            mainLayout.setLayoutParams(mainParams);
            mainLayout.setVisibility(View.GONE);
        }

        if (hasSection) {
            sectionHelper.applyBackground(rootLayout, sectionStyle);
            sectionHelper.computeSize(rootLayout, rootParams, cellWidth, cellHeight, sectionStyle);
        } else {
            sectionHelper.applyBackground(rootLayout, itemStyle);
            sectionHelper.computeSize(rootLayout, rootParams, cellWidth, cellHeight, itemStyle);
        }

        try {
            JSONObject child = visibleItems.getJSONObject(position);

            LinearLayout labelLayout = sectionHelper.createLinearLayout(rootLayout, child, cellWidth, cellHeight);

            if (pendingHighlight != null) {
                // With sectionStride 1 the test reduces to position equal to the target. For a
                // target of 7, 7 % 1 + 7 * 1 = 7, which matches only row 7.
                if (pendingHighlight.position % sectionStride + position * sectionStride == pendingHighlight.position) {
                    BackgroundColorSpan span = new BackgroundColorSpan(pendingHighlight.bgColor);
                    labelView = null;
                    findLabel(labelLayout);
                    if (labelView == null) {
                        // Without a label, the row returns before pendingHighlight is cleared, so
                        // a later build of the same row tries again.
                        return mainLayout;
                    }
                    if (labelView != null) {
                        SpannableString word = new SpannableString(labelView.getText().toString());
                        // start and end come from the bookmark and may not fit the current text;
                        // these span calls catch the failure so the row still renders.
                        try {
                            // The background span is kept apart from the others so that, if it
                            // throws, the colour, italic and 1.1x size spans are still tried.
                            word.setSpan(span, pendingHighlight.start, pendingHighlight.end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            word.setSpan(new ForegroundColorSpan(pendingHighlight.textColor), pendingHighlight.start, pendingHighlight.end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            word.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC),
                                    pendingHighlight.start, pendingHighlight.end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            word.setSpan(new RelativeSizeSpan(1.1f), pendingHighlight.start, pendingHighlight.end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        } catch (Exception ex) {

                        }
                        labelView.setText(word);

                    }
                    pendingHighlight = null;
                }
            }
        } catch (JSONException eK) {

        }
        // When the UseSectionCount resource is "true" and there is at most one section, section
        // rows are replaced by an empty View, so no header shows.
        if (hasSection && useSectionCount && sectionTotal <= 1) {
            return new View(page);
        }
        return mainLayout;
    }

    protected boolean isSection(int position) {


        String tmp = null;
        try {
            tmp = visibleItems.getJSONObject(position).getString("isSection");
        } catch (JSONException ex) {

        }
        // Only the exact string "true" marks a section; missing or other values make a normal
        // item.
        if (tmp != null && tmp.length() > 0 && tmp.compareTo("true") == 0) {
            return true;
        } else {
            return false;
        }
    }


    public void setLastReadScrollType(int scrollType) {
        lastReadScrollType = scrollType;
        // The scroll type is stored first because the listener added here runs on a later layout
        // pass.
        getViewTreeObserver().addOnGlobalLayoutListener(new LastReadScrollListener(this));
    }

    /**
     * Top-level items are kept when their label text contains newText as matched by ArabicText.
     * Items with no label text are dropped. An empty newText restores the full items array itself.
     * If rootData has no items, visibleItems stays an empty array and the adapter is not notified.
     */
    public void setTextFilter(String newText) {
        visibleItems = new JSONArray();
        try {
            JSONArray items = rootData.getJSONArray("items");
            for (int i = 0; i < items.length(); ++i) {
                labelText = null;
                findLabelText(items.getJSONObject(i));
                if (labelText != null) {
                    int index = ArabicText.indexOfIgnoringArabic(labelText, newText, 0);
                    if (index >= 0) {
                        visibleItems.put(items.getJSONObject(i));
                    }
                }
            }
            if (newText.length() <= 0) {
                visibleItems = items;
            }


            sectionAdapter.notifyDataSetChanged();
        } catch (JSONException e) {

        }

    }



}
