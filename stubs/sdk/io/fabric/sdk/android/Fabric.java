// Stand-in for Fabric in this project: starting kits only logs which kits were asked for.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public final class Fabric {

    private static final String TAG = "AnswersStub";

    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
        StringBuilder sb = new StringBuilder("Fabric.with [");
        if (kits != null) {
            String sep = "";
            for (Kit kit : kits) {
                sb.append(sep).append(kit == null ? "null" : kit.getClass().getSimpleName());
                sep = ", ";
            }
        }
        Log.i(TAG, sb.append(']').toString());
    }
}
