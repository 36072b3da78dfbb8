#include <jni.h>

/*
 * MainActivity.getAPIKey: the Base64 text of the API key, which MainActivity decodes as UTF-8
 * and stores. The real key is not part of this project; this is the Base64 of a placeholder key,
 * which the quotes API stand-in (stubs/quotes-api) accepts like any non-empty key.
 */
JNIEXPORT jstring JNICALL
Java_com_example_admin_quotes_Activity_MainActivity_getAPIKey(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "cGxhY2Vob2xkZXItYXBpLWtleQ==");
}
