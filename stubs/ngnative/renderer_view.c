/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * MapRenderer: the view (centre, zoom, angle, viewport), its conversions, styles and settings.
 */
#include "ngnative.h"

#include <math.h>

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_setoffportrequest(JNIEnv *env, jobject thiz, jdouble lat, jdouble lon, jfloat minDeceleration, jfloat radius, jint offportBoxId, jint recordLimit, jstring color)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_setoffportbboxrequest(JNIEnv *env, jobject thiz, jdouble startLat, jdouble startLon, jdouble endLat, jdouble endLon, jint offportBoxId, jint recordLimit, jstring color)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_initgl(JNIEnv *env, jobject thiz, jboolean load3D, jboolean newMapProvider, jboolean oldLabels)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_restyletiles(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_reseteglcontext(JNIEnv *env, jobject thiz, jboolean keepToken)
{
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_render(JNIEnv *env, jobject thiz)
{
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_setviewport(JNIEnv *env, jobject thiz, jint x, jint y, jint xsize, jint ysize)
{
    ng_view.width = xsize;
    ng_view.height = ysize;
    return 0;
}

JNIEXPORT jintArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getboundingboxbyzoom(JNIEnv *env, jobject thiz, jdouble tlat, jdouble tlon, jint bheight, jint bwidth, jfloat zoom)
{
    return (*env)->NewIntArray(env, 0);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_parsestyle(JNIEnv *env, jobject thiz, jint index, jstring folder, jstring filename, jint detail, jint ammount, jboolean savecache)
{
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_transform(JNIEnv *env, jobject thiz, jfloat panx, jfloat pany, jfloat pinchScale, jfloat rotationDelta)
{
    return JNI_TRUE;
}

JNIEXPORT jdoubleArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getviewpositiongps(JNIEnv *env, jobject thiz)
{
    double gps[2] = {ng_view.longitude, ng_view.latitude};
    return ng_doubles(env, 2, gps);
}

JNIEXPORT jdoubleArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_screentogps(JNIEnv *env, jobject thiz, jdouble x, jdouble y)
{
    double m[2], gps[2];
    ng_screen_to_mercator(x, y, &m[0], &m[1]);
    ng_mercator_to_gps(m[0], m[1], &gps[0], &gps[1]);
    return ng_doubles(env, 2, gps);
}

JNIEXPORT jdoubleArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_gpstoscreen(JNIEnv *env, jobject thiz, jdouble lon, jdouble lat)
{
    double m[2], screen[2];
    ng_gps_to_mercator(lon, lat, &m[0], &m[1]);
    ng_mercator_to_screen(m[0], m[1], &screen[0], &screen[1]);
    return ng_doubles(env, 2, screen);
}

JNIEXPORT jdoubleArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_screentomercator(JNIEnv *env, jobject thiz, jdouble x, jdouble y)
{
    double m[2];
    ng_screen_to_mercator(x, y, &m[0], &m[1]);
    return ng_doubles(env, 2, m);
}

JNIEXPORT jdoubleArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_mercatortoscreen(JNIEnv *env, jobject thiz, jdouble x, jdouble y)
{
    double screen[2];
    ng_mercator_to_screen(x, y, &screen[0], &screen[1]);
    return ng_doubles(env, 2, screen);
}

JNIEXPORT jdoubleArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_mercatortogps(JNIEnv *env, jobject thiz, jdouble x, jdouble y)
{
    double gps[2];
    ng_mercator_to_gps(x, y, &gps[0], &gps[1]);
    return ng_doubles(env, 2, gps);
}

JNIEXPORT jdoubleArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_gpstomercator(JNIEnv *env, jobject thiz, jdouble lon, jdouble lat)
{
    double m[2];
    ng_gps_to_mercator(lon, lat, &m[0], &m[1]);
    return ng_doubles(env, 2, m);
}

JNIEXPORT jdoubleArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getboundingbox(JNIEnv *env, jobject thiz)
{
    return (*env)->NewDoubleArray(env, 0);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setboundingbox(JNIEnv *env, jobject thiz, jdouble startLatitude, jdouble startLongitude, jdouble endLatitude, jdouble endLongitude, jfloat zoom, jint duration, jint easing)
{
}

JNIEXPORT jfloat JNICALL Java_com_zentatec_ngx_map_MapRenderer_getangle(JNIEnv *env, jobject thiz)
{
    return (jfloat) ng_view.angle;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setzoom(JNIEnv *env, jobject thiz, jfloat zoom, jboolean animate, jint duration)
{
    ng_view.zoom = zoom;
    ng_refresh(env);
}

JNIEXPORT jfloat JNICALL Java_com_zentatec_ngx_map_MapRenderer_getzoom(JNIEnv *env, jobject thiz)
{
    return (jfloat) ng_view.zoom;
}

JNIEXPORT jfloat JNICALL Java_com_zentatec_ngx_map_MapRenderer_getscale(JNIEnv *env, jobject thiz)
{
    return (jfloat) pow(2, ng_view.zoom);
}

JNIEXPORT jfloat JNICALL Java_com_zentatec_ngx_map_MapRenderer_scaletozoom(JNIEnv *env, jobject thiz, jfloat scale)
{
    return (jfloat) log2(scale);
}

JNIEXPORT jfloat JNICALL Java_com_zentatec_ngx_map_MapRenderer_zoomtoscale(JNIEnv *env, jobject thiz, jfloat zoom)
{
    return (jfloat) pow(2, zoom);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_zoominat(JNIEnv *env, jobject thiz, jdouble x, jdouble y, jfloat deltaZoom, jboolean animate, jint duration)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_zoomout(JNIEnv *env, jobject thiz, jfloat zoom, jboolean animate, jint duration)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setheading(JNIEnv *env, jobject thiz, jfloat heading, jboolean fromPosition)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setviewposition(JNIEnv *env, jobject thiz, jdouble lon, jdouble lat, jboolean animate, jint duration)
{
    ng_view.longitude = lon;
    ng_view.latitude = lat;
    ng_refresh(env);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setnorthindicator(JNIEnv *env, jobject thiz, jboolean visible, jint distancefromright, jint distancefromtop)
{
}

JNIEXPORT jintArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getcompassscreenposition(JNIEnv *env, jobject thiz)
{
    int none[4] = {0, 0, 0, 0};
    return ng_ints(env, 4, none);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_show3dbuildings(JNIEnv *env, jobject thiz, jboolean visible)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_showstreetnamesaspopups(JNIEnv *env, jobject thiz, jboolean show)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_switchstyle(JNIEnv *env, jobject thiz, jstring foldername, jstring filename, jint ammount)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_fastswitchstyle(JNIEnv *env, jobject thiz, jstring filename)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_loadfaststyle(JNIEnv *env, jobject thiz, jint index)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_unloadfaststyle(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_removestyle(JNIEnv *env, jobject thiz, jint index)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_renderbicyclelanes(JNIEnv *env, jobject thiz, jboolean showBicyclePaths)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_renderonewayarrows(JNIEnv *env, jobject thiz, jboolean showOneWayArrows)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_renderhousenumbers(JNIEnv *env, jobject thiz, jboolean showHouseNumbers)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_updateworldtextures(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setdensity(JNIEnv *env, jobject thiz, jfloat density)
{
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_getmeasurementunit(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_switchview(JNIEnv *env, jobject thiz, jboolean turnOffSlopes)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setviewterrain(JNIEnv *env, jobject thiz, jboolean turnOffSlopes)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_testcrash(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_removerecursive(JNIEnv *env, jobject thiz, jstring path, jboolean keeproot)
{
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_setmaplanguage(JNIEnv *env, jobject thiz, jint language)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_setmapfallbacklanguage(JNIEnv *env, jobject thiz, jint language)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_setinternalization(JNIEnv *env, jobject thiz, jint langIndex, jint textIndex, jboolean langNotify, jboolean textNotify)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setangle(JNIEnv *env, jobject thiz, jfloat angle, jboolean animated, jint duration)
{
    ng_view.angle = angle;
    ng_refresh(env);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_usetraffic(JNIEnv *env, jobject thiz, jint status)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setpoiviewState(JNIEnv *env, jobject thiz, jboolean rotation, jboolean axisbias, jboolean arrows)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setdrawingorder(JNIEnv *env, jobject thiz, jintArray identifiers)
{
}

JNIEXPORT jintArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getdrawingorder(JNIEnv *env, jobject thiz)
{
    return (*env)->NewIntArray(env, 0);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_notifytargettouch(JNIEnv *env, jobject thiz, jint aid, jfloat value, jbyte phase)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_notifypositiontouch(JNIEnv *env, jobject thiz, jint x, jint y, jbyte phase)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setanimationspeedfactor(JNIEnv *env, jobject thiz, jint aid, jfloat value)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setanimationeasing(JNIEnv *env, jobject thiz, jint aid, jint value)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setinitialspeedfactor(JNIEnv *env, jobject thiz, jint aid, jfloat value)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setinertiadeceleration(JNIEnv *env, jobject thiz, jint aid, jfloat value)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setanimationnotify(JNIEnv *env, jobject thiz, jint aid, jint duration)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_inertiapan(JNIEnv *env, jobject thiz, jdouble x, jdouble y, jfloat deceleration)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_inertiatarget(JNIEnv *env, jobject thiz, jint aid, jfloat value, jfloat deceleration)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_stopanimation(JNIEnv *env, jobject thiz, jint aid)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setposition(JNIEnv *env, jobject thiz, jdouble lat, jdouble lon, jfloat angle, jboolean circle)
{
}

JNIEXPORT jdoubleArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getposition(JNIEnv *env, jobject thiz)
{
    return (*env)->NewDoubleArray(env, 0);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_showposition(JNIEnv *env, jobject thiz, jboolean show)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setccpicon(JNIEnv *env, jobject thiz, jint iconNumber)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_centeronposition(JNIEnv *env, jobject thiz, jfloat scale, jboolean animated, jint duration)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_centeronpositiononly(JNIEnv *env, jobject thiz, jboolean animated, jint duration)
{
}
