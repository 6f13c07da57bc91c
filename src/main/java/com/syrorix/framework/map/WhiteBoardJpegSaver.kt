/*
 * Encodes the bitmap as a JPEG at quality 80 into the given in-memory stream.
 */
package com.syrorix.framework.map

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

class WhiteBoardJpegSaver(private val bitmap: Bitmap, private val stream: ByteArrayOutputStream) {
    fun save() {
        // Bytes are appended after anything already in the stream, since it is not reset first.
        bitmap.compress(
            Bitmap.CompressFormat.JPEG,
            80,
            stream
        )
    }
}
