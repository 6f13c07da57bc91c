package com.syrorix.framework.model;

import android.graphics.Color;
import android.graphics.PointF;

import com.syrorix.framework.config.MediaSettings;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One segment of a whiteboard stroke: each setPoint moves the old end to the start and takes the
 * new point as the end. Points are in the board's pixel size (Canvas.instance), which is also sent
 * along so the receiver can scale them.
 */
public final class DrawPath {
    private int color = Color.BLACK;
    private float lineWidth = 3.0F;
    /**
     * (-1, -1) is no point yet (PointFExtensions.hasValue is false).
     */
    private PointF start = new PointF(-1.0F, -1.0F);
    private PointF end = new PointF(-1.0F, -1.0F);
    private Timer timer;

    /**
     * The size of the board that path coordinates refer to; the whiteboard sets it when it lays
     * out the board.
     */
    public static final class Canvas {
        public static final Canvas instance = new Canvas();
        private final PointF size = new PointF(0.0F, 0.0F);

        private Canvas() {
        }

        public final PointF getSize() {
            return this.size;
        }
    }

    /**
     * The size new paths are drawn against: the same board size as Canvas.instance.
     */
    public static final class PathDefaults {
        public static final Canvas DefaultPathSize = Canvas.instance;

        private PathDefaults() {
        }
    }

    /**
     * Takes the colour and the line width of the palette of the drawing side.
     */
    public final void setColor(MediaSettings.Palette palette) {
        this.color = Color.parseColor(palette.getColor());
        this.lineWidth = (float) palette.getWidth();
    }

    public final int getColor() {
        return this.color;
    }

    public final float getLineWidth() {
        return this.lineWidth;
    }

    /**
     * The width in dp; the whiteboard scales it to pixels.
     */
    public final float getStrokeWidth() {
        return this.lineWidth;
    }

    public final PointF getStart() {
        return this.start;
    }

    public final PointF getEnd() {
        return this.end;
    }

    public final Timer getTimer() {
        return this.timer;
    }

    /**
     * x and y are touch coordinates on a view of width x height; they are scaled to the board
     * size. The first point of a stroke is both start and end, so it draws as a dot.
     */
    public final void setPoint(float x, float y, int width, int height) {
        PointF size = Canvas.instance.getSize();
        PointF point = new PointF(x * size.x / (float) width, y * size.y / (float) height);
        this.start = this.end.x < 0.0F ? point : this.end;
        this.end = point;
    }

    /**
     * The keys of a drawn segment: colour, line width, board size and the two points.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("_c", this.color);
        object.put("_lw", (double) this.lineWidth);
        object.put("_cw", (double) Canvas.instance.getSize().x);
        object.put("_ch", (double) Canvas.instance.getSize().y);
        object.put("_ax", (double) this.start.x);
        object.put("_ay", (double) this.start.y);
        object.put("_bx", (double) this.end.x);
        object.put("_by", (double) this.end.y);
        return object;
    }

    /**
     * The segment a peer sent under toJson's keys (wb:draw and google:draw), its points scaled
     * from the sender's board size (_cw x _ch) to this board's size. A missing point stays
     * (-1, -1).
     */
    public static DrawPath fromJson(JSONObject object) {
        DrawPath path = new DrawPath();
        path.color = object.optInt("_c", path.color);
        path.lineWidth = (float) object.optDouble("_lw", path.lineWidth);
        PointF size = Canvas.instance.getSize();
        double width = object.optDouble("_cw", 0.0);
        double height = object.optDouble("_ch", 0.0);
        float scaleX = width > 0.0 ? size.x / (float) width : 1.0F;
        float scaleY = height > 0.0 ? size.y / (float) height : 1.0F;
        if (object.has("_ax") && object.has("_ay")) {
            path.start = new PointF((float) object.optDouble("_ax") * scaleX, (float) object.optDouble("_ay") * scaleY);
        }
        if (object.has("_bx") && object.has("_by")) {
            path.end = new PointF((float) object.optDouble("_bx") * scaleX, (float) object.optDouble("_by") * scaleY);
        }
        return path;
    }
}
