package com.welvemex.hualala.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;

public class TextViewNew extends TextView {
	public TextViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 将全角字符串转换为半角字符串
	*/
	private static String toHalfWidth(String s) {
		String temp = "";
		String returnString = "";

		byte[] b = null;

		for (int i = 0; i < s.length(); i ++) {
			try {
				temp = s.substring(i, i + 1);
				// getBytes("unicode") puts a two-byte order mark first, so this char's own bytes
				// are at indexes 2 (high) and 3 (low). Only U+FF01 to U+FF5E have a half-width form.
				b = temp.getBytes("unicode");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (b[2] == -1 && b[3] > 0 && b[3] < 0x5F) {
			    b[3] = (byte) (b[3] + 32);
				b[2] = 0;
				try {
				    returnString += new String(b, "unicode");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
		    } else {
		    	// Chars that fail the byte test are appended unchanged.
		    	returnString += temp;
		    }
		}
		return returnString;
	}

	/**
	 * 将全角转换为半角
	 * @param text 文本
	*/
	public final void setConvertedText(String text) {
		// text must not be null, because toHalfWidth calls length on it.
		super.setText(toHalfWidth(text));
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
