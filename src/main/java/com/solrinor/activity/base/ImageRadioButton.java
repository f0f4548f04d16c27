/*
 * A radio button that hides the stock button image and draws, in onDraw, the drawable from the
 * second CompoundButton attribute. That drawable is centered in the view and only ever shrunk,
 * keeping its proportions.
 */
package com.solrinor.activity.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.calrinix.cam.ResourceIds;

/**
 * RadioButton that draws its button drawable centered, scaled down to fit the view.
 */
public class ImageRadioButton extends RadioButton {
	Drawable buttonDrawable;

	public ImageRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				ResourceIds.Styleable.CompoundButton, 0, 0);
		buttonDrawable = a.getDrawable(1);
		// The stock button is made transparent so that only the custom drawable painted in onDraw
		// shows.
		setButtonDrawable(android.R.color.transparent);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (buttonDrawable != null) {
			// The view's pressed and checked state is copied so that a state-list drawable shows
			// the matching image.
			buttonDrawable.setState(getDrawableState());

			final int height = buttonDrawable.getIntrinsicHeight();

			final int width = buttonDrawable.getIntrinsicWidth();

			int viewWidth = getWidth();
			int viewHeight = getHeight();

			float ratio;
			// The drawable is never enlarged. Example: an 80x40 drawable in a 60x60 view gives
			// ratio min(0.75, 1.5) = 0.75, so it is drawn as 60x30.
			if (width <= viewWidth && height <= viewHeight) {
				ratio = 1.0f;
			} else {
				float widthRatio = (float) viewWidth / width;
				float heightRatio = (float) viewHeight / height;
				ratio = Math.min(widthRatio, heightRatio);
			}
			// Adding 0.5 before the int cast rounds to nearest. For the 60x30 example, y = (60 -
			// 30) * 0.5 + 0.5 = 15.5, which becomes 15, and x = 0.
			int x = (int) ((viewWidth - width * ratio) * 0.5f + 0.5f);
			int y = (int) ((viewHeight - height * ratio) * 0.5f + 0.5f);
			buttonDrawable.setBounds(x, y, (int) (width * ratio + x),
					(int) (ratio * height + y));
			buttonDrawable.draw(canvas);
		}

	}
}
