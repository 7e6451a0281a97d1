// Stand-in for io.getstream.webrtc.android.ktx stringify() (stream-webrtc-android-ktx, not served
// here): a readable form of an SDP for the logs.
package io.getstream.webrtc.android.ktx

import org.webrtc.SessionDescription

fun SessionDescription.stringify(): String = "SessionDescription(type=$type, description=$description)"
