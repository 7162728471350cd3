/*
 * Stand-in for Fresco's Android native library "imagepipeline", built for this host so that Fresco
 * runs on the JVM: the JNI methods of com.facebook.imagepipeline.memory.NativeMemoryChunk, doing
 * the real memory work with malloc, free and memcpy.
 */
#include <jni.h>
#include <stdlib.h>
#include <stdint.h>
#include <string.h>

#define PTR(address) ((void *) (intptr_t) (address))
#define CHUNK(method) JNICALL Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_##method

JNIEXPORT jlong CHUNK(nativeAllocate)(JNIEnv *env, jclass c, jint size) {
    void *memory = malloc(size > 0 ? size : 1);
    if (memory == NULL) (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/OutOfMemoryError"), "nativeAllocate");
    return (jlong) (intptr_t) memory;
}

JNIEXPORT void CHUNK(nativeFree)(JNIEnv *env, jclass c, jlong address) {
    free(PTR(address));
}

JNIEXPORT void CHUNK(nativeCopyToByteArray)(JNIEnv *env, jclass c, jlong address, jbyteArray array, jint offset, jint count) {
    (*env)->SetByteArrayRegion(env, array, offset, count, PTR(address));
}

JNIEXPORT void CHUNK(nativeCopyFromByteArray)(JNIEnv *env, jclass c, jlong address, jbyteArray array, jint offset, jint count) {
    (*env)->GetByteArrayRegion(env, array, offset, count, PTR(address));
}

JNIEXPORT void CHUNK(nativeMemcpy)(JNIEnv *env, jclass c, jlong destination, jlong source, jint count) {
    memcpy(PTR(destination), PTR(source), count);
}

JNIEXPORT jbyte CHUNK(nativeReadByte)(JNIEnv *env, jclass c, jlong address) {
    return *(jbyte *) PTR(address);
}
