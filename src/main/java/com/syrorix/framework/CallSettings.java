/*
 * Holds the per-call options as a Serializable bean: feature switches, ringtone and ring flag, ICE
 * settings, a String callback, an optional location, a JSON text and two images. Images are stored
 * as bytes and decoded on demand into transient Bitmap caches. recycleBitmaps releases those
 * caches, so the next getter call decodes again. Most getters read the field of the same name, but
 * several read a field under another name; for example, isVibrate reads whiteboardEnabled.
 */
package com.syrorix.framework;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.syrorix.framework.config.IceConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallSettings implements Serializable {
    private boolean microphoneEnabled;
    private Function1<? super String, Unit> callback;
    private IceConfig iceConfig;
    private boolean speakerEnabled;
    private Integer priority;
    private boolean fullscreen;
    private boolean inviteEnabled;
    private boolean locked;
    private boolean recordingEnabled;
    private boolean cameraEnabled;
    private boolean snapshotEnabled;
    private boolean chatEnabled;
    private boolean fileSharingEnabled;
    private boolean whiteboardEnabled;
    /**
     * Defaults to Environment.DIRECTORY_DOWNLOADS, a standard directory type name rather than an
     * absolute path.
     */
    private String downloadDirectory = Environment.DIRECTORY_DOWNLOADS;

    /**
     * toJsonObject parses this text on every call, so the default yields an empty JSONObject, and
     * edits to a returned object are not kept here.
     */
    private String jsonText = "{}";
    private String ringtoneName = "bell.mp3";
    private boolean ringEnabled = true;
    private boolean flipped;
    private boolean mirrored;
    private boolean mediaFlagsEnabled = true;
    /**
     * A place name for the shared map; null shows the map's default location.
     */
    private String location;
    private byte fullImageBytes[];
    /**
     * Being transient, this is skipped by Java serialization and comes back null. getFullImage
     * then rebuilds it from fullImageBytes.
     */
    private transient Bitmap fullImage;
    private byte thumbnailBytes[];
    private transient Bitmap thumbnail;

    /**
     * The constructor sets seven switches to true, and the field initializers set ringEnabled and
     * mediaFlagsEnabled to true. fullscreen, inviteEnabled, locked, recordingEnabled, flipped and
     * mirrored start false, and priority and location start null.
     */
    public CallSettings() {
        this.microphoneEnabled = true;
        this.whiteboardEnabled = true;
        this.fileSharingEnabled = true;
        this.chatEnabled = true;
        this.snapshotEnabled = true;
        this.cameraEnabled = true;
        this.speakerEnabled = true;
        this.iceConfig = new IceConfig();
        // The default callback accepts a non-null String and does nothing with it.
        this.callback = NoOpStringConsumer.instance;
    }

    /**
     * Recycles the decoded bitmaps, if any, and drops the references to them.
     */
    public final void recycleBitmaps() {
        // Bitmap.recycle frees the pixels, so a bitmap a caller got earlier from getFullImage or
        // getThumbnail must not be drawn afterwards.
        if (this.fullImage != null) {
            this.fullImage.recycle();
        }
        this.fullImage = null;
        if (this.thumbnail != null) {
            this.thumbnail.recycle();
        }
        this.thumbnail = null;
    }


    public final void setCallback(Function1<? super String, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, "<set-?>");
        this.callback = callback;
    }

    public final void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public final Integer getPriority() {
        return this.priority;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final String getRingtoneName() {
        return this.ringtoneName;
    }

    /**
     * Throws JSONException if jsonText is not valid JSON object text.
     */
    public final JSONObject toJsonObject() throws JSONException {
        return new JSONObject(this.jsonText);
    }

    public final boolean isFlipped() {
        return this.flipped;
    }

    public final boolean isVibrate() {
        return this.whiteboardEnabled;
    }

    public final boolean isShowBadge() {
        return this.chatEnabled;
    }

    public final boolean isFullscreen() {
        return this.fullscreen;
    }

    public final boolean isLoopSound() {
        return this.speakerEnabled;
    }

    public final boolean isShowPreview() {
        return this.fileSharingEnabled;
    }

    public final boolean isShowAvatar() {
        return this.snapshotEnabled;
    }

    public final boolean isMirrored() {
        return this.mirrored;
    }

    public final boolean isPlayVideo() {
        return this.cameraEnabled;
    }

    public final boolean isAutoPlay() {
        return this.microphoneEnabled;
    }

    /**
     * The raw cast drops the wildcard. A function that takes any supertype of String can be called
     * with a String.
     */
    public final Function1<String, Unit> getCallback() {
        return (Function1) this.callback;
    }

    // decoded lazily from the stored bytes
    public final Bitmap getThumbnail() {
        byte[] bytes = this.thumbnailBytes;
        // With no bytes there is no image, and the getter returns null. If decodeByteArray cannot
        // decode the bytes it returns null, the cache stays null, and the next call tries to
        // decode again.
        if (bytes != null) {
            if (this.thumbnail == null) {
                this.thumbnail = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            return this.thumbnail;
        }
        return null;
    }

    public final String getDownloadDirectory() {
        return this.downloadDirectory;
    }

    public final IceConfig getIceConfig() {
        return this.iceConfig;
    }

    public final boolean isRingEnabled() {
        return this.ringEnabled;
    }

    /**
     * isMuted reads recordingEnabled and isHidden reads inviteEnabled, so each always agrees with
     * isRecordingEnabled and isInviteEnabled respectively.
     */
    public final boolean isMuted() {
        return this.recordingEnabled;
    }

    public final boolean isHidden() {
        return this.inviteEnabled;
    }

    // decoded lazily from the stored bytes
    public final Bitmap getFullImage() {
        byte[] bytes = this.fullImageBytes;
        if (bytes != null) {
            if (this.fullImage == null) {
                this.fullImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            return this.fullImage;
        }
        return null;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    // The feature switches, under the names the callers use, on the fields that hold them.
    public final boolean isCameraEnabled() {
        return this.cameraEnabled;
    }

    public final boolean isMicrophoneEnabled() {
        return this.microphoneEnabled;
    }

    public final boolean isSpeakerEnabled() {
        return this.speakerEnabled;
    }

    public final boolean isChatEnabled() {
        return this.chatEnabled;
    }

    public final boolean isFileSharingEnabled() {
        return this.fileSharingEnabled;
    }

    public final boolean isSnapshotEnabled() {
        return this.snapshotEnabled;
    }

    public final boolean isWhiteboardEnabled() {
        return this.whiteboardEnabled;
    }

    public final boolean isInviteEnabled() {
        return this.inviteEnabled;
    }

    public final boolean isRecordingEnabled() {
        return this.recordingEnabled;
    }

    public final boolean isMediaFlagsEnabled() {
        return this.mediaFlagsEnabled;
    }

    public final String getLocation() {
        return this.location;
    }


}
