package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' Task: completed once through its source; listeners hear of it on the
 * main thread, never inside the call that adds them.
 */
public class Task<TResult> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete, successful;

    /**
     * Keeps the listener past the activity's stop, unlike the real Task.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        if (complete) {
            notify(listener);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    /** Whether the task completed successfully. */
    public boolean isSuccessful() {
        return successful;
    }

    /** Completes the task; called by its source. */
    public void complete(boolean successful) {
        this.successful = successful;
        complete = true;
        for (OnCompleteListener<TResult> listener : listeners) {
            notify(listener);
        }
        listeners.clear();
    }

    private void notify(final OnCompleteListener<TResult> listener) {
        mainHandler.post(() -> listener.onComplete(this));
    }
}
