/*
 * Gives two callbacks empty bodies; afterTextChanged stays abstract, so every subclass must still
 * implement it.
 */
package com.welvemex.hualala.util;

import android.text.TextWatcher;

/**
 * A TextWatcher for subclasses that only need afterTextChanged.
 */
public abstract class SimpleTextWatcher implements TextWatcher
{
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
