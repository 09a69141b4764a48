package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' TaskCompletionSource: the side of a Task that completes it.
 */
public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
