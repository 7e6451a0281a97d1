// Stand-in for org.webrtc.audio.JavaAudioDeviceModule (io.getstream:stream-webrtc-android 1.3.8, native
// engine not loadable here; there is no microphone or speaker): keeps the settings it is built with and
// plays or records nothing, so its error callbacks are never called.
package org.webrtc.audio;

import android.content.Context;
import android.media.AudioAttributes;

/**
 * Builder records effect, attribute and error-callback settings; the module only shows three of
 * them in toString and never records, plays or calls the callbacks.
 */
public class JavaAudioDeviceModule implements AudioDeviceModule {

    public enum AudioRecordStartErrorCode {}

    public enum AudioTrackStartErrorCode {}

    public interface AudioRecordErrorCallback {
        void onWebRtcAudioRecordInitError(String errorMessage);

        void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioRecordError(String errorMessage);
    }

    public interface AudioTrackErrorCallback {
        void onWebRtcAudioTrackInitError(String errorMessage);

        void onWebRtcAudioTrackStartError(AudioTrackStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioTrackError(String errorMessage);
    }

    /** No audio hardware here, so no built-in effects. */
    public static boolean isBuiltInAcousticEchoCancelerSupported() {
        // Always false here, whereas the library asks the device whether the effect exists.
        return false;
    }

    public static boolean isBuiltInNoiseSuppressorSupported() {
        return false;
    }

    public static Builder builder(Context context) {
        // The context is ignored here; the library's builder keeps it.
        return new Builder();
    }

    public static class Builder {
        private boolean hardwareAcousticEchoCanceler;
        private boolean hardwareNoiseSuppressor;
        private AudioAttributes audioAttributes;
        private AudioRecordErrorCallback audioRecordErrorCallback;
        private AudioTrackErrorCallback audioTrackErrorCallback;

        private Builder() {
        }

        public Builder setUseHardwareAcousticEchoCanceler(boolean use) {
            hardwareAcousticEchoCanceler = use;
            return this;
        }

        public Builder setUseHardwareNoiseSuppressor(boolean use) {
            hardwareNoiseSuppressor = use;
            return this;
        }

        public Builder setAudioAttributes(AudioAttributes audioAttributes) {
            this.audioAttributes = audioAttributes;
            return this;
        }

        public Builder setAudioRecordErrorCallback(AudioRecordErrorCallback callback) {
            audioRecordErrorCallback = callback;
            return this;
        }

        public Builder setAudioTrackErrorCallback(AudioTrackErrorCallback callback) {
            audioTrackErrorCallback = callback;
            return this;
        }

        public AudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule(this);
        }
    }

    private final Builder settings;

    private JavaAudioDeviceModule(Builder settings) {
        this.settings = settings;
    }

    @Override
    public String toString() {
        return "JavaAudioDeviceModule(echoCanceler=" + settings.hardwareAcousticEchoCanceler
            + ", noiseSuppressor=" + settings.hardwareNoiseSuppressor + ", attributes=" + settings.audioAttributes + ")";
    }
}
