// Stand-in for Google Mobile Ads' AdError (Google Play services is not available here): an ad that could not be shown; the stand-in ads always show, so none is made.
package com.google.android.gms.ads;

public class AdError {
}
