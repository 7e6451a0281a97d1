/*
 * Exercises one-to-one calls between the app, signed in as Ann, and a second account driven from
 * the test through its own socket.io connection and org.webrtc peer connection. The Bob helper
 * records each signalling event and data channel message he receives, and its methods carry out
 * the offer and answer steps, blocking on each SDP callback through await. Robolectric starts
 * neither services nor activities on its own. runSystem therefore drains the started-service and
 * started-activity queues into one ServiceController and one call-screen ActivityController, and
 * waitForCall runs it on every poll. Call state is read by invoking the view model's private
 * mapping through reflection; hangUp tears down every Bob and both controllers after each test.
 */
package com.tordero.android.messenger

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Looper
import android.os.VibratorManager
import android.view.View
import android.view.WindowManagerGlobal
import com.tordero.android.AppTest
import com.tordero.android.R
import com.tordero.android.core.presentation.navigation.fragment_controllers.MainTabNavigationControllerFragment
import com.tordero.android.messenger.data.webrtc.manager.WebRtcCallManagerV2
import com.tordero.android.messenger.data.webrtc.state.WebRtcServiceState
import com.tordero.android.messenger.data.webrtc.state.WebRtcServiceState.CallState
import org.koin.java.KoinJavaComponent
import com.tordero.android.messenger.presentation.call.WebRtcCallActivity
import com.tordero.android.messenger.presentation.call.WebRtcCallScreenState
import com.tordero.android.messenger.presentation.call.WebRtcCallViewModel
import com.tordero.android.messenger.presentation.chat.Chat2ViewModel
import com.tordero.android.messenger.presentation.chat.ChatFragment
import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONObject
import io.getstream.log.CompositeStreamLogger
import io.getstream.log.Priority
import io.getstream.log.StreamLog
import io.getstream.log.StreamLogger
import io.getstream.log.kotlin.KotlinStreamLogger
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.AudioDeviceInfoBuilder
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** Calls between a signed-in user (the app) and a second account (Bob's device, driven here). */
class CallJobsTest : AppTest() {

    /**
     * Bob's device: his socket.io connection as the app makes one, and a peer connection of the
     * org.webrtc stand-in that answers (or makes) the offers the app's call code exchanges.
     */
    private inner class Bob(val account: Account) {
        /**
         * Holds each received event of the names listed in init, in arrival order, with its first
         * argument. Socket callbacks arrive on socket.io's own threads while the test thread
         * reads, so a copy-on-write list lets both proceed without locking.
         */
        val events = CopyOnWriteArrayList<Pair<String, JSONObject>>()
        /**
         * Raw data channel messages, decoded as UTF-8 text.
         */
        val channelMessages = CopyOnWriteArrayList<String>()
        /**
         * Connects with the account's hash as the query and websocket as the only transport.
         */
        val socket: Socket = IO.socket(server.baseUrl, IO.Options().apply {
            query = "hash=${account.hash}"
            transports = arrayOf("websocket")
        })
        var connection: PeerConnection? = null

        /**
         * Listeners are registered before connect, so no event arriving just after the connection
         * is missed; the constructor returns only once the socket is connected.
         */
        init {
            listOf("webrtc-call-initiate", "call-detected", "webrtc-offer", "webrtc-answer", "webrtc-candidate", "webrtc-call-ended")
                .forEach { event -> socket.on(event) { args -> events += event to (args[0] as JSONObject) } }
            socket.connect()
            waitUntil("bob connected") { socket.connected() }
        }

        /**
         * The payload of the latest event with that name, or null if none has arrived.
         */
        fun last(event: String): JSONObject? = events.lastOrNull { it.first == event }?.second

        fun emit(event: String, data: JSONObject) {
            socket.emit(event, data)
        }

        /**
         * Builds a fresh peer connection with an empty ICE server list and an observer that
         * ignores every callback. It also opens the data channel and adds an audio track, so
         * offers and answers from this side carry an audio section.
         */
        private fun newConnection(): PeerConnection {
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(app).createInitializationOptions())
            val factory = PeerConnectionFactory.builder().createPeerConnectionFactory()
            val pc = factory.createPeerConnection(PeerConnection.RTCConfiguration(emptyList()), object : PeerConnection.Observer {
                override fun onSignalingChange(newState: PeerConnection.SignalingState) = Unit
                override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState) = Unit
                override fun onIceConnectionReceivingChange(receiving: Boolean) = Unit
                override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState) = Unit
                override fun onIceCandidate(candidate: IceCandidate) = Unit
                override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>) = Unit
                override fun onAddStream(stream: MediaStream) = Unit
                override fun onRemoveStream(stream: MediaStream) = Unit
                override fun onDataChannel(dataChannel: DataChannel) = Unit
                override fun onRenegotiationNeeded() = Unit
            })
            // A negotiated channel with id 0 must be created by both peers with the same id, and
            // no onDataChannel callback fires for it. That is why the observer above leaves
            // onDataChannel empty.
            val channel = pc.createDataChannel("videoControlChannel", DataChannel.Init().apply { id = 0; negotiated = true })
            // Stored before the observer is registered, so channel is set as soon as messages can
            // arrive.
            this.channel = channel
            channel.registerObserver(object : DataChannel.Observer {
                override fun onBufferedAmountChange(previousAmount: Long) = Unit
                override fun onStateChange() = Unit
                override fun onMessage(buffer: DataChannel.Buffer) {
                    // Copies only the buffer's remaining bytes, from its current position to its
                    // limit.
                    val bytes = ByteArray(buffer.data.remaining()).also { buffer.data.get(it) }
                    channelMessages += String(bytes, StandardCharsets.UTF_8)
                }
            })
            pc.addTrack(factory.createAudioTrack("bob-audio", factory.createAudioSource(MediaConstraints())), listOf("bob"))
            connection = pc
            return pc
        }

        var channel: DataChannel? = null
        /**
         * Set from the server's acknowledgement in call, on the socket's thread.
         */
        var callId: String? = null

        /** Calls [callee] as the app's own call code does: initiate (the server's ack names the call), then the offer once it rings. */
        fun call(callee: Account, video: Boolean) {
            // callerId carries Bob's token while receiverId carries Ann's numeric id as a string.
            // The ack's first argument names the call.
            socket.emit("webrtc-call-initiate", JSONObject().put("callerId", account.token).put("receiverId", callee.id.toString())
                .put("isVideoCall", video), Ack { args -> callId = (args[0] as JSONObject).getString("callId") })
            // Waits for both the ack and a call-detected event that echoes the same callId, which
            // shows the app has been reached.
            waitUntil("the call ringing on the app") { callId != null && last("call-detected")?.optString("callId") == callId }
            val pc = newConnection()
            // The offer asks to receive both audio and video, although this side sends only audio.
            val offer = pc.await { pc.createOffer(it, MediaConstraints().apply {
                mandatory += MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true")
                mandatory += MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true")
            }) }!!
            // The local description must be set before the offer is sent, so the later answer can
            // be applied to it in takeAnswer.
            pc.await { pc.setLocalDescription(it, offer) }
            emit("webrtc-offer", JSONObject().put("offer", JSONObject().put("sdp", offer.description).put("type", "offer"))
                .put("receiverId", callee.id.toString()))
        }

        /** Takes the app's answer to Bob's offer. */
        fun takeAnswer() {
            waitUntil("the app's answer at bob's") { last("webrtc-answer") != null }
            val answer = last("webrtc-answer")!!.getJSONObject("answer").getString("sdp")
            // Applies the app's answer to the connection that call created; it fails if call has
            // not run first.
            connection!!.await { connection!!.setRemoteDescription(it, SessionDescription(SessionDescription.Type.ANSWER, answer)) }
        }

        /** Answers an offer the app sent over the call-control channel (switching to video). */
        fun answerOnChannel(offer: JSONObject) {
            // Needs the connection made earlier by call or answer; the channel messages travel
            // over that connection's data channel.
            val pc = connection!!
            pc.await { pc.setRemoteDescription(it, SessionDescription(SessionDescription.Type.OFFER, offer.getString("sdp"))) }
            val answer = pc.await { pc.createAnswer(it, MediaConstraints()) }!!
            pc.await { pc.setLocalDescription(it, answer) }
            // The isVideoCall flag of the app's offer is echoed back in the answer.
            val json = JSONObject().put("sdp", answer.description).put("type", "answer").put("isVideoCall", offer.getBoolean("isVideoCall"))
            // A false binary flag sends the JSON as a text message.
            channel!!.send(DataChannel.Buffer(ByteBuffer.wrap(json.toString().toByteArray()), false))
        }

        /** Offers anew over the call-control channel, as Bob's phone renegotiating a video call. */
        fun offerOnChannel() {
            val pc = connection!!
            val offer = pc.await { pc.createOffer(it, MediaConstraints()) }!!
            pc.await { pc.setLocalDescription(it, offer) }
            // The renegotiation offer always claims a video call.
            val json = JSONObject().put("sdp", offer.description).put("type", "offer").put("isVideoCall", true)
            channel!!.send(DataChannel.Buffer(ByteBuffer.wrap(json.toString().toByteArray()), false))
        }

        /**
         * Parses each stored message anew; a message that is not JSON throws here.
         */
        fun channelJson(): List<JSONObject> = channelMessages.map { JSONObject(it) }

        /** Answers the offer the app sent, as Bob's phone would once he accepts. */
        fun answer(caller: Account) {
            // Waits for the app's offer, then builds a new connection, applies the offer and
            // returns an answer addressed by the caller's id.
            waitUntil("the app's offer at bob's") { last("webrtc-offer") != null }
            val pc = newConnection()
            val offer = last("webrtc-offer")!!.getJSONObject("offer").getString("sdp")
            pc.await { pc.setRemoteDescription(it, SessionDescription(SessionDescription.Type.OFFER, offer)) }
            val answer = pc.await { pc.createAnswer(it, MediaConstraints()) }!!
            pc.await { pc.setLocalDescription(it, answer) }
            emit("webrtc-answer", JSONObject()
                .put("answer", JSONObject().put("sdp", answer.description).put("type", "answer"))
                .put("callerId", caller.id.toString()))
        }

        /**
         * Closing the socket before disposing the connection means no further signalling reaches a
         * disposed peer.
         */
        fun close() {
            socket.close()
            connection?.dispose()
        }
    }

    /** Runs one create/set call of the stand-in and waits for its result. */
    private fun PeerConnection.await(call: (SdpObserver) -> Unit): SessionDescription? {
        // create calls complete the future with their SDP and set calls with null. A failure
        // becomes an AssertionError, which get rethrows wrapped in an ExecutionException; after 10
        // seconds get throws a TimeoutException instead.
        val result = CompletableFuture<SessionDescription?>()
        call(object : SdpObserver {
            override fun onCreateSuccess(sdp: SessionDescription) { result.complete(sdp) }
            override fun onSetSuccess() { result.complete(null) }
            override fun onCreateFailure(error: String) { result.completeExceptionally(AssertionError(error)) }
            override fun onSetFailure(error: String) { result.completeExceptionally(AssertionError(error)) }
        })
        return result.get(10, TimeUnit.SECONDS)
    }

    /**
     * Every Bob made through bob() is kept here so hangUp can close it.
     */
    private val bobs = mutableListOf<Bob>()
    /**
     * One controller serves every service intent of a test; it is built from the first intent
     * delivered.
     */
    private var callService: ServiceController<out Service>? = null
    private var callActivity: ActivityController<WebRtcCallActivity>? = null

    @Before
    fun logCalls() {
        StreamLog.install(KotlinStreamLogger())
        // Logs errors, plus any priority from tags containing WebRtc, Processor or Call.
        StreamLog.setValidator { priority, tag -> priority >= Priority.ERROR || tag.contains("WebRtc") || tag.contains("Processor") || tag.contains("Call") }
    }

    @After
    fun hangUp() {
        // Each teardown step sits in its own runCatching, so one failure does not skip the steps
        // after it.
        bobs.forEach { runCatching { it.close() } }
        runCatching { callActivity?.pause()?.stop()?.destroy() }
        runCatching { callService?.destroy() }
        // The call screen's window goes away on the main looper: let it go within this test.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun bob(account: Account) = Bob(account).also { bobs += it }

    // region the system: the call service and the call screen started as Android would start them

    /** Delivers the intents the app sent to its call service, and starts the call screen it asked for. */
    private fun runSystem() {
        // Service intents are delivered before the activity queue is read, so a call screen starts
        // after the service has handled what the app sent it. Activity intents for other classes
        // are drained and dropped.
        val shadow = shadowOf(app)
        while (true) {
            val intent = shadow.nextStartedService ?: break
            deliverToService(intent)
        }
        while (true) {
            val intent = shadow.nextStartedActivity ?: break
            if (intent.component?.className == WebRtcCallActivity::class.java.name) startCallScreen(intent)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun deliverToService(intent: Intent) {
        // Only the first intent's component decides the service class; later intents go to the
        // same controller whatever their component.
        val controller = callService ?: (Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent)
            .create().also { callService = it })
        // Every delivery calls startCommand with flags 0 and start id 1.
        controller.withIntent(intent).startCommand(0, 1)
    }

    private fun startCallScreen(intent: Intent) {
        // A call screen that is still open receives the intent as a new intent; otherwise a new
        // activity is built and set up through create, start and resume.
        val current = callActivity?.get()
        if (current != null && !current.isFinishing) {
            callActivity!!.newIntent(intent)
        } else {
            callActivity = Robolectric.buildActivity(WebRtcCallActivity::class.java, intent).setup()
        }
    }

    /** Waits, running the app, its call service and call screen, until [done]. */
    private fun waitForCall(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) =
        waitUntil(what, timeoutMs) { runSystem(); done() }

    /**
     * What the call screen shows: its view model's own mapping of the call manager's current state
     * (read at once, not through the screen's lazily collected flow).
     */
    private fun serviceState(): WebRtcServiceState = KoinJavaComponent.get<WebRtcCallManagerV2>(WebRtcCallManagerV2::class.java).currentServiceStateFlow.value

    /**
     * Gets the activity's view model through the backing field Kotlin generates for a by-lazy
     * property, named with the $delegate suffix; reading its value creates the model if it does
     * not exist yet. Then it calls the private mapToScreenState on the current service state, and
     * yields null when there is no call screen.
     */
    private fun screenState(): WebRtcCallScreenState? = callActivity?.get()?.let { activity ->
        val model = WebRtcCallActivity::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }
            .get(activity) as Lazy<*>
        val map = WebRtcCallViewModel::class.java.getDeclaredMethod("mapToScreenState", WebRtcServiceState::class.java).apply { isAccessible = true }
        map.invoke(model.value, serviceState()) as WebRtcCallScreenState
    }

    /**
     * Null whenever the screen state is not an ongoing call, for example while the call is still
     * incoming.
     */
    private fun ongoing(): WebRtcCallScreenState.OngoingCall? = screenState() as? WebRtcCallScreenState.OngoingCall

    /**
     * True only while a call screen exists that is neither finishing nor destroyed.
     */
    private fun callScreenOpen() = callActivity?.get()?.let { !it.isFinishing && !it.isDestroyed } == true

    // endregion

    // region Compose semantics in every window

    private fun described(text: String) = composeNodes().any { it.says(text) }

    // endregion

    /** The direction of an SDP's video section (sendrecv when the camera is sent). */
    private fun videoDirection(sdp: String): String =
        sdp.split("m=").first { it.startsWith("video") }.lines().first { it.matches(Regex("a=(sendrecv|sendonly|recvonly|inactive)")) }.substring(2)

    private fun grantCallPermissions() {
        // Grants the microphone, camera and phone-number permissions, so the call starts without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_NUMBERS)
    }

    /** Ann (the app) calls Bob from their chat; Bob's phone confirms it rings and answers. */
    private fun placeCallAnsweredByBob(video: Boolean): Pair<Account, Bob> {
        // Ann places the call through the chat's call button. Bob's side then confirms the ring
        // with call-detected and answers the app's offer, and the method returns once the screen
        // reports an active call.
        val ann = signedInUser()
        val bobAccount = signUp("Bob")
        val bob = bob(bobAccount)
        grantCallPermissions()
        openChatWith(bobAccount)
        tapCallButton(video)
        waitForCall("the call at bob's") { bob.last("webrtc-call-initiate") != null }
        val initiate = bob.last("webrtc-call-initiate")!!
        // The app's initiate sends Ann's numeric id as callerId, unlike Bob's own initiate, which
        // sends his token.
        assertEquals(ann.id, initiate.getLong("callerId"))
        assertEquals(video, initiate.getBoolean("isVideoCall"))
        waitForCall("the call screen") { callScreenOpen() && described(app.getString(R.string.call_ongoing_action_end_call)) }
        // Uses the callId that the server put in the initiate event, and Bob's token as
        // receiverId.
        bob.emit("call-detected", JSONObject().put("callId", initiate.getString("callId")).put("callerId", ann.id.toString())
            .put("receiverId", bobAccount.token).put("isCallDetected", true))
        bob.answer(ann)
        // Checked by type, so any CallActive value passes.
        waitForCall("the call active") { ongoing()?.callState is CallState.CallActive }
        return ann to bob
    }

    /** Bob's profile opened through its link, then the chat with him from its message button, once it shows him. */
    private fun openChatWith(bob: Account) {
        // Opens Bob's profile through its web link, then taps the message button found by its
        // Compose description.
        val activity = launch("https://tordero.com/${bob.username}").get()
        tapCompose(app.getString(R.string.profile_header_button_message))
        waitUntil("the chat with bob") { activity.fragments().any { it is ChatFragment } }
        val chat = activity.fragments().filterIsInstance<ChatFragment>().first()
        // The view model is reached through its public getter, called by reflection.
        val model = ChatFragment::class.java.getMethod("getViewModel").invoke(chat) as Chat2ViewModel
        waitFor("the chat's peer in its top bar") { model.uiState.value.chatPeer?.let { shows(it.name) } == true }
    }

    /** Ann taps the chat's top-bar audio or video call button. */
    private fun tapCallButton(video: Boolean) = tapCompose(app.getString(if (video) R.string.chat_video_call else R.string.chat_audio_call), described = true)

    @Test
    fun placingAnAudioCallAndEndingIt() {
        val (_, bob) = placeCallAnsweredByBob(video = false)
        assertFalse(ongoing()!!.isVideoCall)
        // Bob's phone was offered sound only: the video section only receives.
        assertEquals("recvonly", videoDirection(bob.last("webrtc-offer")!!.getJSONObject("offer").getString("sdp")))
        tapCompose(app.getString(R.string.call_ongoing_action_end_call), described = true)
        waitForCall("the end at bob's") { bob.last("webrtc-call-ended") != null }
        assertEquals("ended", bob.last("webrtc-call-ended")!!.getString("callStatus"))
        waitForCall("the call screen closed") { !callScreenOpen() }
        // The call's record in Ann's chat with Bob: an audio call with its duration.
        waitFor("the call in the chat") { shows(app.getString(R.string.chat_audio_call)) && shows("00:0") }
    }

    @Test
    fun placingAVideoCallSendsTheCamera() {
        val (_, bob) = placeCallAnsweredByBob(video = true)
        // The offer Bob's phone got sends video as well as sound, and the screen has the camera controls.
        val offer = bob.last("webrtc-offer")!!.getJSONObject("offer").getString("sdp")
        assertEquals("sendrecv", videoDirection(offer))
        // A video call starts with the camera already enabled.
        assertTrue(ongoing()!!.isVideoCall && ongoing()!!.deviceState.isCameraEnabled)
        tapCompose(app.getString(R.string.call_ongoing_action_end_call), described = true)
        waitForCall("the end at bob's") { bob.last("webrtc-call-ended")?.getString("callStatus") == "ended" }
    }

    /** Ann signed in and the app started; Bob calls her. */
    private fun bobCallsAnn(video: Boolean = false): Pair<Account, Bob> {
        // Waits for the main tabs before Bob calls, then returns once the server has acknowledged
        // the call and the app has reported it detected.
        val ann = signedInUser()
        val bob = bob(signUp("Bob"))
        grantCallPermissions()
        val activity = launch().get()
        waitUntil("the main tabs") { activity.shows<MainTabNavigationControllerFragment>() }
        bob.call(ann, video)
        return ann to bob
    }

    /**
     * The service's last foreground notification, kept only if it carries an answer intent, which
     * marks it as an incoming-call notification.
     */
    private fun incomingNotification(): Notification? = (callService?.get())?.let { shadowOf(it).lastForegroundNotification }
        ?.takeIf { it.extras.getParcelable<PendingIntent>(Notification.EXTRA_ANSWER_INTENT) != null }

    @Test
    fun receivingACallRingsAndIsAnsweredFromTheNotification() {
        val (_, bob) = bobCallsAnn()
        waitForCall("the incoming call screen") { screenState() is WebRtcCallScreenState.IncomingCall && described(app.getString(R.string.call_screen_accept_call)) }
        // "Bob Test" is the display name the test server gives the account signed up as Bob.
        assertTrue(shows("Bob Test") && described(app.getString(R.string.call_screen_decline_call)))
        waitForCall("the incoming call notification") { incomingNotification() != null }
        val notification = incomingNotification()!!
        assertEquals("Bob Test", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        val vibrator = app.getSystemService(VibratorManager::class.java).defaultVibrator
        // Ringing is checked through the shadow of the default vibrator.
        waitForCall("the phone ringing") { shadowOf(vibrator).isVibrating }
        // Tapping "Answer" on the notification: the system starts what its pending intent holds.
        startCallScreen(shadowOf(notification.extras.getParcelable<PendingIntent>(Notification.EXTRA_ANSWER_INTENT)!!).savedIntent)
        bob.takeAnswer()
        // Compared with ==, so this needs the exact CallActive value.
        waitForCall("the call active") { ongoing()?.callState == CallState.CallActive }
    }

    @Test
    fun decliningAnIncomingCallTellsTheCaller() {
        val (_, bob) = bobCallsAnn()
        waitForCall("the incoming call screen") { described(app.getString(R.string.call_screen_decline_call)) }
        tapCompose(app.getString(R.string.call_screen_decline_call), described = true)
        waitForCall("the decline at bob's") { bob.last("webrtc-call-ended") != null }
        assertEquals("rejected", bob.last("webrtc-call-ended")!!.getString("callStatus"))
        waitForCall("the call screen closed") { !callScreenOpen() }
    }

    @Test
    fun aCallTheCallerEndsBeforeItIsAnsweredIsMissed() {
        val (ann, bob) = bobCallsAnn()
        waitForCall("the incoming call screen") { described(app.getString(R.string.call_screen_accept_call)) }
        // Bob ends the call himself as missed, using the callId from the server's ack.
        bob.emit("webrtc-call-ended", JSONObject().put("callStatus", "missed").put("callerId", bob.account.id.toString())
            .put("receiverId", ann.id.toString()).put("callId", bob.callId))
        waitForCall("the call ended") { ongoing()?.callState == CallState.CallEnded }
        waitForCall("the call screen closed") { !callScreenOpen() }
        // Ann's chat list: Bob's row tells her of the call she missed.
        WindowManagerGlobal.getInstance().windowViews.firstNotNullOf { it.findViewById<View>(R.id.main_navigation_messenger) }.tap()
        waitFor("the missed call in the chat list") { shows(app.getString(R.string.chat_missed_audio_call)) }
    }

    @Test
    fun aCallTheCalleeDeclinesShowsDeclined() {
        val ann = signedInUser()
        val bobAccount = signUp("Bob")
        val bob = bob(bobAccount)
        grantCallPermissions()
        openChatWith(bobAccount)
        tapCallButton(false)
        waitForCall("the call at bob's") { bob.last("webrtc-call-initiate") != null }
        // Before Bob answers, the caller's screen is an ongoing call in the CallPreActive state.
        waitForCall("the call screen") { callScreenOpen() && ongoing()?.callState == CallState.CallPreActive }
        // callerId here is Ann's id and receiverId is Bob's; the callId is the one the server put
        // in the initiate event.
        bob.emit("webrtc-call-ended", JSONObject().put("callStatus", "rejected").put("callerId", ann.id.toString())
            .put("receiverId", bobAccount.id.toString()).put("callId", bob.last("webrtc-call-initiate")!!.getString("callId")))
        waitForCall("the call declined") { ongoing()?.callState == CallState.CallDeclined }
        waitForCall("the call screen closed") { !callScreenOpen() }
    }

    @Test
    fun endingACallBeforeItIsAnsweredTellsTheCalleeItWasMissed() {
        val ann = signedInUser()
        val bobAccount = signUp("Bob")
        val bob = bob(bobAccount)
        grantCallPermissions()
        openChatWith(bobAccount)
        tapCallButton(false)
        // The end button can be tapped only after the server has passed the initiate on to Bob.
        waitForCall("the call screen") { callScreenOpen() && bob.last("webrtc-call-initiate") != null && described(app.getString(R.string.call_ongoing_action_end_call)) }
        tapCompose(app.getString(R.string.call_ongoing_action_end_call), described = true)
        waitForCall("the end at bob's") { bob.last("webrtc-call-ended") != null }
        // Ending before an answer reports the call to Bob as missed, not ended.
        assertEquals("missed", bob.last("webrtc-call-ended")!!.getString("callStatus"))
        waitForCall("the call screen closed") { !callScreenOpen() }
    }

    @Test
    fun mutingTheMicrophoneIsSeenByTheOtherSide() {
        val (_, bob) = placeCallAnsweredByBob(video = false)
        // Toggles are sent over the data channel, so the test waits for it to open before the
        // first tap.
        waitForCall("the call-control channel open") { bob.channel?.state() == DataChannel.State.OPEN }
        tapCompose(app.getString(R.string.call_ongoing_action_turn_off_mic), described = true)
        waitForCall("the microphone off") { ongoing()?.deviceState?.isMicrophoneEnabled == false }
        // optBoolean defaults to true here, so messages that lack the key do not count as mic off.
        waitForCall("bob told the microphone is off") { bob.channelJson().any { it.optBoolean("isActiveLocalMicrophone", true) == false } }
        tapCompose(app.getString(R.string.call_ongoing_action_turn_on_mic), described = true)
        waitForCall("the microphone on") { ongoing()?.deviceState?.isMicrophoneEnabled == true }
        // Only the latest message counts, so an earlier "on" cannot satisfy this check.
        waitForCall("bob told the microphone is on") { bob.channelJson().lastOrNull()?.optBoolean("isActiveLocalMicrophone") == true }
    }

    @Test
    fun turningTheCameraOffAndOnIsSeenByTheOtherSide() {
        val (_, bob) = placeCallAnsweredByBob(video = true)
        waitForCall("the call-control channel open") { bob.channel?.state() == DataChannel.State.OPEN }
        tapCompose(app.getString(R.string.call_ongoing_action_turn_off_camera), described = true)
        waitForCall("the camera off") { ongoing()?.deviceState?.isCameraEnabled == false }
        // Camera state travels in the isShowLocalVideo key; messages without the key are skipped
        // by the true default.
        waitForCall("bob told the camera is off") { bob.channelJson().any { it.optBoolean("isShowLocalVideo", true) == false } }
        tapCompose(app.getString(R.string.call_ongoing_action_turn_on_camera), described = true)
        waitForCall("the camera on") { ongoing()?.deviceState?.isCameraEnabled == true }
        waitForCall("bob told the camera is on") { bob.channelJson().lastOrNull()?.optBoolean("isShowLocalVideo") == true }
    }

    @Test
    fun turningTheCameraOnInAnAudioCallSwitchesToVideo() {
        val (_, bob) = placeCallAnsweredByBob(video = false)
        waitForCall("the call-control channel open") { bob.channel?.state() == DataChannel.State.OPEN }
        tapCompose(app.getString(R.string.call_ongoing_action_turn_on_camera), described = true)
        // Turning the camera on in an audio call sends a new offer over the data channel rather
        // than the socket.
        waitForCall("a video offer at bob's") { bob.channelJson().any { it.optString("type") == "offer" && it.optBoolean("isVideoCall") } }
        val offer = bob.channelJson().last { it.optString("type") == "offer" }
        // The new offer sends video, so its video section is sendrecv.
        assertEquals("sendrecv", videoDirection(offer.getString("sdp")))
        bob.answerOnChannel(offer)
        waitForCall("the call switched to video") { ongoing()?.isVideoCall == true }
    }

    @Test
    fun aNewOfferAfterSwitchingToVideoKeepsTheCameraOn() {
        val (_, bob) = placeCallAnsweredByBob(video = false)
        waitForCall("the call-control channel open") { bob.channel?.state() == DataChannel.State.OPEN }
        tapCompose(app.getString(R.string.call_ongoing_action_turn_on_camera), described = true)
        waitForCall("a video offer at bob's") { bob.channelJson().any { it.optString("type") == "offer" } }
        bob.answerOnChannel(bob.channelJson().last { it.optString("type") == "offer" })
        waitForCall("the call switched to video") { ongoing()?.isVideoCall == true && ongoing()!!.deviceState.isCameraEnabled }
        // A renegotiation offer from Bob's side after the switch; the app answers it over the
        // channel.
        bob.offerOnChannel()
        waitForCall("the app's answer at bob's") { bob.channelJson().any { it.optString("type") == "answer" } }
        // The camera must still be enabled after the app has answered Bob's new offer.
        assertTrue(ongoing()!!.deviceState.isCameraEnabled)
    }

    @Test
    fun switchingTheCameraInAVideoCall() {
        // The call manager takes the capturer's switch result (it keeps no camera in the call state, it logs it).
        val switches = CopyOnWriteArrayList<String>()
        // Replaces the logger from logCalls with one that still logs through KotlinStreamLogger
        // and also records each message that begins with onCameraSwitch.
        StreamLog.install(CompositeStreamLogger(KotlinStreamLogger(), object : StreamLogger {
            override fun log(priority: Priority, tag: String, message: String, throwable: Throwable?) {
                if (message.startsWith("onCameraSwitch")) switches += message
            }
        }))
        placeCallAnsweredByBob(video = true)
        tapCompose(app.getString(R.string.call_ongoing_action_flip_camera), described = true)
        // Exact list equality means the first tap produced exactly one switch.
        waitForCall("switched to the back camera") { switches == listOf("onCameraSwitchDone() isFrontCamera=false") }
        tapCompose(app.getString(R.string.call_ongoing_action_flip_camera), described = true)
        waitForCall("back on the front camera") { switches.lastOrNull() == "onCameraSwitchDone() isFrontCamera=true" }
        // After two switches the call is still active, still a video call, and the camera is still
        // enabled.
        assertTrue(ongoing()!!.callState == CallState.CallActive && ongoing()!!.isVideoCall && ongoing()!!.deviceState.isCameraEnabled)
    }

    @Test
    fun speakerAndEarpiece() {
        val audio = app.getSystemService(AudioManager::class.java)
        val earpiece = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE).build()
        val speaker = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build()
        // Both devices are offered as communication devices, so the app can move between the
        // earpiece and the speaker.
        shadowOf(audio).setAvailableCommunicationDevices(listOf(earpiece, speaker))
        placeCallAnsweredByBob(video = false)
        tapCompose(app.getString(R.string.call_ongoing_action_turn_on_speaker), described = true)
        // Both the screen state and the audio manager's chosen device must agree that the speaker
        // is on.
        waitForCall("the speaker on") { ongoing()?.deviceState?.isSpeakerEnabled == true && audio.communicationDevice?.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER }
        tapCompose(app.getString(R.string.call_ongoing_action_turn_off_speaker), described = true)
        waitForCall("back on the earpiece") { ongoing()?.deviceState?.isSpeakerEnabled == false && audio.communicationDevice?.type == AudioDeviceInfo.TYPE_BUILTIN_EARPIECE }
    }
}
