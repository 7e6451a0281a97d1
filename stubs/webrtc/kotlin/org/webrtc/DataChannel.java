// Stand-in for org.webrtc.DataChannel (io.getstream:stream-webrtc-android 1.3.8, whose native engine can't
// load on this JVM): a channel opens when its PeerConnection connects and is then registered under its
// label + the SDP session id of the offer the two sides exchanged through the app's signalling; send()
// hands the bytes to the open channel of the other side under the same key (both sides in this JVM).
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class DataChannel {

    public static class Init {
        public int id = -1;
        public boolean negotiated;
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State { CONNECTING, OPEN, CLOSED }

    private static final String TAG = "DataChannel";
    /** Open channels by "label session-id"; guarded by itself. */
    private static final Map<String, Set<DataChannel>> OPEN_CHANNELS = new HashMap<>();

    private final String label;
    private final int id;
    private volatile State state = State.CONNECTING;
    private volatile Observer observer;
    private volatile String key;

    DataChannel(String label, int id) {
        this.label = label;
        this.id = id;
    }

    public String label() {
        return label;
    }

    public int id() {
        return id;
    }

    public State state() {
        return state;
    }

    /** Nothing waits to be sent: send() hands the bytes over at once. */
    public long bufferedAmount() {
        return 0;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    /** False when the channel is not open or the other side has no open channel under the same key. */
    public boolean send(Buffer buffer) {
        DataChannel peer = state == State.OPEN ? peer() : null;
        if (peer == null) {
            Logging.log(Logging.Severity.LS_WARNING, TAG, "send() on " + label + " in state " + state + ": no open peer channel");
            return false;
        }
        ByteBuffer data = buffer.data.duplicate();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        boolean binary = buffer.binary;
        PeerConnection.post(() -> peer.deliver(new Buffer(ByteBuffer.wrap(bytes), binary)));
        return true;
    }

    public void dispose() {
        close();
        observer = null;
    }

    /** Called by the PeerConnection (on the signaling thread) once it is connected. */
    void open(String sessionId) {
        String openKey = label + " " + sessionId;
        synchronized (this) {
            if (state != State.CONNECTING) return;
            key = openKey;
            state = State.OPEN;
        }
        synchronized (OPEN_CHANNELS) {
            OPEN_CHANNELS.computeIfAbsent(openKey, k -> new LinkedHashSet<>()).add(this);
        }
        notifyStateChange();
    }

    /** Closes this channel and, as the transport would, the other side's channel. */
    void close() {
        synchronized (this) {
            if (state == State.CLOSED) return;
            state = State.CLOSED;
        }
        DataChannel peer = peer();
        unregister();
        if (peer != null) PeerConnection.post(peer::closedByPeer);
    }

    private void closedByPeer() {
        synchronized (this) {
            if (state == State.CLOSED) return;
            state = State.CLOSED;
        }
        unregister();
        notifyStateChange();
    }

    private void deliver(Buffer buffer) {
        Observer current = observer;
        if (current != null && state == State.OPEN) current.onMessage(buffer);
    }

    private void notifyStateChange() {
        Observer current = observer;
        if (current != null) current.onStateChange();
    }

    private DataChannel peer() {
        String current = key;
        if (current == null) return null;
        synchronized (OPEN_CHANNELS) {
            Set<DataChannel> channels = OPEN_CHANNELS.get(current);
            if (channels == null) return null;
            for (DataChannel channel : channels) {
                if (channel != this && channel.state == State.OPEN) return channel;
            }
        }
        return null;
    }

    private void unregister() {
        String current = key;
        if (current == null) return;
        synchronized (OPEN_CHANNELS) {
            Set<DataChannel> channels = OPEN_CHANNELS.get(current);
            if (channels != null && channels.remove(this) && channels.isEmpty()) OPEN_CHANNELS.remove(current);
        }
    }
}
