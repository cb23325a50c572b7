/* Stand-in for the lock vendor's native library (not to be had): MDVirtualKey.getNativeID2 gives
   8 upper-case hex digits, each the xor of the hex id's digit and the time's digit. */
#include <jni.h>

static int hexval(char c) {
    return c >= 'a' ? c - 'a' + 10 : c >= 'A' ? c - 'A' + 10 : c - '0';
}

JNIEXPORT jbyteArray JNICALL
Java_com_dalretec_miaodou_sdk_core_model_MDVirtualKey_getNativeID2(JNIEnv *env, jobject self, jstring hid, jstring tm) {
    const char *h = (*env)->GetStringUTFChars(env, hid, 0);
    const char *t = (*env)->GetStringUTFChars(env, tm, 0);
    jbyte out[8];
    for (int i = 0; i < 8; i++) {
        out[i] = "0123456789ABCDEF"[(hexval(h[i]) ^ hexval(t[i])) & 15];
    }
    (*env)->ReleaseStringUTFChars(env, hid, h);
    (*env)->ReleaseStringUTFChars(env, tm, t);
    jbyteArray result = (*env)->NewByteArray(env, 8);
    (*env)->SetByteArrayRegion(env, result, 0, 8, out);
    return result;
}
