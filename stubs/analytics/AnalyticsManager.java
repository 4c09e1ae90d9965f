package analytics;

import android.util.Log;

import enums.EventType;

/** Stand-in for the ads SDK's analytics entry point: events are only logged. */
public final class AnalyticsManager {
    private static final AnalyticsManager instance = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return instance;
    }

    public void logEvent(int screenId, EventType type, String name) {
        Log.d("Analytics", screenId + " " + type + " " + name);
    }
}
