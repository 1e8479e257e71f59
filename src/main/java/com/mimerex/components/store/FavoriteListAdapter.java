/*
 * Supplies the rows of the favorites list from the list's favorites vector of BasketItem entries,
 * each parsed from its stored JSON. getView reuses a recycled row or inflates a new one, then
 * fills the image, title, width, fonts and delete button. The delete button's tag carries the
 * position for FavoriteDeleteClickListener. The ArrayAdapter's own item storage is not used;
 * getCount reads the favorites vector directly.
 */
package com.mimerex.components.store;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrivo.squareup.picasso.OnlineImageView;
import com.welrivo.utils.screen.ScreenUtils;
import com.welrivo.utils.misc.Converter;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.data.BasketItem;
import com.mimerex.json.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class FavoriteListAdapter extends ArrayAdapter {

  final StoreFavoriteList list;

  public FavoriteListAdapter(StoreFavoriteList list) {
    super(list.activity, android.R.layout.simple_list_item_1);
    this.list = list;
  }

  @Override
  public final int getCount() {
    // A null vector counts as an empty list.
    return list.favorites == null ? 0 : list.favorites.size();
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent) {
    BasketItem item = (BasketItem) list.favorites.elementAt(position);

    // Unparsable json leaves product null.
    JSONObject product = null;
    try {
      product = new JSONObject(item.json);
    }
    catch (JSONException e) {
    }

    if (view != null) {
      // The cast leaves the view as it is and only checks that a recycled row is a LinearLayout.
      view = (LinearLayout) view;
    } else {
      LayoutInflater inflater = list.activity.getLayoutInflater();
      view = (LinearLayout) inflater.inflate(LayoutIds.store_favorite_item, null);
    }

    OnlineImageView lblImage = (OnlineImageView) view.findViewById(ResourceIds.lblImage);
    String imgId = ResourceUtils.optString(product, "id_default_image", "");
    String prdId = ResourceUtils.optString(product, "id", "");
    lblImage.setImageUrl(StoreBasket.getProductImageUrl(list.imageBaseUrl,prdId, imgId));
    // itemWidth is treated as dp and the 1.0 factor keeps it, e.g. 120 gives dpToPx(120).
    int width = Converter.dpToPx((int) (list.itemWidth * 1.0), list.activity);
    TextView lblTitle = (TextView) view.findViewById(ResourceIds.lblTitle);
    lblTitle.setText(ResourceUtils.optString(product, "name", ""));
    lblTitle.setTypeface(ScreenUtils.loadTypeface(list.activity));
    // AbsListView.LayoutParams is used because the row's parent is a list view.
    AbsListView.LayoutParams absLayoutParams = new AbsListView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    view.setLayoutParams(absLayoutParams);
    float defaultScale = ScreenUtils.getDensity(list.activity);
    // Text size is the base text size times the screen density.
    ScreenUtils.applyFont(view, ScreenUtils.loadTypeface(list.activity), defaultScale * ScreenUtils.baseTextSize);

    TextView deleteButton = (TextView) view.findViewById(ResourceIds.btnDelete);
    // The delete text is 70% of the row text, e.g. a density of 2 and a base size of 14 give 19.6
    // px.
    deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (defaultScale * ScreenUtils.baseTextSize * 0.7));
    // The tag is set on every bind because recycled rows still carry their old position.
    deleteButton.setTag(Integer.valueOf(position));
    deleteButton.setOnClickListener(new FavoriteDeleteClickListener(this));

    // Without a background style, the row keeps the background from its layout.
    if (list.backgroundStyle != null) {
      Bitmap bitmap = list.backgroundStyle.loadBackgroundBitmap(list.activity);
      View llBg = view.findViewById(ResourceIds.llstore_basket_item_bg);
      llBg.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }
    return view;
  }
}
