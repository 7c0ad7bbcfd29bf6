/*
 * Holds named request values in a map, plus a request code that is zero unless given. The task
 * classes pass these params to RequestParamsBuilder.build to form the request dataset.
 */
package com.welvemex.hualala.api;

import java.util.HashMap;

public final class RequestParams {
    private HashMap values;
    private int requestCode;

    public RequestParams() {
        this.values = new HashMap();
    }

    /**
     * The request code is handed back to the callback with the result. The map is not presized.
     */
    public RequestParams(int requestCode) {
        this.requestCode = requestCode;
        this.values = new HashMap();
    }

    public final int getRequestCode() {
        return this.requestCode;
    }

    /**
     * A missing key gives -1, which cannot be told apart from a stored -1. A value that is not an
     * Integer makes the cast throw.
     */
    public final int getInt(String key) {
        Object value = this.values.get(key);
        if (value == null) {
            return -1;
        }
        return ((Integer) value).intValue();
    }

    public final void put(String key, Object value) {
        this.values.put(key, value);
    }

    /**
     * Returns the map itself, so changes made through it show in later reads.
     */
    public final HashMap getValues() {
        return this.values;
    }

    public final String getString(String key) {
        return (String) this.values.get(key);
    }
}
