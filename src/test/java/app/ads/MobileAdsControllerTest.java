/*
 * Checks MobileAdsController under Robolectric: purchase error logging, string list encoding,
 * module version choice, AppSet id requests, signature checks and ads settings. Results are read
 * from logs, return values, task outcomes and the shared settings manager.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Parcel;

import appset.AppSetClientConfig;
import appset.AppSetIdCallback;
import appset.AppSetServiceClient;
import billing.HandlerError;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.appset.internal.AppSetService;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.internal.ads.MobileAdsSettingsService;
import com.google.android.gms.tasks.TaskCompletionSource;
import modules.ModuleSelection;
import modules.VersionSource;
import settings.AdsSettingsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Robolectric supplies the application context, the package manager shadow and the ShadowLog these
 * tests read.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileAdsControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns the newest message under the IN_APP_PURCHASE tag; with no such message, get(-1)
     * throws IndexOutOfBoundsException.
     */
    private static String lastLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("IN_APP_PURCHASE");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void purchaseErrorIsLabelledByMode() {
        // Mode 9 is expected to log the HandlerError's toString after an onPurchaseUpdated handler
        // error prefix; mode 8 is expected to log a message starting with
        // onBillingServiceDisconnected.
        new MobileAdsController(9).logPurchaseError(new HandlerError("code", "failed", "details"));
        assertTrue(lastLog().startsWith("onPurchaseUpdated handler error: code: failed (details)"));
        new MobileAdsController(8).logPurchaseError(new HandlerError("code", "failed", null));
        assertTrue(lastLog().startsWith("onBillingServiceDisconnected"));
    }

    @Test
    public void stringListRoundTrip() throws Exception {
        // Arrays.asList keeps the null, and the raw casts pass this mixed list where a string list
        // is declared.
        List<Object> list = Arrays.asList("a", null, 7);
        String encoded = new MobileAdsController(0).encodeStringList((List) list);
        // In mode 0 only "a" survives the round trip; in mode 10 the whole list comes back equal,
        // including the null and the 7.
        assertEquals(List.of("a"), new MobileAdsController(0).decodeStringList(encoded));
        assertEquals(list, new MobileAdsController(10).decodeStringList(new MobileAdsController(10).encodeStringList((List) list)));
    }

    @Test
    public void decodeRefusesClassesOutsideTheList() throws Exception {
        // A Date is neither a list, a string nor a boxed number; decoding in mode 10 is expected
        // to fail with a ClassNotFoundException as the cause.
        List<Object> list = new ArrayList<>(List.of(new Date()));
        String encoded = new MobileAdsController(0).encodeStringList((List) list);
        RuntimeException e = assertThrows(RuntimeException.class, () -> new MobileAdsController(10).decodeStringList(encoded));
        assertTrue(e.getCause() instanceof ClassNotFoundException);
    }

    /**
     * A fixed VersionSource whose remoteVersion also records each flag it receives, so tests can
     * check how it was called.
     */
    private static VersionSource versions(int local, int remote, List<Boolean> flags) {
        return new VersionSource() {
            public int localVersion(Context c, String id) { return local; }
            public int remoteVersion(Context c, String id, boolean flag) { flags.add(flag); return remote; }
        };
    }

    @Test
    public void versionChoiceByMode() {
        List<Boolean> flags = new ArrayList<>();
        // In mode 0, equal versions 4 and 4 select local (-1), and local 0 with remote 5 selects
        // remote (1); the two lookups together call remoteVersion twice, with false then true.
        assertEquals(-1, new MobileAdsController(0).getVersionInfo(context, "m", versions(4, 4, flags)).selection);
        assertEquals(1, new MobileAdsController(0).getVersionInfo(context, "m", versions(0, 5, flags)).selection);
        assertEquals(List.of(false, true), flags);
        // In mode 24, remote 0 with local 3 selects local and reports localVersion 3.
        ModuleSelection remoteFirst = new MobileAdsController(24).getVersionInfo(context, "m", versions(3, 0, flags));
        assertEquals(-1, remoteFirst.selection);
        assertEquals(3, remoteFirst.localVersion);
    }

    @Test
    public void moduleVersionsComeFromManifestMetaData() {
        Bundle own = new Bundle();
        own.putInt("ads", 3);
        // Sets this app's own manifest meta-data to ads=3 through the package manager shadow.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = own;
        MobileAdsController controller = new MobileAdsController(0);
        assertEquals(3, controller.localVersion(context, "ads"));
        // Before a com.google.android.gms package exists, the remote version is 0.
        assertEquals(0, controller.remoteVersion(context, "ads", true));
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        gms.applicationInfo.metaData = new Bundle();
        gms.applicationInfo.metaData.putInt("ads", 7);
        // Installing a gms package with ads=7 makes the remote version 7, while a key it lacks,
        // other, gives 0.
        shadowOf(context.getPackageManager()).installPackage(gms);
        assertEquals(7, controller.remoteVersion(context, "ads", true));
        assertEquals(0, controller.remoteVersion(context, "other", true));
    }

    @Test
    public void appSetIdRequestCompletesTheTask() throws Exception {
        TaskCompletionSource<AppSetIdInfo> first = new TaskCompletionSource<>();
        TaskCompletionSource<AppSetIdInfo> second = new TaskCompletionSource<>();
        // Both controllers ask the same service; each task must hold a non-empty id, and the two
        // ids must match.
        AppSetServiceClient client = new AppSetServiceClient(new AppSetService());
        new MobileAdsController(new AppSetClientConfig()).accept(client, first);
        new MobileAdsController(new AppSetClientConfig()).accept(client, second);
        assertFalse(first.getTask().getResult().getId().isEmpty());
        assertEquals(first.getTask().getResult().getId(), second.getTask().getResult().getId());
    }

    @Test
    public void failedAppSetAnswerFailsTheTask() throws Exception {
        TaskCompletionSource<AppSetIdInfo> source = new TaskCompletionSource<>();
        // Writes the answer in the order AppSetIdCallback reads it: status 8, a null id, then
        // scope 0; setDataPosition(0) rewinds so reading starts at the status.
        Parcel answer = Parcel.obtain();
        answer.writeInt(8);
        answer.writeString(null);
        answer.writeInt(0);
        answer.setDataPosition(0);
        // Code 1 is FIRST_CALL_TRANSACTION, and no reply parcel is needed because onTransact
        // writes none; status 8 must come back as the ApiException's status code.
        new AppSetIdCallback(source).transact(1, answer, null, 0);
        assertEquals(8, ((ApiException) source.getTask().getException()).getStatusCode());
    }

    /**
     * Builds a PackageInfo with the given application flags and one Signature per byte array, in
     * order.
     */
    private static PackageInfo signed(String packageName, int flags, byte[]... signatures) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.flags = flags;
        info.signatures = Arrays.stream(signatures).map(Signature::new).toArray(Signature[]::new);
        return info;
    }

    @Test
    public void signatureCheckUsesKnownCertificates() {
        // Loads the known certificates from the raw resource; this test reads the first two
        // entries.
        MobileAdsController.initialize(context);
        byte[] first = KnownCertificates.certificates[0].bytes;
        byte[] second = KnownCertificates.certificates[1].bytes;
        // Expected results: a.b signed only by the second certificate passes, and unknown bytes
        // fail; two signatures fail even though both are known; the gms package passes with the
        // first certificate but not the second; com.android.vending passes with the second when
        // flagged as a system app.
        assertTrue(MobileAdsController.isGoogleSignedPackage(signed("a.b", 0, second)));
        assertFalse(MobileAdsController.isGoogleSignedPackage(signed("a.b", 0, new byte[] {1, 2})));
        assertFalse(MobileAdsController.isGoogleSignedPackage(signed("a.b", 0, first, second)));
        assertFalse(MobileAdsController.isGoogleSignedPackage(signed("com.google.android.gms", 0, second)));
        assertTrue(MobileAdsController.isGoogleSignedPackage(signed("com.google.android.gms", 0, first)));
        assertTrue(MobileAdsController.isGoogleSignedPackage(signed("com.android.vending", ApplicationInfo.FLAG_SYSTEM, second)));
    }

    @Test
    public void settingsReachTheService() {
        AdsSettingsManager manager = AdsSettingsManager.getInstance();
        // The manager is a process-wide singleton, so its service is cleared to start with none.
        manager.settingsService = null;
        // With no service set, setAppMuted throws IllegalStateException, and volume 2.0 is refused
        // with IllegalArgumentException.
        assertThrows(IllegalStateException.class, () -> MobileAdsController.setAppMuted(true));
        assertThrows(IllegalArgumentException.class, () -> MobileAdsController.setAppVolume(2.0));
        // After disableMediationAdapterInit, the later calls are expected to reach one
        // MobileAdsSettingsService, whose recorded fields the asserts then read.
        MobileAdsController.disableMediationAdapterInit(context);
        MobileAdsController.setAppVolume(0.5);
        MobileAdsController.setAppMuted(true);
        MobileAdsController.openDebugMenu(context, "app-1");
        MobileAdsSettingsService service = (MobileAdsSettingsService) manager.settingsService;
        assertTrue(service.mediationInitDisabled);
        assertEquals(0.5f, service.appVolume, 0f);
        assertTrue(service.appMuted);
        assertEquals("app-1", service.debugMenuAppId);
    }
}
