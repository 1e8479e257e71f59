/*
 * Keeps a multi-selection of list rows and lets the user share their labels. Callers set the id,
 * position and label, then call toggleSelection to add or remove the matching SelectedItem. The
 * first addition puts a share badge on the page's main layout, and emptying the selection removes
 * it and unlocks the list view. The badge's ShareClickListener sends the text from buildText.
 */
package com.mimerex.components;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welrivo.utils.misc.Converter;
import com.mimerex.AnimationIds;
import com.mimerex.FirstPage;
import com.mimerex.json.ViewStyle;

import java.util.Collections;
import java.util.LinkedList;

public final class SelectionBar implements AdapterView.OnItemClickListener {

	
	public ViewStyle theme;
	FirstPage page;
	private ImageView badgeView;
	
	private LinkedList selected;
	
	private AppListView listView;
	
	private View anchorView;
	
	private int itemId;
	
	private int position;
	
	private String label;
	
	public SelectionBar(FirstPage p) {
		
		page = p;
		selected = new LinkedList();
		
		instance = this;
		
	}
	
	
	/**
	 * Linear search on the id and position pair; it returns -1 when the pair is absent, including
	 * when nothing is selected.
	 */
	public final int indexOfItem(int aItemId, int aPosition) {
		
		for (int i = 0; i < selected.size(); i++)
			if (((SelectedItem) selected.get(i)).position == aPosition && ((SelectedItem) selected.get(i)).itemId == aItemId)
				return i;
		
		return -1;
		
	}
	
	/**
	 * Acts on the id, position and label last given to the setters, so set them before each call.
	 * setListView must have run, because the adapter is read first.
	 */
	public final void toggleSelection() {
		
		BaseAdapter ba = (BaseAdapter) listView.getAdapter();
		int index = indexOfItem(itemId, position);
		
		if (index >= 0) {
			selected.remove(index);
			if (selected.size() == 0) {
				listView.selectionLocked = false;
				hideBadge();
			}
		} else {
			
			SelectedItem selectedItem = new SelectedItem(this, position, itemId, label);
			
			// The badge is built only when the selection goes from empty to one entry.
			if (selected.size() == 0) {
				
				// First selection: show the share badge
				ImageView imageView = new ImageView(this.page);
				
	    		// The badge is square: the theme width, converted from dp, is also used as the
	    		// height.
	    		int width = Converter.dpToPx(this.theme.getWidthPx(), this.page);
	    		int height = width;
	    		
	    		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
	    		layoutParams.leftMargin = this.theme.getMarginLeft(0);
	    		layoutParams.topMargin = this.theme.getMarginTop(0);
	    		
	    		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	    		
	    		imageView.setBackgroundDrawable(this.theme.createBackgroundDrawable(this.page));
	    		
	    		imageView.setLayoutParams(layoutParams);
	
	    		imageView.startAnimation(AnimationUtils.loadAnimation(this.page, AnimationIds.slide_in_left));

	    		this.page.getMainLayout().addView(imageView);
	    		
	    		imageView.setOnClickListener(new ShareClickListener(this));
	    		
	    		badgeView = imageView;
				
			}
			
			selected.add(selectedItem);
			
		}
		
		ba.notifyDataSetChanged();
		
	}
	
	
	public final void setItemId(int id) {
		
		itemId = id;
		
	}
	
	public final void setAnchorView(View v) {
		
		anchorView = v;
		
	}
	
	public final void setListView(AppListView alv) {
		
		listView = alv;
		
	}
	
	
	public final void setLabel(String s) {
		
		label = s;
		
	}
	
	public final LinkedList getSelected() {
		
		return selected;
		
	}
	
	private static SelectionBar instance;
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int itemPosition, long id) {
		
		view.setBackgroundColor(Color.BLUE);
		
	}
	
	
	public final void setPosition(int aPosition) {
		
		position = aPosition;
		
	}
	
	
	public final void hideBadge() {
		
		if (badgeView != null) {
			badgeView.startAnimation(AnimationUtils.loadAnimation(this.page, AnimationIds.slide_out_left));

    		page.getMainLayout().removeView(badgeView);
    		badgeView = null;
		}
		
	}
	
	/**
	 * Sorts the shared list in place, so the order seen through getSelected changes too. Each
	 * label gets a trailing space: labels a and b give "a b ", and an empty selection gives an
	 * empty string.
	 */
	protected final String buildText() {
		
		// Sort [selected]
		Collections.sort(selected, new SelectedItemComparator(this));
		
		String s = "";
		for (int i = 0 ;i < selected.size(); i++) {
			s += ((SelectedItem) selected.get(i)).label + " ";
		}
		
		return s;
		
	}
	
}
