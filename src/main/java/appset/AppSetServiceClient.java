package appset;

import android.os.IBinder;

/** Holds the binder of the bound AppSet service. */
public final class AppSetServiceClient {
    private final AppSetServiceProxy service;

    /**
     * Wraps the binder once; getService returns that same proxy each time.
     */
    public AppSetServiceClient(IBinder service) {
        this.service = new AppSetServiceProxy(service);
    }

    public AppSetServiceProxy getService() {
        return service;
    }
}
