/*
 * Wires a MessengerDelegate, a PluginHandler sender, a method invoker and a LocaleHelper so that a
 * pushed en-GB, de-AT configuration reaches a printing channel handler. It then round-trips a
 * string list through MobileAdsController.
 */
package example;

import android.content.res.Configuration;
import android.os.LocaleList;

import app.ads.MobileAdsController;
import app.platform.LocaleHelper;
import app.platform.PluginHandler;
import channels.MethodInvoker;
import com.google.android.gms.common.api.internal.w_2;
import engine.MessengerDelegate;
import messages.MessagesCodec;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Does the host's part: joins the classes as the app does, pushes a locale and round-trips a list. */
@RunWith(RobolectricTestRunner.class)
public class LocaleExample {
    @Test
    public void run() throws Exception {
        MessengerDelegate messenger = new MessengerDelegate();
        PluginHandler sender = new PluginHandler(0, messenger);
        // The handler is registered before pushLocale, so the locale message has a handler to
        // reach.
        sender.dispatchNoPayload("flutter/localization",
                (message, reply) -> System.out.println("flutter/localization got " + MessagesCodec.INSTANCE.decode(message)));
        w_2 client = new w_2();
        // The LocaleHelper sends through the invoker held in the client's b.
        client.b = new MethodInvoker(sender, "flutter/localization");
        Configuration config = new Configuration();
        config.setLocales(LocaleList.forLanguageTags("en-GB,de-AT"));
        // The printed message is setLocale with eight strings, four per locale: en, GB, "", "",
        // de, AT, "", "".
        new LocaleHelper(RuntimeEnvironment.getApplication(), client).pushLocale(config);

        MobileAdsController controller = new MobileAdsController(0);
        // encodeStringList turns the list into a single String, and decodeStringList turns that
        // String back into a list for printing.
        String encoded = controller.encodeStringList(Arrays.asList("alpha", "beta"));
        System.out.println("decoded list: " + controller.decodeStringList(encoded));
    }
}
