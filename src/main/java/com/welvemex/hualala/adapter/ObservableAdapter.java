/*
 * Adapter contract: observers register and unregister, and implementers report an item count and
 * build per-position views plus a drop-down view.
 */
package com.welvemex.hualala.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface ObservableAdapter {

    void registerObserver(DataSetObserver aObserver);

    void unregisterObserver(DataSetObserver aObserver);

    int getCount();

    View getView(int aPosition, View aConvertView, ViewGroup aParent);

    View getDropDownView(View view, ViewGroup parent);
}
