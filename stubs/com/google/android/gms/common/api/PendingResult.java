// A stand-in for Google Play services' PendingResult.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** Holds a finished result and hands it to the callback on the main thread, as the services do. */
public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
