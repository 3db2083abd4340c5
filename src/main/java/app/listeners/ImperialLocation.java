package app.listeners;

import android.location.Location;

/**
 * A fix whose speed reads in km/h, or in mph when imperial is set.
 */
public class ImperialLocation extends Location {
    public boolean imperial;

    public ImperialLocation(Location location, boolean imperial) {
        super(location);
        this.imperial = imperial;
    }

    @Override
    public float getSpeed() {
        // The fix holds metres per second: 1 m/s is 3.6 km/h or about 2.2369 mph.
        if (imperial) {
            return super.getSpeed() * 2.2369363f;
        }
        return super.getSpeed() * 3.6f;
    }
}
