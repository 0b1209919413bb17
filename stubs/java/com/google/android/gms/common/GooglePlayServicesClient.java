// Stand-in for Google Play Services (not served; a sign-in service): only what the app uses.
package com.google.android.gms.common;

import android.os.Bundle;

/**
 * Declares no connect or disconnect methods, unlike the real interface.
 */
public interface GooglePlayServicesClient {

    interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onDisconnected();
    }

    interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
