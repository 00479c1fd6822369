// Stand-in for Play services' tasks Task (Google's service, not on this machine): the outcome of
// work that may finish later; listeners added before or after it finishes are called once, on the
// main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Play services Task, which is abstract and is finished through a TaskCompletionSource,
 * this stub is created directly and finished by its own trySetResult or trySetException.
 */
public class Task<TResult> {
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // Play services throws a RuntimeExecutionException here; this stub throws a plain
            // RuntimeException that wraps the failure.
            throw new RuntimeException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        successListeners.add(listener);
        if (complete) {
            deliver();
        }
        return this;
    }

    public synchronized Task<TResult> addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        if (complete) {
            deliver();
        }
        return this;
    }

    /** Finishes the task with a result; only the first outcome counts. */
    public synchronized boolean trySetResult(TResult value) {
        if (complete) {
            return false;
        }
        complete = true;
        result = value;
        deliver();
        return true;
    }

    /** Finishes the task with a failure; only the first outcome counts. */
    public synchronized boolean trySetException(Exception e) {
        if (complete) {
            return false;
        }
        complete = true;
        exception = e;
        deliver();
        return true;
    }

    private void deliver() {
        final List<OnSuccessListener<? super TResult>> onSuccess = new ArrayList<>(successListeners);
        final List<OnFailureListener> onFailure = new ArrayList<>(failureListeners);
        successListeners.clear();
        failureListeners.clear();
        final TResult value = result;
        final Exception failure = exception;
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    for (OnSuccessListener<? super TResult> listener : onSuccess) {
                        listener.onSuccess(value);
                    }
                } else {
                    for (OnFailureListener listener : onFailure) {
                        listener.onFailure(failure);
                    }
                }
            }
        });
    }
}
