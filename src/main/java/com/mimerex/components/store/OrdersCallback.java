/*
 * Second step of the follow-up chain. It copies each order's order_rows into the follow-up's
 * orderRows and tags every row with the order's state name and converted date. It also collects
 * their product ids. If any ids were found, it asks the follow-up for those products and leaves
 * the dialog open. Otherwise it closes the dialog.
 */
package com.mimerex.components.store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welrivo.network.HttpRequestTask;
import com.welrivo.utils.date.DateUtils;
import com.welrivo.utils.date.SimpleDate;
import com.mimerex.StringIds;
import com.mimerex.download.ResponseListener;
import com.mimerex.json.ResourceUtils;

final class OrdersCallback
	implements ResponseListener
{

	final OrderStatesCallback parent;

	OrdersCallback(OrderStatesCallback parent)
	{
		this.parent = parent;
	}

	/**
	 * Searches the stored order states in order for a matching id. Returns an empty string if no
	 * state matches.
	 */
	final private String findOrderStateName(String id)
	{
		for(int i = 0; i < parent.followUp.orderStates.length(); i++)
			try
			{
				JSONObject state = parent.followUp.orderStates.getJSONObject(i);
				if(ResourceUtils.optString(state, "id", "").compareTo(id) == 0)
					return ResourceUtils.optString(state, "name", "");
			}
			catch(JSONException e) { }

		return "";
	}

	@Override
	final public void onResponse(HttpRequestTask task, String body)
	{
		if(body == null || body.length() <= 0)
		{
			task.dismissDialog();
			parent.followUp.page.showMessage(parent.followUp.page.getString(StringIds.internet_error));
			return;
		}
		JSONArray orders = null;
		try
		{
			orders = new JSONObject(body).getJSONArray("orders");
		}
		catch(JSONException e) { }
		StringBuilder productIds = new StringBuilder();
		if(orders == null)
		{
			task.dismissDialog();
		} else
		{
			for(int i = 0; i < orders.length(); i++)
			{
				JSONObject order = null;
				try
				{
					order = orders.getJSONObject(i);
				}
				catch(JSONException e) { }
				if(order == null)
					continue;
				String stateId = ResourceUtils.optString(order, "current_state", "");
				// The order's date is converted once with DateUtils.toJalali and shared by all of
				// its rows.
				String date = DateUtils.toJalali(new SimpleDate(ResourceUtils.optString(order, "date_add", ""))).toString();
				JSONObject associations = ResourceUtils.optJSONObject(order, "associations");
				if(associations != null)
				{
					JSONArray rows = ResourceUtils.optJSONArray(associations, "order_rows");
					if(rows != null)
					{
						for(int j = 0; j < rows.length(); j++)
							try
							{
								JSONObject row = rows.getJSONObject(j);
								// Rows are changed in place, so the adapter reads order_states and
								// date_add straight from them.
								row.put("order_states", findOrderStateName(stateId));
								row.put("date_add", date);
								// Each id gets a leading pipe; for example, rows 12 and 7 build
								// |12|7, and substring(1) below sends 12|7.
								productIds.append("|" + ResourceUtils.optString(row, "product_id", ""));
								// Rows are appended to the existing array, so anything already in
								// orderRows is kept.
								parent.followUp.orderRows.put(row);
							}
							catch(JSONException e) { }

					}
				}
			}

		}
		// A length above 1 means at least one id was appended.
		if(productIds.length() > 1)
			parent.followUp.getProducts(productIds.substring(1));
		else
			task.dismissDialog();
	}
}
