// Stand-in for Google WebRTC (org.webrtc), which no registry serves: the shared EGL context holder.
// No GL is used here; the context only ties renderers, encoders and decoders to one owner.
package org.webrtc;

public class EglBase {
    /** Opaque handle that renderers and codec factories share. */
    public interface Context {
    }

    private Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    /** Drops the context; handles given out earlier belong to the released base. */
    public void release() {
        context = null;
    }
}
