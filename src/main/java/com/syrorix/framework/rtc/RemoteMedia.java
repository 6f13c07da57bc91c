/*
 * Remote-side renderer state for a call. A stream that has video is set up in a main-thread
 * coroutine. Status updates store the video and audio flags and the view size, then post them, and
 * those flags decide the receive constraints for offers and answers. publishState posts the sink
 * proxy, scaling type and index as a renderer configuration.
 */
package com.syrorix.framework.rtc;

import com.syrorix.framework.AppEventBus;
import com.syrorix.framework.action.RendererConfig;
import com.syrorix.framework.action.UpdateRemoteMediaStatus;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;

public final class RemoteMedia extends RendererState {

    public final void attachStream(MediaStream stream) {
        // Null streams and streams without video tracks are ignored; RemoteStreamSetup runs in
        // GlobalScope on the main dispatcher.
        if (stream != null) {
            if (!stream.videoTracks.isEmpty()) {
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new RemoteStreamSetup(this, stream));
            }
        }
    }

    public final void updateState(boolean videoEnabled, boolean audioEnabled, int width, int height) {
        setVideoEnabled(videoEnabled);
        setAudioEnabled(audioEnabled);
        // A 0x0 size keeps the previous view size, so a flags-only update does not reset it; (0,
        // 480) still sets x to 0 and y to 480.
        if (width != 0 || height != 0) {
            getViewSize().x = width;
            getViewSize().y = height;
        }
        AppEventBus.post(new UpdateRemoteMediaStatus(videoEnabled, audioEnabled, getViewSize(), getIndex()));
    }

    public final MediaConstraints createOfferConstraints() {
        String replyToVideo = isVideoEnabled() ? "true" : "false";
        String replyToAudio = isAudioEnabled() ? "true" : "false";
        MediaConstraints mediaConstraints = new MediaConstraints();
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", replyToVideo));
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", replyToAudio));
        return mediaConstraints;
    }

    public final void publishState() {
        getVideoTrack();
        AppEventBus.post(new RendererConfig(getSinkProxy(), getScalingType(), getIndex()));
    }

    public final void release() {
    }
}
