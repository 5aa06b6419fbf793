package com.google.android.gms.internal.d;

import com.google.android.gms.common.api.i;

import java.util.Map;

/** Stand-in for one remote config fetch's answer: the published values, or null when it failed. */
public class au implements i {
    private final Map<String, String> values;

    public au(Map<String, String> values) {
        this.values = values;
    }

    public Map<String, String> a() {
        return values;
    }
}
