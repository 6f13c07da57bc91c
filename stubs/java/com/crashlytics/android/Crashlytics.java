// Stand-in for Crashlytics (com.crashlytics.android), which no registry serves. A crash-report service
// is not rebuilt: the kit is accepted by Fabric.with and reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
