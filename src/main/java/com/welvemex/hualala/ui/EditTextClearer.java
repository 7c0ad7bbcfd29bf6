/*
 * Links an edit box to a clear button. The button shows only while the box has focus and holds
 * text, and a click empties the box and hides the button. Focus changes are also passed to an
 * optional callback. The constructor registers this object as both listeners and adds a text
 * watcher that is given this controller.
 */
package com.welvemex.hualala.ui;

import android.view.View;
import android.widget.EditText;

/**
 * 编辑框清除控制器，在编辑框有焦点且不为空时显示清除按钮
 */
public final class EditTextClearer implements View.OnClickListener, View.OnFocusChangeListener {

	/** 编辑框*/
	private EditText editText;
	/** 清除按钮*/
	
	View clearButton;
	
	/**
	 * May be null; focus changes are then handled here only.
	 */
	private FocusCallback callback;
	
	/**
	 * 创建编辑框清除控制器
	 * @param eEdittext 编辑框
	 * @param eClearButton 清除按钮
	 * @param callback 焦点变化回调
	 */
	public EditTextClearer(EditText eEdittext, View eClearButton, FocusCallback callback) {
		editText = eEdittext;
		clearButton = eClearButton;
		
		editText.setOnFocusChangeListener(this);
		clearButton.setOnClickListener(this);
		
		this.callback = callback;
		
		editText.addTextChangedListener(new ClearTextWatcher(this));
	}

	@Override
	public void onClick(View view) {
		editText.setText("");
		clearButton.setVisibility(View.GONE);
	}

	// 焦点改变时处理显示状态
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// With focus gained and "abc" typed, the button becomes VISIBLE; with focus gained on an
		// empty box, or with focus lost, it becomes GONE.
		clearButton.setVisibility(hasFocus && editText.length() > 0 ? View.VISIBLE
				: View.GONE);
		
		if (callback != null) {
			callback.onFocusChanged(view, hasFocus);
		}
	}
}
