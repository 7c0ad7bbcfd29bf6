/*
 * Shows the feedback screen's clear button while the watched field holds text and hides it when
 * the field is emptied, checking after every edit.
 */
package com.welvemex.hualala.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.welvemex.hualala.util.SimpleTextWatcher;

/**
 * 输入内容为空时隐藏清除按钮
 */
final class FeedBackTextWatcher extends SimpleTextWatcher {
    private FeedBackActivity activity;

    FeedBackTextWatcher(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // TextUtils.isEmpty treats null and zero-length text alike, so either one hides the
        // button.
        if (TextUtils.isEmpty(editable)) {
            activity.clearMailButton.setVisibility(View.GONE);
        } else {
            activity.clearMailButton.setVisibility(View.VISIBLE);
        }
    }
}
