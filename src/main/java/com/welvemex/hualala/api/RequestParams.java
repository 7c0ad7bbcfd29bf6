package com.welvemex.hualala.api;

import java.util.HashMap;

public final class RequestParams {
    private HashMap values;
    private int size;

    public RequestParams() {
        this.values = new HashMap();
    }

    /**
     * The size is only stored. The map is not presized.
     */
    public RequestParams(int i) {
        this.size = i;
        this.values = new HashMap();
    }

    public final int getSize() {
        return this.size;
    }

    /**
     * Returns -1 when the key is absent. A stored value that is not an Integer throws
     * ClassCastException.
     */
    public final int getInt(String str) {
        Object obj = this.values.get(str);
        if (obj == null) {
            return -1;
        }
        return ((Integer) obj).intValue();
    }

    public final void put(String str, Object obj) {
        this.values.put(str, obj);
    }

    public final HashMap getValues() {
        return this.values;
    }

    /**
     * Returns null when the key is absent.
     */
    public final String getString(String str) {
        return (String) this.values.get(str);
    }
}
