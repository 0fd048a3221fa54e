/*
 * Reports a profile install result code with optional data, and logs compressed profiles.
 */
package profiling;

import java.io.Serializable;

public interface InstallDiagnostics {
    void onProfileInstallResult(int resultCode, Serializable additionalResultData);

    void logCompressedProfile();
}
