// Stand-in for Google Play Services (not served; a sign-in service): connects at once, signs no one in.
package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesClient;

/**
 * connect calls onConnected at once with a null hint, unlike the real client, which connects
 * asynchronously and reports failures to the listener that this stub ignores.
 */
public class PlusClient {

    private final GooglePlayServicesClient.ConnectionCallbacks callbacks;

    private PlusClient(GooglePlayServicesClient.ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void connect() {
        callbacks.onConnected(null);
    }

    public void disconnect() {
    }

    public static class Builder {

        private final GooglePlayServicesClient.ConnectionCallbacks callbacks;

        public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
                GooglePlayServicesClient.OnConnectionFailedListener listener) {
            this.callbacks = callbacks;
        }

        public Builder clearScopes() {
            return this;
        }

        public PlusClient build() {
            return new PlusClient(callbacks);
        }
    }
}
