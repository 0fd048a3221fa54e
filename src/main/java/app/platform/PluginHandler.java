/*
 * One class implements many unrelated callback interfaces. The object it acts on is the untyped
 * delegate, and each method casts delegate to the type it expects. A handler therefore works only
 * through the interface that matches the delegate it was built with; any other call fails with a
 * ClassCastException. Only create reads kind. Messaging methods forward to a MessengerDelegate,
 * stats methods turn a start time into elapsed milliseconds, the native-ad callback styles and
 * binds a template, and billing updates are converted and sent on a message channel.
 */
package app.platform;

import adevents.AdCallback;

import nativead.NativeAdHolder;

import messages.BillingResultMessage;
import messages.HelperConfig;
import messages.MessagesCodec;
import messages.PurchasesResult;
import messages.ReplyCallback;

import consent.AppProvider;
import consent.ConsentCallback;
import consent.ConsentProvider;
import consent.ConsentState;
import consent.ConsentSupplier;
import consent.ProviderHolder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;

import app.ads.MobileAdsController;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.internal.ads.Af;
import com.google.android.gms.internal.ads.Kt;
import com.google.android.gms.internal.ads.ac;
import com.google.android.gms.internal.play_billing.o0_2;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import menu.ChildMenu;
import menu.MenuCallback;
import menu.OptionsMenu;

import actionmenu.ActionMenuHelper;

import adclient.PaidEventWrapper;

import engine.BackgroundQueue;
import engine.MessengerDelegate;

import channels.BinaryReplyCallback;
import channels.MessageHandler;
import channels.MessageSender;
import channels.QueueOptions;
import channels.ResultSink;

import profiling.InstallDiagnostics;
import sqlite.HelperFactory;
import sqlite.OpenHelper;
import sqlitedb.FrameworkOpenHelper;
import activityresult.ActivityOutcome;
import activityresult.OutcomeListener;
import scheduling.ProviderFactory;
import listeners.EventCallback;
import tracking.Tracker;
import plugin.ObjectRef;
import adstats.AdStats;
import runtime.ContextHolder;
import clock.TimeSource;
import backends.ContextFactory;
import templates.TemplateStyle;
import adstyle.NativeTemplateConfig;
import adstyle.TextStyleConfig;
import logging.AdsLogger;
import adloader.AdLoaderState;
import messaging.BasicChannel;
import converters.BillingConverters;
import billing.BillingStatus;

