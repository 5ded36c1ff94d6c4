// A stand-in for Google Play services' ConnectionResult (the services can't be had here).
package com.google.android.gms.common;

public class ConnectionResult {
}
