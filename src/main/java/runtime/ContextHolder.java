/*
 * Holds a Context reference, first set at construction and replaceable later.
 */
package runtime;

import android.content.Context;

public final class ContextHolder {
    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
