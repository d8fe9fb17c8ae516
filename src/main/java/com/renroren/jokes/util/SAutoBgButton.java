package com.renroren.jokes.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that darkens whatever background it is given while it is pressed, so the background
 * set by setBackgroundResource needs no pressed state of its own.
 */
public class SAutoBgButton extends Button {

	public SAutoBgButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This runs on every state change, so the filter is set on press and cleared again on release;
	 * a view with no background is left as it is.
	 */
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		Drawable background = getBackground();
		if (background != null) {
			// mutate() keeps the filter off other views that share the same drawable resource.
			background.mutate().setColorFilter(isPressed()
					? new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY) : null);
		}
	}
}
