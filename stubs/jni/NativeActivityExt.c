/*
 * Stand-in for the game's native library: each callback writes one line naming itself through
 * NativeActivityExt.log.
 */
#include <jni.h>

static void say(JNIEnv *env, jobject activity, const char *text)
{
    jclass cls = (*env)->GetObjectClass(env, activity);
    jmethodID log = (*env)->GetStaticMethodID(env, cls, "log", "(Ljava/lang/String;)V");
    
    (*env)->CallStaticVoidMethod(env, cls, log, (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_belletro_NativeActivityExt_nChoreographerCallback(JNIEnv *env, jobject self)
{
    say(env, self, "nChoreographerCallback");
}

JNIEXPORT void JNICALL Java_com_belletro_NativeActivityExt_nBannerLoadedCallback(JNIEnv *env, jobject self)
{
    say(env, self, "nBannerLoadedCallback");
}
