// Stand-in for Google Play services' PendingResult (Google Play services is not available here): a Result handed to its callback later, on the main looper.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
    // Implementations post callback.onResult(result) to the main looper.
    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
