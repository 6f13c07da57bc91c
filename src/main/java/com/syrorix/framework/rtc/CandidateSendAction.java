/*
 * Background job that RtcPeer.sendCandidates starts after an answer is applied. It gives the
 * peer's remote-candidate pool three seconds to grow, then detaches the socket listener and logs
 * any candidates added since the earlier flush. Finally it adds the whole pool to the peer
 * connection and empties it.
 */
package com.syrorix.framework.rtc;

import io.socket.client.Socket;

import com.syrorix.framework.network.DeviceInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CandidateSendAction extends Lambda implements Function0 {
    final RtcPeer peer;
    final Socket socket;

    CandidateSendAction(RtcPeer rtcPeer, Socket socket) {
        super(0);
        this.peer = rtcPeer;
        this.socket = socket;
    }

    @Override
    public Object invoke() {
        sendCandidatesAfterDelay();
        return Unit.INSTANCE;
    }

    /**
     * Runs on its own thread. It waits 3000 ms, passes the listener to the socket again under
     * iceCandidateMessage, flushes the pool, then clears it.
     */
    public final void sendCandidatesAfterDelay() {
        try {
            Thread.sleep(3000L);
            // Socket.IO off removes the listener that registerSocket attached, so no further
            // candidate messages reach the peer after this point.
            this.socket.off(this.peer.getIceCandidateMessage(), this.peer.getIceCandidateListener());
            // Example: if 5 candidates were pooled when acceptAnswer flushed and 7 are pooled now,
            // the log reports 2 missed and 7 in total.
            if (RtcPeer.getFlushedCandidateCount(this.peer) != this.peer.getPooledCandidates().size()) {
                DeviceInfo.Companion.logDebug("*** found miss candidates: " + (this.peer.getPooledCandidates().size() - RtcPeer.getFlushedCandidateCount(this.peer)) + " total: " + this.peer.getPooledCandidates().size() + " ***");
            }
            DeviceInfo.Companion.logDebug("*** waiting candidates end ***");
            // The whole pool is passed to addIceCandidate again, including candidates already
            // added by the first flush.
            this.peer.flushCandidates();
            this.peer.getPooledCandidates().clear();
        } catch (Throwable thrown) {
            // Any throwable, including InterruptedException from the sleep, is rethrown unchecked
            // on this worker thread.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
