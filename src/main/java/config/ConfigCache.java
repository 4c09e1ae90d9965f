package config;

import android.content.Context;

import com.dorberia.dressup.util.PrefsManager;

import k8.PremiumUtils;

/** Configuration values kept between screens; saved to the preferences on the way back. */
public final class ConfigCache {
    private static final String STORAGE_BASE_URL = "storage_base_url";
    public static String storageBaseUrl = "";

    /** Runs before the preferences singleton exists, so it opens the same store itself. */
    public static void init(Context context) {
        storageBaseUrl = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getString(STORAGE_BASE_URL, "");
    }

    public static boolean isPremium() {
        return PremiumUtils.hasActivePurchase();
    }

    public static void save(Context context) {
        PrefsManager.getInstance().preferences.edit().putString(STORAGE_BASE_URL, storageBaseUrl).apply();
    }

    public static void onBackPressed(Context context) {
        save(context);
    }
}
