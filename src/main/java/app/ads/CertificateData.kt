package app.ads

/** A certificate's DER bytes. Two are equal when their bytes are, whatever their class. */
open class CertificateData(@JvmField val bytes: ByteArray) {
    override fun equals(other: Any?): Boolean = other is CertificateData && bytes.contentEquals(other.bytes)

    /**
     * Hashed by content to match equals, as hash sets and maps require.
     */
    override fun hashCode(): Int = bytes.contentHashCode()
}

class ByteCertificateData(bytes: ByteArray) : CertificateData(bytes)
