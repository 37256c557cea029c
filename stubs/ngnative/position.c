/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * Positions, position logging, the trail, the POI tracker and the motion sensors.
 */
#include "ngnative.h"

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setheadingtrianglemode(JNIEnv *env, jobject thiz, jint autoNorth)
{
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_followpositions(JNIEnv *env, jobject thiz, jboolean follow)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_followheading(JNIEnv *env, jobject thiz, jboolean follow)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_reportnewposition(JNIEnv *env, jobject thiz, jdouble latitude, jdouble longitude, jdouble hAccuracy, jdouble altitude, jdouble vAccuracy, jdouble course, jdouble speed)
{
    ng_position_t p = {1, latitude, longitude, course, speed, hAccuracy, vAccuracy, altitude};
    ng_report_position(env, &p);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_reportnewheading(JNIEnv *env, jobject thiz, jdouble heading)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_reportreferenceheading(JNIEnv *env, jobject thiz, jdouble heading)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_reportdevicemotion(JNIEnv *env, jobject thiz, jdouble x, jdouble y, jdouble z, jdouble rotationMatX, jdouble rotationMatY, jdouble rotationMatZ)
{
    return JNI_TRUE;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_map_MapRenderer_getcurrentposition(JNIEnv *env, jobject thiz, jboolean smoothedPos)
{
    return ng_position_object(env);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_reportnewdeviceorientation(JNIEnv *env, jobject thiz, jint theNewDeviceOrientation)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_usepositionsmoothing(JNIEnv *env, jobject thiz, jboolean usePositionSmoothing)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKAccelerationRotationRecorder_reportdevicemotion(JNIEnv *env, jobject thiz, jdouble fPitch, jdouble fRoll, jdouble fAzimuth, jdouble fAccelLngitudal, jdouble fAccelTransversal, jdouble fAccelMagnetical)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKAltitudeRecorder_reportbarometerdata(JNIEnv *env, jobject thiz, jdouble altitude)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_poitracker_SKPOITrackerManager_usepoitracker(JNIEnv *env, jobject thiz, jboolean active)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_poitracker_SKPOITrackerManager_setuppoitracker(JNIEnv *env, jobject thiz, jint controlDistance, jdouble GPSUpdateFrequency)
{
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_poitracker_SKPOITrackerManager_setrulesforpoitype(JNIEnv *env, jobject thiz, jint poiType, jint tbtDistance, jint aerialDistance, jint tbtTurnsNumber, jint GPSAccuracy, jdouble speedThreshold, jint TBTDistanceThreshold, jboolean uTurn, jboolean warningEnabled)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_poitracker_SKPOITrackerManager_addwarningrulesforpoitype(JNIEnv *env, jobject thiz, jint poiType, jstring configPath)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_poitracker_SKPOITrackerManager_settrackedpois(JNIEnv *env, jobject thiz, jint poiType, jintArray POIIDs, jintArray POITypes, jdoubleArray latitudes, jdoubleArray longitudes, jdoubleArray headings, jobjectArray streets)
{
    return JNI_TRUE;
}

JNIEXPORT jintArray JNICALL Java_com_zentatec_ngx_poitracker_SKPOITrackerManager_selectpoisfromtheroute(JNIEnv *env, jobject thiz, jintArray POIId, jintArray POIType, jdoubleArray latitudes, jdoubleArray longitudes, jdoubleArray headings)
{
    return (*env)->NewIntArray(env, 0);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_poitracker_SKPOITrackerManager_forcerequestupdatetrackedpois(JNIEnv *env, jobject thiz)
{
    return JNI_TRUE;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_poitracker_SKPOITrackerManager_getrulesforpoitype(JNIEnv *env, jobject thiz, jint poiType)
{
    return NULL;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_positioner_SKPositionerManager_reportnewposition(JNIEnv *env, jobject thiz, jdouble latitude, jdouble longitude, jdouble heading, jdouble speed, jdouble horiz_accuracy, jdouble alt_accuracy, jdouble altitude)
{
    ng_position_t p = {1, latitude, longitude, heading, speed, horiz_accuracy, alt_accuracy, altitude};
    ng_report_position(env, &p);
    return JNI_TRUE;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_positioner_SKPositionerManager_getcurrentposition(JNIEnv *env, jobject thiz, jboolean status)
{
    return ng_position_object(env);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_positioner_logging_SKPositionLoggingManager_startloggingpositions(JNIEnv *env, jobject thiz, jstring filePath, jint navigationType)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_positioner_logging_SKPositionLoggingManager_pauseloggingpositions(JNIEnv *env, jobject thiz, jint navigationType)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_positioner_logging_SKPositionLoggingManager_resumeloggingpositions(JNIEnv *env, jobject thiz, jint navigationType)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_positioner_logging_SKPositionLoggingManager_stoploggingpositions(JNIEnv *env, jobject thiz, jint navigationType)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_positioner_logging_SKPositionLoggingManager_addpoiloggingpositions(JNIEnv *env, jobject thiz, jdouble longitude, jdouble latitude, jdouble altitude, jstring name, jstring description, jint navigationType)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_setshowtrail(JNIEnv *env, jobject thiz, jboolean showTrail)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_setlogtrail(JNIEnv *env, jobject thiz, jboolean logTrail)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_settrailpoints(JNIEnv *env, jobject thiz, jdoubleArray longitudes, jdoubleArray latitudes, jintArray pauseList)
{
}

JNIEXPORT jobjectArray JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_gettrailpoints(JNIEnv *env, jobject thiz)
{
    return ng_objects(env, "com/zentatec/ngx/trail/SKTrailPosition", 0);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_cleartrail(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT jdoubleArray JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_gettrailboundingbox(JNIEnv *env, jobject thiz)
{
    return (*env)->NewDoubleArray(env, 0);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_getlogtrailstatus(JNIEnv *env, jobject thiz)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_getshowtrailstatus(JNIEnv *env, jobject thiz)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_settrailtype(JNIEnv *env, jobject thiz, jboolean dotted, jfloatArray color, jint size)
{
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_gettrailtype(JNIEnv *env, jobject thiz)
{
    return NULL;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_settrailpause(JNIEnv *env, jobject thiz)
{
    return JNI_TRUE;
}

JNIEXPORT jdoubleArray JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_mercatortogps(JNIEnv *env, jobject thiz, jdouble mercatorX, jdouble mercatorY)
{
    return (*env)->NewDoubleArray(env, 0);
}

void ng_on_position(JNIEnv *env)
{
}
