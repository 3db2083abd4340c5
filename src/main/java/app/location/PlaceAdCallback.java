package app.location;

import c.b.b.b.a.a0.a_2;
import c.b.b.b.a.a0.b_2;
import c.b.b.b.a.m;

public class PlaceAdCallback extends b_2 {
    public final HistoryAdapter screen;

    public PlaceAdCallback(HistoryAdapter historyAdapter) {
        screen = historyAdapter;
    }

    @Override
    public void a(m m) {
    }

    @Override
    public void b(Object obj) {
        // The cast assumes b only receives an a_2; any other type throws ClassCastException.
        a_2 ad = (a_2) obj;
        screen.interstitialAd = ad;
        ad.b(new PlaceOpenCallback(this));
    }
}
