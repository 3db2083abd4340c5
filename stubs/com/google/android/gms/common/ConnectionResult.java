// Stand-in for Google Play services' ConnectionResult (Google Play services is not available here): the result of a failed connection; the stand-in client always connects, so none is made.
package com.google.android.gms.common;

public final class ConnectionResult {
}
