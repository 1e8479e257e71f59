/*
 * A full-screen slideshow activity. onCreate reads the intent extras, adds one slide per asset
 * path, sets the transformer and the cycle time, and starts cycling if the extras ask for it;
 * onDestroy stops the cycling.
 */
package com.welrivo.UI.widget.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.welrivo.IdResources;
import com.welrivo.LayoutResources;

import java.util.ArrayList;

/**
 * Shows a gallery's images (asset paths in the "images" extra) full screen. The "animation" extra
 * names the page transformer; with "slideShow" the images move on by themselves every
 * "animationTime" ms.
 */
public class FullScreenImageSlider extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.fullscreen_image_slider);
		Intent intent = getIntent();
		SliderLayout slider = (SliderLayout) findViewById(IdResources.slider);
		for (String image : (ArrayList<String>) intent.getSerializableExtra("images"))
			slider.addSlider(new DefaultSliderView(this).image("file:///android_asset/" + image)
					.setScaleType(BaseSliderView.ScaleType.Fit));
		slider.setPresetTransformer(intent.getStringExtra("animation"));
		// Without the extra, the slides change every 4000 ms.
		slider.setDuration(intent.getIntExtra("animationTime", 4000));
		if (intent.getBooleanExtra("slideShow", false))
			slider.startAutoCycle();
	}

	@Override
	protected void onDestroy() {
		// The slider's timer would go on turning the slides of a closed screen.
		((SliderLayout) findViewById(IdResources.slider)).stopAutoCycle();
		super.onDestroy();
	}
}
