// Stand-in helper for Play services' PendingResult (Google Play services is not available here): a result already known, handed to its callback on the main looper.
package com.google.android.gms.location;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class PostedResult<R extends Result> extends PendingResult<R> {
    private final R result;

    PostedResult(R result) {
        this.result = result;
    }

    @Override
    public void setResultCallback(ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
