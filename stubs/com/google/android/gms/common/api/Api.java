// Stand-in for Google Play services' Api (Google Play services is not available here): an API a GoogleApiClient is built with; the stand-in client needs nothing from it.
package com.google.android.gms.common.api;

public final class Api<O> {
    public Api() {
    }
}
