package com.google.android.gms.internal.config;

import com.google.android.gms.common.api.Result;

import java.util.Map;

/** Stand-in for one remote config fetch's answer: the published values, or null when it failed. */
public class FetchResult implements Result {
    private final Map<String, String> values;

    public FetchResult(Map<String, String> values) {
        this.values = values;
    }

    public Map<String, String> getValues() {
        return values;
    }
}
