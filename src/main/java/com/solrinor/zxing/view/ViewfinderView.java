package com.solrinor.zxing.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

/**
 * Overlay above the camera preview of the QR scanner: darkens everything outside a centred square
 * frame, draws the frame's corners, a laser line sweeping down through it, and the candidate
 * points the decoder reports (coordinates relative to the frame's top left corner). Points fade
 * after one redraw.
 */
public final class ViewfinderView extends View {

	private static final long ANIMATION_DELAY = 20L;
	private static final int MASK_COLOR = 0x60000000;
	private static final int FRAME_COLOR = 0xff1e90ff;
	private static final int LASER_COLOR = 0xffcc0000;
	private static final int POINT_COLOR = 0xc0ffff00;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Rect frame = new Rect();
	private final float density;
	private List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>(5);
	private List<ResultPoint> lastPossibleResultPoints;
	private int laserTop = -1;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Starts a fresh scan: forgets the shown points and redraws.
	 */
	public void drawViewfinder() {
		synchronized (this) {
			possibleResultPoints = new ArrayList<ResultPoint>(5);
			lastPossibleResultPoints = null;
		}
		laserTop = -1;
		invalidate();
	}

	/**
	 * May be called from the decoding thread.
	 */
	public void addPossibleResultPoint(ResultPoint point) {
		synchronized (this) {
			possibleResultPoints.add(point);
			// Only the most recent points are kept.
			if (possibleResultPoints.size() > 20) {
				possibleResultPoints.subList(0, possibleResultPoints.size() - 10).clear();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		int side = Math.min(width, height) * 5 / 8;
		if (side <= 0) {
			return;
		}
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		frame.set(left, top, left + side, top + side);

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(MASK_COLOR);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);

		int corner = (int) (20 * density);
		int thick = (int) (4 * density);
		paint.setColor(FRAME_COLOR);
		canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
		canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
		canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
		canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
		canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
		canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
		canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
		canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

		// The laser moves down a few pixels each frame and starts over at the top.
		if (laserTop < frame.top || laserTop >= frame.bottom - thick) {
			laserTop = frame.top;
		} else {
			laserTop += Math.max(1, (int) (3 * density));
		}
		paint.setColor(LASER_COLOR);
		canvas.drawRect(frame.left + thick, laserTop, frame.right - thick, laserTop + thick / 2 + 1, paint);

		List<ResultPoint> current;
		List<ResultPoint> last;
		synchronized (this) {
			current = possibleResultPoints;
			last = lastPossibleResultPoints;
			if (current.isEmpty()) {
				current = Collections.emptyList();
				lastPossibleResultPoints = null;
			} else {
				possibleResultPoints = new ArrayList<ResultPoint>(5);
				lastPossibleResultPoints = current;
			}
		}
		paint.setColor(POINT_COLOR);
		for (ResultPoint point : current) {
			canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3 * density, paint);
		}
		if (last != null) {
			paint.setAlpha(POINT_COLOR >>> 25);
			for (ResultPoint point : last) {
				canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 1.5f * density, paint);
			}
			paint.setAlpha(255);
		}

		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}
}
