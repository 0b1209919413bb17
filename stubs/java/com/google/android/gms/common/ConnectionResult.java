// Stand-in for Google Play Services (not served; a sign-in service): only what the app uses.
package com.google.android.gms.common;

/**
 * Empty here, unlike the real class, which carries an error code.
 */
public class ConnectionResult {
}
