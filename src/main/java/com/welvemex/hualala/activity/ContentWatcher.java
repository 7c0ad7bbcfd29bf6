/*
 * Keeps FeedBackActivity's clearContentButton in step with the content field: afterTextChanged
 * runs after every edit, including text set by code, so emptying the field hides the button at
 * once.
 */
package com.welvemex.hualala.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.welvemex.hualala.util.SimpleTextWatcher;

/**
 * 输入内容为空时隐藏清除按钮 (the content field's clear button)
 */
final class ContentWatcher extends SimpleTextWatcher {
    private FeedBackActivity activity;

    ContentWatcher(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable)) {
            activity.clearContentButton.setVisibility(View.GONE);
        } else {
            activity.clearContentButton.setVisibility(View.VISIBLE);
        }
    }
}