public final class PluginHandler implements InstallDiagnostics,HelperFactory,OutcomeListener, ConsentSupplier, UserMessagingPlatform.OnConsentFormLoadSuccessListener,
    ConsentCallback,ConsentInformation.OnConsentInfoUpdateSuccessListener, ProviderFactory,EventCallback,Tracker,MenuCallback,Kt,Af,MessageSender{
    /**
     * Read only by create: 9 selects a ConsentProvider, and every other value selects an
     * AppProvider.
     */
    public final int kind;
    /**
     * The target of every call, whose runtime type depends on which interface method will be used.
     * It is not final, so the kind-only constructor can leave it null to be assigned later.
     */
    public Object delegate;

    public PluginHandler(int kind,Object delegate){
        this.kind=kind;
        this.delegate=delegate;
    }
    /**
     * Leaves delegate null. It must be assigned before any method that reads it is called.
     */
    public PluginHandler(int kind){
        this.kind=kind;
    }
    /**
     * Takes a character code. It is true for '0' to '9', '#' and '*'; for example, 'A' (65) gives
     * false.
     */
    public static boolean isDtmfChar(int c) {
        return '0' <= c && c <= '9' || c == '#' || c == '*';
    }

    /**
     * For a submenu, the whole menu tree is first closed from its parent's root, with false passed
     * to close. The callback, if set, is notified afterwards.
     */
    @Override
    public void onEngineStateChanged(OptionsMenu state,boolean intercept){
        if(state instanceof ChildMenu){
            ((ChildMenu)state).parent.rootMenu().close(false);
        }
        var listener=((ActionMenuHelper)delegate).callback;
        if(listener!=null){
            listener.onEngineStateChanged(state,intercept);
        }
    }

    /**
     * Holds the holder through a weak reference so this handler does not keep it alive. q checks
     * the reference and does nothing once the holder has been collected.
     */
    public PluginHandler(NativeAdHolder holder) {
        this.kind=1;
        this.delegate=new WeakReference<>(holder);
    }
    /**
     * Starts the counter at 0.
     */
    public PluginHandler(){
        this.kind=6;
        delegate=new AtomicInteger(0);
    }

    /**
     * Kind 9 expects a ProviderHolder delegate and wraps its provider field. Every other kind,
     * including 0, expects an ObjectRef whose target is the Application, so a mismatched delegate
     * throws ClassCastException.
     */
    @Override
    public Object create(){
        switch(kind){
            case 9->{
                return new ConsentProvider((ProviderHolder)((ProviderHolder)delegate).provider);
            }
            default->{
                Application application=((Application)((ObjectRef)delegate).target);
                return new AppProvider(application);
            }
        }
    }

    /**
     * Elapsed time is wall-clock now minus startTime. For example, a start of 1000 and a now of
     * 1350 log 350, so startTime must also come from System.currentTimeMillis.
     */
    @Override
    public void recordDuration(int status, long startTime) {
        ((AdStats)delegate).recorder.logDuration(status, System.currentTimeMillis() - startTime);
    }

    /**
     * Same path as sendBuffer, but with a reply callback for the answer.
     */
    @Override
    public void sendBinaryMessage(String channel, ByteBuffer message, BinaryReplyCallback reply) {
        ((MessengerDelegate)delegate).send(channel, message, reply);
    }

    /**
     * Maps the result code to its constant's name, and any unknown code maps to an empty string.
     * Three failure codes are logged as errors with the extra data as a Throwable; the others log
     * at debug level. The code is then stored on the receiver in every case, unknown codes
     * included.
     */
    @Override
    public void onProfileInstallResult(int resultCode, Serializable additionalResultData) {
        String result;
        switch (resultCode) {
            case ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION : {
                result = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            }
            case ProfileInstaller.RESULT_ALREADY_INSTALLED : {
                result = "RESULT_ALREADY_INSTALLED";
                break;
            }
            case ProfileInstaller.RESULT_INSTALL_SUCCESS : {
                result = "RESULT_INSTALL_SUCCESS";
                break;
            }
            case ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND : {
                result = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            }
            case ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED : {
                result = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            }
            case ProfileInstaller.RESULT_IO_EXCEPTION : {
                result = "RESULT_IO_EXCEPTION";
                break;
            }
            case ProfileInstaller.RESULT_NOT_WRITABLE : {
                result = "RESULT_NOT_WRITABLE";
                break;
            }
            case ProfileInstaller.RESULT_PARSE_EXCEPTION : {
                result = "RESULT_PARSE_EXCEPTION";
                break;
            }
            case ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS : {
                result = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            }
            case ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS : {
                result = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            }
            default : {
                result = "";
                break;
            }
        }
        // Only for these three codes is additionalResultData cast to Throwable, so for them it
        // must be a Throwable or null.
        if (resultCode == ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND
            || resultCode == ProfileInstaller.RESULT_IO_EXCEPTION
            || resultCode == ProfileInstaller.RESULT_PARSE_EXCEPTION) {
        Log.e("ProfileInstaller", result, (Throwable) additionalResultData);
        } else {
            Log.d("ProfileInstaller", result);
        }

        ((ProfileInstallReceiver)delegate).setResultCode(resultCode);
    }

    /**
     * Registers the handler for the channel on the given queue; dispatchNoPayload does the same
     * with a null queue.
     */
    @Override
    public void sendRequest(String channel, MessageHandler handler, BackgroundQueue queue) {
        ((MessengerDelegate)delegate).setMessageHandler(channel, handler, queue);
    }

    /**
     * The checks run in order: callback, then the delegate context, then the name.
     * TextUtils.isEmpty rejects both null and "". The context comes from delegate rather than from
     * config, and useNoBackupDirectory is always forced to true whatever config held.
     */
    @Override
    public OpenHelper createRoomConfiguration(HelperConfig config) {
        if (config.callback==null) {
            throw new IllegalArgumentException("Must set a callback to create the configuration.");
        }
        Context context = (Context)delegate;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        if (TextUtils.isEmpty(config.name)) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        HelperConfig newConfig = new HelperConfig(context, config.name, config.callback, true);
        return new FrameworkOpenHelper(newConfig.context, newConfig.name, newConfig.callback, newConfig.useNoBackupDirectory);
    }

    /**
     * Builds a new factory from the held context on every call; nothing is cached.
     */
    @Override
    public Object get() {
        return new ContextFactory(((ContextHolder)delegate).context, new TimeSource(20), new TimeSource(19));
    }

    /**
     * Every call creates a new task queue with default options.
     */
    @Override
    public BackgroundQueue createQuery() {
        return ((MessengerDelegate)delegate).createTaskQueue(new QueueOptions());
    }

    /**
     * The response code parsed from the result data is sent to the activity's ResultReceiver along
     * with the extras, or null extras when there is no data. If no receiver is set, nothing is
     * forwarded. The activity is finished in every case.
     */
    @Override
    public void onOfferDialogResult(Object outcome) {
        var result = ((ActivityOutcome)outcome);
        var instance = ((ProxyBillingActivityV2)delegate);
        int responseCode =
                o0_2.d(result.data, "ProxyBillingActivityV2")
                        .a;
        ResultReceiver resultReceiver = instance.v;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, result.data == null ? null : result.data.getExtras());
        }

        int resultCode = result.resultCode;
        // Either condition alone triggers the message. For example, RESULT_OK with a non-OK
        // billing code is still logged.
        if (resultCode != Activity.RESULT_OK || responseCode != BillingClient.BillingResponseCode.OK) {
            o0_2.g(
                    "ProxyBillingActivityV2",
                    "External offer dialog finished with resultCode: "
                            + resultCode
                            + " and billing's responseCode: "
                            + responseCode);
        }
        instance.finish();
    }

    @Override
    public void dispatchNoPayload(String channel, MessageHandler handler) {
        ((MessengerDelegate)delegate).setMessageHandler(channel, handler, null);
    }

    /**
     * Passes the object as the sink's success value.
     */
    @Override
    public void storeSerializable(Serializable object) {
        ((ResultSink)delegate).success(object);
    }

    /**
     * Elapsed time is computed as in recordDuration. The arguments are reordered for log:
     * eventType first, then the elapsed milliseconds, two nulls, then text.
     */
    @Override
    public void recordEvent(long startTime, String text, int eventType) {
        ((AdStats)delegate).recorder.log(eventType, System.currentTimeMillis() - startTime, null,null, text);
    }

    /**
     * Reports the error under the code "sqlite_error", with logData and message passed in that
     * order.
     */
    @Override
    public void reportSqliteError(String message, HashMap logData) {
        ((ResultSink)delegate).error("sqlite_error", logData, message);
    }

    /**
     * The root menu itself is never handled. Any other state is cast to ChildMenu, so a non-root
     * state of another type throws ClassCastException.
     */
    @Override
    public boolean shouldHandle(OptionsMenu state){
        if(state==((ActionMenuHelper)delegate).menu)return false;
        var submenu=(ChildMenu)state;
        // Calling getClass discards its result and throws NullPointerException if submenu.item or
        // the delegate is null. Both are checked before the callback is consulted.
        submenu.item.getClass();
        ((ActionMenuHelper)delegate).getClass();
        // A missing callback means false.
        var callback=((ActionMenuHelper)delegate).callback;
        return callback != null && callback.shouldHandle(state);
    }

    @Override
    public void sendBuffer(String channel, ByteBuffer message) {

        ((MessengerDelegate)delegate).send(channel, message, null);
    }

    /**
     * Replaces any previously stored form with the newly loaded one.
     */
    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        ((AtomicReference)delegate).set(consentForm);
    }

    /**
     * Clears the flag while holding state.lock, so code that synchronizes on the same lock sees
     * the update.
     */
    @Override
    public void onConsentInfoUpdateSuccess() {
        var state=(ConsentState)delegate;
        synchronized (state.lock) {
            state.inProgress=false;
        }
    }

    @Override
    public void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Does nothing if the holder has been collected. Otherwise it inflates the layout for the
     * holder's template type, builds styles and binds the ad. Each style field is copied only when
     * it is non-null, so unset fields keep the TemplateStyle defaults.
     */
    @Override
    public void q(ac unifiedNativeAd) {
        var holderRef=(WeakReference)delegate;
        if (holderRef.get() != null) {
            NativeAdHolder holder =(NativeAdHolder) holderRef.get();
            NativeTemplateConfig styles = holder.templateStyle;
            // A null root inflates the view without attaching it to any parent.
            TemplateView
                    template =
                    (TemplateView)
                            ((LayoutInflater)
                                    holder.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                    .inflate(styles.templateType.layoutResId, null);
            TemplateStyle mainStyles = new TemplateStyle();
            if (styles.mainBackgroundColor != null) {
                mainStyles.mainBackground = styles.mainBackgroundColor;
            }

            // Despite the local name, this block fills the call-to-action fields from
            // callToActionStyle. Each later block likewise fills the fields named after its source
            // config, not after its variable.
            TextStyleConfig primary = styles.callToActionStyle;
            if (primary != null) {
                if (primary.backgroundColor != null) {
                    mainStyles.callToActionBackground = primary.backgroundColor;
                }
                if (primary.textColor != null) {
                    mainStyles.callToActionTextColor = primary.textColor.getColor();
                }
                if (primary.fontStyle != null) {
                    mainStyles.callToActionTypeface = primary.fontStyle.typeface();
                }
                if (primary.size() != null) {
                    mainStyles.callToActionTextSize = primary.size();
                }
            }
            TextStyleConfig secondary = styles.primaryTextStyle;
            if (secondary != null) {
                if (secondary.backgroundColor != null) {
                    mainStyles.primaryTextBackground = secondary.backgroundColor;
                }
                if (secondary.textColor != null) {
                    mainStyles.primaryTextColor = secondary.textColor.getColor();
                }
                if (secondary.fontStyle != null) {
                    mainStyles.primaryTextTypeface = secondary.fontStyle.typeface();
                }
                if (secondary.size() != null) {
                    mainStyles.primaryTextSize = secondary.size();
                }
            }
            TextStyleConfig tertiary = styles.secondaryTextStyle;
            if (tertiary != null) {
                if (tertiary.backgroundColor != null) {
                    mainStyles.secondaryTextBackground = tertiary.backgroundColor;
                }
                if (tertiary.textColor != null) {
                    mainStyles.secondaryTextColor = tertiary.textColor.getColor();
                }
                if (tertiary.fontStyle != null) {
                    mainStyles.secondaryTextTypeface = tertiary.fontStyle.typeface();
                }
                if (tertiary.size() != null) {
                    mainStyles.secondaryTextSize = tertiary.size();
                }
            }
            TextStyleConfig meta = styles.tertiaryTextStyle;
            if (meta != null) {
                if (meta.backgroundColor != null) {
                    mainStyles.tertiaryTextBackground = meta.backgroundColor;
                }
                if (meta.textColor != null) {
                    mainStyles.tertiaryTextColor = meta.textColor.getColor();
                }
                if (meta.fontStyle != null) {
                    mainStyles.tertiaryTextTypeface = meta.fontStyle.typeface();
                }
                if (meta.size() != null) {
                    mainStyles.tertiaryTextSize = meta.size();
                }
            }
            template.setStyles(mainStyles);
            holder.templateView = template;
            template.setNativeAd(unifiedNativeAd);
            // The callback receives the holder's manager and the holder itself.
            AdCallback paidEventCallback=new AdCallback(holder.manager, 3, holder);
            try {
                unifiedNativeAd.a.d2(new PaidEventWrapper(paidEventCallback));
            } catch (RemoteException e) {
                AdsLogger.logException("Failed to setOnPaidEventListener", e);
            }
            holder.manager.onAdLoaded(holder.adId, unifiedNativeAd.g());
        }
    }

    /**
     * All four arguments are ignored. The listener, if set, is only notified through E.
     */
    @Override
    public void r(String adUnit, int networkId, String adType, boolean isTest) {
        var state =(AdLoaderState)delegate;
        if (state.listener != null){
            state.listener.E();
        }
    }

    /**
     * A null localeString looks the name up in the helper's own context. Otherwise the current
     * configuration is copied, so the original is left unchanged, given the parsed locale and
     * turned into a new context. For example, ("app_name", "fr_CA") resolves in a French-Canadian
     * context, with the usual resource fallback when no match exists.
     */
    public String getLocalizedString(String resName,  String localeString) {
        Context targetContext = ((LocaleHelper)delegate).context;

        if (localeString != null) {
            // build a context whose configuration uses the requested locale
            Locale locale = LocaleHelper.parseLocale(localeString);
            Configuration config =
                    new Configuration(
                            ((LocaleHelper)delegate)
                                    .context
                                    .getResources()
                                    .getConfiguration());
            config.setLocale(locale);
            targetContext =
                    ((LocaleHelper)this.delegate).context.createConfigurationContext(config);
        }

        // look up the string resource by name in the selected context
        String packageName = ((LocaleHelper)this.delegate).context.getPackageName();
        // getIdentifier returns 0 when no string resource has that name, and that case returns
        // null.
        int stringId = targetContext.getResources().getIdentifier(resName, "string", packageName);
        return stringId != 0 ? targetContext.getResources().getString(stringId) : null;
    }

    /**
     * Converts the billing result and purchases into message types, wraps them in one
     * PurchasesResult and sends it as a single-element argument list. A null converted purchase
     * list throws IllegalStateException before anything is sent. The sender comes from an
     * ObjectRef delegate, and replies go to a ReplyCallback built around a new
     * MobileAdsController.
     */
    public void onPurchasesUpdated(BillingStatus billingResult, List purchases) {
        BillingResultMessage
                billingResultMessage =
                BillingConverters.toBillingResultMessage(
                                        billingResult);
        List
                purchaseMessages =
                BillingConverters.toPurchaseMessages(
                                purchases);
        PurchasesResult purchasesResult = new PurchasesResult();
        purchasesResult.billingResult = billingResultMessage;
        if (purchaseMessages == null) {
            throw new IllegalStateException("Nonnull field \"purchases\" is null.");
        } else {
            purchasesResult.purchases = purchaseMessages;
            MobileAdsController errorLogger =
                    new MobileAdsController(
                            9);
            ObjectRef senderRef =
                    (ObjectRef)
                            delegate;
            MessageSender
                    sender =
                    (MessageSender)
                            senderRef.target;
            // A new channel object is built on every update and used only for this one send.
            BasicChannel
                    channel =
                    new BasicChannel(
                            sender,
                            "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.onPurchasesUpdated",
                            MessagesCodec.INSTANCE,
                            null,
                            24,
                            false);
            channel.send(
                            new ArrayList<Object>(
                                    Collections.singletonList(
                                            purchasesResult)),
                    new ReplyCallback(1, errorLogger));
        }
    }


}
