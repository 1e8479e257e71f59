/*
 * Builds a dress-up screen around a figure image in one of two modes, hijab items or everyday
 * clothes. showHijabMode or showDressMode picks the item table and figure image. setupView then
 * inflates the layout, starts looping music, sizes the game frame and figure, builds the top menu
 * and shows category 0 in the right menu. placeItem loads a numbered part image and scales it from
 * the figure's 292 by 500 design size to its shown size. Listener objects are built with this
 * view, and toggleSound and openCategory are static entry points that take the view.
 */
package com.mimerex.components.hijab;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welrivo.utils.misc.BitmapLoader;
import com.welrivo.utils.misc.Converter;
import com.mimerex.ColorIds;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.builder.LayoutBuilder;
import com.mimerex.json.MusicPlayer;
import com.mimerex.json.ResourceUtils;
import com.mimerex.json.ViewStyle;

public class HijabDressView extends LinearLayout {
	private FirstPage activity;
	/**
	 * This is the figure's design size, 292 by 500. placeItem divides by it to scale parts, and
	 * setupView uses it for the figure's aspect ratio.
	 */
	private final ItemBounds girlBounds;
	private RelativeLayout gameFrame;
	private LinearLayout rootLayout, rightMenu, topMenu;
	private LinearLayout.LayoutParams gameParams;
	private RelativeLayout.LayoutParams girlParams;
	private ImageView girlView;
	MusicPlayer musicPlayer;
	Button btnHijabSound;
	/**
	 * The value 1 means playing, which matches setupView starting playback; toggleSound flips it.
	 */
	int btnHijabSoundState = 1;
	private FrameLayout.LayoutParams topMenuParams, rightMenuParams;
	private LayoutBuilder callback;
	private String girlImageName;
	private HijabItem[] hijabItems;
	private HijabItem[] dressItems;
	/**
	 * The active table is null until a show method picks one; setupView, addMenuIcons,
	 * showCategory and placeItem all index it.
	 */
	private HijabItem[] items;

	public HijabDressView(FirstPage activity) {
		super(activity);
		this.girlBounds = new ItemBounds(this, 0, 0, 292, 500);
		// Both tables hold six categories and end with the background entry, whose target is
		// llHijab. The iv ids are reused across modes, so each view shows a different category per
		// mode.
		this.hijabItems = new HijabItem[] {
				new HijabItem(this, "bag", 9, "icon9.png",
						new ItemBounds(this, 145, 230, 126, 150), ResourceIds.iv1),
				new HijabItem(this, "shoe", 7, "icon5.png",
						new ItemBounds(this, 116, 439, 51, 63), ResourceIds.iv2),
				new HijabItem(this, "abaya", 15, "icon4.png",
						new ItemBounds(this, 32, 55, 212, 408), ResourceIds.iv3),
				new HijabItem(this, "scarf", 12, "icon3.png",
						new ItemBounds(this, 85, 6, 115, 187), ResourceIds.iv4),
				new HijabItem(this, "ch", 1, "icon2.png",
						new ItemBounds(this, 0, 0, 292, 500), ResourceIds.iv5),
				new HijabItem(this, "bg", 9, "icon1.png",
						new ItemBounds(this, 0, 0, 89, 72), ResourceIds.llHijab) 
		};
		this.dressItems = new HijabItem[] {
				new HijabItem(this, "blouse", 11, "icon10.png",
						new ItemBounds(this, 88, 86, 102, 120), ResourceIds.iv1),
				new HijabItem(this, "skirt", 12, "icon8.png",
						new ItemBounds(this, 81, 187, 114, 169), ResourceIds.iv2),
				new HijabItem(this, "dress", 7, "icon7.png",
						new ItemBounds(this, 32, 110, 212, 408), ResourceIds.iv3),
				new HijabItem(this, "shoe", 9, "icon5.png",
						new ItemBounds(this, 116, 439, 51, 63), ResourceIds.iv4),
				new HijabItem(this, "hairstyle", 7, "icon6.png",
						new ItemBounds(this, 95, 0, 107, 153), ResourceIds.iv5),
				new HijabItem(this, "bg", 9, "icon1.png",
						new ItemBounds(this, 0, 0, 89, 72), ResourceIds.llHijab) 
		};
		this.items = null;
		this.activity = activity;
	}

