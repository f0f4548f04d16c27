/*
 * Draws a radar-like search effect of three expanding, fading rings centred in this layout. An
 * endlessly repeating animator sweeps a phase from 0 to 1 every PERIOD milliseconds, and its
 * update listener stores the phase and redraws. Start and stop control the animator, and the
 * several alias methods all go to the same two calls. Drawing happens only while the animator is
 * started, so after a stop or a detach the layout shows only its children.
 */
package com.solrinor.activity.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * Radar search animation shown while a camera is being looked for: three rings spread from the
 * centre one after another and fade out as they grow. Nothing is drawn while stopped.
 */
public class AnimationFrameLayout extends FrameLayout {

	private static final int RAY_COUNT = 3;
	private static final long PERIOD = 2400;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ValueAnimator animator;
	private float phase;

	public AnimationFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A FrameLayout skips onDraw by default; without this line the rings would never appear.
		setWillNotDraw(false);
		paint.setStyle(Paint.Style.STROKE);
		// A 3 dp stroke, converted to pixels with the screen density.
		paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
		paint.setColor(0xff1e90ff);
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(PERIOD);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new PhaseUpdateListener(this));
	}

	public void startSearchAnimation() {
		// The guard makes repeated starts harmless, so the ring cycle does not restart from zero.
		if (!animator.isStarted()) {
			animator.start();
		}
	}

	public void stopSearchAnimation() {
		animator.cancel();
		// Resetting the phase and redrawing clears the rings right away, because onDraw returns
		// early once the animator is no longer started.
		phase = 0;
		invalidate();
	}

	public void startAnimation() {
		startSearchAnimation();
	}

	public void startAnimating() {
		startSearchAnimation();
	}

	public void stopAnimation() {
		stopSearchAnimation();
	}

	public void stop() {
		stopSearchAnimation();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling on detach stops the update callbacks that would keep invalidating a view that
		// is off screen.
		animator.cancel();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!animator.isStarted()) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The smaller half-size keeps every ring inside the view, even when the view is not
		// square.
		float maxRadius = Math.min(cx, cy);
		for (int i = 0; i < RAY_COUNT; i++) {
			// Each ring trails the previous one by a third of the period.
			float t = (phase + (float) i / RAY_COUNT) % 1f;
			paint.setAlpha((int) (255 * (1f - t)));
			canvas.drawCircle(cx, cy, maxRadius * t, paint);
		}
	}

	static class PhaseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
		final AnimationFrameLayout layout;

		PhaseUpdateListener(AnimationFrameLayout layout) {
			this.layout = layout;
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			// Runs once per animation frame; the phase feeds onDraw.
			layout.phase = (Float) animation.getAnimatedValue();
			layout.invalidate();
		}
	}
}
