/* The app's opuscodec library: the four native functions of com.tordero.android.opus.OpusEncoder,
 * writing a mono Ogg Opus file through libopusenc. */
#include <jni.h>
#include <opusenc.h>

static OggOpusEnc *encoder;

JNIEXPORT jint JNICALL Java_com_tordero_android_opus_OpusEncoder_init(JNIEnv *env, jobject self, jstring filePath, jint sampleRate) {
    const char *path = (*env)->GetStringUTFChars(env, filePath, NULL);
    OggOpusComments *comments = ope_comments_create();
    int error = OPE_OK;
    encoder = ope_encoder_create_file(path, comments, sampleRate, 1, 0, &error);
    ope_comments_destroy(comments);
    (*env)->ReleaseStringUTFChars(env, filePath, path);
    return error;
}

JNIEXPORT jint JNICALL Java_com_tordero_android_opus_OpusEncoder_nativeWriteFrame(JNIEnv *env, jobject self, jshortArray shorts, jint samplesPerChannel) {
    jshort *pcm = (*env)->GetShortArrayElements(env, shorts, NULL);
    int result = ope_encoder_write(encoder, pcm, samplesPerChannel);
    (*env)->ReleaseShortArrayElements(env, shorts, pcm, JNI_ABORT);
    return result;
}

JNIEXPORT jint JNICALL Java_com_tordero_android_opus_OpusEncoder_setBitrate(JNIEnv *env, jobject self, jint bitrate) {
    return ope_encoder_ctl(encoder, OPUS_SET_BITRATE(bitrate));
}

JNIEXPORT void JNICALL Java_com_tordero_android_opus_OpusEncoder_release(JNIEnv *env, jobject self) {
    /* libopusenc's drain aborts on an encoder that got no audio (a short hold of the mic): an empty write first spares it. */
    ope_encoder_write(encoder, NULL, 0);
    ope_encoder_drain(encoder);
    ope_encoder_destroy(encoder);
    encoder = NULL;
}
