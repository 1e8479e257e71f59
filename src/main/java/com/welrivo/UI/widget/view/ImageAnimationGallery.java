/*
 * Shows a set of PageItem images as an animated slider and opens them fullscreen on request. The
 * six-argument constructor stores the items and animation settings. createView then inflates the
 * layout, adds one text slide per item with its title as the caption, and applies the transition,
 * indicator and duration. A click on the fullscreen button starts FullScreenImageSlider with the
 * settings and image paths as intent extras. Only the six-argument constructor sets the fields
 * that createView and onClick read.
 */
package com.welrivo.UI.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welrivo.IdResources;
import com.welrivo.LayoutResources;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class ImageAnimationGallery extends LinearLayout implements View.OnClickListener  {

	private Activity hostActivity;
	private Vector items;
	private String animation;
	private String slideShow;
	private int animationTime;
	public Button fullscreenButton;
	
	private SliderLayout slider;
	
	private boolean manualMode;

	public ImageAnimationGallery(Activity activity, Vector items, String animation, String slideShow, int time, boolean manualMode) {
		super(activity);
		this.hostActivity = activity;
		this.items = items;
		this.animation = animation;
		this.slideShow = slideShow;
		this.animationTime = time;
		this.manualMode = manualMode;
	}

	public final View createView(Activity activity) {
		
		LayoutInflater inflater = activity.getLayoutInflater();
		View galleryView = inflater.inflate(LayoutResources.image_animation_gallery, null);
		addView(galleryView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		fullscreenButton = (Button) galleryView.findViewById(IdResources.fullscreen);
		fullscreenButton.setOnClickListener(this);
		
		slider = (SliderLayout)galleryView.findViewById(IdResources.slider);
		
		HashMap<Integer,String> imagesPath = new HashMap<Integer, String>();
		
		// Maps each item's position to its image path; the loop below looks up each title by the
		// same position.
		for(int i = 0; i < items.size(); i++)
			imagesPath.put(i, ((PageItem) items.get(i)).imagePath);
		
		
		for(Integer index : imagesPath.keySet()){
            TextSliderView textSliderView = new TextSliderView(activity);
            textSliderView
                    .description(((PageItem) items.get(index)).title)
                    .image("file:///android_asset/" + imagesPath.get(index))
                    .setScaleType(BaseSliderView.ScaleType.Fit);
            
            slider.addSlider(textSliderView);
        }
		// The animation string names one of the slider library's preset transformers, and the same
		// string is passed on to the fullscreen screen.
		slider.setPresetTransformer(animation);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        
        slider.setCustomAnimation(new DescriptionAnimation());
        slider.setDuration(animationTime);
				
		if(!manualMode)
			slider.startAutoCycle();
		
		return galleryView;
	}

	public ImageAnimationGallery(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == IdResources.fullscreen){
					
			Intent intent = new Intent(hostActivity, FullScreenImageSlider.class);
			// slideShow is kept as a string and turned into a boolean here; only the exact,
			// case-sensitive text "true" gives true.
			intent.putExtra("slideShow", slideShow.equals("true"));
			intent.putExtra("animation", animation);
			intent.putExtra("animationTime", animationTime);
			
			ArrayList<String> imageNames = new ArrayList<>();
			for(int i = 0 ; i < items.size() ; i++)
				imageNames.add(((PageItem)items.get(i)).imagePath);
			
			intent.putExtra("images", imageNames);
			hostActivity.startActivity(intent);
			
		}
	}
}
