/*
 * Builds an argument map for each ad event and calls onAdEvent through a MethodInvoker.
 */
package nativead;

import java.util.HashMap;
import java.util.Map;

import channels.MethodInvoker;

/** Reports ad events to the app as "onAdEvent" calls. */
public final class AdEventManager {
    private final MethodInvoker invoker;

    public AdEventManager(MethodInvoker invoker) {
        this.invoker = invoker;
    }

    public void onAdLoaded(int adId, Object responseInfo) {
        Map<String, Object> arguments = new HashMap<>();
        arguments.put("adId", adId);
        arguments.put("eventName", "onAdLoaded");
        arguments.put("responseInfo", responseInfo);
        // Passing a null sink means no reply is decoded or delivered; adId is boxed to an Integer
        // in the map.
        invoker.invoke("onAdEvent", arguments, null);
    }
}
