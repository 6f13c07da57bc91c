// Stand-in for Google WebRTC (org.webrtc), which no registry serves: a SurfaceView that shows the last
// frame it was given (as its plain colour, laid out by the scaling type and sized to the frame's aspect
// ratio), and hands frame listeners the next frame as a Bitmap. No EGL is used.
package org.webrtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    /** With SCALE_ASPECT_BALANCED at least this share of the frame stays visible in each direction. */
    private static final float BALANCED_VISIBLE_FRACTION = 0.5625f;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Object[]> frameListeners = new CopyOnWriteArrayList<>();
    private volatile boolean initialized;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private boolean mirror;
    private boolean hardwareScaler;
    private volatile int frameWidth;
    private volatile int frameHeight;
    private volatile int frameColor;
    private volatile boolean hasFrame;

    public SurfaceViewRenderer(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    /** Frames are shown only between init and release. */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        hasFrame = false;
        frameWidth = 0;
        frameHeight = 0;
        initialized = true;
    }

    public void release() {
        initialized = false;
        frameListeners.clear();
        hasFrame = false;
        mainHandler.post(this::invalidate);
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        invalidate();
    }

    /** The stand-in draws no scaled surface; the flag is kept. */
    public void setEnableHardwareScaler(boolean enabled) {
        hardwareScaler = enabled;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        if (scalingType == this.scalingType) return;
        this.scalingType = scalingType;
        requestLayout();
    }

    /** The listener gets the next shown frame once, scaled by scale, as a Bitmap (null for an empty frame). */
    public void addFrameListener(EglRenderer.FrameListener listener, float scale) {
        frameListeners.add(new Object[]{listener, scale});
    }

    public void removeFrameListener(EglRenderer.FrameListener listener) {
        for (Object[] entry : frameListeners) {
            if (entry[0] == listener) frameListeners.remove(entry);
        }
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (!initialized) return;
        int width = frame.getRotatedWidth();
        int height = frame.getRotatedHeight();
        int color = ColorBuffer.colorOf(frame);
        boolean first = !hasFrame;
        boolean resized = width != frameWidth || height != frameHeight;
        boolean recolored = color != frameColor;
        frameWidth = width;
        frameHeight = height;
        frameColor = color;
        hasFrame = true;
        if (resized) mainHandler.post(this::requestLayout);
        if (first || resized || recolored) mainHandler.post(this::invalidate);
        for (Object[] entry : frameListeners) {
            if (!frameListeners.remove(entry)) continue;
            int bitmapWidth = Math.round(width * (Float) entry[1]);
            int bitmapHeight = Math.round(height * (Float) entry[1]);
            Bitmap bitmap = null;
            if (bitmapWidth > 0 && bitmapHeight > 0) {
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(color);
            }
            ((EglRenderer.FrameListener) entry[0]).onFrame(bitmap);
        }
    }

    /**
     * Size of the frame laid into maxWidth x maxHeight: FIT shows all of it, FILL covers the space,
     * BALANCED covers as much as it can while keeping BALANCED_VISIBLE_FRACTION of the frame visible.
     */
    private int[] layoutSize(int maxWidth, int maxHeight) {
        if (!hasFrame || frameWidth == 0 || frameHeight == 0 || maxWidth == 0 || maxHeight == 0
                || scalingType == RendererCommon.ScalingType.SCALE_ASPECT_FILL) {
            return new int[]{maxWidth, maxHeight};
        }
        float aspect = frameWidth / (float) frameHeight;
        float grow = scalingType == RendererCommon.ScalingType.SCALE_ASPECT_BALANCED ? 1f / BALANCED_VISIBLE_FRACTION : 1f;
        int width = Math.min(maxWidth, Math.round(maxHeight * aspect * grow));
        int height = Math.min(maxHeight, Math.round(maxWidth / aspect * grow));
        return new int[]{width, height};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = getDefaultSize(Integer.MAX_VALUE, widthMeasureSpec);
        int maxHeight = getDefaultSize(Integer.MAX_VALUE, heightMeasureSpec);
        int[] size = layoutSize(maxWidth, maxHeight);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) size[0] = maxWidth;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) size[1] = maxHeight;
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!initialized || !hasFrame) return;
        canvas.drawColor(Color.BLACK);
        int[] size = layoutSize(getWidth(), getHeight());
        if (scalingType == RendererCommon.ScalingType.SCALE_ASPECT_FIT) {
            // Letterboxed in the middle; the other types cover the view (the frame is cropped).
            int left = (getWidth() - size[0]) / 2;
            int top = (getHeight() - size[1]) / 2;
            canvas.save();
            canvas.clipRect(left, top, left + size[0], top + size[1]);
            canvas.drawColor(frameColor);
            canvas.restore();
        } else {
            canvas.drawColor(frameColor);
        }
    }
}
