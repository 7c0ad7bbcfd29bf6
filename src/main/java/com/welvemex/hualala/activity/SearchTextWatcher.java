/*
 * Reacts to edits in the main screen's search box. Empty text clears the search and hides the
 * clear button. Any other text shows the clear button and runs a search with the full text, but
 * only when the gruop_id string resource is "0".
 */
package com.welvemex.hualala.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.welvemex.xinladao.resource.R;

final class SearchTextWatcher implements TextWatcher {
    private MainActivity activity;

    SearchTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // TextUtils.isEmpty treats null and zero-length text alike, so both take this branch.
        if (TextUtils.isEmpty(editable)) {
            activity.searchController.clearSearch();
            activity.clearButtonLayout.setVisibility(View.GONE);
            return;
        }
        if ("0".equals(activity.appContext.getResources().getString(R.string.gruop_id))) {
            activity.searchController.search(editable.toString());
        }

        activity.clearButtonLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
