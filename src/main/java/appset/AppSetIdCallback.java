/*
 * Turns a binder call from the AppSet service into the outcome of a TaskCompletionSource: success
 * carries an AppSetIdInfo, and failure an ApiException built from the status.
 */
package appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/** The AppSet service answers on its first call code with a status (0 is success), the id and its scope. */
public final class AppSetIdCallback extends Binder {
    private final TaskCompletionSource source;

    public AppSetIdCallback(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Any other code returns false, leaving it to Binder's default handling.
        if (code != IBinder.FIRST_CALL_TRANSACTION) {
            return false;
        }
        // Fields are read in the order the sender writes them: status int, id string, scope int;
        // reading them in another order would misparse the parcel.
        int status = data.readInt();
        String id = data.readString();
        int scope = data.readInt();
        if (status == 0) {
            // A TaskCompletionSource takes one result, so each callback answers one request.
            source.setResult(new AppSetIdInfo(id, scope));
        } else {
            source.setException(new ApiException(new Status(status)));
        }
        return true;
    }
}
