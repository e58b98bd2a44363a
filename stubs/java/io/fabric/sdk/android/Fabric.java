// Stand-in for Fabric, which no registry serves: the app hands it its kits, which nothing here uses.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
