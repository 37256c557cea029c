/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * MapRenderer: the view (centre, zoom, angle, viewport), its conversions, styles and settings.
 * It also keeps the zoom limits (every zoom change is held within them), the compass, the drawing order and
 * the animation notices, writes off-screen renderings as blank images, and finds the current-position
 * marker under a tap; settings it is never asked back are not kept.
 */
#include "ngnative.h"

#include <math.h>
#include <stdio.h>
#include <stdlib.h>

/* SKMapSurfaceView.SKAnimationType values */
enum { NG_ANIMATION_POSITION = 1, NG_ANIMATION_ZOOM = 2, NG_ANIMATION_ANGLE = 4 };
#define NG_MAX_DRAWING_ORDER 16

static float density = 1;
static int positionShown = 1;       /* the current-position marker, shown until hidden */
static struct {
    int visible, fromRight, fromTop;
} compass;
static int drawingOrder[NG_MAX_DRAWING_ORDER];
static int drawingOrderCount;
/* per animation type (position, zoom, angle): 0 no notice, 1 the next one, 2 every one */
static int animationNotify[3];
static int offportRequests;

/* The view changed; an animated change is over at once and is reported as asked. */
static void changed(JNIEnv *env, jboolean animated, int type)
{
    int i = type == NG_ANIMATION_POSITION ? 0 : type == NG_ANIMATION_ZOOM ? 1 : 2;
    ng_refresh(env);
    if (animated && animationNotify[i] != 0) {
        if (animationNotify[i] == 1) {
            animationNotify[i] = 0;
        }
        NG_CALL(env, ng_cb_renderer, NG_RENDERER_ANIMATIONS_FINISHED, type, (jboolean) (type == NG_ANIMATION_ZOOM));
    }
}

static void center_on_position(JNIEnv *env, jboolean animated)
{
    if (ng_position.valid) {
        ng_view.longitude = ng_position.longitude;
        ng_view.latitude = ng_position.latitude;
        changed(env, animated, NG_ANIMATION_POSITION);
    }
}

static void put(unsigned char *at, unsigned value, int bytes)
{
    for (int i = 0; i < bytes; i++) {
        at[i] = (unsigned char) (value >> (8 * i));
    }
}

/* Renders off-screen to a file: a blank 24-bit BMP of the size asked (nothing is drawn); 0 if it cannot be written. */
static jint offport(JNIEnv *env, jint width, jint height, jstring file)
{
    char *path = ng_str(env, file);
    FILE *out = path != NULL ? fopen(path, "wb") : NULL;
    free(path);
    if (out == NULL || width <= 0 || height <= 0) {
        if (out != NULL) {
            fclose(out);
        }
        return 0;
    }
    unsigned row = ((unsigned) width * 3 + 3) & ~3u;
    unsigned char header[54] = {'B', 'M'};
    put(header + 2, 54 + row * height, 4);
    put(header + 10, 54, 4);
    put(header + 14, 40, 4);
    put(header + 18, width, 4);
    put(header + 22, height, 4);
    put(header + 26, 1, 2);
    put(header + 28, 24, 2);
    put(header + 34, row * height, 4);
    fwrite(header, 1, sizeof(header), out);
    unsigned char *pixels = calloc(row, 1);
    for (int y = 0; y < height; y++) {
        fwrite(pixels, 1, row, out);
    }
    free(pixels);
    fclose(out);
    int id = ++offportRequests;
    NG_CALL(env, ng_cb_renderer, NG_RENDERER_OFFPORT, id);
    return id;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_setoffportrequest(JNIEnv *env, jobject thiz, jdouble lon, jdouble lat, jfloat angle, jfloat zoom, jint width, jint height, jstring file)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, -1);
    return offport(env, width, height, file);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_setoffportbboxrequest(JNIEnv *env, jobject thiz, jdouble topLeftX, jdouble topLeftY, jdouble bottomRightX, jdouble bottomRightY, jint width, jint height, jstring file)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, -1);
    return offport(env, width, height, file);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_initgl(JNIEnv *env, jobject thiz, jboolean load3D, jboolean newMapProvider, jboolean oldLabels)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_restyletiles(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_reseteglcontext(JNIEnv *env, jobject thiz, jboolean keepToken)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, -1);
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_render(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, JNI_FALSE);
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_setviewport(JNIEnv *env, jobject thiz, jint x, jint y, jint xsize, jint ysize)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, -1);
    ng_view.width = xsize;
    ng_view.height = ysize;
    return 0;
}

