package com.google.android.gms.common.api;

/** Stand-in for Play services' ResultCallback: hears a call's answer. */
public interface ResultCallback {
    void onResult(Result result);
}
