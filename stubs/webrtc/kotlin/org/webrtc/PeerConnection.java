// Stand-in for org.webrtc.PeerConnection (io.getstream:stream-webrtc-android 1.3.8, whose native media
// engine can't load on this JVM; no network, no media). Offers and answers are a small SDP text written here:
// an o= line with this connection's session id, one m= line per audio/video transceiver with its direction
// (sendrecv when a local track is sent, recvonly when only received) and one for data channels. After the
// first local description one host candidate is gathered; once both descriptions are set the connection
// reports CONNECTED and opens its data channels. Observers are called back on one "signaling" thread.
package org.webrtc;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Every observer, SdpObserver and AddIceObserver callback is posted to the one shared signaling
 * thread, so offers, answers, description sets and candidate adds finish in the order they were
 * called. State changes happen under the connection's lock, and the callbacks run only after that
 * lock is released. Descriptions must go offer and then answer, and gathering and connecting each
 * happen at most once per connection.
 */
public class PeerConnection {

    public enum BundlePolicy { MAXBUNDLE }

    public enum RtcpMuxPolicy { REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_CONTINUALLY }

    public enum SdpSemantics { UNIFIED_PLAN }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER }

    public enum IceGatheringState { GATHERING, COMPLETE }

    public enum IceConnectionState { CHECKING, CONNECTED }

    public enum PeerConnectionState { CONNECTING, CONNECTED }

    public static class IceServer {
        public final List<String> urls;
        public final String username;
        public final String password;

        private IceServer(List<String> urls, String username, String password) {
            this.urls = urls;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String url) {
            return new Builder(Collections.singletonList(url));
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            private Builder(List<String> urls) {
                this.urls = new ArrayList<>(urls);
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public BundlePolicy bundlePolicy;
        public RtcpMuxPolicy rtcpMuxPolicy;
        public ContinualGatheringPolicy continualGatheringPolicy;
        public SdpSemantics sdpSemantics;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onConnectionChange(PeerConnectionState newState) {
        }
    }

    private static final String TAG = "PeerConnection";
    private static final String APPLICATION = "application";
    private static final String HOST = InetAddress.getLoopbackAddress().getHostAddress();
    private static final ExecutorService SIGNALING_THREAD = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "webrtc-signaling");
        thread.setDaemon(true);
        return thread;
    });

    /** Every observer callback of the stand-in runs here, in order. */
    static void post(Runnable task) {
        SIGNALING_THREAD.execute(task);
    }

    private final String name;
    private final Observer observer;
    private final long sessionId = ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE);
    private int sessionVersion = 1;
    /** The session id of the first offer set on this connection (its own or the remote one): keys its data channels. */
    private String pairSessionId;
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private final List<DataChannel> dataChannels = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private SignalingState signalingState = SignalingState.STABLE;
    private boolean gathered;
    private boolean connected;
    private boolean disposed;

    PeerConnection(String name, Observer observer) {
        this.name = name;
        this.observer = observer;
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public synchronized List<RtpTransceiver> getTransceivers() {
        return new ArrayList<>(transceivers);
    }

    /**
     * Only the OfferToReceiveAudio and OfferToReceiveVideo keys of the mandatory list are read
     * here, and each adds a receiving transceiver only when none of that kind exists yet. Every
     * other constraint changes nothing, unlike the library, which also reads optional pairs and
     * keys such as IceRestart.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            SessionDescription offer;
            synchronized (this) {
                if (disposed) return;
                if (constraints.isTrue("OfferToReceiveAudio")) transceiverOf(MediaStreamTrack.AUDIO);
                if (constraints.isTrue("OfferToReceiveVideo")) transceiverOf(MediaStreamTrack.VIDEO);
                List<String[]> sections = new ArrayList<>();
                for (RtpTransceiver transceiver : transceivers) {
                    sections.add(new String[] {transceiver.kind, transceiver.senderTrack != null ? "sendrecv" : "recvonly"});
                }
                if (!dataChannels.isEmpty()) sections.add(new String[] {APPLICATION, null});
                offer = new SessionDescription(SessionDescription.Type.OFFER, writeSdp(sections));
            }
            sdpObserver.onCreateSuccess(offer);
        });
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            SessionDescription answer = null;
            synchronized (this) {
                if (disposed) return;
                if (signalingState == SignalingState.HAVE_REMOTE_OFFER) {
                    List<String[]> sections = new ArrayList<>();
                    for (String[] offered : parseSections(remoteDescription.description)) {
                        if (APPLICATION.equals(offered[0])) {
                            sections.add(offered);
                            continue;
                        }
                        boolean sends = transceiverOf(offered[0]).senderTrack != null;
                        boolean receives = "sendrecv".equals(offered[1]) || "sendonly".equals(offered[1]);
                        String direction = sends ? (receives ? "sendrecv" : "sendonly") : (receives ? "recvonly" : "inactive");
                        sections.add(new String[] {offered[0], direction});
                    }
                    answer = new SessionDescription(SessionDescription.Type.ANSWER, writeSdp(sections));
                }
            }
            if (answer != null) {
                sdpObserver.onCreateSuccess(answer);
            } else {
                sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription.");
            }
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        setDescription(sdpObserver, sdp, true);
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        setDescription(sdpObserver, sdp, false);
    }

    /** An offer is set unless the other side's offer is pending; an answer only to the other side's pending offer. */
    private void setDescription(SdpObserver sdpObserver, SessionDescription sdp, boolean local) {
        post(() -> {
            String error = null;
            SignalingState newState;
            synchronized (this) {
                if (disposed) return;
                boolean offer = sdp.type == SessionDescription.Type.OFFER;
                SignalingState otherOffer = local ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER;
                newState = offer ? (local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER) : SignalingState.STABLE;
                String what = "Failed to set " + (local ? "local " : "remote ") + sdp.type.canonicalForm() + " sdp: ";
                if (offer ? signalingState == otherOffer : signalingState != otherOffer) {
                    error = what + "Called in wrong state: " + signalingState;
                } else if (sessionIdOf(sdp) == null) {
                    error = what + "no o= line";
                } else {
                    if (local) localDescription = sdp; else remoteDescription = sdp;
                    signalingState = newState;
                    if (pairSessionId == null) pairSessionId = sessionIdOf(sdp);
                    if (!local && offer) {
                        for (String[] section : parseSections(sdp.description)) {
                            if (!APPLICATION.equals(section[0])) transceiverOf(section[0]);
                        }
                    }
                }
            }
            finishSet(sdpObserver, error, newState);
        });
    }

    /**
     * A candidate is accepted here once a remote description exists and its line starts with
     * "candidate:". Nothing else in the line is parsed or used, whereas the library parses the
     * candidate and hands it to its ICE agent.
     */
    public void addIceCandidate(IceCandidate candidate, AddIceObserver addIceObserver) {
        post(() -> {
            String error;
            synchronized (this) {
                if (disposed) return;
                if (remoteDescription == null) {
                    error = "The remote description was null";
                } else if (candidate.sdp == null || !candidate.sdp.startsWith("candidate:")) {
                    error = "Invalid candidate";
                } else {
                    error = null;
                }
            }
            if (error != null) {
                Logging.log(Logging.Severity.LS_WARNING, TAG, name + " addIceCandidate(): " + error);
                addIceObserver.onAddFailure(error);
            } else {
                addIceObserver.onAddSuccess();
            }
        });
    }

    /** The track is sent on the first transceiver of its kind that sends nothing yet, else on a new one. */
    public synchronized void addTrack(MediaStreamTrack track, List<String> streamIds) {
        // streamIds is ignored and nothing is returned here, unlike the library's addTrack, which
        // returns the RtpSender.
        checkNotDisposed();
        for (RtpTransceiver transceiver : transceivers) {
            if (transceiver.kind.equals(track.kind) && transceiver.senderTrack == null) {
                transceiver.senderTrack = track;
                return;
            }
        }
        newTransceiver(track.kind).senderTrack = track;
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel(label, init.id);
        String openWith;
        synchronized (this) {
            checkNotDisposed();
            dataChannels.add(channel);
            openWith = connected ? pairSessionId : null;
        }
        if (openWith != null) post(() -> channel.open(openWith));
        return channel;
    }

    public void dispose() {
        List<DataChannel> channels;
        synchronized (this) {
            if (disposed) return;
            disposed = true;
            channels = new ArrayList<>(dataChannels);
            dataChannels.clear();
            for (RtpTransceiver transceiver : transceivers) {
                try {
                    transceiver.getReceiver().track().dispose();
                } catch (IllegalStateException alreadyDisposed) {
                    // the app disposed it
                }
            }
        }
        for (DataChannel channel : channels) channel.close();
        Logging.log(Logging.Severity.LS_INFO, TAG, name + " disposed");
    }

    private void finishSet(SdpObserver sdpObserver, String error, SignalingState newState) {
        if (error != null) {
            Logging.log(Logging.Severity.LS_WARNING, TAG, name + " " + error);
            sdpObserver.onSetFailure(error);
            return;
        }
        observer.onSignalingChange(newState);
        sdpObserver.onSetSuccess();
        gatherOnce();
        connectOnce();
    }

    /**
     * Only one loopback host candidate is produced, on a random port from 49152 to 65535, and no
     * ICE server is ever contacted. The library instead gathers from real interfaces and from STUN
     * or TURN servers.
     */
    private void gatherOnce() {
        IceCandidate candidate;
        synchronized (this) {
            if (gathered || disposed || localDescription == null) return;
            gathered = true;
            int port = ThreadLocalRandom.current().nextInt(49152, 65536);
            candidate = new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 " + HOST + " " + port + " typ host generation 0");
        }
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        observer.onIceCandidate(candidate);
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    private void connectOnce() {
        List<DataChannel> channels;
        String openWith;
        synchronized (this) {
            if (connected || disposed || localDescription == null || remoteDescription == null
                || signalingState != SignalingState.STABLE) {
                return;
            }
            connected = true;
            channels = new ArrayList<>(dataChannels);
            openWith = pairSessionId;
        }
        Logging.log(Logging.Severity.LS_INFO, TAG, name + " connected, session " + openWith);
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        observer.onConnectionChange(PeerConnectionState.CONNECTING);
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        observer.onConnectionChange(PeerConnectionState.CONNECTED);
        for (DataChannel channel : channels) channel.open(openWith);
    }

    private RtpTransceiver transceiverOf(String kind) {
        for (RtpTransceiver transceiver : transceivers) {
            if (transceiver.kind.equals(kind)) return transceiver;
        }
        return newTransceiver(kind);
    }

    private RtpTransceiver newTransceiver(String kind) {
        String id = name + "-remote-" + kind + transceivers.size();
        MediaStreamTrack remoteTrack = MediaStreamTrack.VIDEO.equals(kind) ? new VideoTrack(id) : new AudioTrack(id);
        RtpTransceiver transceiver = new RtpTransceiver(kind, new RtpReceiver(remoteTrack));
        transceivers.add(transceiver);
        return transceiver;
    }

    private void checkNotDisposed() {
        if (disposed) throw new IllegalStateException("PeerConnection has been disposed.");
    }

    /** sections: {kind, direction} per m= line, in order; the application section has no direction. */
    private String writeSdp(List<String[]> sections) {
        StringBuilder sdp = new StringBuilder()
            .append("v=0\r\n")
            .append("o=- ").append(sessionId).append(' ').append(sessionVersion++).append(" IN IP4 ").append(HOST).append("\r\n")
            .append("s=-\r\n")
            .append("t=0 0\r\n")
            .append("a=group:BUNDLE");
        for (int mid = 0; mid < sections.size(); mid++) sdp.append(' ').append(mid);
        sdp.append("\r\n");
        for (int mid = 0; mid < sections.size(); mid++) {
            String kind = sections.get(mid)[0];
            if (APPLICATION.equals(kind)) {
                sdp.append("m=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\n");
            } else if (MediaStreamTrack.AUDIO.equals(kind)) {
                sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=rtpmap:111 opus/48000/2\r\n");
            } else {
                sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\na=rtpmap:96 VP8/90000\r\n");
            }
            sdp.append("a=mid:").append(mid).append("\r\n");
            if (sections.get(mid)[1] != null) sdp.append("a=").append(sections.get(mid)[1]).append("\r\n");
        }
        return sdp.toString();
    }

    private static List<String[]> parseSections(String sdp) {
        List<String[]> sections = new ArrayList<>();
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                int end = line.indexOf(' ');
                sections.add(new String[] {line.substring(2, end < 0 ? line.length() : end), null});
            } else if (!sections.isEmpty() && line.matches("a=(sendrecv|sendonly|recvonly|inactive)")) {
                sections.get(sections.size() - 1)[1] = line.substring(2);
            }
        }
        return sections;
    }

    private static String sessionIdOf(SessionDescription sdp) {
        if (sdp.description == null) return null;
        for (String line : sdp.description.split("\r?\n")) {
            String[] fields = line.split(" ");
            if (line.startsWith("o=") && fields.length > 1) return fields[1];
        }
        return null;
    }
}
