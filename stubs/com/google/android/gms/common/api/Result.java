// Stand-in for Google Play services' Result (Google Play services is not available here): anything that carries a Status.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
