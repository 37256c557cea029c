/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * SKVersioningManager: map versions.
 */
#include "ngnative.h"

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_versioning_SKVersioningManager_downloadmetadata(JNIEnv *env, jobject thiz, jint version)
{
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_versioning_SKVersioningManager_metadatastatus(JNIEnv *env, jobject thiz, jint version)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_versioning_SKVersioningManager_updatemapversionstatus(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_versioning_SKVersioningManager_getlocalmapversion(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_versioning_SKVersioningManager_updatemapversion(JNIEnv *env, jobject thiz, jint version)
{
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_versioning_SKVersioningManager_getrenderermapversion(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT jobjectArray JNICALL Java_com_zentatec_ngx_versioning_SKVersioningManager_getremotemapversionlist(JNIEnv *env, jobject thiz)
{
    return ng_objects(env, "com/zentatec/ngx/versioning/SKVersionInformation", 0);
}

JNIEXPORT jintArray JNICALL Java_com_zentatec_ngx_versioning_SKVersioningManager_getlocalmapversionlist(JNIEnv *env, jobject thiz)
{
    return (*env)->NewIntArray(env, 0);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_versioning_SKVersioningManager_deletemapversion(JNIEnv *env, jobject thiz, jint versionToDelete)
{
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_versioning_SKVersioningManager_updatetoversion(JNIEnv *env, jobject thiz, jint versionToUpdate)
{
    return JNI_TRUE;
}

jboolean ng_version_check(JNIEnv *env, int version)
{
    return JNI_TRUE;
}
