/*
 * Places a floating button described by JSON on screen. The constructor keeps the config and its
 * "attributs" object. addToScreen builds the button's view from the "item" object into a
 * LinearLayout and pins it with RelativeLayout rules chosen by "place". It then adds the button to
 * the activity's main layout or to the page's root layout, depending on the "mode" attribute.
 */
package com.mimerex.components;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mimerex.FirstPage;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class OverlayButton
{
	private JSONObject attributes;
	private JSONObject json;
	private FirstPage firstPage;
	private LayoutBuilder layoutHelper;
	private int posX;
	private int posY;

	public OverlayButton(JSONObject json, int posX, int posY, LayoutBuilder layoutHelper, FirstPage firstPage)
	{
		this.json = json;
		this.posX = posX;
		this.posY = posY;
		this.layoutHelper = layoutHelper;
		this.firstPage = firstPage;
		try
		{
			// A missing "attributs" object leaves attributes null.
			this.attributes = json.getJSONObject("attributs");
		}
		catch (JSONException ignored)
		{
		}
	}

	public final void addToScreen()
	{
		try
		{
			JSONObject item = this.json.getJSONObject("item");
			LinearLayout linear = new LinearLayout(this.firstPage);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Place values are matched exactly: "buttomRight" pins to the parent's right and
			// bottom edges, and "buttomCenter" centers horizontally at the bottom.
			String horizontalAlign = ResourceUtils.optString(this.json, "place", "");
			// Any other "place" value, including a missing one, adds no rule and leaves the button
			// top-left.
			if (horizontalAlign.compareTo("topRight") == 0)
			{
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			else if (horizontalAlign.compareTo("buttomRight") == 0)
			{
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}
			else if (horizontalAlign.compareTo("buttomLeft") == 0)
			{
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}
			else if (horizontalAlign.compareTo("buttomCenter") == 0)
			{
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}
			linear.setLayoutParams(params);
			// posX and posY fill the two-int canvas argument that buildView takes.
			this.layoutHelper.buildView(linear, new int[]{this.posX, this.posY}, item);
			// Full-screen buttons go on the activity's main layout, and all others over the page
			// itself, in its root layout.
			if (ResourceUtils.optString(this.attributes, "mode", "").compareTo("styleFullScreenBtn") == 0)
			{
				this.firstPage.getMainLayout().addView(linear);
			}
			else
			{
				this.layoutHelper.getPageConfig().getRootLayout().addView(linear);
			}
		}
		catch (JSONException e)
		{
			// A missing "item" object ends here, before any view is added.
			e.printStackTrace();
		}
	}
}
