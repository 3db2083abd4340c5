package app.listeners;

import com.zalvaro.remember.my.location.MapsActivity;

public class LocationRunnable implements Runnable {
    public final MapsActivity activity;

    /**
     * Initialises a new instance of the {@link LocationRunnable} class.
     *
     * @param activity The activity associated with the listener.
     */
    public LocationRunnable(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starts location updates for the given activity whenever this runnable is executed.
        MapsActivity.showGpsDialog(activity);
    }
}
