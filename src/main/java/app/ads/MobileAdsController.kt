/*
 * Bundles unrelated helpers behind one class whose integer mode picks a branch in purchase-error
 * logging, Base64 string-list serialization and module version selection. The same instance also
 * acts as a VersionSource that forwards to DynamicModule, and as a RemoteCall that sends one
 * binder transaction to the app set service, with results reaching a TaskCompletionSource through
 * a callback binder. The companion holds a shared instance created once under a class lock, and
 * checks package signatures against known certificates. It also has thin wrappers that forward ads
 * settings to the settings service of AdsSettingsManager while holding that manager's lock; all
 * but the mediation wrapper require the service to exist already.
 */
package app.ads

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.util.Log
import appset.AppSetClientConfig
import appset.AppSetIdCallback
import appset.AppSetServiceClient
import appset.AppSetServiceProxy
import billing.HandlerError
import com.google.android.gms.appset.zza
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.tasks.TaskCompletionSource
import common.Checks
import logging.AdsLogger
import modules.DynamicModule
import modules.ModuleSelection
import modules.VersionSource
import serialization.ListObjectInputStream
import settings.AdsSettingsManager
import wrappers.RemoteObjectWrapper
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectOutputStream

/**
 * Groups several small helpers; [mode] selects which behaviour the instance methods use.
 */
class MobileAdsController(@JvmField val mode: Int): VersionSource, RemoteCall<Any, Any> {

    /**
     * Instances built from a client config always get mode 28, which matches no case in the mode
     * switches, so every mode-switched method takes its default branch.
     */
    constructor(config: AppSetClientConfig) : this(28)

    /**
     * Mode picks only the message text, and the error is logged, not rethrown.
     */
    fun logPurchaseError(error: HandlerError) {
        when (mode) {
            6 -> Log.e("IN_APP_PURCHASE", "userSelectedalternativeBilling handler error: $error")

            8 -> Log.e("IN_APP_PURCHASE", "onBillingServiceDisconnected handler error: $error")

            else -> Log.e("IN_APP_PURCHASE", "onPurchaseUpdated handler error: $error")
        }

    }

    /**
     * IOException is declared because the default branch lets serialization failures propagate,
     * while mode 10 wraps them in RuntimeException.
     */
    @Throws(IOException::class)
    fun encodeStringList(list: List<String?>?): String {
        // Both branches produce the same output: Java serialization of the whole list, including
        // null elements, then Base64 with DEFAULT flags, which inserts line breaks in long output.
        when (mode) {
            10 -> {
                try {
                    val baos = ByteArrayOutputStream()
                    val oos = ObjectOutputStream(baos)
                    oos.writeObject(list)
                    oos.flush()
                    val result: String = android.util.Base64.encodeToString(baos.toByteArray(), android.util.Base64.DEFAULT)
                    return result
                } catch (e: IOException) {
                    throw java.lang.RuntimeException(e)
                }
            }

            else -> {
                // Serialize the list into a byte array
                val baos = ByteArrayOutputStream()
                val oos = ObjectOutputStream(baos)
                oos.writeObject(list)
                oos.flush()

                // Encode bytes to a Base64 string
                val encodedList: String = android.util.Base64.encodeToString(baos.toByteArray(), android.util.Base64.DEFAULT)


                return encodedList
            }
        }
    }

    /**
     * Must receive text produced by encodeStringList; malformed Base64 makes Base64.decode throw
     * IllegalArgumentException, which neither branch wraps.
     */
    fun decodeStringList(encodedList: String?): List<String?>? {
        when (mode) {
            10 -> {
                try {
                    val bytes: ByteArray = android.util.Base64.decode(encodedList, android.util.Base64.DEFAULT)
                    val ois = ListObjectInputStream(ByteArrayInputStream(bytes))
                    // Mode 10 returns the deserialized object as is, so null elements survive, for
                    // example ["a", null, "b"] comes back unchanged.
                    return ois.readObject() as List<String?>?
                } catch (e: IOException) {
                    throw java.lang.RuntimeException(e)
                } catch (e: ClassNotFoundException) {
                    throw java.lang.RuntimeException(e)
                }
            }

            else -> {
                // The default branch copies only String elements into a new list, so ["a", null,
                // "b"] comes back as ["a", "b"].
                val bytes: ByteArray = android.util.Base64.decode(encodedList, android.util.Base64.DEFAULT)

                // Deserialize the byte array back into a list, keeping only the strings
                val ois = ListObjectInputStream(ByteArrayInputStream(bytes))
                val deserializedList: MutableList<String?>? = ArrayList<String?>()
                for (obj in ois.readObject() as List<*>) {
                    if (obj is String) {
                        deserializedList!!.add(obj)
                    }
                }

                return deserializedList
            }
        }

    }

