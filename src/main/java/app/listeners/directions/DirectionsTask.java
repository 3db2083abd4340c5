package app.listeners.directions;

import android.graphics.Color;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.listeners.FileHelper;
import app.listeners.VarargsCallback;

/**
 * Fetches a Directions API URL and hands the first route, as PolylineOptions, to the callback on
 * the UI thread. Parameters: the URL and the travel mode. A failed fetch or a reply without a
 * route draws nothing.
 */
public class DirectionsTask extends AsyncTask<String, Void, PolylineOptions> {
    public final VarargsCallback callback;

    public DirectionsTask(VarargsCallback callback) {
        this.callback = callback;
    }

    @Override
    protected PolylineOptions doInBackground(String... params) {
        try {
            JSONArray routes = new JSONObject(FileHelper.fetch(params[0])).getJSONArray("routes");
            if (routes.length() == 0) {
                return null;
            }
            String points = routes.getJSONObject(0).getJSONObject("overview_polyline").getString("points");
            return new PolylineOptions().addAll(decodePolyline(points)).width(12).color(Color.BLUE);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(PolylineOptions polylineOptions) {
        if (polylineOptions != null) {
            callback.invoke(polylineOptions);
        }
    }

    /**
     * Decodes an encoded polyline: each value is a zigzag-coded delta in 1e-5 degrees, written in
     * 5-bit chunks (low bits first) offset by 63, with 0x20 marking that a chunk follows.
     */
    public static List<LatLng> decodePolyline(String encoded) {
        List<LatLng> points = new ArrayList<>();
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int i = 0; i < 2; i++) {
                int shift = 0;
                int result = 0;
                int chunk;
                do {
                    chunk = encoded.charAt(index++) - 63;
                    result |= (chunk & 0x1f) << shift;
                    shift += 5;
                } while (chunk >= 0x20);
                delta[i] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            points.add(new LatLng(lat / 1e5, lng / 1e5));
        }
        return points;
    }
}