JNIEXPORT jintArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getboundingboxbyzoom(JNIEnv *env, jobject thiz, jdouble lon, jdouble lat, jint width, jint height, jfloat zoom)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, NULL);
    double x, y, mpp = ng_metres_per_pixel(zoom);
    ng_gps_to_mercator(lon, lat, &x, &y);
    int box[4] = {(int) lround(x - width / 2.0 * mpp), (int) lround(y + height / 2.0 * mpp),
                  (int) lround(x + width / 2.0 * mpp), (int) lround(y - height / 2.0 * mpp)};
    return ng_ints(env, 4, box);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_parsestyle(JNIEnv *env, jobject thiz, jint index, jstring folder, jstring filename, jint detail, jint ammount, jboolean savecache)
{
    NG_SERVE(NG_LOG_STYLER);
    NG_CALL(env, ng_cb_renderer, NG_RENDERER_PARSE_STYLE, index);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_transform(JNIEnv *env, jobject thiz, jfloat panx, jfloat pany, jfloat pinchScale, jfloat rotationDelta)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, JNI_FALSE);
    /* a pinch scales the content, then a pan (dp, in the new scale's pixels) moves it with the finger;
       fingers turning clockwise give a negative delta and turn the map clockwise */
    if (pinchScale > 0) {
        ng_view.zoom = ng_zoom_within(ng_view.zoom + log2(pinchScale));
    }
    if (panx != 0 || pany != 0) {
        double x, y;
        ng_screen_to_mercator(ng_view.width / 2.0 - panx * density, ng_view.height / 2.0 - pany * density, &x, &y);
        ng_mercator_to_gps(x, y, &ng_view.longitude, &ng_view.latitude);
    }
    ng_view.angle += rotationDelta;
    return JNI_TRUE;
}

JNIEXPORT jdoubleArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getviewpositiongps(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, NULL);
    double gps[2] = {ng_view.longitude, ng_view.latitude};
    return ng_doubles(env, 2, gps);
}

JNIEXPORT jdoubleArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_screentogps(JNIEnv *env, jobject thiz, jdouble x, jdouble y)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, NULL);
    double m[2], gps[2];
    ng_screen_to_mercator(x, y, &m[0], &m[1]);
    ng_mercator_to_gps(m[0], m[1], &gps[0], &gps[1]);
    return ng_doubles(env, 2, gps);
}

JNIEXPORT jdoubleArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_gpstoscreen(JNIEnv *env, jobject thiz, jdouble lon, jdouble lat)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, NULL);
    double m[2], screen[2];
    ng_gps_to_mercator(lon, lat, &m[0], &m[1]);
    ng_mercator_to_screen(m[0], m[1], &screen[0], &screen[1]);
    return ng_doubles(env, 2, screen);
}

JNIEXPORT jdoubleArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_screentomercator(JNIEnv *env, jobject thiz, jdouble x, jdouble y)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, NULL);
    double m[2];
    ng_screen_to_mercator(x, y, &m[0], &m[1]);
    return ng_doubles(env, 2, m);
}

JNIEXPORT jdoubleArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_mercatortoscreen(JNIEnv *env, jobject thiz, jdouble x, jdouble y)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, NULL);
    double screen[2];
    ng_mercator_to_screen(x, y, &screen[0], &screen[1]);
    return ng_doubles(env, 2, screen);
}

JNIEXPORT jdoubleArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_mercatortogps(JNIEnv *env, jobject thiz, jdouble x, jdouble y)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, NULL);
    double gps[2];
    ng_mercator_to_gps(x, y, &gps[0], &gps[1]);
    return ng_doubles(env, 2, gps);
}

JNIEXPORT jdoubleArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_gpstomercator(JNIEnv *env, jobject thiz, jdouble lon, jdouble lat)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, NULL);
    double m[2];
    ng_gps_to_mercator(lon, lat, &m[0], &m[1]);
    return ng_doubles(env, 2, m);
}

JNIEXPORT jdoubleArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getboundingbox(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, (*env)->NewDoubleArray(env, 0));
    return (*env)->NewDoubleArray(env, 0);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setboundingbox(JNIEnv *env, jobject thiz, jdouble topLeftX, jdouble topLeftY, jdouble bottomRightX, jdouble bottomRightY, jfloat zoom, jint padX, jint padY)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
    ng_mercator_to_gps((topLeftX + bottomRightX) / 2, (topLeftY + bottomRightY) / 2, &ng_view.longitude, &ng_view.latitude);
    ng_view.zoom = ng_zoom_for_box(topLeftX, topLeftY, bottomRightX, bottomRightY, padX, padY);
    ng_refresh(env);
}

JNIEXPORT jfloat JNICALL Java_com_zentatec_ngx_map_MapRenderer_getangle(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, 0);
    return (jfloat) ng_view.angle;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setzoom(JNIEnv *env, jobject thiz, jfloat zoom, jboolean animate, jint duration)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
    ng_view.zoom = ng_zoom_within(zoom);
    changed(env, animate, NG_ANIMATION_ZOOM);
}

