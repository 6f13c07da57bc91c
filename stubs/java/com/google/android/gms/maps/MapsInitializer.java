// Stand-in for Google Play Services Maps (com.google.android.gms.maps), which no registry serves.
// Nothing needs loading for the stand-in's maps, so initialize only reports success.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Returns 0 (ConnectionResult.SUCCESS). */
    public static int initialize(Context context) {
        return 0;
    }
}
