/*
 * A gallery that turns each fling into a single step. A swipe ending to the right of its start
 * acts as the left d-pad key, and any other swipe as the right key. The key is fed to onKeyDown
 * with a null event, and the fling's velocity is ignored.
 */
package com.welvemex.hualala.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class UserGallery extends Gallery {
	public UserGallery(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int keyCode;
		if (e2.getX() > e1.getX())
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		else
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;

		onKeyDown(keyCode, null);
		
		return true;
	}
}