JNIEXPORT jfloat JNICALL Java_com_zentatec_ngx_map_MapRenderer_getzoom(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, 0);
    return (jfloat) ng_view.zoom;
}

JNIEXPORT jfloat JNICALL Java_com_zentatec_ngx_map_MapRenderer_getscale(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, 0);
    return (jfloat) pow(2, ng_view.zoom);
}

JNIEXPORT jfloat JNICALL Java_com_zentatec_ngx_map_MapRenderer_scaletozoom(JNIEnv *env, jobject thiz, jfloat scale)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, 0);
    return (jfloat) log2(scale);
}

JNIEXPORT jfloat JNICALL Java_com_zentatec_ngx_map_MapRenderer_zoomtoscale(JNIEnv *env, jobject thiz, jfloat zoom)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, 0);
    return (jfloat) pow(2, zoom);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_zoominat(JNIEnv *env, jobject thiz, jdouble x, jdouble y, jfloat deltaZoom, jboolean animate, jint duration)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
    /* the point under (x, y) stays where it is */
    deltaZoom = ng_zoom_within(ng_view.zoom + deltaZoom) - ng_view.zoom;
    double px, py, cx, cy;
    ng_screen_to_mercator(x, y, &px, &py);
    ng_gps_to_mercator(ng_view.longitude, ng_view.latitude, &cx, &cy);
    double factor = pow(2, -deltaZoom);
    ng_mercator_to_gps(px + (cx - px) * factor, py + (cy - py) * factor, &ng_view.longitude, &ng_view.latitude);
    ng_view.zoom += deltaZoom;
    changed(env, animate, NG_ANIMATION_ZOOM);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_zoomout(JNIEnv *env, jobject thiz, jfloat deltaZoom, jboolean animate, jint duration)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
    ng_view.zoom = ng_zoom_within(ng_view.zoom - deltaZoom);
    changed(env, animate, NG_ANIMATION_ZOOM);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setzoomlimits(JNIEnv *env, jobject thiz, jfloat minZoom, jfloat maxZoom)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
    ng_view.minZoom = minZoom;
    ng_view.maxZoom = maxZoom;
    ng_view.zoom = ng_zoom_within(ng_view.zoom);
    ng_refresh(env);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setheading(JNIEnv *env, jobject thiz, jfloat heading, jboolean animate)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
    /* the map turns to the heading */
    ng_view.angle = heading;
    changed(env, animate, NG_ANIMATION_ANGLE);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setviewposition(JNIEnv *env, jobject thiz, jdouble lon, jdouble lat, jboolean animate, jint duration)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
    ng_view.longitude = lon;
    ng_view.latitude = lat;
    changed(env, animate, NG_ANIMATION_POSITION);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setnorthindicator(JNIEnv *env, jobject thiz, jboolean visible, jint distancefromright, jint distancefromtop)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
    compass.visible = visible;
    compass.fromRight = distancefromright;
    compass.fromTop = distancefromtop;
    ng_refresh(env);
}

