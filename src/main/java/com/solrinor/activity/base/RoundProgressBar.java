/*
 * setProgress clamps the value and stores it under the object's lock, and onDraw reads it under
 * the same lock before painting the background ring, the progress arc or sector and, in stroke
 * style, the percentage. Every other setting is read from layout attributes once, in the
 * constructor.
 */
package com.solrinor.activity.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calrinix.cam.R;

/**
 * Ring-shaped progress indicator with the percentage in its centre. STROKE draws the progress as
 * an arc along the ring, FILL as a filled sector. setProgress may be called from any thread.
 */
public class RoundProgressBar extends View {

	private static final int STROKE = 0;
	private static final int FILL = 1;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	private int roundColor;
	private int roundProgressColor;
	private float roundWidth;
	private int textColor;
	private float textSize;
	private int max;
	private boolean textIsDisplayable;
	private int style;

	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		// Unset attributes fall back to a 5dp ring, 15dp text, a max of 100, visible text and
		// stroke style.
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.LTGRAY);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xff1e90ff);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5 * density);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, 0xff1e90ff);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15 * density);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
	}

	/**
	 * Values are clamped to 0..max. Safe off the UI thread: the redraw is posted.
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			progress = 0;
		}
		if (progress > max) {
			progress = max;
		}
		this.progress = progress;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int current;
		synchronized (this) {
			current = progress;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Half the ring width is taken off so the stroke stays inside the view: a 100x100 view
		// with a 10 px ring gives radius 45, the stroke covering 40 to 50 px from the centre.
		float radius = Math.min(cx, cy) - roundWidth / 2;
		if (radius <= 0) {
			return;
		}

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(cx, cy, radius, paint);

		// Long arithmetic keeps current * 100 from overflowing; max 200 and progress 50 give 25
		// percent and a 90 degree sweep, and a max of 0 or less gives 0 and no sweep.
		int percent = max > 0 ? (int) (current * 100L / max) : 0;
		float sweep = max > 0 ? 360f * current / max : 0;
		paint.setColor(roundProgressColor);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// Arcs start at -90 degrees, the top of the ring, and run clockwise; the sector joins the
		// arc to the centre and is skipped at 0.
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (current != 0) {
				canvas.drawArc(oval, -90, sweep, true, paint);
			}
		} else {
			canvas.drawArc(oval, -90, sweep, false, paint);
		}

		if (textIsDisplayable && style == STROKE) {
			paint.setStrokeWidth(0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			String text = percent + "%";
			float textWidth = paint.measureText(text);
			// The baseline at half the text size below centre, less half the descent, roughly
			// centres the digits vertically.
			canvas.drawText(text, cx - textWidth / 2, cy + textSize / 2 - paint.descent() / 2, paint);
		}
	}
}
