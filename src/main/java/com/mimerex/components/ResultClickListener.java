/*
 * Shows advice for the options chosen in a BlitaTest when its result button is clicked. It asks
 * BlitaTest for the response text of all selected items. If none comes back, it retries with runs
 * of selections left out and appends the left-out run's own text. The text is wrapped in a label
 * config with a fixed style and opened as a sub page; with no selection, the please-select message
 * is shown instead.
 */
package com.mimerex.components;

import android.view.View;

import java.util.Vector;

import com.mimerex.StringIds;

import org.json.JSONException;
import org.json.JSONObject;

final class ResultClickListener implements View.OnClickListener
{
	final BlitaTest blitaTest;

	ResultClickListener(BlitaTest test)
	{
		this.blitaTest = test;
	}

	private static Vector extractRange(Vector items, int startIndex, int length, Vector prefix)
	{
		Vector rest = new Vector();
		for (int i = 0; i < items.size(); i++)
		{
			// The run is inclusive at both ends, so length 1 from index 0 moves items 0 and 1 into
			// prefix and returns the rest.
			if (i >= startIndex && i <= startIndex + length)
			{
				prefix.add((String) items.elementAt(i));
			}
			else
			{
				rest.add((String) items.elementAt(i));
			}
		}
		return rest;
	}

	public final void onClick(View view)
	{
		Vector selectedItems = BlitaTest.getSelectedItems(this.blitaTest);
		if (selectedItems.size() > 0)
		{
			String responseText = BlitaTest.buildResponseText(this.blitaTest, selectedItems);
			int windowSize = 1;
			// Leave out ever larger runs of selections, while one selection is left, until some
			// response is found
			while (responseText.length() <= 0 && windowSize < selectedItems.size() - 1)
			{
				for (int start = 0; start < selectedItems.size(); start++)
				{
					Vector prefix = new Vector();
					Vector remaining = extractRange(selectedItems, start, windowSize,prefix);
					responseText = BlitaTest.buildResponseText(this.blitaTest, remaining);
					if (responseText.length() > 0)
					{
						responseText += "\n\n" + BlitaTest.buildResponseText(this.blitaTest, prefix);
						break;
					}
				}
				windowSize++;
			}
			JSONObject config = new JSONObject();
			JSONObject attribute = new JSONObject();
			JSONObject style = new JSONObject();
			try
			{
				style.put("width", "90%");
				style.put("marginRight", "5%");
				style.put("textSize", "19");
				style.put("lineSpacing", "1.5");
				style.put("align", "right");
				style.put("fontFamily", "font/font.ttf");
				if (responseText.length() <= 0)
				{
					style.put("align", "center");
					style.put("vAlign", "center");
					// A fixed fallback message, centered both ways, is shown when no response was
					// found.
					responseText = "پیشنهادی نداریم";
				}
				attribute.put("text", responseText);
				attribute.put("style", style);
				config.put("type", "label");
				config.put("attributs", attribute);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			this.blitaTest.data.getPageConfig().openSubPage(config, null);
		}
		else
		{
			this.blitaTest.page.showMessage(this.blitaTest.page.getString(StringIds.please_select)
					.replace('(', ' ')
					.replace(')', ' '));
		}
	}
}
