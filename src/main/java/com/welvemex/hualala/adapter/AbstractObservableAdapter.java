/*
 * Partial ObservableAdapter that keeps registered DataSetObservers in a lazily created list and
 * returns null from getDropDownView; subclasses supply getCount and getView.
 */
package com.welvemex.hualala.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractObservableAdapter implements ObservableAdapter {

    private List<DataSetObserver> observers;

    @Override
    public View getDropDownView(View convertView, ViewGroup parent) {
	return null;
    }

    @Override
    public final void registerObserver(final DataSetObserver aObserver) {

	// The list is created on the first register, so an earlier unregister does nothing;
	// registering the same observer twice adds a second entry.
	if (observers == null) {
	    observers = new LinkedList<DataSetObserver>();
	}

	observers.add(aObserver);
    }

    @Override
    public final void unregisterObserver(final DataSetObserver aObserver) {
	if (observers != null) {
	    observers.remove(aObserver);
	}

    }

}
