/*
 * Holds a mutable ad load listener, which is null until one is assigned.
 */
package adloader;

import com.google.android.gms.internal.ads.AdLoadListener;

public final class AdLoaderState {
    public AdLoadListener listener;
}
