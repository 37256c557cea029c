/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * SKWorldLayerManager: tile-server overlays.
 */
#include "ngnative.h"

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_worldlayer_SKWorldLayerManager_enableworldlayer(JNIEnv *env, jobject thiz, jboolean enable)
{
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_worldlayer_SKWorldLayerManager_addworldlayer(JNIEnv *env, jobject thiz, jstring uniqueName, jstring TileServerURL, jint orderIdx, jint cacheSize, jfloat transparency, jint zoomAdjust, jint zoomMin, jint zoomMax)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_worldlayer_SKWorldLayerManager_removeworldlayer(JNIEnv *env, jobject thiz, jstring uniqueName, jboolean removeData)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_worldlayer_SKWorldLayerManager_removeworldlayerdata(JNIEnv *env, jobject thiz, jstring uniqueName, jintArray orderIDX, jboolean removeData)
{
    return 0;
}

JNIEXPORT jobjectArray JNICALL Java_com_zentatec_ngx_map_worldlayer_SKWorldLayerManager_getworldlayerondisk(JNIEnv *env, jobject thiz)
{
    return ng_objects(env, "java/lang/String", 0);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_worldlayer_SKWorldLayerManager_downloadworldlayer(JNIEnv *env, jobject thiz, jstring uniqueName, jint topLeftX, jint topLeftY, jint bottomRightX, jint bottomRightY, jint minZoom, jint maxZoom)
{
    return 0;
}
