// Stand-in for Google Mobile Ads' LoadAdError (Google Play services is not available here): the AdError of a failed load; the stand-in loads always succeed, so none is made.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
