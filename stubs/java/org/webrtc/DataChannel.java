// Stand-in for Google WebRTC (org.webrtc), which no registry serves. Only the type is used (in
// PeerConnection.Observer.onDataChannel); the stand-in negotiates no data channels, so none is made.
package org.webrtc;

public class DataChannel {
    private DataChannel() {
    }
}
