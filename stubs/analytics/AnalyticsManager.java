package analytics;

/** Stand-in for the ads SDK's analytics entry point: events are only logged (see e2_2). */
public final class AnalyticsManager {
    private static final AnalyticsManager instance = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return instance;
    }
}
