// Stand-in for Google WebRTC (org.webrtc), which no registry serves: reads and writes the SDP text of
// the stand-in's offers and answers (one media section per kind, tracks named by a=ssrc msid lines,
// video size and rate in a=imageattr and a=framerate).
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Sdp {
    private static final Pattern IMAGE_SIZE = Pattern.compile("send \\[x=(\\d+),y=(\\d+)");

    private Sdp() {
    }

    /** One m= section. Directions are seen from the side that wrote the text. */
    static final class Section {
        final String kind;
        String mid;
        int port = 9;
        String direction = "sendrecv";
        /** {payload type, encoding ("VP8/90000"), fmtp parameters or null}. */
        List<String[]> codecs = new ArrayList<>();
        /** {stream id, track id}. */
        List<String[]> tracks = new ArrayList<>();
        int width;
        int height;
        int fps;
        int candidates;

        Section(String kind, String mid) {
            this.kind = kind;
            this.mid = mid;
        }

        boolean sends() {
            return port != 0 && (direction.equals("sendrecv") || direction.equals("sendonly"));
        }

        boolean receives() {
            return port != 0 && (direction.equals("sendrecv") || direction.equals("recvonly"));
        }

        private String[] codec(String payloadType) {
            for (String[] codec : codecs) {
                if (codec[0].equals(payloadType)) return codec;
            }
            return null;
        }

        private void addTrack(String streamId, String trackId) {
            for (String[] track : tracks) {
                if (track[1].equals(trackId)) return;
            }
            tracks.add(new String[]{streamId, trackId});
        }
    }

    static String direction(boolean send, boolean receive) {
        return send ? (receive ? "sendrecv" : "sendonly") : (receive ? "recvonly" : "inactive");
    }

    /** Name of an encoding, "VP8" for "VP8/90000". */
    static String codecName(String[] codec) {
        return codec[1] == null ? "" : codec[1].split("/")[0];
    }

    static List<Section> parse(String text) {
        List<Section> sections = new ArrayList<>();
        Section section = null;
        for (String line : text.split("\r?\n")) {
            if (line.startsWith("m=")) {
                String[] parts = line.substring(2).trim().split(" +");
                section = new Section(parts[0], String.valueOf(sections.size()));
                section.port = parts.length > 1 ? parseInt(parts[1]) : 0;
                for (int i = 3; i < parts.length; i++) {
                    // Static payload types need no rtpmap line.
                    String encoding = parts[i].equals("0") ? "PCMU/8000" : parts[i].equals("8") ? "PCMA/8000" : null;
                    section.codecs.add(new String[]{parts[i], encoding, null});
                }
                sections.add(section);
            } else if (section != null && line.startsWith("a=")) {
                String attribute = line.substring(2).trim();
                int colon = attribute.indexOf(':');
                String name = colon < 0 ? attribute : attribute.substring(0, colon);
                String value = colon < 0 ? "" : attribute.substring(colon + 1).trim();
                String[] words = value.split(" +");
                switch (name) {
                    case "mid":
                        section.mid = value;
                        break;
                    case "sendrecv":
                    case "sendonly":
                    case "recvonly":
                    case "inactive":
                        section.direction = name;
                        break;
                    case "rtpmap":
                    case "fmtp":
                        String[] codec = words.length > 1 ? section.codec(words[0]) : null;
                        if (codec != null) codec[name.equals("rtpmap") ? 1 : 2] = value.substring(words[0].length()).trim();
                        break;
                    case "msid":
                        if (words.length > 1) section.addTrack(words[0], words[1]);
                        break;
                    case "ssrc":
                        if (words.length > 2 && words[1].startsWith("msid:")) section.addTrack(words[1].substring(5), words[2]);
                        break;
                    case "imageattr":
                        Matcher size = IMAGE_SIZE.matcher(value);
                        if (size.find()) {
                            section.width = parseInt(size.group(1));
                            section.height = parseInt(size.group(2));
                        }
                        break;
                    case "framerate":
                        section.fps = (int) Math.round(parseDouble(value));
                        break;
                    case "candidate":
                        section.candidates++;
                        break;
                    default:
                        break;
                }
            }
        }
        return sections;
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The whole text of a description; setup is "actpass" for offers and "active" for answers. */
    static String write(long sessionId, int version, String ufrag, String pwd, String fingerprint, String cname,
                        String setup, List<Section> sections) {
        StringBuilder sdp = new StringBuilder();
        line(sdp, "v=0");
        line(sdp, "o=- " + sessionId + " " + version + " IN IP4 127.0.0.1");
        line(sdp, "s=-");
        line(sdp, "t=0 0");
        StringBuilder bundle = new StringBuilder("a=group:BUNDLE");
        List<String> streams = new ArrayList<>();
        for (Section section : sections) {
            if (section.port != 0) bundle.append(' ').append(section.mid);
            for (String[] track : section.tracks) {
                if (!streams.contains(track[0])) streams.add(track[0]);
            }
        }
        line(sdp, bundle.toString());
        line(sdp, "a=msid-semantic: WMS" + (streams.isEmpty() ? "" : " " + String.join(" ", streams)));
        for (Section section : sections) {
            StringBuilder m = new StringBuilder("m=" + section.kind + " " + section.port + " UDP/TLS/RTP/SAVPF");
            for (String[] codec : section.codecs) m.append(' ').append(codec[0]);
            line(sdp, m.toString());
            line(sdp, "c=IN IP4 0.0.0.0");
            line(sdp, "a=rtcp:9 IN IP4 0.0.0.0");
            line(sdp, "a=ice-ufrag:" + ufrag);
            line(sdp, "a=ice-pwd:" + pwd);
            line(sdp, "a=ice-options:trickle");
            line(sdp, "a=fingerprint:sha-256 " + fingerprint);
            line(sdp, "a=setup:" + setup);
            line(sdp, "a=mid:" + section.mid);
            line(sdp, "a=" + section.direction);
            line(sdp, "a=rtcp-mux");
            for (String[] codec : section.codecs) {
                if (codec[1] != null) line(sdp, "a=rtpmap:" + codec[0] + " " + codec[1]);
                if (codec[2] != null) line(sdp, "a=fmtp:" + codec[0] + " " + codec[2]);
            }
            if (section.fps > 0) line(sdp, "a=framerate:" + section.fps);
            if (section.width > 0) line(sdp, "a=imageattr:* send [x=" + section.width + ",y=" + section.height + "] recv *");
            for (String[] track : section.tracks) {
                // The SSRC comes from the track id's hash, never zero, so a track gets the same
                // SSRC in every description, unlike WebRTC, which picks SSRCs at random.
                long ssrc = (track[1].hashCode() & 0x7fffffffL) + 1;
                line(sdp, "a=ssrc:" + ssrc + " cname:" + cname);
                line(sdp, "a=ssrc:" + ssrc + " msid:" + track[0] + " " + track[1]);
            }
        }
        return sdp.toString();
    }

    private static void line(StringBuilder sdp, String line) {
        sdp.append(line).append("\r\n");
    }

    /**
     * The text with candidate (an "candidate:..." string) put at the end of media section
     * sectionIndex, in place of any candidates it had, and closed by a=end-of-candidates.
     */
    static String withCandidate(String text, int sectionIndex, String candidate) {
        StringBuilder out = new StringBuilder();
        int section = -1;
        for (String line : text.split("\r?\n")) {
            if (line.startsWith("m=")) {
                if (section == sectionIndex) endCandidates(out, candidate);
                section++;
            }
            // Any candidate already in the section is dropped, so after each call the section
            // holds only the newest candidate; in WebRTC, added remote candidates accumulate in
            // the description.
            if (section == sectionIndex && (line.startsWith("a=candidate:") || line.equals("a=end-of-candidates"))) continue;
            if (!line.isEmpty()) line(out, line);
        }
        if (section == sectionIndex) endCandidates(out, candidate);
        return out.toString();
    }

    private static void endCandidates(StringBuilder out, String candidate) {
        line(out, "a=" + candidate);
        line(out, "a=end-of-candidates");
    }
}
