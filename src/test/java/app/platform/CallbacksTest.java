/*
 * Runs under Robolectric and checks that PluginHandler, built from an integer and a target object,
 * passes each callback it receives on to that target. The callbacks cover menu changes, provider
 * factories, ad stats logging, profile install results, database configuration, billing dialog
 * results, consent listeners, native ad loading and ad loader events. Each test wires real objects
 * from the Robolectric application and calls one handler method. It then checks the target's
 * fields, a list its callback filled, or ShadowLog entries read by tag, so the log checks depend
 * on the exact message text and order the handler writes.
 */
package app.platform;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;

import actionmenu.ActionMenuHelper;
import activityresult.ActivityOutcome;
import adclient.PaidEventWrapper;
import adloader.AdLoaderState;
import adstats.AdStats;
import adstyle.FontStyle;
import adstyle.NativeTemplateConfig;
import adstyle.TemplateType;
import adstyle.TextStyleConfig;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;
import backends.ContextFactory;
import channels.MethodInvoker;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.common.api.internal.w_2;
import com.google.android.gms.internal.ads.ac;
import consent.AppProvider;
import consent.ConsentProvider;
import consent.ConsentState;
import consent.ProviderHolder;
import engine.MessengerDelegate;
import menu.ChildMenu;
import menu.MenuCallback;
import menu.OptionsMenu;
import messages.HelperConfig;
import messages.MessagesCodec;
import nativead.AdEventManager;
import nativead.NativeAdHolder;
import plugin.ObjectRef;
import runtime.ContextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CallbacksTest {
    /**
     * The provider tests compare against this application by identity, and the database test uses
     * its no-backup directory.
     */
    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void dtmfCharacters() {
        // Digits, '#' and '*' are accepted, and the test requires the letter 'A' to be rejected.
        assertTrue(PluginHandler.isDtmfChar('7') && PluginHandler.isDtmfChar('#') && PluginHandler.isDtmfChar('*'));
        assertFalse(PluginHandler.isDtmfChar('A'));
    }

    @Test
    public void submenuChangeClosesTheRootAndReachesTheCallback() {
        List<OptionsMenu> seen = new ArrayList<>();
        ActionMenuHelper helper = new ActionMenuHelper();
        helper.menu = new OptionsMenu();
        // The child sits two levels below the root, so the assertions show that a change on a
        // nested menu still reaches helper.menu.
        ChildMenu child = new ChildMenu(new ChildMenu(helper.menu, "item"), "item");
        PluginHandler handler = new PluginHandler(0, helper);
        // With no callback set, the change only closes the root, and shouldHandle answers false.
        handler.onEngineStateChanged(child, false);
        assertTrue(helper.menu.closed);
        assertFalse(handler.shouldHandle(child));
        // Once a callback is present, the change is passed to it with the child menu itself, and
        // shouldHandle for the child takes the callback's answer.
        helper.callback = new MenuCallback() {
            public void onEngineStateChanged(OptionsMenu menu, boolean intercept) { seen.add(menu); }
            public boolean shouldHandle(OptionsMenu menu) { return true; }
        };
        handler.onEngineStateChanged(child, false);
        assertEquals(List.of(child), seen);
        assertTrue(handler.shouldHandle(child));
        // This callback would answer true for any menu, yet the root gets false, so a root query
        // is answered without reaching the callback.
        assertFalse(handler.shouldHandle(helper.menu));
    }

    @Test
    public void providersByKind() {
        ProviderHolder holder = new ProviderHolder();
        holder.provider = new ProviderHolder();
        // Kind 9 with a ProviderHolder builds a ConsentProvider that holds the inner provider, not
        // the outer holder. Kind 0 with an ObjectRef or a ContextHolder yields objects bound to
        // this same application.
        assertSame(holder.provider, ((ConsentProvider) new PluginHandler(9, holder).create()).holder);
        assertSame(context, ((AppProvider) new PluginHandler(0, new ObjectRef(context)).create()).application);
        assertSame(context, ((ContextFactory) new PluginHandler(0, new ContextHolder(context)).get()).context);
    }

    @Test
    public void adStatsLogElapsedTime() {
        PluginHandler handler = new PluginHandler(0, new AdStats());
        // The start time is 250 ms in the past, so the logged duration must be at least 250. The
        // first message is split on spaces, and the test reads word 1 as the id 2 and word 3 as
        // the elapsed milliseconds.
        handler.recordDuration(2, System.currentTimeMillis() - 250);
        handler.recordEvent(System.currentTimeMillis(), "shown", 5);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdStats");
        String[] duration = logs.get(0).msg.split(" ");
        assertTrue(duration[1].equals("2") && Long.parseLong(duration[3]) >= 250);
        // The event line must begin with "event 5 after " and must name the event.
        assertTrue(logs.get(1).msg.startsWith("event 5 after ") && logs.get(1).msg.contains("shown"));
    }

    @Test
    public void profileResultSetsTheBroadcastResultCode() {
        List<Integer> codes = new ArrayList<>();
        context.registerReceiver(new ProfileInstallReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The handler gets this receiver while onReceive runs, because a broadcast's
                // result code can only be set during ordered-broadcast handling.
                new PluginHandler(0, this).logCompressedProfile();
                new PluginHandler(0, this).onProfileInstallResult(ProfileInstaller.RESULT_INSTALL_SUCCESS, null);
            }
        }, new IntentFilter("profile"), Context.RECEIVER_NOT_EXPORTED);
        // The broadcast starts with result code 0, and the final receiver records whatever code
        // the earlier receiver left.
        context.sendOrderedBroadcast(new Intent("profile"), null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) { codes.add(getResultCode()); }
        }, null, 0, null, null);
        // Broadcasts are delivered on the main looper, so it is idled before the codes are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(ProfileInstaller.RESULT_INSTALL_SUCCESS), codes);
        // logCompressedProfile logs first, so the result name is expected as the second entry
        // under this tag.
        assertEquals("RESULT_INSTALL_SUCCESS", ShadowLog.getLogsForTag("ProfileInstaller").get(1).msg);
    }

    @Test
    public void databaseHelperLivesInTheNoBackupDirectory() {
        PluginHandler handler = new PluginHandler(0, context);
        // An empty database name and a null callback argument each make createRoomConfiguration
        // throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> handler.createRoomConfiguration(new HelperConfig(context, "", new w_2(), false)));
        assertThrows(IllegalArgumentException.class, () -> handler.createRoomConfiguration(new HelperConfig(context, "ads.db", null, false)));
        // With valid arguments the database file lies directly under getNoBackupFilesDir, for
        // example <noBackupDir>/ads.db.
        String path = handler.createRoomConfiguration(new HelperConfig(context, "ads.db", new w_2(), false)).getWritableDatabase().getPath();
        assertEquals(context.getNoBackupFilesDir() + "/ads.db", path);
    }

    @Test
    public void offerDialogResultReachesTheReceiverAndFinishes() {
        ProxyBillingActivityV2 activity = Robolectric.buildActivity(ProxyBillingActivityV2.class).create().get();
        List<Integer> codes = new ArrayList<>();
        // Field v receives the dialog results, and this receiver records each code in order.
        activity.v = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) { codes.add(code); }
        };
        // RESULT_OK with RESPONSE_CODE 0 forwards 0. RESULT_CANCELED with a null intent forwards
        // 6, the ERROR code used when there is no code to read. The activity is then finishing.
        new PluginHandler(0, activity).onOfferDialogResult(new ActivityOutcome(Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)));
        new PluginHandler(0, activity).onOfferDialogResult(new ActivityOutcome(Activity.RESULT_CANCELED, null));
        assertEquals(List.of(0, 6), codes);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consentCallbacks() {
        AtomicReference<Object> form = new AtomicReference<>();
        com.google.android.ump.ConsentForm loaded = new com.google.android.ump.ConsentForm() {};
        // With an AtomicReference as target, the loaded form is stored into it.
        new PluginHandler(0, form).onConsentFormLoadSuccess(loaded);
        assertSame(loaded, form.get());
        ConsentState state = new ConsentState();
        state.inProgress = true;
        // A successful info update clears the inProgress flag.
        new PluginHandler(0, state).onConsentInfoUpdateSuccess();
        assertFalse(state.inProgress);
    }

    @Test
    public void loadedNativeAdIsShownAndReported() {
        List<Object> sent = new ArrayList<>();
        MessengerDelegate messenger = new MessengerDelegate();
        // Messages on the "ads" channel are decoded and collected, so the event sent on load can
        // be compared below.
        messenger.setMessageHandler("ads", (message, reply) -> sent.add(MessagesCodec.INSTANCE.decode(message)), null);
        NativeTemplateConfig config = new NativeTemplateConfig();
        // The template is medium, with a red background and a blue, bold, size-12 call to action;
        // each setting is checked below after conversion.
        config.templateType = TemplateType.MEDIUM;
        config.mainBackgroundColor = new ColorDrawable(Color.RED);
        config.callToActionStyle = new TextStyleConfig();
        config.callToActionStyle.textColor = new ColorDrawable(Color.BLUE);
        config.callToActionStyle.fontStyle = FontStyle.BOLD;
        config.callToActionStyle.fontSize = 12.0;
        NativeAdHolder holder = new NativeAdHolder(context, config,
                new AdEventManager(new MethodInvoker(new PluginHandler(0, messenger), "ads")), 4);
        ac ad = new ac("response-1");
        // Through q the single-argument handler sets the ad on the template view, applies the
        // styles and registers a paid-event listener on the ad.
        new PluginHandler(holder).q(ad);
        assertSame(ad, holder.templateView.nativeAd);
        assertEquals(Color.RED, ((ColorDrawable) holder.templateView.getBackground()).getColor());
        assertEquals(Color.BLUE, holder.templateView.styles.callToActionTextColor);
        // FontStyle.BOLD becomes Typeface.DEFAULT_BOLD, and the double 12.0 becomes the float 12f.
        assertEquals(Typeface.DEFAULT_BOLD, holder.templateView.styles.callToActionTypeface);
        assertEquals(12f, holder.templateView.styles.callToActionTextSize, 0f);
        // The listener set on the ad's engine wraps a callback that points back to this holder.
        assertSame(holder, ((PaidEventWrapper) ad.a.paidEventListener).callback.holder);
        // Exactly one message is sent: onAdEvent with adId 4, eventName onAdLoaded, and
        // responseInfo taken from the ad.
        assertEquals(List.of(List.of("onAdEvent", Map.of("adId", 4, "eventName", "onAdLoaded", "responseInfo", "response-1"))), sent);
    }

    @Test
    public void adLoaderEventNotifiesItsListener() {
        List<String> events = new ArrayList<>();
        AdLoaderState state = new AdLoaderState();
        // This first event arrives before any listener is set and is not kept: only the call made
        // after listener is assigned adds "E".
        new PluginHandler(0, state).r("unit", 1, "native", false);
        state.listener = () -> events.add("E");
        new PluginHandler(0, state).r("unit", 1, "native", false);
        assertEquals(List.of("E"), events);
    }
}