    /**
     * Selection 1 means the remote version was chosen, -1 the local one, and 0 that neither source
     * reported a version.
     */
    fun getVersionInfo(context: Context?, moduleId: String?, versionSource: VersionSource): ModuleSelection {
        when (mode) {
            // Mode 24 prefers remote: it queries remote with true first and returns 1 as soon as
            // that is nonzero, leaving localVersion unset.
            24 -> {
                val versionInfo: ModuleSelection = ModuleSelection()

                versionInfo.remoteVersion = versionSource.remoteVersion(context, moduleId, true)

                if (versionInfo.remoteVersion != 0) {
                    versionInfo.selection = 1
                    return versionInfo
                }

                // Local is queried only when remote reported 0; if both are 0, selection keeps
                // whatever value ModuleSelection starts with.
                versionInfo.localVersion = versionSource.localVersion(context, moduleId)
                if (versionInfo.localVersion != 0) {
                    versionInfo.selection = -1
                    return versionInfo
                }

                return versionInfo
            }
            else -> {
                // The default branch always queries local first and uses its result to choose the
                // flag for the remote query.
                val versionInfo: ModuleSelection = ModuleSelection()
                versionInfo.localVersion = versionSource.localVersion(context, moduleId)
                versionInfo.remoteVersion = if (versionInfo.localVersion != 0)
                    versionSource.remoteVersion(context, moduleId, false)
                else
                    versionSource.remoteVersion(context, moduleId, true)

                // Ties favour local: local 5 and remote 5 give -1, local 3 and remote 5 give 1,
                // and both 0 give 0.
                versionInfo.selection = if (versionInfo.localVersion == 0 && versionInfo.remoteVersion == 0)
                    0
                else if (versionInfo.localVersion >= versionInfo.remoteVersion) -1 else 1
                return versionInfo
            }
        }

    }

    /**
     * Implements VersionSource by delegating, so this controller can be passed as its own
     * versionSource to getVersionInfo.
     */
    override fun localVersion(context: Context, moduleId: String): Int {
        return DynamicModule.queryLocalVersion(context, moduleId)
    }

    override fun remoteVersion(context: Context, moduleId: String, flag: Boolean): Int {
        return DynamicModule.queryRemoteVersion(context, moduleId, flag)
    }

