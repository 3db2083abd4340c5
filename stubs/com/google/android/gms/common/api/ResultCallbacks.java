// Stand-in for Google Play services' ResultCallbacks (Google Play services is not available here): a ResultCallback split into success and failure.
package com.google.android.gms.common.api;

public abstract class ResultCallbacks<R extends Result> implements ResultCallback<R> {
    public abstract void onSuccess(R result);

    public abstract void onFailure(Status status);

    // Every result goes to onSuccess, whatever its status: the app's onSuccess reads the
    // status code itself and handles 0 (success), 6 (resolution required) and 8502
    // (settings change unavailable) there.
    @Override
    public final void onResult(R result) {
        onSuccess(result);
    }
}
