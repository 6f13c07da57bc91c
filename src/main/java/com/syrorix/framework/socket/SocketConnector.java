package com.syrorix.framework.socket;

import com.syrorix.framework.CallInfo;
import com.syrorix.framework.config.IceConfig;

import d.g.b.j;
import d.s;

public final class SocketConnector {
    private final CallInfo config;
    private final IceConfig serviceServer;

    public SocketConnector(CallInfo config, IceConfig serviceServer) {
        j.b(config, "config");
        j.b(serviceServer, "serviceServer");
        this.config = config;
        this.serviceServer = serviceServer;
    }

    /**
     * done is handed to the task, which calls it once the delete call returns.
     */
    public final void connect(d.g.a.a_2<s> done) {
        j.b(done, "done");
        // URL is base URL, a mode path and the room id; e.g. base + "/api/v1/sockets/room/" + id
        // in room mode, "/s2s/" otherwise.
        String url = new StringBuilder().append(this.serviceServer.getBaseUrl()).append(this.config.getMode().isRoom() ? "/api/v1/sockets/room/" : "/api/v1/sockets/s2s/").append(this.config.getRoomId()).toString();
        d.c.b_2.a(false, false, null, null, 0, new UrlCheckTask(url, done), 31, null);
    }
}
