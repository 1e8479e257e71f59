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

	OrdersCallback(OrderStatesCallback orderstatescallback1)
	{
		parent = orderstatescallback1;
	}

	final private String findOrderStateName(String s)
	{
		for(int i = 0; i < parent.followUp.orderStates.length(); i++)
			try
			{
				JSONObject jsonobject = parent.followUp.orderStates.getJSONObject(i);
				if(ResourceUtils.optString(jsonobject, "id", "").compareTo(s) == 0)
					return ResourceUtils.optString(jsonobject, "name", "");
			}
			catch(JSONException _ex) { }

		return "";
	}

	@Override
	final public void onResponse(HttpRequestTask hrt, String s)
	{
		if(s == null || s.length() <= 0)
		{
			hrt.dismissDialog();
			parent.followUp.page.showMessage(parent.followUp.page.getString(StringIds.internet_error));
			return;
		}
		JSONArray jsonarray = null;
		try
		{
			jsonarray = new JSONObject(s).getJSONArray("orders");
		}
		catch(JSONException _ex) { }
		StringBuilder stringbuilder = new StringBuilder();
		if(jsonarray == null)
		{
			hrt.dismissDialog();
		} else
		{
			for(int i = 0; i < jsonarray.length(); i++)
			{
				JSONObject jsonobject1 = null;
				try
				{
					jsonobject1 = jsonarray.getJSONObject(i);
				}
				catch(JSONException _ex) { }
				if(jsonobject1 == null)
					continue;
				String s1 = ResourceUtils.optString(jsonobject1, "current_state", "");
				String s2 = DateUtils.toJalali(new SimpleDate(ResourceUtils.optString(jsonobject1, "date_add", ""))).toString();
				JSONObject jsonobject2 = ResourceUtils.optJSONObject(jsonobject1, "associations");
				if(jsonobject2 != null)
				{
					JSONArray jsonarray1 = ResourceUtils.optJSONArray(jsonobject2, "order_rows");
					if(jsonarray1 != null)
					{
						for(int j = 0; j < jsonarray1.length(); j++)
							try
							{
								JSONObject jsonobject3 = jsonarray1.getJSONObject(j);
								jsonobject3.put("order_states", findOrderStateName(s1));
								jsonobject3.put("date_add", s2);
								stringbuilder.append((new StringBuilder("|")).append(ResourceUtils.optString(jsonobject3, "product_id", "")).toString());
								parent.followUp.orderRows.put(jsonobject3);
							}
							catch(JSONException _ex) { }

					}
				}
			}

		}
		if(stringbuilder.length() > 1)
			parent.followUp.getProducts(stringbuilder.substring(1));
		else
			hrt.dismissDialog();
	}
}
