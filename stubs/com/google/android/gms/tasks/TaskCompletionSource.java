package com.google.android.gms.tasks;

/** Stand-in for Play services' task completion source: owns a Task and completes it. */
public class TaskCompletionSource {
    private final Task<Void> task = new Task<>();

    public Task<Void> getTask() {
        return task;
    }

    public void complete(boolean successful) {
        task.complete(successful);
    }
}
