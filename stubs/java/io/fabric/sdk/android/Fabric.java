// Stand-in for Fabric (io.fabric.sdk.android), which no registry serves. A crash-report service is not
// rebuilt: with() accepts the context and kits and starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric singleton;

    private Fabric() {
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) singleton = new Fabric();
        return singleton;
    }
}
