/*
 * Checks the messaging side of PluginHandler against a MessengerDelegate under Robolectric.
 * Handlers are registered by channel name, receive encoded messages and can reply. A LocaleHelper
 * pushes configuration locales over a method channel, a result sink receives results and sqlite
 * errors, and a purchases broadcast becomes a callback-channel message. The AndroidCompat wrappers
 * are checked by the framework state they leave behind. Most tests call listen before running the
 * code under test and then read received, which listen fills with each decoded message.
 */
package app.platform;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.LocaleList;
import android.os.Looper;

import billing.PurchasesUpdatedReceiver;
import channels.MethodInvoker;
import channels.ResultSink;
import com.google.android.gms.common.api.internal.w_2;
import engine.BackgroundQueue;
import engine.MessengerDelegate;
import messages.MessagesCodec;
import messages.PurchasesResult;
import plugin.ObjectRef;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    /**
     * The purchases update is sent on this channel, so listening here puts it into received.
     */
    private static final String PURCHASES =
            "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.onPurchasesUpdated";
    private final Application context = RuntimeEnvironment.getApplication();
    private final MessengerDelegate messenger = new MessengerDelegate();
    private final PluginHandler sender = new PluginHandler(0, messenger);
    /**
     * Decoded messages in arrival order, filled by every listen handler in a test.
     */
    private final List<Object> received = new ArrayList<>();

    /** Collects what arrives on channel and answers with reply. */
    private void listen(String channel, Object reply) {
        // Passing null instead of a handler removes the channel, as
        // messengerDeliversToTheChannelHandler shows.
        sender.dispatchNoPayload(channel, (message, callback) -> {
            received.add(MessagesCodec.INSTANCE.decode(message));
            // The reply is encoded with the same codec the sender decodes with, so callers read it
            // back through MessagesCodec.
            callback.reply(MessagesCodec.INSTANCE.encode(reply));
        });
    }

    private LocaleHelper localeHelper() {
        w_2 client = new w_2();
        // Field b of the client holds the invoker for "plugins/locale", so the helper's calls go
        // over sender to whatever listen registered there.
        client.b = new MethodInvoker(sender, "plugins/locale");
        return new LocaleHelper(context, client);
    }

    @Test
    public void pushLocaleSendsFourStringsALocale() {
        listen("plugins/locale", null);
        Configuration config = new Configuration();
        config.setLocales(LocaleList.forLanguageTags("fr-FR,zh-Hant-TW"));
        localeHelper().pushLocale(config);
        // Each locale is flattened to four strings: language, country, script and variant. So
        // fr-FR gives fr, FR, "", "" and zh-Hant-TW gives zh, TW, Hant, "".
        assertEquals(List.of(List.of("setLocale", List.of("fr", "FR", "", "", "zh", "TW", "Hant", ""))), received);
    }

    @Test
    public void parseLocaleSplitsScriptAndCountry() {
        // Underscores separate the parts here: zh_Hant_TW yields language zh, script Hant, country
        // TW and an empty variant.
        Locale traditional = LocaleHelper.parseLocale("zh_Hant_TW");
        assertEquals("zh", traditional.getLanguage());
        assertEquals("TW", traditional.getCountry());
        assertEquals("Hant", traditional.getScript());
        assertEquals("", traditional.getVariant());
        // A numeric region such as 419 is kept as the country, and a trailing hyphen with nothing
        // after it gives an empty country.
        assertEquals("419", LocaleHelper.parseLocale("es-419").getCountry());
        assertEquals("", LocaleHelper.parseLocale("en-").getCountry());
    }

    @Test
    public void localizedStringByName() {
        w_2 client = localeHelper().client;
        // Once the LocaleHelper is built, the client's c holds a PluginHandler.
        PluginHandler handler = (PluginHandler) client.c;
        // Strings are looked up by resource name. "app_name" gives "Platform" both with no locale
        // and with fr-FR, and an unknown name gives null.
        assertEquals("Platform", handler.getLocalizedString("app_name", null));
        assertEquals("Platform", handler.getLocalizedString("app_name", "fr-FR"));
        assertNull(handler.getLocalizedString("no_such_string", null));
    }

    @Test
    public void messengerDeliversToTheChannelHandler() throws Exception {
        CompletableFuture<String> thread = new CompletableFuture<>();
        // A handler registered with this queue runs on a thread named BackgroundQueue, not on the
        // calling thread.
        BackgroundQueue queue = sender.createQuery();
        sender.sendRequest("queued", (message, reply) -> thread.complete(Thread.currentThread().getName()), queue);
        // Delivery is asynchronous, so the test waits up to five seconds for the thread name.
        sender.sendBuffer("queued", ByteBuffer.allocate(1));
        assertEquals("BackgroundQueue", thread.get(5, TimeUnit.SECONDS));
        List<ByteBuffer> replies = new ArrayList<>();
        // No handler is registered on "nobody", but the reply callback still runs, with null.
        sender.sendBinaryMessage("nobody", ByteBuffer.allocate(1), replies::add);
        listen("direct", List.of("ok"));
        sender.sendBinaryMessage("direct", MessagesCodec.INSTANCE.encode("hi"), replies::add);
        assertNull(replies.get(0));
        assertEquals(List.of("ok"), MessagesCodec.INSTANCE.decode(replies.get(1)));
        // A null handler unregisters "direct", after which a send to it again gets a null reply.
        sender.dispatchNoPayload("direct", null);
        sender.sendBinaryMessage("direct", ByteBuffer.allocate(1), replies::add);
        assertNull(replies.get(2));
    }

    @Test
    public void resultSinkGetsResultsAndErrors() {
        List<Object> got = new ArrayList<>();
        PluginHandler handler = new PluginHandler(0, new ResultSink() {
            public void success(Object result) { got.add(result); }
            public void error(String code, Object details, String message) { got.add(List.of(code, details, message)); }
        });
        // storeSerializable reports the value as a success. reportSqliteError reports code
        // "sqlite_error", the data map as details, and the message text.
        handler.storeSerializable("stored");
        HashMap<String, Object> data = new HashMap<>(Map.of("table", "t"));
        handler.reportSqliteError("locked", data);
        assertEquals(List.of("stored", List.of("sqlite_error", data, "locked")), got);
    }

    @Test
    public void purchasesBroadcastReachesTheCallbackChannel() {
        listen(PURCHASES, List.of("code", "rejected", "details"));
        PluginHandler handler = new PluginHandler(0, new ObjectRef(sender));
        // The receiver hands each matching broadcast to a handler built around sender.
        AndroidCompat.registerReceiver(context, new PurchasesUpdatedReceiver(handler), new IntentFilter("purchases"), Context.RECEIVER_NOT_EXPORTED);
        // Response code 0 plus parallel lists of purchase JSON and signatures, paired by position
        // into maps with originalJson and signature keys.
        context.sendBroadcast(new Intent("purchases").putExtra("RESPONSE_CODE", 0)
                .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(List.of("{\"id\":1}")))
                .putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(List.of("sig"))));
        // Idling the main looper delivers the broadcast before received is read.
        shadowOf(Looper.getMainLooper()).idle();
        PurchasesResult result = (PurchasesResult) ((List<?>) received.get(0)).get(0);
        assertEquals(0, result.billingResult.responseCode);
        assertEquals(List.of(Map.of("originalJson", "{\"id\":1}", "signature", "sig")), result.purchases);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("IN_APP_PURCHASE");
        // The listener answered with an error triple, which the handler logs as "code: message
        // (details)".
        assertEquals("onPurchaseUpdated handler error: code: rejected (details)", logs.get(logs.size() - 1).msg);
        // A direct call with null purchases throws IllegalStateException and sends nothing, so
        // received still holds only the broadcast's message.
        assertThrows(IllegalStateException.class, () -> handler.onPurchasesUpdated(new billing.BillingStatus(0, ""), null));
        assertEquals(1, received.size());
    }

    @Test
    public void compatWrappersMakeTheirFrameworkCalls() {
        JobInfo.Builder builder = new JobInfo.Builder(1, new ComponentName(context, "Job"));
        // Both job constraints are set through the wrappers and read back from the built JobInfo.
        AndroidCompat.requireStorageNotLow(builder, true);
        AndroidCompat.requireBatteryNotLow(builder, true);
        JobInfo job = builder.build();
        assertTrue(job.isRequireStorageNotLow() && job.isRequireBatteryNotLow());
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // No channel exists yet, so the lookup gives null; after creation it returns the channel
        // named "Availability".
        assertNull(AndroidCompat.getAvailabilityChannel(manager));
        manager.createNotificationChannel(AndroidCompat.createAvailabilityChannel("Availability"));
        assertEquals("Availability", AndroidCompat.getAvailabilityChannel(manager).getName());
        AudioManager audio = context.getSystemService(AudioManager.class);
        android.media.AudioFocusRequest request = AndroidCompat.createAudioFocusBuilder(AudioManager.AUDIOFOCUS_GAIN).build();
        audio.requestAudioFocus(request);
        AndroidCompat.abandonAudioFocus(audio, request);
        // Focus is abandoned with the same request that was granted, and the shadow records that
        // request.
        assertEquals(request, shadowOf(audio).getLastAbandonedAudioFocusRequest());
        // The 250 given as the second argument is the duration read back.
        assertEquals(250L, AndroidCompat.oneShotVibration(10, 250).getDuration());
        // Language ranges are lowercased, so en-US reads back as en-us.
        assertEquals("en-us", AndroidCompat.createLanguageRange("en-US").getRange());
        PurchasesUpdatedReceiver receiver = new PurchasesUpdatedReceiver(new PluginHandler(0));
        // After an exported registration, the context holds a receiver for action "b".
        AndroidCompat.registerBillingReceiver(context, receiver, new IntentFilter("b"), Context.RECEIVER_EXPORTED);
        assertTrue(shadowOf(context).hasReceiverForIntent(new Intent("b")));
    }
}
