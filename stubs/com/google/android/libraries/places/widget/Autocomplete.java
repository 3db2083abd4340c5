// Stand-in for the Places SDK's Autocomplete (Google's servers are not reachable here): builds the search intent and reads the chosen place or status from the result intent's extras.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {
    public static final String EXTRA_PLACE_NAME = "com.google.android.libraries.places.widget.PLACE_NAME";
    public static final String EXTRA_PLACE_ADDRESS = "com.google.android.libraries.places.widget.PLACE_ADDRESS";
    public static final String EXTRA_PLACE_LAT = "com.google.android.libraries.places.widget.PLACE_LAT";
    public static final String EXTRA_PLACE_LNG = "com.google.android.libraries.places.widget.PLACE_LNG";
    public static final String EXTRA_STATUS_CODE = "com.google.android.libraries.places.widget.STATUS_CODE";

    private static final String ACTION_AUTOCOMPLETE = "com.google.android.libraries.places.widget.AUTOCOMPLETE";
    private static final String EXTRA_MODE = "com.google.android.libraries.places.widget.MODE";
    private static final String EXTRA_FIELDS = "com.google.android.libraries.places.widget.FIELDS";
    // CommonStatusCodes.ERROR: getStatusFromIntent is read for error results, so a result
    // that carries no code is taken as a plain error.
    private static final int STATUS_ERROR = 13;

    private Autocomplete() {
    }

    // The place is built from the name, address and lat/lng (double) extras; the position
    // is null unless both lat and lng are there.
    public static Place getPlaceFromIntent(Intent intent) {
        LatLng latLng = null;
        if (intent.hasExtra(EXTRA_PLACE_LAT) && intent.hasExtra(EXTRA_PLACE_LNG)) {
            latLng = new LatLng(intent.getDoubleExtra(EXTRA_PLACE_LAT, 0),
                    intent.getDoubleExtra(EXTRA_PLACE_LNG, 0));
        }
        return Place.of(intent.getStringExtra(EXTRA_PLACE_NAME),
                intent.getStringExtra(EXTRA_PLACE_ADDRESS), latLng);
    }

    public static Status getStatusFromIntent(Intent intent) {
        return new Status(intent.getIntExtra(EXTRA_STATUS_CODE, STATUS_ERROR));
    }

    public static final class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = new ArrayList<>(fields);
        }

        public Intent build(Context context) {
            ArrayList<String> fieldNames = new ArrayList<>();
            for (Place.Field field : fields) {
                fieldNames.add(field.name());
            }
            Intent intent = new Intent(ACTION_AUTOCOMPLETE);
            intent.putExtra(EXTRA_MODE, mode.name());
            intent.putStringArrayListExtra(EXTRA_FIELDS, fieldNames);
            return intent;
        }
    }
}
