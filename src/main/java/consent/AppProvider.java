/*
 * Holds one Application instance, fixed at construction.
 */
package consent;

import android.app.Application;

public final class AppProvider {
    public final Application application;

    public AppProvider(Application application) {
        this.application = application;
    }
}
