/*
 * Base activity that bridges lifecycle callbacks to AppEventBus. It is registered on the bus only
 * between onResume and onPause. It posts back presses, permission results and, through
 * ActivityResultTask, activity results as events. onPause also pauses the shared SoundPlayer.
 */
package com.syrorix.framework;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;

import com.syrorix.framework.action.MediaFlags;
import com.syrorix.framework.action.PermissionResult;
import com.syrorix.framework.network.SoundPlayer;

import kotlin.jvm.internal.Intrinsics;

public class FaceHubActivity extends AppCompatActivity {
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the result is forwarded to the event bus after a short delay
        new Handler().postDelayed(new ActivityResultTask(requestCode, resultCode, data), 500L);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        // Back presses arrive on the main thread, where AppEventBus.post delivers at once, so
        // subscribers see the event before super acts.
        AppEventBus.post(MediaFlags.Companion.backPressed());
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState);
    }

    protected void onPause() {
        // Pairs with the register in onResume. Otto throws when an object that is not registered
        // is unregistered.
        AppEventBus.unregister(this);
        SoundPlayer.instance.pause();
        super.onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppEventBus.post(new PermissionResult(permissions, grantResults));
    }

    protected void onResume() {
        super.onResume();
        AppEventBus.register(this);
    }
}
