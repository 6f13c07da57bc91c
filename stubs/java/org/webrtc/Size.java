// Stand-in for Google WebRTC (org.webrtc), which no registry serves: a width and a height.
package org.webrtc;

public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
