// Stand-in for Crashlytics in this project: a kit to hand to Fabric.with. It reports no crashes.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    public Crashlytics() {
    }
}
