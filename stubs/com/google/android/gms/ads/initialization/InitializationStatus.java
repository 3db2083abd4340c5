// Stand-in for Google Mobile Ads' InitializationStatus (Google Play services is not available here): an opaque status handed to OnInitializationCompleteListener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
