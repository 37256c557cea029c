/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * SKRouteManager: route calculation and the routes kept.
 */
#include "ngnative.h"

JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_setroute(JNIEnv *env, jobject thiz, jintArray arguments, jdoubleArray coordinates, jdoubleArray xcoordinates, jdoubleArray ycoordinates)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_setroutewithdifferentmodes(JNIEnv *env, jobject thiz, jintArray arguments, jdoubleArray coordinates, jdoubleArray xcoordinates, jdoubleArray ycoordinates)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_zoomtoroute(JNIEnv *env, jobject thiz, jfloat wScalefactor, jfloat hScalefactor, jint paddingTop, jint paddingLeft, jint paddingBot, jint paddingRight)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_informaboutinternetstatus(JNIEnv *env, jobject thiz, jboolean internetAvailable)
{
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getrouteinfo(JNIEnv *env, jobject thiz, jint uniqueID)
{
    return NULL;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_setroutebyonboardrequest(JNIEnv *env, jobject thiz, jstring buffer)
{
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getonboardjsonanswer(JNIEnv *env, jobject thiz)
{
    return NULL;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_clearroutes(JNIEnv *env, jobject thiz, jboolean alternativeRouteOnly)
{
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getnumberofroutes(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getrouteidfromindex(JNIEnv *env, jobject thiz, jint index)
{
    return 0;
}

JNIEXPORT jobjectArray JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getcountriestraversedbyroute(JNIEnv *env, jobject thiz, jint index)
{
    return ng_objects(env, "java/lang/String", 0);
}

JNIEXPORT jobjectArray JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getroutebyuniqueidastraversedcountries(JNIEnv *env, jobject thiz, jint uniqueID)
{
    return ng_objects(env, "java/lang/String", 0);
}

JNIEXPORT jobjectArray JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getroutebyuniqueidasextendedpoints(JNIEnv *env, jobject thiz, jint uniqueId)
{
    return ng_objects(env, "com/zentatec/ngx/routing/SKExtendedRoutePosition", 0);
}

JNIEXPORT jbyteArray JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getroutebyuniqueidasgpspoints(JNIEnv *env, jobject thiz, jint uniqueId)
{
    return (*env)->NewByteArray(env, 0);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_setcurrentroutebyuniqueid(JNIEnv *env, jobject thiz, jint uniqueId)
{
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getstatusoflastroutecomputation(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_allowrouterendering(JNIEnv *env, jobject thiz, jboolean allow)
{
}

JNIEXPORT jbyteArray JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getadvicelist__Z(JNIEnv *env, jobject thiz, jboolean onlyWhenChanged)
{
    return (*env)->NewByteArray(env, 0);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getcurrentrouteindex(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT jbyteArray JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getroutebyuniqueidasmercatorpoints(JNIEnv *env, jobject thiz, jint routeIndex)
{
    return (*env)->NewByteArray(env, 0);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_simulateroute(JNIEnv *env, jobject thiz, jdouble latitude, jdouble longitude)
{
}

JNIEXPORT jobjectArray JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getadvicelist__(JNIEnv *env, jobject thiz)
{
    return ng_objects(env, "com/zentatec/ngx/routing/SKRouteAdvice", 0);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_saveroutetocache(JNIEnv *env, jobject thiz, jint uniqueId)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_removeroutefromcache(JNIEnv *env, jobject thiz, jint uniqueId)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_clearallroutesfromcache(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_loadroutefromcache(JNIEnv *env, jobject thiz, jint uniqueId)
{
}
