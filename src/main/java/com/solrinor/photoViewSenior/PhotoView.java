package com.solrinor.photoViewSenior;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * ImageView that shows its picture fitted and centred, zooms it with a pinch (1x to 3x around the
 * fingers) or a double tap (1x/2x), and pans it while zoomed. While the picture is not zoomed, or a
 * drag pushes against its left or right edge, the parent (the photo pager) may take the gesture
 * to change pages.
 */
public class PhotoView extends ImageView {

	private static final float MIN_SCALE = 1f;
	private static final float MID_SCALE = 2f;
	private static final float MAX_SCALE = 3f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix suppMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final float[] values = new float[9];
	private final RectF displayRect = new RectF();
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new PinchListener(this));
		gestureDetector = new GestureDetector(context, new DragListener(this));
		updateBaseMatrix();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		updateBaseMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	/** Fits the picture into the view, centred, and drops any zoom. */
	private void updateBaseMatrix() {
		// setImageDrawable runs inside ImageView's constructor, before the fields exist.
		if (suppMatrix == null) {
			return;
		}
		Drawable d = getDrawable();
		int vw = getWidth() - getPaddingLeft() - getPaddingRight();
		int vh = getHeight() - getPaddingTop() - getPaddingBottom();
		baseMatrix.reset();
		suppMatrix.reset();
		if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			RectF dst = new RectF(0, 0, vw, vh);
			baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	void scaleBy(float factor, float focusX, float focusY) {
		float scale = getScale();
		float target = Math.max(MIN_SCALE, Math.min(scale * factor, MAX_SCALE));
		suppMatrix.postScale(target / scale, target / scale, focusX, focusY);
		checkBoundsAndApply();
	}

	void panBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		checkBoundsAndApply();
	}

	/**
	 * Keeps the picture covering the view where it is larger than the view, centred where smaller.
	 */
	private void checkBoundsAndApply() {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return;
		}
		int vw = getWidth() - getPaddingLeft() - getPaddingRight();
		int vh = getHeight() - getPaddingTop() - getPaddingBottom();
		float dx = 0;
		float dy = 0;
		if (rect.width() <= vw) {
			dx = (vw - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < vw) {
			dx = vw - rect.right;
		}
		if (rect.height() <= vh) {
			dy = (vh - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < vh) {
			dy = vh - rect.bottom;
		}
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
	}

	private RectF getDisplayRect() {
		Drawable d = getDrawable();
		if (d == null) {
			return null;
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.mapRect(displayRect);
		return displayRect;
	}

	private void applyMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		setImageMatrix(drawMatrix);
	}

	/** True when the picture cannot move further in the drag's direction (dx as the finger moves). */
	boolean atHorizontalEdge(float dx) {
		RectF rect = getDisplayRect();
		if (rect == null) {
			return true;
		}
		int vw = getWidth() - getPaddingLeft() - getPaddingRight();
		if (rect.width() <= vw) {
			return true;
		}
		return dx > 0 ? rect.left >= 0 : rect.right <= vw;
	}

	void allowParentIntercept(boolean allow) {
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(!allow);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Keep the gesture until a drag shows that the pager should have it.
			allowParentIntercept(false);
		}
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}

	static class PinchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		final PhotoView view;

		PinchListener(PhotoView view) {
			this.view = view;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float factor = detector.getScaleFactor();
			if (Float.isNaN(factor) || Float.isInfinite(factor)) {
				return false;
			}
			view.scaleBy(factor, detector.getFocusX(), detector.getFocusY());
			return true;
		}
	}

	static class DragListener extends GestureDetector.SimpleOnGestureListener {
		final PhotoView view;

		DragListener(PhotoView view) {
			this.view = view;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			view.panBy(-distanceX, -distanceY);
			if (view.getScale() <= MIN_SCALE || view.atHorizontalEdge(-distanceX)) {
				view.allowParentIntercept(true);
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			float scale = view.getScale();
			float target = scale < MID_SCALE ? MID_SCALE : MIN_SCALE;
			view.scaleBy(target / scale, e.getX(), e.getY());
			return true;
		}
	}
}
