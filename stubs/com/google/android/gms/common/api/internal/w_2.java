// Stand-in for Play services' client object: b holds its method invoker, c the handler set on it.
package com.google.android.gms.common.api.internal;

public class w_2 {
    public Object b;
    public Object c;
}
