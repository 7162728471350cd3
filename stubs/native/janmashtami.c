/*
 * Stand-in for the native library "janmashtami" that Constant loads. The real library's values
 * can't be had; this one returns each from a setting, an environment variable (empty when unset):
 * JANMASHTAMI_CATEGORY_ID, JANMASHTAMI_APP_ID, JANMASHTAMI_DOMAIN (the stand-in server on this
 * machine) and JANMASHTAMI_ONESIGNAL_APP_ID.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}

#define GETTER(method, name) \
    JNIEXPORT jstring JNICALL Java_com_prisanex_krishna_janmashtami_function_Constant_##method(JNIEnv *env, jclass c) { \
        return setting(env, name); \
    }

GETTER(getCategoryId, "JANMASHTAMI_CATEGORY_ID")
GETTER(getAppId, "JANMASHTAMI_APP_ID")
GETTER(getDomain, "JANMASHTAMI_DOMAIN")
GETTER(getOnesignalAppId, "JANMASHTAMI_ONESIGNAL_APP_ID")
