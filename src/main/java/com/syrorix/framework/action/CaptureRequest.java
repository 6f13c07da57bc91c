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
public final class CaptureRequest
{
    public CaptureRequest(boolean cropToSquare, d.g.a.b_2<? super Bitmap, d.s> callback)
    {
        d.g.b.j.b(callback, "callback");

        this.cropToSquare = cropToSquare;
        // The cast narrows the wildcard type. A callback that accepts any supertype of Bitmap can
        // take a Bitmap, so calls stay type correct.
        this.callback = (d.g.a.b_2<Bitmap, d.s>) callback;
    }

    public final d.g.a.b_2<Bitmap, d.s> getCallback()
    {
        return callback;
    }

    public final boolean isCropToSquare()
    {
        return cropToSquare;
    }

    private final boolean cropToSquare;
    private final d.g.a.b_2<Bitmap, d.s> callback;
    public static final CaptureRequestFactory factory = new CaptureRequestFactory(null);

    public static final class CaptureRequestFactory
    {
        /**
         * createFull keeps the frame's original shape; createSquare asks for a centred square
         * crop.
         */
        public final CaptureRequest createFull(d.g.a.b_2<? super Bitmap, d.s> callback)
        {
            d.g.b.j.b(callback, "callback");
            return new CaptureRequest(false, callback);
        }

        public final CaptureRequest createSquare(d.g.a.b_2<? super Bitmap, d.s> callback)
        {
            d.g.b.j.b(callback, "callback");
            return new CaptureRequest(true, callback);
        }

        private CaptureRequestFactory()
        {
        }

        public CaptureRequestFactory(d.g.b.g marker)
        {
            this();
        }
    }


    public static class FrameCapturer
    {
        public static final FrameCaptureAttacher attacher = new FrameCaptureAttacher(null);

        public static final class FrameCaptureAttacher
        {

            public final void attach(SurfaceViewRenderer renderer, CaptureRequest request)
            {
                d.g.b.j.b(renderer, "renderer");
                d.g.b.j.b(request, "request");

                // Each attach adds a new listener. Scale 1.0F asks EglRenderer for frames at the
                // full rendered size.
                renderer.addFrameListener(new BitmapFrameListener(renderer, request), 1.0F);
            }


            private FrameCaptureAttacher()
            {
            }

            public FrameCaptureAttacher(d.g.b.g marker)
            {
                this();
            }
        }

    }

}
