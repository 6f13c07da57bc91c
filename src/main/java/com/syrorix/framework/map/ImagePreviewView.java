/*
 * Shows a full-size preview of an image file. setPreview decodes the file bytes into a bitmap,
 * places it in a touch-enabled container, and wires a download button and a tap handler that share
 * one on/off flag. The close button slides the view out. This view owns the decoded bitmap: each
 * new preview recycles the previous one, and releaseBitmap frees the current one.
 */
package com.syrorix.framework.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrorix.framework.Id;
import com.syrorix.framework.R;
import com.syrorix.framework.action.SendFile;
import com.syrorix.framework.view.component.IconButtonView;
import com.syrorix.framework.view.component.TouchableLayout;

import java.util.HashMap;

import kotlin.jvm.internal.Ref;

public final class ImagePreviewView extends FrameLayout {
    /**
     * The decoded bitmap currently shown, or null when nothing has decoded or after releaseBitmap.
     */
    private Bitmap bitmap;
    private HashMap viewCache;

    public ImagePreviewView(Context context) {
        super(context);

        // The context must be a FragmentActivity, or this cast throws.
        LayoutInflater inflater = ((FragmentActivity)context).getLayoutInflater();
        inflater.inflate(R.layout.preview_image, this);

        ((IconButtonView) this.findCachedView(Id.close)).setOnClickListener(new PreviewCloseListener(this));
    }

    /**
     * Recycles the bitmap's pixel memory and clears the field, so a second call does nothing.
     */
    public final void releaseBitmap() {
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        this.bitmap = null;
    }

    public final void setPreview(SendFile e) {
        TextView filename = (TextView) this.findCachedView(Id.fileName);
        filename.setText(e.getFileName());

        // A new flag is made for each preview, starting enabled. The same object goes to the
        // download listener and to the tap action, so both always see one value.
        Ref.BooleanRef downloadEnabled = new Ref.BooleanRef();
        downloadEnabled.element = true;

        IconButtonView button = (IconButtonView) this.findCachedView(Id.downloadButton);
        button.setOnClickListener(new DownloadClickListener(this, downloadEnabled, e));

        // The old bitmap is recycled before the new one is decoded, so this view keeps at most one
        // decoded bitmap.
        Bitmap oldBitmap = this.bitmap;
        if (oldBitmap != null) {
            oldBitmap.recycle();
        }

        // BitmapFactory.decodeByteArray returns null rather than throwing when the bytes are not
        // an image.
        Bitmap decoded = BitmapFactory.decodeByteArray(e.getFileData(), 0, e.getFileData().length);
        this.bitmap = decoded;

        ImageView imgView = (ImageView) this.findCachedView(Id.preview);
        imgView.setImageBitmap(this.bitmap);

        TouchableLayout previewContainer = (TouchableLayout) this.findCachedView(Id.previewContainer);
        ImageView view = (ImageView) this.findCachedView(Id.preview);

        Bitmap mBitmap = this.bitmap;
        // Bytes that do not decode as an image leave the preview empty.
        if (mBitmap == null) {
            // This early return also leaves the container's tap handler unset for this preview.
            return;
        }
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();
        previewContainer.setTargetView(view, width, height);

        ((TouchableLayout) this.findCachedView(Id.previewContainer)).setClickListener(new PreviewTapAction(this, downloadEnabled));
    }

    /**
     * Lazy id-to-view cache. The first lookup of an id calls findViewById and stores the result. A
     * null result is stored too, but get cannot tell it from a miss, so that id is searched again
     * on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        HashMap cache = this.viewCache;
        View view = (View)cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            cache = this.viewCache;
            cache.put(id, view);
        }
        return view;
    }
}