JNIEXPORT jintArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getcompassscreenposition(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, NULL);
    /* {x, width, y, height} in dp; a compass that is drawn nowhere has no size */
    int position[4] = {0, 0, 0, 0};
    if (compass.visible) {
        position[0] = (int) (ng_view.width / density) - compass.fromRight;
        position[2] = compass.fromTop;
    }
    return ng_ints(env, 4, position);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_show3dbuildings(JNIEnv *env, jobject thiz, jboolean visible)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_showstreetnamesaspopups(JNIEnv *env, jobject thiz, jboolean show)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_switchstyle(JNIEnv *env, jobject thiz, jstring foldername, jstring filename, jint ammount)
{
    NG_SERVE(NG_LOG_STYLER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_fastswitchstyle(JNIEnv *env, jobject thiz, jstring filename)
{
    NG_SERVE(NG_LOG_STYLER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_loadfaststyle(JNIEnv *env, jobject thiz, jint index)
{
    NG_SERVE(NG_LOG_STYLER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_unloadfaststyle(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_STYLER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_removestyle(JNIEnv *env, jobject thiz, jint index)
{
    NG_SERVE(NG_LOG_STYLER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_renderbicyclelanes(JNIEnv *env, jobject thiz, jboolean showBicyclePaths)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_renderonewayarrows(JNIEnv *env, jobject thiz, jboolean showOneWayArrows)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_renderhousenumbers(JNIEnv *env, jobject thiz, jboolean showHouseNumbers)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_updateworldtextures(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setdensity(JNIEnv *env, jobject thiz, jfloat value)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
    density = value;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_getmeasurementunit(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, -1);
    return 0;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_switchview(JNIEnv *env, jobject thiz, jboolean turnOffSlopes)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setviewterrain(JNIEnv *env, jobject thiz, jboolean turnOffSlopes)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setno3dplain(JNIEnv *env, jobject thiz, jboolean b)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_setcameracenterposition(JNIEnv *env, jobject thiz, jfloat val)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, JNI_FALSE);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_setcamerarotationangle(JNIEnv *env, jobject thiz, jfloat val)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, JNI_FALSE);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_setcameradistance(JNIEnv *env, jobject thiz, jfloat val)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, JNI_FALSE);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_setframerate(JNIEnv *env, jobject thiz, jfloat val)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, JNI_FALSE);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_testcrash(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_removerecursive(JNIEnv *env, jobject thiz, jstring path, jboolean keeproot)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, JNI_FALSE);
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_setmaplanguage(JNIEnv *env, jobject thiz, jint language)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, -1);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_setmapfallbacklanguage(JNIEnv *env, jobject thiz, jint language)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, -1);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_setinternalization(JNIEnv *env, jobject thiz, jint langIndex, jint textIndex, jboolean langNotify, jboolean textNotify)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, -1);
    return 0;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setangle(JNIEnv *env, jobject thiz, jfloat angle, jboolean animated, jint duration)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
    ng_view.angle = angle;
    changed(env, animated, NG_ANIMATION_ANGLE);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_usetraffic(JNIEnv *env, jobject thiz, jint status)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setpoiviewState(JNIEnv *env, jobject thiz, jboolean rotation, jboolean axisbias, jboolean arrows)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setpoiiconvisibility(JNIEnv *env, jobject thiz, jboolean clustering)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setdrawingorder(JNIEnv *env, jobject thiz, jintArray identifiers)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
    drawingOrderCount = (*env)->GetArrayLength(env, identifiers);
    if (drawingOrderCount > NG_MAX_DRAWING_ORDER) {
        drawingOrderCount = NG_MAX_DRAWING_ORDER;
    }
    (*env)->GetIntArrayRegion(env, identifiers, 0, drawingOrderCount, (jint *) drawingOrder);
    ng_refresh(env);
}

JNIEXPORT jintArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getdrawingorder(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, ng_ints(env, 0, NULL));
    return ng_ints(env, drawingOrderCount, drawingOrder);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_notifytargettouch(JNIEnv *env, jobject thiz, jint aid, jfloat value, jbyte phase)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_notifypositiontouch(JNIEnv *env, jobject thiz, jint x, jint y, jbyte phase)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setanimationspeedfactor(JNIEnv *env, jobject thiz, jint aid, jfloat value)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setanimationeasing(JNIEnv *env, jobject thiz, jint aid, jint value)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setinitialspeedfactor(JNIEnv *env, jobject thiz, jint aid, jfloat value)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setinertiadeceleration(JNIEnv *env, jobject thiz, jint aid, jfloat value)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setanimationnotify(JNIEnv *env, jobject thiz, jint aid, jint notifyWhen)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
    for (int i = 0; i < 3; i++) {
        if (aid & (1 << i)) {
            animationNotify[i] = notifyWhen;
        }
    }
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_inertiapan(JNIEnv *env, jobject thiz, jdouble x, jdouble y, jfloat deceleration)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_inertiatarget(JNIEnv *env, jobject thiz, jint aid, jfloat value, jfloat deceleration)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_stopanimation(JNIEnv *env, jobject thiz, jint aid)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setposition(JNIEnv *env, jobject thiz, jdouble lon, jdouble lat, jfloat angle, jboolean circle)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
    ng_position_t p = {1, lat, lon, angle};
    ng_report_position(env, &p);
    ng_refresh(env);
}

JNIEXPORT jdoubleArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getposition(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, (*env)->NewDoubleArray(env, 0));
    return (*env)->NewDoubleArray(env, 0);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_showposition(JNIEnv *env, jobject thiz, jboolean show)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
    positionShown = show;
}

/* x, y and the radius in dp: whether the shown current-position marker lies within the radius. */
JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_isccpatposition(JNIEnv *env, jobject thiz, jdouble x, jdouble y, jdouble radius)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, JNI_FALSE);
    double mx, my, sx, sy;
    if (!positionShown || !ng_position.valid) {
        return JNI_FALSE;
    }
    ng_gps_to_mercator(ng_position.longitude, ng_position.latitude, &mx, &my);
    ng_mercator_to_screen(mx, my, &sx, &sy);
    return hypot(sx / density - x, sy / density - y) <= radius;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setccpicon(JNIEnv *env, jobject thiz, jint iconNumber)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_centeronposition(JNIEnv *env, jobject thiz, jfloat zoom, jboolean animated, jint duration)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
    if (ng_position.valid) {
        ng_view.zoom = ng_zoom_within(zoom);
        changed(env, animated, NG_ANIMATION_ZOOM);
        center_on_position(env, animated);
    }
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_centeronpositiononly(JNIEnv *env, jobject thiz, jboolean animated, jint duration)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
    center_on_position(env, animated);
}
