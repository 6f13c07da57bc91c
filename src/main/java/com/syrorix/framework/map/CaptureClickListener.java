package com.syrorix.framework.map;

/**
 * Shared stateless handler for the whiteboard's capture button. It asks the host to pick an image,
 * as the chat's upload button picks a file; the result comes back as a ReceiveActivityResult with
 * request code 2, which WhiteboardView sends as the board background.
 */
final class CaptureClickListener extends UploadClickListener {
    public static final CaptureClickListener instance = new CaptureClickListener();

    CaptureClickListener() {
        super("image/*", 2);
    }
}
