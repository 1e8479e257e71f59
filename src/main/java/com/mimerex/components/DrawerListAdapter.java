/*
 * Supplies drawer rows from a Vector of TitledItem entries and builds one of three row kinds for
 * each position. An item whose extra is "header" becomes a full-width image row, an item without a
 * usable name becomes an empty text row, and any other item becomes an inflated text-and-icon row.
 * Backgrounds come from each item's own theme and text color from the shared style. All sizing
 * goes through LayoutBuilder.computeSize with values converted once in the constructor.
 */
package com.mimerex.components;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.utils.screen.ScreenUtils;
import com.welrivo.utils.misc.Converter;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.ViewStyle;

import java.util.Vector;

/** 
 * 
 * List adapter for drawer layout.  
 */
public final class DrawerListAdapter  extends ArrayAdapter<String>  {
	private FirstPage activity;
	/**
	 * Holds TitledItem objects; getView casts each entry, so an entry of any other type fails
	 * there.
	 */
	private Vector items;
	private ViewStyle styleInfo;
	private LayoutBuilder styleHelper;
	private int imageSize; 
	int paddingTop=0;
	int paddingBottom=0;

	public DrawerListAdapter(FirstPage activityRef,  
			Vector items, ViewStyle styleInfo, LayoutBuilder styleHelper,int size) { 
		super(activityRef,LayoutIds.master_drawer_list_item); 
		activity=activityRef;
		this.items=items;
		this.styleInfo=styleInfo;
		this.styleHelper=styleHelper;
		// All three sizes pass through Converter.pxToDp once here; paddingTop comes from the page
		// height and paddingBottom from the page width.
		imageSize= Converter.pxToDp(size,activityRef);
		paddingTop=Converter.pxToDp(activityRef.getPageHeight(),activityRef);
		paddingBottom=Converter.pxToDp(activityRef.getPageWidth(),activityRef); 
	}

	@Override
	public final int getCount() { 
		// Counts the Vector rather than ArrayAdapter's own list, which this constructor leaves
		// empty.
		return items.size();
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// convertView is ignored; each call builds a fresh row of the kind its item needs.
		View rowView; 
		TitledItem mItem=(TitledItem)items.get(position); 
		ViewStyle style=mItem .theme;

		if (mItem.extra.equals("header")){ 
			rowView=new ImageView(activity); 
			rowView.setBackgroundDrawable(
					style.createBackgroundDrawable(activity)); 
			ViewStyle sizeStyle = new ViewStyle();
			sizeStyle.setWidth("100%");
			sizeStyle.backgroundImage=mItem.theme.backgroundImage;
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(0,0);
			styleHelper.computeSize(rowView,params,imageSize,paddingTop,sizeStyle);
			rowView.setLayoutParams(params);
		}else if ((mItem.name==null) ||(mItem.name.length()<=0)||(mItem.name.compareTo("null")==0)){
			rowView=new TextView(activity); 
			rowView.setBackgroundDrawable(
					style.createBackgroundDrawable(activity)); 
			ViewStyle sizeStyle = new ViewStyle();
			sizeStyle.setWidth("100%");
			sizeStyle.backgroundImage=mItem.theme.backgroundImage;
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(0,0);
			styleHelper.computeSize(rowView, params, imageSize, paddingTop, sizeStyle); 
			rowView.setLayoutParams(params);
		} 
		else { 

			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final LinearLayout rowViews = (LinearLayout) inflater.inflate(
					LayoutIds.master_drawer_list_item,parent, false);
			final TextView txtView = (TextView) rowViews
					.findViewById(ResourceIds.text1);
			// A textColor of 0 keeps the color that the inflated layout gives the text.
			if (styleInfo.textColor!=0)
				txtView.setTextColor(styleInfo.textColor); 
			txtView.setTypeface(ScreenUtils.getTypeface(activity));
	        // The size is in pixels, density times ScreenUtils.baseTextSize: with density 2.0, a
	        // base of 14 gives 28 px.
	        txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getDensity(activity) * ScreenUtils.baseTextSize);    
			ImageView imgView = (ImageView) rowViews
					.findViewById(ResourceIds.img1);
			txtView.setText(mItem.name);
			
			imgView.setBackgroundDrawable(style.createBackgroundDrawable(activity)); 
			
			LinearLayout.LayoutParams p= (LinearLayout.LayoutParams) imgView.getLayoutParams();
			// Unlike header and blank rows, the icon is sized from the item's own theme, with
			// paddingBottom where those rows pass imageSize; the result goes back into the same
			// LinearLayout params.
			styleHelper.computeSize(imgView,p,paddingBottom,paddingTop,style);
			
			imgView.setLayoutParams(p); 
			rowView=rowViews;
		} 

		return rowView; 
	}

}
