/*
 * Builds each row of an AppListView as a new vertical LinearLayout from a JSON array of column
 * strings in listView.items. The row takes the secondary style when it is the selected position
 * and the primary one otherwise, and the first row can get a spacer on top. Each column becomes a
 * Label or, with an "IMG:" prefix, an image view, while an "LNK:" column instead makes the image
 * before it open a link. Labels get click and long-click listeners that share the list's
 * SelectionBar, so ItemClickListener and ItemLongClickListener can select and highlight cells.
 */
package com.mimerex.components;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrivo.squareup.picasso.OnlineImageLoaderView;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;

public final class ListItemAdapter extends ArrayAdapter
{
	/**
	 * Default handler for cell and image clicks; ItemClickListener falls back to it when selection
	 * is not locked.
	 */
	View.OnClickListener itemClickListener;
	final AppListView listView;

	public ListItemAdapter(AppListView listView)
	{
		super(listView.page, android.R.layout.simple_list_item_1);
		this.listView = listView;
		this.itemClickListener = new DefaultClickListener(this);
	}

	public final int getCount()
	{
		return this.listView.items == null ? 0 : this.listView.items.length();
	}

	public final View getView(int itemPosition, View convertView, ViewGroup parent)
	{
		LinearLayout layout = new LinearLayout(this.listView.page);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setOrientation(LinearLayout.VERTICAL);
		// The secondary style is used only for the selected position and only when it is set.
		if (listView.getSelectedItemPosition() == itemPosition && listView.secondaryStyle != null)
		{
			listView.data.applyBackground(layout, listView.secondaryStyle);
			listView.data.computeSize(layout, layoutParams, listView.width, listView.height,
					listView.secondaryStyle);
			LayoutBuilder.applyGravity(linearLayoutParams, listView.secondaryStyle);
		}
		else
		{
			listView.data.applyBackground(layout, listView.primaryStyle);
			listView.data.computeSize(layout, layoutParams, listView.width, listView.height,
					listView.primaryStyle);
			LayoutBuilder.applyGravity(linearLayoutParams, listView.primaryStyle);
		}
		// Only the first row gets the spacer, and only when the data flag is set and its size is
		// positive.
		if (itemPosition <= 0)
		{
			int headerHeight = 0;
			if (listView.data.isFlagSet())
			{
				headerHeight = listView.data.getSize();
			}
			if (headerHeight > 0)
			{
				Label spacer = new Label(listView.page);
				layout.addView(spacer);
				LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				spacerParams.height = headerHeight;
				spacer.setLayoutParams(spacerParams);
			}
		}
		JSONArray item = null;
		try
		{
			// If the row is missing or not a JSON array, item stays null and the styled but empty
			// layout is returned.
			item = this.listView.items.getJSONArray(itemPosition);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		if (item != null)
		{
			ImageView lastImageView = null;
			for (int j = 0; j < item.length(); j++)
			{
				if (j != listView.hideColumnIndex)
				{
					String columnValue = "";
					try
					{
						columnValue = item.getString(j);
					}
					catch (JSONException e)
					{
					}
					// Empty values, including ones that failed to read, add no view.
					if (columnValue.length() > 0)
					{
						// An "LNK:" value attaches only to an image earlier in the same row;
						// without one it falls through and shows as label text. Its tag and
						// listener replace the image's own, so a link column has to come after its
						// image.
						if (columnValue.startsWith("LNK:") && lastImageView != null)
						{
							lastImageView.setTag(columnValue);
							lastImageView.setOnClickListener(new LinkClickListener(this));
						}
						else
						{
							View createdView = new Label(listView.page);
							if (columnValue.startsWith("IMG:"))
							{
								createdView = new OnlineImageLoaderView(listView.page);
								lastImageView = (ImageView) createdView;
							}
							layout.addView(createdView);
							LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
									-2, -2);
							createdView.setLayoutParams(itemLayoutParams);
							ViewStyle vStyle = null;
							// Odd rows use the column's alternate style when one exists, so row 3,
							// column 0 takes alterItemStyles[0]; other rows use the regular column
							// style, or none.
							if (listView.alterItemStyles != null
									&& listView.alterItemStyles[j] != null
									&& itemPosition % 2 != 0)
							{
								vStyle = listView.alterItemStyles[j];
							}
							else if (listView.itemStyles != null
									&& listView.itemStyles[j] != null)
							{
								vStyle = listView.itemStyles[j];
							}
							createdView.setOnClickListener(itemClickListener);
							// An image with no style is added but given no URL, and because its
							// class is not Label the branch below leaves it unconfigured.
							if ((columnValue.startsWith("IMG:")) && vStyle != null)
							{
								layout.setGravity(Gravity.CENTER_HORIZONTAL);
								String imageFile = columnValue.replace("IMG:", "");
								String imageUrl = null;
								if (new File(ResourceUtils.getCacheDir(listView.page) + imageFile)
										.exists())
								{
									imageUrl = "file://" + ResourceUtils.getCacheDir(listView.page)
											+ imageFile;
								}
								else
								{
									imageUrl = "assets://" + imageFile;
								}
								// This writes into the shared style object, so every later use of
								// the same column style also gets the 80% height.
								vStyle.height = "80%";
								listView.data.applyLayoutStyle(listView.width, listView.height,
										createdView, vStyle, itemLayoutParams);
								OnlineImageLoaderView imageView = (OnlineImageLoaderView) createdView;
								imageView.setImageUrl(imageUrl);
								imageView.setTag(imageUrl);
								// While listView.imagesFrozen is set, images keep the default
								// click listener.
								if (!listView.imagesFrozen)
								{
									imageView.setOnClickListener(
											new ImageClickListener(this));
								}
							}
							else
							{
								Class viewClass = createdView.getClass();
								if (Label.class == viewClass)
								{

									final SelectionBar shareStyle = listView.shareStyleManager;
									((Label) createdView).columnIndex = j;
									Label label = (Label) createdView;
									label.setText(columnValue);
									listView.data.applyLayoutStyle(listView.width, listView.height,
											label, vStyle, itemLayoutParams);
									if (columnValue.trim().length() > 0)
									{
										if (ResourceUtils.isWordLike(columnValue))
										{
											label.setGravity(Gravity.LEFT);
										}
									}
									label.style = vStyle;
									if (vStyle != null && vStyle.userFontSize)
									{
										// In pixels: the style size plus the user font offset.
										label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
												vStyle.textSize + listView.data.fontSize);
									}
									// The cell at listView.data.targetPlace gets spans applied and
									// the list's selection refreshed.
									if (listView.data.targetPlace != null
											&& itemPosition == listView.data.targetPlace.position
											&& j == listView.data.targetPlace.column)
									{
										listView.data.applySpans(label);
										AppListView.refreshSelection(listView);
									}
									// A non-negative index means the cell is in the current
									// selection, so it gets the share style's background color.
									int indx = shareStyle.indexOfItem(itemPosition, j);
									// Cells not in the selection get their style's background back,
									// which clears any highlight left from a previous rendering.
									if (indx >= 0)
									{
										createdView.setBackgroundColor(listView.shareStyle.backgroundColor);
									}
									else
									{
										createdView.setBackgroundDrawable(vStyle == null ? null : vStyle.createBackgroundDrawable(listView.page));
									}
									final String text = columnValue;
									final int position = itemPosition;
									// Every label gets the long-click listener, which does nothing
									// without a share style; the selection click listener replaces
									// the default one only when a share style exists.
									createdView.setOnLongClickListener(new ItemLongClickListener(this,
											position, shareStyle, text));
									if (listView.shareStyle != null)
									{
										createdView.setOnClickListener(new ItemClickListener(this,
												position, shareStyle, text));
									}
								}
							}
						}
					}
				}
			}
			return layout;
		}
		return layout;
	}

}
