/*
 * Shows one image full screen in a view that zooms between 1x and 5x. The image location comes
 * from the launching intent's "fileName" extra, and Picasso shows the no-image drawable while
 * loading and if loading fails.
 */
package com.mimerex.components;

import android.app.Activity;
import android.os.Bundle;

import com.welrivo.UI.widget.imageview.zoom.viewpager.TouchImageView;
import com.welrivo.squareup.picasso.OnlineImageView;
import com.mimerex.DrawableIds;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.squareup.picasso.Picasso;

public class FullScreenImageView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(LayoutIds.fullscreen_view);
        TouchImageView imageView = (TouchImageView) findViewById(ResourceIds.image);

        imageView.setMaxZoom(5f);
        imageView.setMinZoom(1f);
        
		String fileName = getIntent().getStringExtra("fileName");

		if (fileName.startsWith("assets://"))
		{
			fileName = OnlineImageView.ASSET_PREFIX + fileName.substring(9);
		}
        System.out.println(fileName);
		Picasso.with(this)
		.load(fileName)
		.placeholder(DrawableIds.ic_post_no_image)
		.error(DrawableIds.ic_post_no_image)
		.into(imageView);
	}
}
