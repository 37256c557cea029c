/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * MapRenderer: objects on the map (annotations, custom POIs, shapes, heat maps, real reach) and what a tap finds.
 */
#include "ngnative.h"

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_updatecustompoi(JNIEnv *env, jobject thiz, jint index, jdouble lat, jdouble lon, jint bmTitle, jint bubTitle, jint iconNumber, jint pivotX, jint pivotY, jint offsetX, jobject annotationText, jstring poiId)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_addscreenuserpoi(JNIEnv *env, jobject thiz, jint id, jstring path, jdouble x, jdouble y, jint anchor, jint activesprite, jint inactivesprite, jint offsetX, jint offsetY, jobject annotationText)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_addgpsuserpoi(JNIEnv *env, jobject thiz, jint id, jstring path, jdouble lat, jdouble lon, jint anchor, jint activesprite, jint inactivesprite, jint offsetX, jint offsetY, jobject annotationText)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_adduserpoi(JNIEnv *env, jobject thiz, jint id, jdouble mercatorX, jdouble mercatorY, jint annotationType, jint width, jint height, jfloat offsetX, jfloat offsetY, jstring imagePath, jobject annotationText)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_adduserpoifromarray(JNIEnv *env, jobject thiz, jboolean screencoords, jint id, jbyteArray bitmapArray, jdouble x, jdouble y, jint width, jint height, jint activesprite, jint inactivesprite, jint offsetX, jint offsetY, jint finalid, jobject annotationText)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_addcustomiconext(JNIEnv *env, jobject thiz, jint identifier, jdouble latitude, jdouble longitude, jint identifierShow, jint identifierText, jint identifierPlayAnim, jobject annotationText)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_addcustompoi(JNIEnv *env, jobject thiz, jint identifier, jdouble latitude, jdouble longitude, jint identifierShow, jint identifierText, jint identifierPlayAnim, jstring poiId, jint displayLevel, jint objectGroup, jint mode, jint reachType, jint poiIconId)
{
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_bringtofrontcustompoi(JNIEnv *env, jobject thiz, jint objectId, jboolean selected)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_addsearchresultpoi(JNIEnv *env, jobject thiz, jint x, jint y, jdouble latitude, jdouble longitude, jint searchResultIndex, jint iconID)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_addcustompoiext(JNIEnv *env, jobject thiz, jint id, jdouble latitude, jdouble longitude, jint bubbleTextureID, jint bubbleTypefaceID, jint poiTextureID, jstring annotationText, jint time, jint groupType, jint mode, jint reachType, jint tag, jstring poiId)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_addcustomicon(JNIEnv *env, jobject thiz, jint id, jdouble latitude, jdouble longitude, jint type)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_addcustompois(JNIEnv *env, jobject thiz, jintArray identifier, jdoubleArray latitude, jdoubleArray longitude, jintArray identifierShow, jintArray identifierText, jintArray identifierPlayAnim, jobjectArray poiId, jintArray displayLevel, jintArray objectGroup, jintArray reachType, jintArray tags, jintArray mapPoiIds)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_deleteallcustompois(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_deletecustompoi(JNIEnv *env, jobject thiz, jint identifier)
{
}

JNIEXPORT jintArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getcustompois(JNIEnv *env, jobject thiz, jdouble latitude, jdouble longitude)
{
    return (*env)->NewIntArray(env, 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getpoi(JNIEnv *env, jobject thiz, jdouble latitude, jdouble longitude, jint index)
{
    return (*env)->NewByteArray(env, 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getclustercustompois(JNIEnv *env, jobject thiz, jdouble latitude, jdouble longitude)
{
    return (*env)->NewByteArray(env, 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getclustermappois(JNIEnv *env, jobject thiz, jdouble latitude, jdouble longitude)
{
    return (*env)->NewByteArray(env, 0);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setactiveclusteritem(JNIEnv *env, jobject thiz, jint groupid, jint objstart, jint objend, jboolean dimAll)
{
}

JNIEXPORT jintArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getobjectlocation(JNIEnv *env, jobject thiz, jint objectid, jint groupid, jint type, jboolean clusterobj)
{
    return (*env)->NewIntArray(env, 0);
}

JNIEXPORT jintArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getclustercenterindex(JNIEnv *env, jobject thiz, jdouble latitude, jdouble longitude)
{
    return (*env)->NewIntArray(env, 0);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_getobjectatlocation(JNIEnv *env, jobject thiz, jdouble latitude, jdouble longitude)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_getobjectatscreenlocation(JNIEnv *env, jobject thiz, jfloat x, jfloat y)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_deselectclusterobjects(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_getcustompoi__DDD(JNIEnv *env, jobject thiz, jdouble latitude, jdouble longitude, jdouble tolerance)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_getcustompoi__DD(JNIEnv *env, jobject thiz, jdouble latitude, jdouble longitude)
{
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_setcustompoitype(JNIEnv *env, jobject thiz, jint identifier, jint poioptions)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_deletecustompois(JNIEnv *env, jobject thiz, jintArray identifier)
{
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_addobjectpolygon(JNIEnv *env, jobject thiz, jdoubleArray longCoords, jdoubleArray latCoords, jfloatArray color, jfloatArray userdata, jint sortOrder, jint pattern, jint objecttype)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_addobjectcircle(JNIEnv *env, jobject thiz, jdouble latitude, jdouble longitude, jfloat radius, jint measurement, jfloatArray color, jfloatArray userdata, jint sortOrder, jint pattern, jint type)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_addobjectpolyline(JNIEnv *env, jobject thiz, jdoubleArray longCoords, jdoubleArray latCoords, jfloatArray color, jfloatArray userdata, jint sortOrder, jint pattern, jint cap, jint type)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_addobjectmaskpolygon(JNIEnv *env, jobject thiz, jdoubleArray longCoords, jdoubleArray latCoords, jfloatArray color, jfloatArray userdata, jint joinType, jfloat miterLimit, jint cap, jint type)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_addobjectmaskcircle(JNIEnv *env, jobject thiz, jdouble latitude, jdouble longitude, jfloat radius, jint measurement, jfloatArray color, jfloatArray userdata, jint sortOrder, jfloat alphaframe, jint patternId, jint type)
{
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_removeobject(JNIEnv *env, jobject thiz, jint objectIdentifier)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_removeallobjects(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_realreachswitch(JNIEnv *env, jobject thiz, jboolean state)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setrealreach(JNIEnv *env, jobject thiz, jbyte measurement, jbyte search, jbyte shortestpath, jfloat initspeedkmh, jint optimizefor, jint requestId, jfloatArray speedfactors, jint shape, jboolean normalizedistancebyspeed, jboolean realreachcolor, jboolean notifycallback)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_fitrealreachinview(JNIEnv *env, jobject thiz, jint left, jint top, jint right, jint bottom, jboolean animate, jint duration)
{
}

JNIEXPORT jintArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getrealreachboundingbox(JNIEnv *env, jobject thiz)
{
    return (*env)->NewIntArray(env, 0);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_heatmapswitch(JNIEnv *env, jobject thiz, jboolean state, jint jobId, jintArray elemids)
{
}
