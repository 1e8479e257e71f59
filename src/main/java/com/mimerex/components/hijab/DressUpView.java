/*
 * Runs a dress-up game on one screen. Menu buttons open a grid of clothing images for one body
 * slot, and a grid tap puts that image on the figure and records its 1-based choice number in the
 * slot view's tag. A check button tests those tags against the rules of the current scene. Stage 0
 * is the dressing room, and the next and previous buttons step through scenes 1 to 5, swapping the
 * title and background image. The view fields, stage and dressType are the state these handlers
 * share.
 */
package com.mimerex.components.hijab;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrivo.UI.widget.dialog.MessageDialog;
import com.welrivo.utils.misc.BitmapLoader;
import com.mimerex.FirstPage;
import com.mimerex.LayoutIds;
import com.mimerex.ResourceIds;
import com.mimerex.json.MusicPlayer;

/**
 * Registers itself as the click listener for every button and as the item listener for the
 * clothing grid, so all input arrives in onClick and onItemClick.
 */
public class DressUpView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

	private LinearLayout menuLayout, popupLayout, backgroundLayout;
	private RelativeLayout navLayout;
	private ImageView headView, bodyUpView, bodyBottomView, placeholderView,
			socksView, shoeView, chadorView;
	/**
	 * stage runs 0 to 5. dressType remembers which set loadDresses last showed (1 to 6), so
	 * onItemClick knows the target slot. playState 1 means playing, and its default 0 makes the
	 * first play press start the music.
	 */
	private int stage, screenHeight, screenWidth, dressType, playState;
	private TextView titleText;
	private GridView gridView;
	/**
	 * This is the array currently shown in the grid; onItemClick indexes it with the tapped
	 * position, so it must stay the one given to the adapter.
	 */
	private Bitmap[] bitmaps;
	private ImageView playButton;
	private MusicPlayer musicPlayer;
	private FirstPage activity;
  
  /**
   * Returns a title for scenes 1 to 5; any other stage, including the dressing room 0, gives null.
   */
  private static CharSequence getStageTitle(int stage) {
	  switch (stage) {
	  	case 1:
	  		return "خانه";
	  	case 2:
	  		return "بیرون از خانه";
	  	case 3:
	  		return "جشن زنانه";
	  	case 4:
	  		return "مهمانی زنانه";
	  	case 5:
		  	return "مدرسه";
  	  	default:
  	  		return null;
	  }
  }
  
	/**
	 * This rule is shared by scenes 3 and 4: top 6 to 20, bottom 11 or higher, shoe 6 to 19, and
	 * no chador. For example, top 8, bottom 12, shoe 10 and chador 0 passes, while shoe 20 fails.
	 * The unboxing casts rely on every tag being an Integer.
	 */
	private boolean isOutfitValid() {
		return (Integer) bodyUpView.getTag() >= 6 && (Integer) bodyUpView.getTag() <= 20
			&& (Integer) bodyBottomView.getTag() >= 11 && (Integer) shoeView.getTag() < 20
			&& (Integer) shoeView.getTag() > 5 && (Integer) chadorView.getTag() == 0;
	}

	/**
	 * Shows the popup and fills the grid for one slot. Types 1 to 5 load 25 images named by a slot
	 * prefix plus the numbers 1 to 25, and type 6 loads 2 chador images. Any other type leaves a
	 * 25-entry array of nulls.
	 */
	private void loadDresses(int type) {
		popupLayout.setVisibility(VISIBLE);
		gridView = (GridView) findViewById(ResourceIds.grid);
		bitmaps = new Bitmap[25];
		dressType = type;
		if (type == 1) {
			for (int i = 0; i < 25; i++)
				this.bitmaps[i] = BitmapLoader.loadAssetWithManager("dresses/ro"
						+ (i + 1) + ".png", this.activity, this.activity
						.getAssets());
		} else if (type == 2) {
			for (int i = 0; i < 25; i++)
				bitmaps[i] = BitmapLoader.loadAssetWithManager("dresses/ma"
						+ (i + 1) + ".png", activity, activity.getAssets());
		} else if (type == 3) {
			for (int i = 0; i < 25; i++)
				bitmaps[i] = BitmapLoader.loadAssetWithManager("dresses/sh"
						+ (i + 1) + ".png", activity, activity.getAssets());
		} else if (type == 4) {
			for (int i = 0; i < 25; i++)
				bitmaps[i] = BitmapLoader.loadAssetWithManager("dresses/ka"
						+ (i + 1) + ".png", activity, activity.getAssets());
		} else if (type == 5) {
			for (int i = 0; i < 25; i++)
				bitmaps[i] = BitmapLoader.loadAssetWithManager("dresses/jo"
						+ (i + 1) + ".png", activity, activity.getAssets());
		} else if (type == 6) {
			// The 25-entry array is replaced so the grid shows exactly two cells.
			bitmaps = new Bitmap[2];
			for (int i = 0; i < 2; i++)
				bitmaps[i] = BitmapLoader.loadAssetWithManager("dresses/cha"
						+ (i + 1) + ".png", activity, activity.getAssets());
		}
		// The adapter is built over the same array just stored in bitmaps, keeping the grid and
		// onItemClick in step.
		this.gridView.setAdapter(new DressGridAdapter(this.activity,
				bitmaps, this.screenWidth, this.screenHeight));
		this.gridView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// These are independent checks rather than a chain: each button id is tested in turn, and
		// only the matching branch acts.
		if (ResourceIds.head_menu == v.getId())
			loadDresses(1);
		if (ResourceIds.body_up_menu == v.getId())
			loadDresses(2);
		if (ResourceIds.body_bottom_menu == v.getId())
			loadDresses(3);
		if (ResourceIds.shoe_menu == v.getId())
			loadDresses(4);
		if (ResourceIds.socks_menu == v.getId())
			loadDresses(5);
		if (ResourceIds.chador_menu == v.getId())
			loadDresses(6);
		// Pausing selects the button and playing deselects it, so the selected state marks paused
		// music.
		if (ResourceIds.play == v.getId()) {
			if (playState == 1) {
				playState = 0;
				this.musicPlayer.pause();
				this.playButton.setSelected(true);
			} else if (playState == 0) {
				playState = 1;
				this.musicPlayer.play();
				this.playButton.setSelected(false);
			}
		}
		// Closes the clothing popup without changing any choice.
		if (ResourceIds.ok == v.getId())
			popupLayout.setVisibility(GONE);
		if (ResourceIds.check_place == v.getId()) {
			// Tags hold 1-based grid positions, or 0 for nothing chosen. At stage 0 no branch
			// matches, so the bad window is shown.
			boolean isCorrectScene = false;
			if (stage == 1) {
				if ((Integer) chadorView.getTag() == 0)
					isCorrectScene = true;
			}
			// Any chador passes. Without one, the shoe must be 11 or lower or 20 or higher, and
			// the top 16 or lower or 20 or higher; && binds tighter than ||, so both must hold.
			// Example: chador 0 with shoe 12 fails, while chador 1 passes whatever else is worn.
			if (stage == 2) {
				if ((Integer) chadorView.getTag() != 0
						|| (Integer) chadorView.getTag() == 0
						&& ((Integer) shoeView.getTag() <= 11 || (Integer) shoeView.getTag() >= 20)
						&& ((Integer) bodyUpView.getTag() <= 16 || (Integer) bodyUpView.getTag() >= 20))
					isCorrectScene = true;
			}
			if (stage == 3) {
				if (isOutfitValid())
					isCorrectScene = true;
			}
			if (stage == 4) {
				if (isOutfitValid())
					isCorrectScene = true;
			}
			// School needs a chador, a top 5 or lower or 20 or higher, a bottom 15 or lower, and a
			// shoe 5 or lower or 20 or higher. Example: top 3, bottom 10, shoe 22, chador 2
			// passes.
			if (stage == 5) {
				if (((Integer) bodyUpView.getTag() <= 5 || (Integer) bodyUpView
						.getTag() >= 20)
						&& (Integer) bodyBottomView.getTag() <= 15
						&& ((Integer) shoeView.getTag() <= 5 || (Integer) shoeView
								.getTag() >= 20)
						&& (Integer) chadorView.getTag() != 0)
					isCorrectScene = true;
			}
			if (isCorrectScene)
				new MessageDialog(this.activity, "", "", null,
						LayoutIds.ok_window).show();
			else
				new MessageDialog(this.activity, "", "", null,
						LayoutIds.bad_window).show();
		}
		// Each press hides the menus and popup and shows the scene bar. At stage 5 it stops there,
		// keeping the last title and background.
		if (ResourceIds.next_background == v.getId()) {
			this.menuLayout.setVisibility(INVISIBLE);
			this.popupLayout.setVisibility(INVISIBLE);
			this.navLayout.setVisibility(VISIBLE);

			if (this.stage != 5) {
				// Example: from stage 2 this moves to 3, with that title and the background
				// back/3.jpg.
				this.stage += 1;
				this.titleText.setText(getStageTitle(this.stage));
				BitmapDrawable background = new BitmapDrawable(
						BitmapLoader.loadAssetWithManager("back/" + this.stage
								+ ".jpg", this.activity, this.activity
								.getAssets()));
				this.backgroundLayout.setBackgroundDrawable(background);
			}
		}
		if (ResourceIds.previous_background == v.getId()) {
			// The dressing-room background is loaded up front because both the stage-0 branch and
			// the step back to 0 use it.
			BitmapDrawable background = new BitmapDrawable(
					BitmapLoader.loadAssetWithManager("back/0.jpg",
							this.activity, this.activity.getAssets()));
			// At stage 0 this only restores the dressing-room layout; the stage never goes below
			// 0.
			if (this.stage == 0) {
				menuLayout.setVisibility(VISIBLE);
				navLayout.setVisibility(INVISIBLE);
				backgroundLayout.setBackgroundDrawable(background);
			} else {
				stage -= 1;
				titleText.setText(getStageTitle(stage));
				if (stage == 0) {
					// getStageTitle(0) returns null, so the title is blanked explicitly on return
					// to the dressing room.
					titleText.setText("");
					menuLayout.setVisibility(VISIBLE);
					navLayout.setVisibility(INVISIBLE);
					backgroundLayout.setBackgroundDrawable(background);
				} else {
					BitmapDrawable bitmap = new BitmapDrawable(
							BitmapLoader.loadAssetWithManager("back/" + stage
									+ ".jpg", this.activity,
									this.activity.getAssets()));
					backgroundLayout.setBackgroundDrawable(bitmap);
				}
			}
		}

	}

	@Override
	public void onItemClick(AdapterView l, View v, int position, long id) {
		// position indexes the array from the latest loadDresses. The 1-based number i is what the
		// scene checks compare. The placeholder image is loaded on every tap.
		Bitmap chosen = bitmaps[position];
		int i = position + 1;
		Bitmap placeholder = BitmapLoader.loadAssetWithManager("dresses/da1.png",this.activity, this.activity.getAssets());
		if (this.dressType == 1) {
			// Sizes and positions use a 480 by 800 design space scaled to the screen: width times
			// screenWidth over 480, and height times screenHeight over 800. Multiplying before
			// dividing keeps integer precision. Example on a 720 by 1200 screen: a 100-pixel-wide
			// image becomes 150 wide at x 98*720/480 = 147.
			headView.setLayoutParams(new AbsoluteLayout.LayoutParams(
					chosen.getWidth() * this.screenWidth / 480,
					chosen.getHeight() * this.screenHeight / 800, 98
							* this.screenWidth / 480, this.screenHeight * 8
							/ 800));
			this.headView.setImageBitmap(chosen);
			this.placeholderView.setImageBitmap(placeholder);
			this.headView.setTag(i);
			// Choosing any non-chador piece removes the chador and resets its tag to 0, so later
			// checks see no chador.
			this.chadorView.setImageBitmap(null);
			this.chadorView.setTag(0);
		} else if (this.dressType == 2) {
			this.bodyUpView
					.setLayoutParams(new AbsoluteLayout.LayoutParams(
							chosen.getWidth() * this.screenWidth / 480,
							chosen.getHeight() * this.screenHeight / 800,
							102 * this.screenWidth / 480, 150
									* this.screenHeight / 800));
			this.bodyUpView.setImageBitmap(chosen);
			this.placeholderView.setImageBitmap(placeholder);
			this.bodyUpView.setTag(i);
			this.chadorView.setImageBitmap(null);
			this.chadorView.setTag(0);
		} else if (this.dressType == 3) {
			// The bottom is narrowed to 90 percent before scaling: 100 wide gives 90, which
			// becomes 135 on a 720-wide screen.
			this.bodyBottomView.setLayoutParams(new AbsoluteLayout.LayoutParams(
					(int) (chosen.getWidth() * 0.9) * this.screenWidth / 480,
					chosen.getHeight() * this.screenHeight / 800, 115
							* this.screenWidth / 480, 305 * this.screenHeight / 800));
			this.bodyBottomView.setImageBitmap(chosen);
			this.bodyBottomView.setTag(i);
			this.placeholderView.setImageBitmap(placeholder);
			this.chadorView.setImageBitmap(null);
			this.chadorView.setTag(0);
		} else if (this.dressType == 4) {
			// The shoe's top is 610 minus its own height, so its bottom edge always lands at 610
			// in design units; a 60-high shoe starts at 550.
			this.shoeView.setLayoutParams(new AbsoluteLayout.LayoutParams(chosen
					.getWidth() * this.screenWidth / 480, chosen.getHeight()
					* this.screenHeight / 800, 105 * this.screenWidth / 480,
					(610 - chosen.getHeight()) * this.screenHeight / 800));
			this.shoeView.setImageBitmap(chosen);
			this.shoeView.setTag(i);
			this.placeholderView.setImageBitmap(placeholder);
			this.chadorView.setImageBitmap(null);
			this.chadorView.setTag(0);
		} else if (this.dressType == 5) {
			socksView.setLayoutParams(new AbsoluteLayout.LayoutParams(chosen
					.getWidth() * this.screenWidth / 480, chosen.getHeight()
					* this.screenHeight / 800, 105 * this.screenWidth / 480,
					500 * this.screenHeight / 800));
			this.socksView.setImageBitmap(chosen);
			this.socksView.setTag(i);
			this.placeholderView.setImageBitmap(placeholder);
			this.chadorView.setImageBitmap(null);
			this.chadorView.setTag(0);
		} else if (this.dressType == 6) {
			this.chadorView.setLayoutParams(new AbsoluteLayout.LayoutParams(chosen
					.getWidth() * this.screenWidth / 480, chosen.getHeight()
					* this.screenHeight / 800, 120 * this.screenWidth / 480, 0
					* this.screenHeight / 800));
			// Only the chador hides the placeholder image, and its tag is set without clearing the
			// other pieces.
			this.chadorView.setImageBitmap(chosen);
			this.chadorView.setTag(i);
			this.placeholderView.setImageBitmap(null);
		}
	}

	/**
	 * Stage 0 is the dressing room: the clothes menus show and the scene bar doesn't. Every piece's
	 * tag starts at 0, nothing chosen.
	 */
	public DressUpView(FirstPage activity) {
		// The music player is only set to a looping track here. It starts on the first play press,
		// when playState 0 flips to 1.
		super(activity);
		this.activity = activity;
		screenWidth = activity.getScreenWidth();
		screenHeight = activity.getScreenHeight();
		musicPlayer = MusicPlayer.getInstance(activity);
		musicPlayer.setTrack("hijab.mp3");
		musicPlayer.setLooping(true);
		addView(activity.getLayoutInflater().inflate(LayoutIds.dress_up, null),
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		backgroundLayout = (LinearLayout) findViewById(ResourceIds.main_layout);
		backgroundLayout.setBackgroundDrawable(new BitmapDrawable(
				BitmapLoader.loadAssetWithManager("back/0.jpg", activity, activity.getAssets())));
		menuLayout = (LinearLayout) findViewById(ResourceIds.menu_layout);
		popupLayout = (LinearLayout) findViewById(ResourceIds.dress_grid);
		navLayout = (RelativeLayout) findViewById(ResourceIds.check_place_layout);
		titleText = (TextView) findViewById(ResourceIds.lblTitle);
		playButton = (ImageView) findViewById(ResourceIds.play);
		headView = (ImageView) findViewById(ResourceIds.head);
		bodyUpView = (ImageView) findViewById(ResourceIds.body_up);
		bodyBottomView = (ImageView) findViewById(ResourceIds.body_bottom);
		placeholderView = (ImageView) findViewById(ResourceIds.hand);
		socksView = (ImageView) findViewById(ResourceIds.socks);
		shoeView = (ImageView) findViewById(ResourceIds.foot);
		chadorView = (ImageView) findViewById(ResourceIds.chador);
		// The checks unbox these tags, so without a starting Integer a check before any choice
		// would throw a NullPointerException.
		for (ImageView piece : new ImageView[] { headView, bodyUpView, bodyBottomView, socksView, shoeView, chadorView })
			piece.setTag(0);
		for (int id : new int[] { ResourceIds.head_menu, ResourceIds.body_up_menu, ResourceIds.body_bottom_menu,
				ResourceIds.socks_menu, ResourceIds.shoe_menu, ResourceIds.chador_menu, ResourceIds.play, ResourceIds.ok,
				ResourceIds.check_place, ResourceIds.next_background, ResourceIds.previous_background })
			findViewById(id).setOnClickListener(this);
	}

}
