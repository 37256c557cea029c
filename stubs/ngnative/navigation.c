/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * SKNavigationManager: navigation along the current route.
 */
#include "ngnative.h"

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_startpositionreplay(JNIEnv *env, jobject thiz, jstring fileRealPath)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_pausepositionreplay(JNIEnv *env, jobject thiz)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_resumepositionreplay(JNIEnv *env, jobject thiz)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_stoppositionreplay(JNIEnv *env, jobject thiz)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setreplayrate(JNIEnv *env, jobject thiz, jdouble rate)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_startroutesimulation(JNIEnv *env, jobject thiz)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_pauseroutesimulation(JNIEnv *env, jobject thiz)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_resumeroutesimulation(JNIEnv *env, jobject thiz)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_stoproutesimulation(JNIEnv *env, jobject thiz)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_increaseroutesimulationspeed(JNIEnv *env, jobject thiz, jint stepSpeed)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_decreaseroutesimulationspeed(JNIEnv *env, jobject thiz, jint stepSpeed)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setroutesimulationspeed(JNIEnv *env, jobject thiz, jint speed)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setspeedlimitoutsidecity(JNIEnv *env, jobject thiz, jdouble speedLimit)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setspeedlimitincity(JNIEnv *env, jobject thiz, jdouble speedLimit)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_sayspeedlimit(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setprenavigationflag(JNIEnv *env, jobject thiz, jboolean isPreNavigation)
{
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_navigate(JNIEnv *env, jobject thiz, jboolean navigate)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setnavigationpan(JNIEnv *env, jobject thiz, jfloat verticalPanning, jfloat horizontalPanning)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_unblockallroads(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setmatchedmode(JNIEnv *env, jobject thiz, jboolean shouldBeMatched)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setautozoom(JNIEnv *env, jobject thiz, jboolean shouldBeAutoZoomed)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_blockroads(JNIEnv *env, jobject thiz, jdouble coordinate)
{
}

JNIEXPORT jstring JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_formatdistancefordisplay(JNIEnv *env, jobject thiz, jint distance)
{
    return NULL;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setmeasurementunit(JNIEnv *env, jobject thiz, jint measurementUnit)
{
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_rendercrossingadviceinpngfile(JNIEnv *env, jobject thiz, jint crossingType, jfloat routeAngle, jboolean isTurnToRight, jboolean isDirectionUK, jfloatArray allowedRoutesAngless, jfloatArray forbiddenRouteAngles, jstring pathToPngFile, jfloatArray allowedStreetColor, jfloatArray forbiddenStreetColor, jfloatArray routeStreetColor, jfloatArray backgroundColor)
{
    return JNI_TRUE;
}

JNIEXPORT jstring JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_getdefaultcrossingadviceinpngfile(JNIEnv *env, jobject thiz)
{
    return NULL;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setsplitroute(JNIEnv *env, jobject thiz, jboolean splitRoute)
{
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_getsplitroutestatus(JNIEnv *env, jobject thiz)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_selectpositioner(JNIEnv *env, jobject thiz, jint positionerToUse)
{
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_getpositionerinuse(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT jdouble JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_getcurrentspeed(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_debugpositions(JNIEnv *env, jobject thiz, jboolean appLocationActive, jboolean deviceLocationActive)
{
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_getgpsaccuracy(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_blockincident(JNIEnv *env, jobject thiz, jint trafficIncidentId)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_unblockincident(JNIEnv *env, jobject thiz, jint trafficIncidentId)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_reroutewithtraffic(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setdeviceorientation(JNIEnv *env, jobject thiz, jint rotation)
{
}
