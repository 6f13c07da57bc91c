/*
 * Captures the request code, result code and Intent of an activity result. When run, it passes
 * them to FaceHubHelper.postActivityResult, which wraps them in a ReceiveActivityResult and posts
 * that on AppEventBus.
 */
package com.syrorix.framework;

import android.content.Intent;

final class ActivityResultTask implements Runnable {
    final int requestCode;
    final int resultCode;
    final Intent data;

    ActivityResultTask(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public final void run() {
        FaceHubHelper.postActivityResult(this.requestCode, this.resultCode, this.data);
    }
}
