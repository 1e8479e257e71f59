package com.welrivo.UI.widget.imageview.zoom.viewpager;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for a zoomable ImageView library (no Maven release): the picture is fitted into the
 * view, zooms between the min and max zoom by pinching or double-tapping, and pans by dragging
 * when zoomed. A ViewPager only turns the page once the picture's edge is reached.
 */
public class TouchImageView extends ImageView {

	private final Matrix matrix = new Matrix();
	private float zoom = 1f, minZoom = 1f, maxZoom = 3f;
	private float lastX, lastY;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector tapDetector;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				zoomBy((zoom > minZoom ? minZoom : maxZoom) / zoom, e.getX(), e.getY());
				return true;
			}
		});
	}

	public void setMaxZoom(float max) {
		maxZoom = max;
	}

	public void setMinZoom(float min) {
		minZoom = min;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImage();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		tapDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress())
			panBy(event.getX() - lastX, event.getY() - lastY);
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	/** True while the zoomed picture goes on past the view's edge in that direction. */
	@Override
	public boolean canScrollHorizontally(int direction) {
		RectF rect = imageRect();
		return direction < 0 ? rect.left < -1 : rect.right > getWidth() + 1;
	}

	/** Fits the whole picture into the view, centred, at zoom 1. */
	private void fitImage() {
		// setImageDrawable runs inside the ImageView constructor too, before the fields are set.
		if (matrix == null || getDrawable() == null)
			return;
		Drawable d = getDrawable();
		matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		zoom = 1f;
		setImageMatrix(matrix);
	}

	private void zoomBy(float factor, float x, float y) {
		float newZoom = Math.max(minZoom, Math.min(maxZoom, zoom * factor));
		matrix.postScale(newZoom / zoom, newZoom / zoom, x, y);
		zoom = newZoom;
		panBy(0, 0);
	}

	/** Moves the picture, keeping it centred on an axis where it fits and the view covered where not. */
	private void panBy(float dx, float dy) {
		RectF rect = imageRect();
		dx = rect.width() <= getWidth() ? (getWidth() - rect.width()) / 2 - rect.left
				: Math.max(getWidth() - rect.right, Math.min(-rect.left, dx));
		dy = rect.height() <= getHeight() ? (getHeight() - rect.height()) / 2 - rect.top
				: Math.max(getHeight() - rect.bottom, Math.min(-rect.top, dy));
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	/** Where the picture lies in the view; empty without one. */
	private RectF imageRect() {
		Drawable d = getDrawable();
		RectF rect = d == null ? new RectF() : new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		return rect;
	}
}
