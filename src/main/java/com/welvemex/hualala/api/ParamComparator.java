/*
 * Orders name-value pairs by name ascending. Pairs with equal names are ordered by value
 * descending, because the value comparison runs new against old.
 */
package com.welvemex.hualala.api;

import java.util.Comparator;

import org.apache.http.NameValuePair;

final class ParamComparator implements Comparator {
	@Override
	public final int compare(Object old, Object newPara) {
		NameValuePair oldPair = (NameValuePair) old;
		NameValuePair newPair = (NameValuePair) newPara;

		if (oldPair.getName().compareTo(newPair.getName()) != 0) {
			return oldPair.getName().compareTo(newPair.getName());
		} else {
			return newPair.getValue().compareTo(oldPair.getValue());
		}
	}
}
