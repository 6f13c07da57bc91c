package com.syrorix.framework.map;

import android.content.Intent;
import android.view.View;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.StartActivityForResult;

/**
 * Shared stateless handler for the chat's upload button. It asks the host to pick any openable
 * file; the result comes back as a ReceiveActivityResult with request code 1, which ChatView sends.
 */
class UploadClickListener implements View.OnClickListener {
    public static final UploadClickListener instance = new UploadClickListener("*/*", 1);
    private final String type;
    private final int requestCode;

    UploadClickListener(String type, int requestCode) {
        this.type = type;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        AppEventBus.post(new StartActivityForResult(intent, requestCode));
    }
}
