/*
 * Describes one still capture of the live preview: whether to crop to a centred square, and the
 * callback that gets the resulting Bitmap. Requests come from the factory, from MessageWrapper
 * (always square) or from the constructor. FrameCapturer.attacher.attach then registers a new
 * BitmapFrameListener for the request on a renderer. That listener reads isCropToSquare and
 * getCallback when a frame arrives.
 */
package com.syrorix.framework.action;

import android.graphics.Bitmap;

import org.webrtc.SurfaceViewRenderer;

/**
 * 【[Action]】ライブカメラ・プレビューのキャプチャ要求。
 *
 * 通知内容：
 *   [cropToSquare] true = オリジナルの中心から正方形サイズに切り抜く。
 *   [callback] キャプチャ完了後に呼ぶ対象
 *      Bitmap = フレームのキャプチャに失敗した時は null
 */
public class CaptureRequest
{
    public CaptureRequest(boolean cropToSquare, kotlin.jvm.functions.Function1<? super Bitmap, kotlin.Unit> callback)
    {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(callback, "callback");

        this.cropToSquare = cropToSquare;
        // The unchecked cast narrows the wildcard type so the field can be invoked with a Bitmap;
        // it has no run-time effect.
        this.callback = (kotlin.jvm.functions.Function1<Bitmap, kotlin.Unit>) callback;
    }

    public final kotlin.jvm.functions.Function1<Bitmap, kotlin.Unit> getCallback()
    {
        return callback;
    }

    public final boolean isCropToSquare()
    {
        return cropToSquare;
    }

    private final boolean cropToSquare;
    private final kotlin.jvm.functions.Function1<Bitmap, kotlin.Unit> callback;
    /**
     * Shared factory instance; the marker argument is ignored and construction delegates to the
     * private no-argument constructor.
     */
    public static final CaptureRequestFactory factory = new CaptureRequestFactory(null);

    public static final class CaptureRequestFactory
    {
        public final CaptureRequest createFull(kotlin.jvm.functions.Function1<? super Bitmap, kotlin.Unit> callback)
        {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(callback, "callback");
            return new CaptureRequest(false, callback);
        }

        public final CaptureRequest createSquare(kotlin.jvm.functions.Function1<? super Bitmap, kotlin.Unit> callback)
        {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(callback, "callback");
            return new CaptureRequest(true, callback);
        }

        private CaptureRequestFactory()
        {
        }

        public CaptureRequestFactory(kotlin.jvm.internal.DefaultConstructorMarker marker)
        {
            this();
        }
    }


    /**
     * The capture that goes with a chat message: a centred square of the local frame, handed to
     * the callback that sends the message. Subscribers of CaptureRequest receive it.
     */
    public static final class MessageWrapper extends CaptureRequest
    {
        public MessageWrapper(kotlin.jvm.functions.Function1<? super Bitmap, kotlin.Unit> callback)
        {
            super(true, callback);
        }
    }

    public static class FrameCapturer
    {
        public static final FrameCaptureAttacher attacher = new FrameCaptureAttacher(null);

        public static final class FrameCaptureAttacher
        {

            public final void attach(SurfaceViewRenderer renderer, CaptureRequest request)
            {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(renderer, "renderer");
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(request, "request");

                // Each call adds another listener, so attaching twice for one request registers
                // two listeners, each handling its own first frame. A scale of 1.0F asks the
                // renderer for frames at full rendered size.
                renderer.addFrameListener(new BitmapFrameListener(renderer, request), 1.0F);
            }


            private FrameCaptureAttacher()
            {
            }

            public FrameCaptureAttacher(kotlin.jvm.internal.DefaultConstructorMarker marker)
            {
                this();
            }
        }

    }

}
