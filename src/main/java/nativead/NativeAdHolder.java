package nativead;

import android.content.Context;

import com.google.android.ads.nativetemplates.TemplateView;

import adstyle.NativeTemplateConfig;

/** A native ad slot: how to show it, and the view once the ad has loaded. */
public final class NativeAdHolder {
    public final Context context;
    public final NativeTemplateConfig templateStyle;
    public final AdEventManager manager;
    public final int adId;
    /**
     * The only field set after construction; it stays null until then.
     */
    public TemplateView templateView;

    public NativeAdHolder(Context context, NativeTemplateConfig templateStyle, AdEventManager manager, int adId) {
        this.context = context;
        this.templateStyle = templateStyle;
        this.manager = manager;
        this.adId = adId;
    }
}
