/*
 * Captures the first frame that a WebRTC renderer delivers for one CaptureRequest. On that frame
 * it launches a FrameListenerRemover coroutine on the main dispatcher. It then reports a null
 * frame straight to the callback, or hands a centre-cropped square or the frame as it is to a
 * saver coroutine, also on the main dispatcher.
 */
package com.syrorix.framework.action;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.webrtc.EglRenderer;
import org.webrtc.SurfaceViewRenderer;

public final class BitmapFrameListener implements EglRenderer.FrameListener
{
    BitmapFrameListener(SurfaceViewRenderer renderer, CaptureRequest request)
    {
        this.renderer = renderer;
        this.request = request;
    }

    @Override
    public void onFrame(Bitmap bitmap)
    {
        if (delivered)
        {
            return;
        } else
        {
            // Set before any other work, so frames that arrive before the remover coroutine runs
            // return at once.
            delivered = true;
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new FrameListenerRemover(this, this));
            if (bitmap == null)
            {
                // This path calls back on whatever thread delivered the frame, not through the
                // main dispatcher.
                request.getCallback().invoke(null);
            } else if (request.isCropToSquare())
            {
                // 中心から正方形に切り抜く
                int size;
                if (bitmap.getWidth() < bitmap.getHeight())
                    size = bitmap.getWidth();
                else
                    size = bitmap.getHeight();
                Bitmap cropped = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(cropped);
                // For 640x480 the size is 480, left is (640-480)/2 = 80 and top is 0, so the
                // source is (80,0)-(560,480). At 641 wide, left is still 80 and the last column is
                // dropped.
                int left = (bitmap.getWidth() - size) / 2;
                int top = (bitmap.getHeight() - size) / 2;
                canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), new Paint());
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SquareFrameBitmapSaver(this, cropped));
            } else
            {
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new FrameBitmapSaver(this, bitmap));
            }
        }
    }

    private boolean delivered;
    final SurfaceViewRenderer renderer;
    final CaptureRequest request;
}
