/*
 * Plays audio files from the app's assets through one shared MediaPlayer, either once or looping.
 * Each play first releases the previous player, so only one sound plays at a time. It then opens
 * the asset, prepares it synchronously and starts it. stop, pause and release act on the current
 * player, and after release they find null and do nothing.
 */
package com.syrorix.framework.network;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class SoundPlayer {
    public static final SoundPlayer instance = new SoundPlayer();

    /**
     * Static, so all callers share it; it is null before the first play and after release.
     */
    private static MediaPlayer player;

    private SoundPlayer() {
    }

    /**
     * Any failure, such as a missing asset, is rethrown unchecked through sneakyThrow, even though
     * none is declared.
     */
    private final void playAsset(Context context, String file, boolean looping) {
        try {
            // Stops and frees the previous sound before the new one is created.
            release();
            // openFd works only for assets stored uncompressed in the package; a compressed asset
            // throws here.
            AssetFileDescriptor fd = context.getAssets().openFd(file);
            Intrinsics.checkExpressionValueIsNotNull(fd, "context.assets.openFd(file)");
            player = new MediaPlayer();
            if (player != null) {
                player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            }
            // The player keeps its own copy of the descriptor.
            fd.close();
            if (player != null) {
                // Blocks until the data is ready, so playback begins as soon as start is called.
                player.prepare();
            }
            if (player != null) {
                player.setLooping(looping);
            }
            if (player != null) {
                player.start();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void release() {
        // Stops before releasing.
        stop();
        if (player != null) {
            player.release();
        }
        player = null;
    }

    public final void playLoop(Context context, String file) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(file, "file");
        playAsset(context, file, true);
    }

    /**
     * A stopped player is not restarted by this class; the next play builds a new one.
     */
    public final void stop() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Pauses a sound that is playing; a stopped or released player is left as it is.
     */
    public final void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public final void playOnce(Context context, String file) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(file, "file");
        playAsset(context, file, false);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler sees no checked
        // exception; the return type lets callers write throw.
        throw (T) thrown;
    }
}
