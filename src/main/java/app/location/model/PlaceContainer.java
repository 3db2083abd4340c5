package app.location.model;

import java.util.List;

/**
 * The apps list: {"items": [{"name": "...", "link": "..."}, ...]}.
 */
public class PlaceContainer {
    public List<Item> items;

    public static class Item {
        public String name;
        public String link;

        /**
         * The list row shows the app's name.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