    /**
     * Sends the app set id request to the bound service; the result is delivered to the task source.
     */
    override fun accept(clientObject: Any, sourceObject: Any) {
        // Both arguments are cast unchecked, so the caller must pass an AppSetServiceClient and a
        // TaskCompletionSource.
        val client = clientObject as AppSetServiceClient
        val source = sourceObject as TaskCompletionSource<*>
        val service = client.getService() as AppSetServiceProxy
        val request: Parcelable = zza(null, null)
        val callback = AppSetIdCallback(source)
        val data = Parcel.obtain()
        // The write order must match what the remote stub reads: interface token, the non-null
        // marker 1 for the parcelable, the request, then the callback binder.
        data.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService")
        data.writeInt(1)
        request.writeToParcel(data, 0)
        data.writeStrongBinder(callback)
        val reply = Parcel.obtain()
        try {
            // Flag 0 makes the transaction synchronous, and readException rethrows any exception
            // written by the remote side before the parcels are recycled.
            service.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }



    /**
     * State here is shared process-wide through the static instance field.
     */
    companion object {

        /**
         * Shared instance created by [initialize].
         */
        @JvmField
        var instance: MobileAdsController? = null

        /**
         * The class lock makes concurrent calls create the instance and initialize
         * CertificateRegistry once; later calls do nothing.
         */
        @JvmStatic
        fun initialize(context: Context) {
            Checks.checkNotNull(context)
            synchronized(MobileAdsController::class.java) {
                if (instance == null) {
                    CertificateRegistry.initialize(context)
                    instance = MobileAdsController(0)
                    context.getApplicationContext()
                }
            }
        }

        /**
         * Returns whether the package is signed with one of the known certificates. Play Store and
         * Play services packages that are not system apps are only checked against the first one.
         */
        @JvmStatic
        fun isGoogleSignedPackage(info: PackageInfo?): Boolean {
            // isPlaySignedPackage starts true, so packages other than the two named ones are
            // checked against every known certificate.
            var info: PackageInfo? = info
            var isPlaySignedPackage = true
            if (info != null) {
                if ("com.android.vending" == info.packageName || "com.google.android.gms" == info.packageName) {
                    val applicationInfo: ApplicationInfo? = info.applicationInfo
                    isPlaySignedPackage = (applicationInfo != null
                            && (applicationInfo.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0)
                }
            }
            // A null info or null signature array returns false before any certificate lookup.
            return info != null && info.signatures != null && (if (isPlaySignedPackage)
                findMatchingSignature(info, *KnownCertificates.certificates)
            else
                findMatchingSignature(info, KnownCertificates.certificates[0])) != null
        }



        /**
         * Opens the ads debug menu through the settings service.
         *
         * @param context the context to wrap for the service
         * @param appId   the id passed to the service
         */
        @JvmStatic
        fun openDebugMenu(context: Context, appId: String) {
            // Holding the manager lock keeps the null check and the service call together, so the
            // service cannot change in between.
            val mMobileAdsSettingsManager = AdsSettingsManager.getInstance()
            synchronized(mMobileAdsSettingsManager.lock) {
                Checks.checkState(
                    "MobileAds.initialize() must be called prior to opening debug menu.",
                    mMobileAdsSettingsManager.settingsService != null
                )
                // Remote failures are logged and swallowed, so callers get no error signal.
                try {
                    mMobileAdsSettingsManager.settingsService.openDebugMenu(RemoteObjectWrapper(context), appId)
                } catch (e: RemoteException) {
                    AdsLogger.logException("Unable to open debug menu.", e)
                }
            }
        }

        /**
         * Disables initialization of mediation adapters through the settings service.
         */
        @JvmStatic
        fun disableMediationAdapterInit(context: Context) {
            // Unlike the other wrappers, this one calls ensureService with the context instead of
            // failing when the service is absent.
            val mMobileAdsSettingsManager = AdsSettingsManager.getInstance()
            synchronized(mMobileAdsSettingsManager.lock) {
                mMobileAdsSettingsManager.ensureService(context)
                try {
                    mMobileAdsSettingsManager.settingsService.disableMediationAdapterInitialization()
                } catch (e: RemoteException) {
                    // Only a message is logged here; the RemoteException itself is dropped.
                    AdsLogger.logError("Unable to disable mediation adapter initialization.")
                }
            }
        }

        /**
         * Range and state are both checked before any service call, so an invalid volume is
         * rejected even when no settings service exists.
         */
        @JvmStatic
        fun setAppVolume(volume: Double) {
            val mMobileAdsSettingsManager = AdsSettingsManager.getInstance()

            // The volume must be a value between 0.0 and 1.0 inclusive.
            val f: Float = volume.toFloat()
            // The check runs on the float, so NaN fails because NaN <= 1 is false, 1.5 fails, and
            // 1.0000000001 rounds to 1.0f and passes.
            require(!(f < 0f) && f <= 1f)
            { "The app volume must be a value between 0 and 1 inclusive." }

            // The state check happens after validation and under the lock, matching setAppMuted.
            synchronized(mMobileAdsSettingsManager.lock) {
                Checks.checkState(
                    "MobileAds.initialize() must be called prior to setting the app volume.",
                    mMobileAdsSettingsManager.settingsService != null
                )
                try {
                    mMobileAdsSettingsManager.settingsService.setAppVolume(f)
                } catch (e: RemoteException) {
                    AdsLogger.logException("Unable to set app volume.", e)
                }
            }
        }

        /**
         * Sets whether all of the application's audio should be muted (muted = true) or not (muted =
         * false).
         */
        @JvmStatic
        fun setAppMuted(muted: Boolean) {
            // Same lock and precondition as setAppVolume; a missing service fails before any
            // remote call.
            val mMobileAdsSettingsManager = AdsSettingsManager.getInstance()
            synchronized(mMobileAdsSettingsManager.lock) {
                Checks.checkState(
                    "MobileAds.initialize() must be called prior to setting app muted state.",
                    mMobileAdsSettingsManager.settingsService != null
                )
                try {
                    mMobileAdsSettingsManager.settingsService.setAppMuted(muted)
                } catch (e: RemoteException) {
                    AdsLogger.logException("Unable to set app mute state.", e)
                }
            }
        }

        /**
         * Compares the single signature of an installed package with the given certificates.
         *
         * @param pkgInfo      The object containing the package info and its signatures
         * @param certificates The list of certificates to match
         * @return The matched certificate
         */
        @JvmStatic
        fun findMatchingSignature(
            pkgInfo: PackageInfo,
            vararg certificates: CertificateData
        ): CertificateData? {
            // A package with no signature data cannot match anything.
            if (pkgInfo.signatures == null) {
                return null
            }

            // Packages with more than one signature are rejected.
            if (pkgInfo.signatures!!.size != 1) {
                // Any count other than exactly one, including an empty array, returns null.
                Log.w(
                    "GoogleSignatureVerifier",
                    "Package has more than one signature."
                )
                return null
            }

            // The signature bytes are wrapped so that equality with each known certificate decides
            // the match.
            val candidate: CertificateData = ByteCertificateData(pkgInfo.signatures!![0].toByteArray())
            // The first equal element of certificates is returned, so with no certificates passed
            // the result is null.
            for (certificate in certificates) {
                if (certificate == candidate) {
                    return certificate
                }
            }
            return null
        }
    }

}
