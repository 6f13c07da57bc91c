/*
 * Preview panel for files that are not shown as images. It displays the file name and offers open
 * and download buttons, each bound to the file passed to setPreview. The close button slides the
 * panel out with a no-op callback.
 */
package com.syrorix.framework.map;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrorix.framework.Id;
import com.syrorix.framework.R;
import com.syrorix.framework.action.SendFile;
import com.syrorix.framework.view.component.IconButtonView;

import java.util.HashMap;

public final class OtherPreviewView extends FrameLayout {
    private HashMap viewCache;

    public OtherPreviewView(Context context) {
        super(context);
        // The context must be a FragmentActivity, or this cast throws.
        LayoutInflater inflater = ((FragmentActivity)context).getLayoutInflater();
        inflater.inflate(R.layout.preview_other, this);
        ((IconButtonView) this.findCachedView(Id.close)).setOnClickListener(new OtherPreviewCloseListener(this));
    }

    /**
     * Each call replaces both button listeners, so a tap always acts on the file from the latest
     * setPreview.
     */
    public final void setPreview(SendFile e) {
        TextView fileNameView = (TextView) this.findCachedView(Id.fileName);
        fileNameView.setText(e.getFileName());
        ((IconButtonView) this.findCachedView(Id.openButton)).setOnClickListener(new OpenFileClickListener(this, e));
        ((IconButtonView) this.findCachedView(Id.downloadButton)).setOnClickListener(new OtherDownloadClickListener(this, e));
    }

    /**
     * Works like the image preview's cache: the first lookup of an id stores the findViewById
     * result, and ids that resolve to null are searched again on every call.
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
