/*
 * Stand-in for the game's native C++ engine, which is not part of this source (libgame.so).
 * Each native method that the Java side calls reports its name and its arguments as one
 * android.util.Log.i("engine", ...) line through JNI, and does nothing else.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *format, ...)
{
    char line[2048];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "engine"), (*env)->NewStringUTF(env, line));
}

/* A Java string copied into buffer, "null" for a null one. */
static const char *text(JNIEnv *env, jstring string, char *buffer, size_t size)
{
    if (string == NULL) return "null";
    const char *chars = (*env)->GetStringUTFChars(env, string, NULL);
    snprintf(buffer, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, string, chars);
    return buffer;
}

#define NATIVE(cls, name) JNIEXPORT void JNICALL Java_com_valmeNix_Library_##cls##_##name
#define PLAIN(cls, name) NATIVE(cls, name)(JNIEnv *env, jobject self) { report(env, #name); }
#define INT(cls, name) NATIVE(cls, name)(JNIEnv *env, jobject self, jint value) { report(env, #name " %d", value); }

NATIVE(GameGLSurfaceView, nativeDefaultInit)(JNIEnv *env, jobject self, jstring apkPath, jstring saveDir)
{
    char apk[1024], save[1024];
    report(env, "nativeDefaultInit %s %s", text(env, apkPath, apk, sizeof apk), text(env, saveDir, save, sizeof save));
}
PLAIN(GameGLSurfaceView, nativeDefaultResume)
PLAIN(GameGLSurfaceView, nativeDefaultPause)
PLAIN(GameGLSurfaceView, nativeDefaultDone)
INT(GameGLSurfaceView, nativeDefaultTouchStart)
NATIVE(GameGLSurfaceView, nativeDefaultTouch)(JNIEnv *env, jobject self, jfloat x, jfloat y)
{
    report(env, "nativeDefaultTouch %g %g", x, y);
}
PLAIN(GameGLSurfaceView, nativeDefaultTouchEnd)
NATIVE(GameGLSurfaceView, nativeDefaultAccelerometer)(JNIEnv *env, jobject self, jfloat x, jfloat y, jfloat z)
{
    report(env, "nativeDefaultAccelerometer %g %g %g", x, y, z);
}
INT(GameGLSurfaceView, nativeSetCountryCode)

PLAIN(GameRenderer, nativeDefaultReloadTexture)
PLAIN(GameRenderer, nativeDefaultLoadingImg)
PLAIN(GameRenderer, nativeDefaultStep)
NATIVE(GameRenderer, nativeDefaultResize)(JNIEnv *env, jobject self, jint width, jint height)
{
    report(env, "nativeDefaultResize %d %d", width, height);
}

NATIVE(GVManager, nativeGVManagerInstall)(JNIEnv *env, jobject self, jstring phoneNumber, jstring androidID,
        jstring modelName, jint gId, jint saleCd, jint company, jboolean adList)
{
    char phone[256], id[256], model[256];
    report(env, "nativeGVManagerInstall %s %s %s %d %d %d %s", text(env, phoneNumber, phone, sizeof phone),
           text(env, androidID, id, sizeof id), text(env, modelName, model, sizeof model), gId, saleCd, company,
           adList ? "true" : "false");
}
NATIVE(GVManager, nativeRequestCPI)(JNIEnv *env, jobject self, jint gold, jint tag)
{
    report(env, "nativeRequestCPI %d %d", gold, tag);
}
INT(GVManager, nativeSetMarketType)
INT(GVManager, nativeRequestTapjoy)
NATIVE(GVManager, nativeSpendTapjoy)(JNIEnv *env, jobject self, jboolean success)
{
    report(env, "nativeSpendTapjoy %s", success ? "true" : "false");
}

PLAIN(InAppPurchaseManager, nativePurchaseInit)
PLAIN(InAppPurchaseManager, nativePurchaseCallbackSuccessReady)
PLAIN(InAppPurchaseManager, nativePurchaseCallbackSuccessComplete)
PLAIN(InAppPurchaseManager, nativePurchaseCallbackSuccessFailure)
PLAIN(InAppPurchaseManager, nativePurchaseCallbackRestore)
PLAIN(InAppPurchaseManager, nativePurchaseCallbackFailure)
PLAIN(InAppPurchaseManager, nativePurchaseCallbackItemAuthFailure)
