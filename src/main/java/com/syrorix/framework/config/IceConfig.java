/*
 * Holds the ICE servers and host addresses for a call connection: STUN URLs and TURN credentials
 * in mutable lists, plus a host name and a subdomain. getIceServers converts the lists into WebRTC
 * IceServer entries. getBaseUrl and getHostUri build addresses with a scheme chosen by the Android
 * API level. TurnServer is an immutable value holding one relay's URL and credentials.
 */
package com.syrorix.framework.config;

import android.os.Build;

import com.syrorix.framework.network.DeviceInfo;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.webrtc.PeerConnection;

public final class IceConfig implements Serializable {
    private String host;
    /**
     * Filled by callers through getStunUrls, which hands out this list itself rather than a copy;
     * getTurnServers does the same for the TURN list.
     */
    private ArrayList<String> stunUrls;
    private ArrayList<TurnServer> turnServers;
    private String subdomain;

    public IceConfig() {
        this.host = "";
        this.stunUrls = new ArrayList<String>();
        this.turnServers = new ArrayList<TurnServer>();
        this.subdomain = "";
    }

    public final String getBaseUrl() {
        if ("".equals(this.subdomain)) {
            this.subdomain = "trial";
        }
        return this.getScheme() + "://" + this.subdomain + ".callhost.example";
    }

    public final void setHost(final String host) {
        this.host = host;
    }

    public final String getHost() {
        return this.host;
    }

    public final void setSubdomain(final String subdomain) {
        this.subdomain = subdomain;
    }

    public final ArrayList<String> getStunUrls() {
        return this.stunUrls;
    }

    public final ArrayList<TurnServer> getTurnServers() {
        return this.turnServers;
    }

    public final List<PeerConnection.IceServer> getIceServers() {
        final Collection<PeerConnection.IceServer> stunServers = new ArrayList<>();
        for (final String url : this.stunUrls) {
            stunServers.add(PeerConnection.IceServer.builder(url).createIceServer());
        }
        final Collection<PeerConnection.IceServer> relayServers = new ArrayList<>();
        for (final TurnServer server : this.turnServers) {
            relayServers.add(PeerConnection.IceServer.builder(server.getUrl()).setUsername(server.getUsername()).setPassword(server.getPassword())
                    .createIceServer());
        }
        final ArrayList<PeerConnection.IceServer> list = new ArrayList<>();
        // STUN entries come before TURN entries, each in list order; an empty result is logged but
        // still returned.
        list.addAll(stunServers);
        list.addAll(relayServers);
        if (list.isEmpty()) {
            DeviceInfo.instance.logInfo("STUN/TURN server not found");
        }
        return list;
    }

    public final String getScheme() {
        // Devices below API 21 get plain http and newer ones get https; getBaseUrl and getHostUri
        // both use this.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return "http";
        }
        return "https";
    }

    public final URI getHostUri() {
        try {
            return new URI(this.getScheme() + "://" + this.host);
        } catch (Throwable thrown) {
            // A URISyntaxException from a malformed host is rethrown unchecked through
            // sneakyThrow. The throw keyword only satisfies the compiler, since sneakyThrow never
            // returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception propagates
        // unchanged without a throws clause at call sites.
        throw (T) thrown;
    }

    public final static class TurnServer implements Serializable {
        private final String url;
        private final String username;
        private final String password;

        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof TurnServer) {
                    final TurnServer that = (TurnServer) o;
                    if (Objects.equals(this.url, that.url) && Objects.equals(this.username, that.username) && Objects.equals(this.password, that.password)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public TurnServer(final String url, final String username, final String password) {
            this.url = url;
            this.username = username;
            this.password = password;
        }

        public final String getPassword() {
            return this.password;
        }

        public final String getUrl() {
            return this.url;
        }

        public final String getUsername() {
            return this.username;
        }

        /**
         * Works out to url*961 + username*31 + password, using each field's hash or 0 for null, so
         * servers that are equal by equals hash alike.
         */
        public int hashCode() {
            int passwordHash;
            int urlHash = ((this.url != null) ? this.url.hashCode() : 0) * 31;
            final String username = this.username;
            int hash = ((username != null) ? this.username.hashCode() : 0);
            final String password = this.password;
            hash = urlHash * 31 + hash * 31;
            if (password != null) {
                passwordHash = this.password.hashCode();
            }
            else {
                passwordHash = 0;
            }
            return hash + passwordHash;
        }

        @Override
        public String toString() {
            return "TurnServer(url=" + this.url + ", username=" + this.username + ", password=" + this.password + ")";
        }
    }
}
