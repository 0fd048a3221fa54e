/*
 * Declares the ads settings operations, namely the debug menu, mediation initialization, app
 * volume and mute, each of which can fail with RemoteException.
 */
package settings;

import android.os.RemoteException;

import wrappers.RemoteObjectWrapper;

/** The ads settings service that AdsSettingsManager talks to. */
public interface SettingsService {
    void openDebugMenu(RemoteObjectWrapper context, String appId) throws RemoteException;

    void disableMediationAdapterInitialization() throws RemoteException;

    void setAppVolume(float volume) throws RemoteException;

    void setAppMuted(boolean muted) throws RemoteException;
}
