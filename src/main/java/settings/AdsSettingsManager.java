/*
 * Keeps one process-wide manager that creates the settings service lazily; callers synchronize on
 * lock around ensureService.
 */
package settings;

import android.content.Context;

import com.google.android.gms.internal.ads.MobileAdsSettingsService;

/** One shared manager; settingsService stays null until ensureService runs. */
public final class AdsSettingsManager {
    private static final AdsSettingsManager INSTANCE = new AdsSettingsManager();

    public final Object lock = new Object();
    public SettingsService settingsService;

    public static AdsSettingsManager getInstance() {
        return INSTANCE;
    }

    /** Callers hold lock. */
    public void ensureService(Context context) {
        if (settingsService == null) {
            // The service is created once; later calls keep the existing one, even when given a
            // different context.
            settingsService = new MobileAdsSettingsService(context);
        }
    }
}
