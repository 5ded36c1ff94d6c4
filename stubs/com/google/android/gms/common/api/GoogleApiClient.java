// A stand-in for Google Play services' GoogleApiClient.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * connect() reports onConnected to the registered callbacks on the main thread; it never fails, so
 * failure listeners are not kept.
 */
public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final List<ConnectionCallbacks> callbacks;
    private boolean connected;

    GoogleApiClient(List<ConnectionCallbacks> callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Unlike Play services, which can fail and then calls the failure listeners, and which does
     * nothing when already connected or connecting, this stub always succeeds and reports
     * onConnected again on each call.
     */
    public void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                for (ConnectionCallbacks c : callbacks) {
                    c.onConnected(null);
                }
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    public static final class Builder {
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.add(listener);
            return this;
        }

        /**
         * The listener is dropped, since connect never fails here.
         */
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(callbacks);
        }
    }
}
