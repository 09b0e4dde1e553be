/*
 * Stand-in for Google Play services' HitBuilders (play-services-analytics): that library is not
 * served here. A screen view or event hit is a plain map of hit fields.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class ScreenViewBuilder {

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("hitType", "screenview");
            return hit;
        }
    }

    public static class EventBuilder {

        private final String category;
        private final String action;

        public EventBuilder(String category, String action) {
            this.category = category;
            this.action = action;
        }

        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("hitType", "event");
            hit.put("eventCategory", category);
            hit.put("eventAction", action);
            return hit;
        }
    }
}
