/*
 * Fills the shared KnownCertificates array from a raw resource once per process; initialize is
 * synchronized and guarded by a flag, so later calls return without reading the resource again.
 */
package app.ads

import android.content.Context
import android.util.Base64
import app.platform.R

object KnownCertificates {
    @JvmField
    var certificates: Array<CertificateData> = emptyArray()
}

/** Loads the known certificates, one Base64 DER certificate a line of raw/known_certificates. */
object CertificateRegistry {
    private var loaded = false

    @JvmStatic
    @Synchronized
    fun initialize(context: Context) {
        if (loaded) return
        // useLines closes the reader when the block ends, and blank lines are skipped, so a
        // trailing newline adds no entry.
        context.resources.openRawResource(R.raw.known_certificates).bufferedReader().useLines { lines ->
            KnownCertificates.certificates = lines.filter { it.isNotBlank() }
                .map<String, CertificateData> { ByteCertificateData(Base64.decode(it, Base64.DEFAULT)) }
                .toList().toTypedArray()
        }
        // Set only after a load succeeds, so a line that fails to decode leaves loaded false and
        // the next call reads the resource again.
        loaded = true
    }
}
