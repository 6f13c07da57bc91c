package com.syrorix.framework.map;

import android.content.Intent;
import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.StartActivityForResult;

/**
 * Shared stateless handler for the whiteboard's capture button. It asks the host to pick an image;
 * the result comes back as a ReceiveActivityResult with request code 2, which WhiteboardView sends
 * as the board background.
 */
final class CaptureClickListener implements View.OnClickListener {
    public static final CaptureClickListener instance = new CaptureClickListener();

    CaptureClickListener() {
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        AppEventBus.post(new StartActivityForResult(intent, 2));
    }
}
