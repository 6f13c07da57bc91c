// Stand-in for Google WebRTC (org.webrtc), which no registry serves: results of creating and setting
// session descriptions.
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
