/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * SKStorageManager (map storage paths) and SKTilesCacheManager (the tile cache).
 */
#include "ngnative.h"

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_SKStorageManager_addmapstorage(JNIEnv *env, jobject thiz, jstring storagePath)
{
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_SKStorageManager_deletemapstorage(JNIEnv *env, jobject thiz, jint storageID)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_SKStorageManager_changedefaultstorage(JNIEnv *env, jobject thiz, jint newStorageID)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_cache_SKTilesCacheManager_deletecacheolderthan(JNIEnv *env, jobject thiz, jlong timestamp)
{
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_cache_SKTilesCacheManager_setcachelimit(JNIEnv *env, jobject thiz, jlong sizelimit)
{
    return JNI_TRUE;
}

JNIEXPORT jlong JNICALL Java_com_zentatec_ngx_cache_SKTilesCacheManager_getcachesize(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_cache_SKTilesCacheManager_deleteallcache(JNIEnv *env, jobject thiz)
{
}
