// Stand-in for the Places SDK's PlacesClient (Google's servers are not reachable here): the client Places.createClient hands out; the app calls none of its requests.
package com.google.android.libraries.places.api.net;

public interface PlacesClient {
}
