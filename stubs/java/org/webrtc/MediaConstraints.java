// Stand-in for Google WebRTC (org.webrtc), which no registry serves: key/value constraints for offers,
// answers and audio sources.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public static class KeyValuePair {
        final String key;
        final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public final List<KeyValuePair> mandatory = new ArrayList<>();

    /** Value of key, or null. */
    String find(String key) {
        for (KeyValuePair pair : mandatory) {
            if (pair.key.equals(key)) return pair.value;
        }
        return null;
    }
}
