// Stand-in for the Places SDK's AutocompleteActivityMode (Google's servers are not reachable here): how the autocomplete screen is shown.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN, OVERLAY
}
