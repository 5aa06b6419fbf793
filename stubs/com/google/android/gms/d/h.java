package com.google.android.gms.d;

import com.google.android.gms.tasks.Task;

/** Stand-in for Play services' task completion source: owns a Task and completes it. */
public class h {
    private final Task<Void> task = new Task<>();

    public Task<Void> a() {
        return task;
    }

    public void a(boolean successful) {
        task.a(successful);
    }
}