	// Fills the top menu with one icon per item category
	private void addMenuIcons() {
		topMenu = (LinearLayout)rootLayout.findViewById(ResourceIds.mnuTop);
		topMenuParams = (FrameLayout.LayoutParams)topMenu.getLayoutParams();
		// Menu height is 13 percent of the screen height, and icons are squares at 70 percent of
		// that: 104 and 72 pixels on an 800-pixel screen.
		topMenuParams.height = (int)(activity.getScreenHeight() * 0.13);
		for (int i = 0; i < items.length; i++) {
			HijabItem item = items[i];
			ImageView iv = new ImageView(activity);
			// Uses the item's icon file when set; otherwise it uses the name followed by 2, with
			// .png applying only to that fallback branch.
			iv.setImageBitmap(BitmapLoader.loadAsset((item.icon != null) ? ("" + item.icon) : (item.name + 2) + ".png" , activity));
			// The tag is the category index the listener receives.
			iv.setTag(i);
			iv.setOnClickListener( itemClickListener );
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(topMenuParams.height * 0.7),
					(int)(topMenuParams.height * 0.7));
			lp.leftMargin = Converter.dpToPx(5, activity);
			lp.gravity = Gravity.CENTER_VERTICAL;
			iv.setLayoutParams(lp);
			topMenu.addView(iv);
		}
	}

	/**
	 * Field initializers run before the constructor body, so this listener exists before any menu
	 * is built.
	 */
	View.OnClickListener itemClickListener = new MenuIconClickListener(this);

	// Fills the right menu with the choices of one category, followed by a "none" button
	private void showCategory(int itemId) {
		// The previous category is cleared first so choices never stack.
		rightMenu.removeAllViews();
		HijabItem item = items[itemId];
		int spacing = Converter.dpToPx(3, activity);
		int stroke = activity.getResources().getColor(ColorIds.default_clean_button_stroke_color_press);
		// Choices are numbered from 1 to count; choice 0 is not listed, and the show methods place
		// it at start.
		for (int i = 1; i <= item.count; i++) {
			ImageView iv = new ImageView(activity);
			String fileName = item.name + i + ".png";
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(rightMenuParams.width, ViewGroup.LayoutParams.WRAP_CONTENT);
			Bitmap bm = BitmapLoader.loadAsset(fileName, activity);
			if (bm != null) {
				iv.setImageBitmap(bm);
				// Height keeps the bitmap's aspect at the menu width, but falls back to wrap
				// content when that would enlarge it. At width 120, a 200 by 300 image gets 180,
				// while a 60 by 80 image would need 160 and wraps instead. A missing image keeps
				// wrap content.
				int height = rightMenuParams.width * bm.getHeight() / bm.getWidth(); 
				if (bm.getHeight() < height)
					height = ViewGroup.LayoutParams.WRAP_CONTENT;
				lp.height = height;
			}
			lp.topMargin = spacing;
			iv.setLayoutParams(lp);
			rightMenu.addView(iv);
			Drawable shape = ViewStyle.createStateDrawable(0, stroke, 0, 0, 0);
			iv.setBackgroundDrawable(shape);
			// The tag joins category and choice as text, for example 2,5.
			iv.setTag(itemId + "," + i);
			iv.setOnClickListener(new PartClickListener(this));
		}
		// The closing none button is a square half the menu width, tagged with the bare category
		// index.
		ImageView iv = new ImageView(activity);
		iv.setImageBitmap(BitmapLoader.loadAsset("none.png", activity));
		LinearLayout.LayoutParams noneParams = new LinearLayout.LayoutParams(
				rightMenuParams.width / 2,
				rightMenuParams.width / 2);
		noneParams.topMargin = spacing;
		noneParams.leftMargin = noneParams.topMargin;
		noneParams.rightMargin = noneParams.topMargin;
		iv.setLayoutParams(noneParams);
		iv.setTag(itemId);
		iv.setOnClickListener(noneClickListener);
		rightMenu.addView(iv);
	}

	// Puts the chosen part image onto the girl, scaled to the girl's displayed size
	final void placeItem(int itemId, int itemNumber) {
		// The asset is the name plus the number, so choice 0 loads the name followed by 0.
		HijabItem item = items[itemId];
		Bitmap part = BitmapLoader.loadAsset(item.name + itemNumber + ".png", this.activity);
		View iv = rootLayout.findViewById(item.viewId);
		ViewGroup.LayoutParams lp = iv.getLayoutParams();
		Class<?> relParams = RelativeLayout.LayoutParams.class; 
		// Only views whose params are exactly RelativeLayout.LayoutParams are resized; subclasses
		// and other types fall through.
		if (relParams == lp.getClass()) {
			if (part != null) {
				// Part pixels are scaled by the shown figure size over its design size, then
				// offset from the figure's corner by the item's bounds scaled the same way.
				// Example: with the figure shown 324 by 556, a 51 by 63 part becomes 56 by 70.
				lp.width = girlParams.width * part.getWidth() / girlBounds.width;
				lp.height = girlParams.height * part.getHeight() / girlBounds.height;
				((RelativeLayout.LayoutParams) lp).topMargin = girlParams.topMargin + (lp.height * item.bounds.top / item.bounds.height);
				((RelativeLayout.LayoutParams) lp).leftMargin = girlParams.leftMargin + (lp.width * item.bounds.left / item.bounds.width);
			}
		} else {
			// Targets with LinearLayout params are pinned to the corner with zero margins.
			if (LinearLayout.LayoutParams.class == lp.getClass()) {
				((LinearLayout.LayoutParams) lp).topMargin = 0;
				((LinearLayout.LayoutParams) lp).leftMargin = 0;
			}
		}
		// The part is set as the background in every case; if it failed to load, the size is left
		// as it was.
		iv.setBackgroundDrawable(new BitmapDrawable(part));
	}

	// Switches the background music between playing and paused
	static void toggleSound(HijabDressView view) {
		// When playing, this pauses and selects the button; when paused, it plays again and
		// deselects it.
		if (view.btnHijabSoundState == 1) {
			view.btnHijabSoundState = 0;
			view.musicPlayer.pause();
			view.btnHijabSound.setSelected(true);
		} else if (view.btnHijabSoundState == 0) {
			view.btnHijabSoundState = 1;
			view.musicPlayer.play();
			view.btnHijabSound.setSelected(false);
		}
	}

	static void openCategory(HijabDressView view, int itemId) {
		view.showCategory(itemId);
	}

	private OnClickListener noneClickListener = new NoneClickListener(this);

	/**
	 * Reads girlImageName and, through its helpers, items, so a show method must set both before
	 * calling it.
	 */
	private void setupView(LayoutBuilder callback) {
		this.callback = callback;
		this.rootLayout = (LinearLayout) this.activity.getLayoutInflater().inflate(
				LayoutIds.dress_up_game, null);
		LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.rootLayout.setLayoutParams(rootLayoutParams);
		addView(this.rootLayout);
		btnHijabSound = (Button)rootLayout.findViewById(ResourceIds.btnHijabSound);
		// Pause image while selected, play image otherwise
		StateListDrawable soundStates = new StateListDrawable();
		// If play.png is missing, the button gets no background; if only pause.png is missing,
		// play.png shows in every state. The selected state goes in before the empty set, because
		// the empty set matches any state and the first match wins.
		Bitmap playBitmap = ResourceUtils.loadBitmap("play.png", activity);
		Drawable soundBackground;
		if (playBitmap == null) {
			soundBackground = null;
		} else {
			soundBackground = new BitmapDrawable(playBitmap);
			Bitmap pauseBitmap = ResourceUtils.loadBitmap("pause.png", activity);
			if (pauseBitmap != null) {
				soundStates.addState(new int[] { android.R.attr.state_selected }, new BitmapDrawable(pauseBitmap));
				soundStates.addState(new int[0], soundBackground);
				soundBackground = soundStates;
			}
		}
		btnHijabSound.setBackgroundDrawable(soundBackground);
		musicPlayer = MusicPlayer.getInstance(this.activity);
		// Playback starts here, which is why btnHijabSoundState begins at 1.
		MusicPlayer.stopAll();
		musicPlayer.setTrack("hijab.mp3");
		musicPlayer.play();
		musicPlayer.setLooping(true);
		musicPlayer.enabled = true;
		btnHijabSound.setOnClickListener(new SoundClickListener(this));
		gameFrame = (RelativeLayout)rootLayout.findViewById(ResourceIds.alGame);
		gameParams = (LinearLayout.LayoutParams)gameFrame.getLayoutParams();
		// The frame takes 75 percent of screen width and 87 percent of height. The figure is 80
		// percent of the frame height, with width from the 292:500 ratio, centred horizontally and
		// 10 percent down. On 480 by 800 this gives a frame of 360 by 696 and a figure of 324 by
		// 556 at left 18, top 69.
		gameParams.width = (int)(this.activity.getScreenWidth() * 0.75);
		gameParams.height = (int)(this.activity.getScreenHeight() * 0.87);
		girlView = (ImageView)rootLayout.findViewById(ResourceIds.ivGirl);
		girlView.setBackgroundDrawable(new BitmapDrawable( BitmapLoader.loadAsset(girlImageName + "",  activity) ));
		girlParams = (RelativeLayout.LayoutParams)girlView.getLayoutParams();
		girlParams.height = (int)(gameParams.height * 0.80);
		girlParams.width = (girlParams.height * girlBounds.width) / girlBounds.height;
		girlParams.leftMargin = (gameParams.width / 2) - (girlParams.width / 2);
		girlParams.topMargin = (int)(gameParams.height * 0.10);

		addMenuIcons();
		rightMenu = (LinearLayout)rootLayout.findViewById(ResourceIds.mnuRight);
		rightMenuParams = (FrameLayout.LayoutParams)rightMenu.getLayoutParams();
		// The width must be set before showCategory, which sizes every choice from it.
		rightMenuParams.width = (int)(activity.getScreenHeight() * 0.15);
		showCategory(0);
		// The last item is the background, which covers the whole game frame
		HijabItem item = items[items.length - 1];
		// These bounds live in the shared item table and are changed in place; placeItem reads
		// them when the background is placed after this.
		if (item.bounds != null) {
			item.bounds.width = gameParams.width;
			item.bounds.height = gameParams.height;
		}
	}

	public final void showHijabMode(LayoutBuilder builder) {
		// Index 2 is the abaya entry and the last index is the background; both get choice 0 on
		// entry.
		this.items = this.hijabItems;
		this.girlImageName = "girl_out.png";
		setupView(builder);
		placeItem(2, 0);
		placeItem(hijabItems.length - 1, 0);
	}

	public final void showDressMode(LayoutBuilder builder) {
		this.items = this.dressItems;
		this.girlImageName = "girl_in.png";
		setupView(builder);
		// Indexes 1 and 4 are the skirt and hairstyle entries. hijabItems.length minus 1 is 5,
		// which is also the last index here, since both tables have six entries.
		placeItem(1, 0);
		placeItem(4, 0);
		placeItem(hijabItems.length - 1, 0);
	}
}
