/*
 * Shows the name field's clear button layout only while the field holds text, updating after every
 * edit.
 */
package com.welvemex.hualala.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class LoginPhoneTextWatcher implements TextWatcher {

    private LoginActivity activity;

    LoginPhoneTextWatcher(LoginActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // TextUtils.isEmpty is true for null or zero length, so a single space already shows the
        // clear button.
        if (TextUtils.isEmpty(editable)) {
            activity.nameClearLayout.setVisibility(View.GONE);
        } else {
            activity.nameClearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int start, int before, int count) {
    }
}
