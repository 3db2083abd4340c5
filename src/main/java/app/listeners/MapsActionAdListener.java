package app.listeners;

import c.b.b.b.a.a_2;

import com.zalvaro.remember.my.location.MapsActivity;

public class MapsActionAdListener extends c.b.b.b.a.l {
    public final MapsActivity.ActionHandler action;

    /**
     * Initialises a new instance of the {@link MapsActionAdListener} class.
     *
     * @param action The action handler associated with the listener.
     */
    public MapsActionAdListener(MapsActivity.ActionHandler action) {
        this.action = action;
    }

    @Override
    public void a() {
        // actionName chooses the pending action, compared ignoring case. An unknown name runs
        // nothing but still resets the state below.
        if (action.activity.actionName.equalsIgnoreCase("AddPlace")) {
            MapsActivity.addPlace(action.activity);
        } else if (action.activity.actionName.equalsIgnoreCase("AddNote")) {
            MapsActivity.addNote(action.activity);
        } else if (action.activity.actionName.equalsIgnoreCase("AddImage")) {
            action.activity.addImage();
        } else if (action.activity.actionName.equalsIgnoreCase("Routes")) {
            MapsActivity.showRoutes(action.activity);
        } else if (action.activity.actionName.equalsIgnoreCase("LiveLocation")) {
            MapsActivity.showLiveLocation(action.activity);
        }

        // mode and currentAd are reset after every run, whether or not an action matched.
        action.activity.mode = 0;
        action.activity.refreshView();
        action.activity.currentAd = null;

    }

    @Override
    public void b(a_2 adRequest) {
    }

    @Override
    public void c() {

    }

    @Override
    public void d() {

    }
}
