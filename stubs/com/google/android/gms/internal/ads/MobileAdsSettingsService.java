// Stand-in for the ads settings service that Play services runs on a device: it keeps what it is told.
package com.google.android.gms.internal.ads;

import android.content.Context;

import settings.SettingsService;
import wrappers.RemoteObjectWrapper;

public final class MobileAdsSettingsService implements SettingsService {
    public final Context context;
    public float appVolume = 1f;
    public boolean appMuted;
    public boolean mediationInitDisabled;
    public String debugMenuAppId;

    public MobileAdsSettingsService(Context context) {
        this.context = context;
    }

    @Override
    public void openDebugMenu(RemoteObjectWrapper context, String appId) {
        debugMenuAppId = appId;
    }

    @Override
    public void disableMediationAdapterInitialization() {
        mediationInitDisabled = true;
    }

    @Override
    public void setAppVolume(float volume) {
        appVolume = volume;
    }

    @Override
    public void setAppMuted(boolean muted) {
        appMuted = muted;
    }
}
