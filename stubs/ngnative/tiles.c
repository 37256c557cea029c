/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * SKTileManager: raw tile access.
 */
#include "ngnative.h"

JNIEXPORT jobjectArray JNICALL Java_com_zentatec_ngx_tile_SKTileManager_gettilesinboundingbox(JNIEnv *env, jobject thiz, jint x1, jint y1, jint x2, jint y2, jint zoom, jint type, jint tileType, jbyte routeCategory)
{
    return ng_objects(env, "java/lang/String", 0);
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tile_SKTileManager_getspecifictile(JNIEnv *env, jobject thiz, jint routeCategory, jint geoId, jint type, jint zoom, jboolean isContour)
{
    return NULL;
}

JNIEXPORT jfloat JNICALL Java_com_zentatec_ngx_tile_SKTileManager_existingtilespercentage(JNIEnv *env, jobject thiz, jfloat lat, jfloat lon, jint zoom, jshort dist)
{
    return 0;
}

JNIEXPORT jstring JNICALL Java_com_zentatec_ngx_tile_SKTileManager_gettexttileforroadtile(JNIEnv *env, jobject thiz, jint roadTileId, jint type, jint zoom)
{
    return NULL;
}
