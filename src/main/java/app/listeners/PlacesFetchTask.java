/*
 * The GET runs off the UI thread through FileHelper.fetch. Parsing and drawing run in
 * onPostExecute, which AsyncTask calls on the UI thread. Only the body string passes between the
 * two, so doInBackground stores the map in a field for onPostExecute to use.
 */
package app.listeners;

import android.os.AsyncTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Fetches a Places nearby-search URL and puts a marker for each result on the map. Parameters:
 * the GoogleMap and the URL. A failed fetch puts nothing.
 */
public class PlacesFetchTask extends AsyncTask<Object, Void, String> {
    public GoogleMap googleMap;

    @Override
    protected String doInBackground(Object... params) {
        googleMap = (GoogleMap) params[0];
        try {
            return FileHelper.fetch((String) params[1]);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String body) {
        // A null body means fetch threw an IOException.
        if (body == null) {
            return;
        }
        try {
            // A reply without "results", or an entry missing geometry or coordinates, throws
            // JSONException. That ends the loop, but markers already added stay on the map.
            JSONArray results = new JSONObject(body).getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject place = results.getJSONObject(i);
                JSONObject location = place.getJSONObject("geometry").getJSONObject("location");
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(location.getDouble("lat"), location.getDouble("lng")));
                // optString returns "" when a key is missing. A place with neither name nor
                // vicinity is titled " : ".
                markerOptions.title(place.optString("name") + " : " + place.optString("vicinity"));
                googleMap.addMarker(markerOptions);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
