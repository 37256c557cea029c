/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * MapRenderer: objects on the map (annotations, custom POIs, shapes, heat maps, real reach) and what a tap finds.
 */
#include "ngnative.h"

#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/*
 * The annotations and custom POIs the app placed, in drawing order (the last one is drawn on top).
 * An object needs an id of 0 or more, and an image path must name a file the stand-in can open;
 * any other add is refused. A screen object stays at its pixel position, the others sit at a
 * Mercator point. A tap finds the objects within the tap radius of its pixel; map POIs are map
 * data, so a tap never finds one.
 */
typedef struct {
    int id;
    int screen;                     /* 1: x and y are screen pixels */
    double x, y;                    /* Mercator metres, or pixels */
} ng_object_t;

#define TAP_RADIUS 32               /* pixels, as handleMapTap asks getpoi */

static ng_object_t *objects;
static int objectCount, objectCapacity;
static int activeId = -1;           /* the active cluster item, -1: none */

static int object_index(int id)
{
    for (int i = 0; i < objectCount; i++) {
        if (objects[i].id == id) {
            return i;
        }
    }
    return -1;
}

static void object_remove(int id)
{
    int i = object_index(id);
    if (i >= 0) {
        memmove(&objects[i], &objects[i + 1], sizeof(ng_object_t) * (objectCount - i - 1));
        objectCount--;
    }
}

static jboolean object_add(int id, int screen, double x, double y)
{
    if (id < 0) {
        return JNI_FALSE;
    }
    object_remove(id);
    if (objectCount == objectCapacity) {
        objectCapacity = objectCapacity > 0 ? objectCapacity * 2 : 64;
        objects = realloc(objects, sizeof(ng_object_t) * objectCapacity);
    }
    objects[objectCount].id = id;
    objects[objectCount].screen = screen;
    objects[objectCount].x = x;
    objects[objectCount].y = y;
    objectCount++;
    return JNI_TRUE;
}

static jboolean object_add_gps(int id, double lon, double lat)
{
    double x, y;
    ng_gps_to_mercator(lon, lat, &x, &y);
    return object_add(id, 0, x, y);
}

static int image_readable(JNIEnv *env, jstring path)
{
    char *name = ng_str(env, path);
    FILE *file = name != NULL ? fopen(name, "rb") : NULL;
    free(name);
    if (file == NULL) {
        return 0;
    }
    fclose(file);
    return 1;
}

static void object_screen(const ng_object_t *o, double *sx, double *sy)
{
    if (o->screen) {
        *sx = o->x;
        *sy = o->y;
    } else {
        ng_mercator_to_screen(o->x, o->y, sx, sy);
    }
}

static double object_distance(int index, double sx, double sy)
{
    double ox, oy;
    object_screen(&objects[index], &ox, &oy);
    return hypot(ox - sx, oy - sy);
}

/* Indexes of the objects within radius pixels of a screen point, the top one first (malloc'd). */
static int objects_at(double sx, double sy, double radius, int **hits)
{
    *hits = malloc(sizeof(int) * (objectCount + 1));
    int n = 0;
    for (int i = objectCount - 1; i >= 0; i--) {
        if (object_distance(i, sx, sy) <= radius) {
            (*hits)[n++] = i;
        }
    }
    return n;
}

/* Position in hits of the active item, else of the nearest object (the top one of equals). */
static int hits_centre(const int *hits, int n, double sx, double sy)
{
    int best = 0;
    for (int k = 0; k < n; k++) {
        if (objects[hits[k]].id == activeId) {
            return k;
        }
        if (object_distance(hits[k], sx, sy) < object_distance(hits[best], sx, sy)) {
            best = k;
        }
    }
    return best;
}

/* Id of the object a tap at a screen point finds, -1 for none. */
static int object_at(double sx, double sy, double radius)
{
    int *hits;
    int n = objects_at(sx, sy, radius, &hits);
    int id = n > 0 ? objects[hits[hits_centre(hits, n, sx, sy)]].id : -1;
    free(hits);
    return id;
}

/* int32 values, little-endian, as SKStreamReader reads them. */
static jbyteArray le_ints(JNIEnv *env, int n, const int *values)
{
    jbyte *bytes = malloc(4 * n + 1);
    for (int i = 0; i < n; i++) {
        for (int k = 0; k < 4; k++) {
            bytes[4 * i + k] = (jbyte) (((unsigned int) values[i] >> (8 * k)) & 0xff);
        }
    }
    jbyteArray array = (*env)->NewByteArray(env, 4 * n);
    (*env)->SetByteArrayRegion(env, array, 0, 4 * n, bytes);
    free(bytes);
    return array;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_updatecustompoi(JNIEnv *env, jobject thiz, jint id, jdouble mercatorX, jdouble mercatorY, jint annotationType, jint minZoom, jint anchorX, jint anchorY, jint width, jint height, jobject annotationText, jstring imagePath)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, JNI_FALSE);
    int i = object_index(id);
    if (i < 0) {
        return JNI_FALSE;
    }
    objects[i].screen = 0;
    objects[i].x = mercatorX;
    objects[i].y = mercatorY;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_addscreenuserpoi(JNIEnv *env, jobject thiz, jint id, jstring path, jdouble x, jdouble y, jint anchor, jint activesprite, jint inactivesprite, jint offsetX, jint offsetY, jobject annotationText)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, JNI_FALSE);
    return image_readable(env, path) && object_add(id, 1, x, y);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_addgpsuserpoi(JNIEnv *env, jobject thiz, jint id, jstring path, jdouble lon, jdouble lat, jint anchor, jint activesprite, jint inactivesprite, jint offsetX, jint offsetY, jobject annotationText)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, JNI_FALSE);
    return image_readable(env, path) && object_add_gps(id, lon, lat);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_adduserpoi(JNIEnv *env, jobject thiz, jint id, jdouble mercatorX, jdouble mercatorY, jint annotationType, jint width, jint height, jfloat offsetX, jfloat offsetY, jstring imagePath, jobject annotationText)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, JNI_FALSE);
    return image_readable(env, imagePath) && object_add(id, 0, mercatorX, mercatorY);
}

/* x, y: screen pixels, or longitude and latitude. */
JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_adduserpoifromarray(JNIEnv *env, jobject thiz, jboolean screencoords, jint id, jbyteArray bitmapArray, jdouble x, jdouble y, jint width, jint height, jint activesprite, jint inactivesprite, jint offsetX, jint offsetY, jint finalid, jobject annotationText)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, JNI_FALSE);
    return screencoords ? object_add(id, 1, x, y) : object_add_gps(id, x, y);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_addcustomiconext(JNIEnv *env, jobject thiz, jint id, jdouble mercatorX, jdouble mercatorY, jint annotationType, jint anchorX, jint anchorY, jobject annotationText)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, JNI_FALSE);
    return object_add(id, 0, mercatorX, mercatorY);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_addcustompoi(JNIEnv *env, jobject thiz, jint identifier, jdouble latitude, jdouble longitude, jint identifierShow, jint identifierText, jint identifierPlayAnim, jstring poiId, jint displayLevel, jint objectGroup, jint mode, jint reachType, jint poiIconId)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_bringtofrontcustompoi(JNIEnv *env, jobject thiz, jint objectId, jboolean selected)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, JNI_FALSE);
    int i = object_index(objectId);
    if (i < 0) {
        return JNI_FALSE;
    }
    ng_object_t o = objects[i];
    object_remove(objectId);
    objects[objectCount++] = o;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_addsearchresultpoi(JNIEnv *env, jobject thiz, jint poiType, jint category, jdouble mercatorX, jdouble mercatorY, jint id, jint iconID)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, JNI_FALSE);
    return object_add(id, 0, mercatorX, mercatorY);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_addcustompoiext(JNIEnv *env, jobject thiz, jint id, jdouble latitude, jdouble longitude, jint bubbleTextureID, jint bubbleTypefaceID, jint poiTextureID, jstring annotationText, jint time, jint groupType, jint mode, jint reachType, jint tag, jstring poiId)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_addcustomicon(JNIEnv *env, jobject thiz, jint id, jdouble latitude, jdouble longitude, jint type)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_addcustompois(JNIEnv *env, jobject thiz, jintArray identifier, jdoubleArray latitude, jdoubleArray longitude, jintArray identifierShow, jintArray identifierText, jintArray identifierPlayAnim, jobjectArray poiId, jintArray displayLevel, jintArray objectGroup, jintArray reachType, jintArray tags, jintArray mapPoiIds)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_deleteallcustompois(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
    objectCount = 0;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_deletecustompoi(JNIEnv *env, jobject thiz, jint identifier)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
    object_remove(identifier);
}

JNIEXPORT jintArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getcustompois(JNIEnv *env, jobject thiz, jdouble latitude, jdouble longitude)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, ng_ints(env, 0, NULL));
    return (*env)->NewIntArray(env, 0);
}

/* {-1, id} for the object a tap finds; {-3}, nothing, otherwise. */
JNIEXPORT jbyteArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getpoi(JNIEnv *env, jobject thiz, jdouble x, jdouble y, jint radius)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, (*env)->NewByteArray(env, 0));
    int found[2] = {-1, object_at(x, y, radius)};
    if (found[1] < 0) {
        found[0] = -3;
        return le_ints(env, 1, found);
    }
    return le_ints(env, 2, found);
}

/*
 * Two or more objects under a tap make a cluster: count, then the ids, the top one first. The tap is
 * taken at the whole pixel that getclustercenterindex is given, so both see the same objects.
 */
JNIEXPORT jbyteArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getclustercustompois(JNIEnv *env, jobject thiz, jdouble x, jdouble y)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, (*env)->NewByteArray(env, 0));
    int *hits;
    int n = objects_at((int) x, (int) y, TAP_RADIUS, &hits);
    int *values = malloc(sizeof(int) * (n + 1));
    values[0] = n >= 2 ? n : 0;
    for (int k = 0; k < values[0]; k++) {
        values[k + 1] = objects[hits[k]].id;
    }
    jbyteArray array = le_ints(env, values[0] + 1, values);
    free(values);
    free(hits);
    return array;
}

JNIEXPORT jbyteArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getclustermappois(JNIEnv *env, jobject thiz, jdouble x, jdouble y)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, (*env)->NewByteArray(env, 0));
    int none = 0;
    return le_ints(env, 1, &none);
}

/* A cluster item is named by its object's id (the first argument). */
JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setactiveclusteritem(JNIEnv *env, jobject thiz, jint id, jint itemIndex, jint index, jboolean forceHideName)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
    activeId = object_index(id) >= 0 ? id : -1;
}

/* {x, y}: the screen pixel of the object with the id, empty for an unknown id. */
JNIEXPORT jintArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getobjectlocation(JNIEnv *env, jobject thiz, jint id, jint itemIndex, jint index, jboolean forceHideName)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, ng_ints(env, 0, NULL));
    int i = object_index(id);
    if (i < 0) {
        return (*env)->NewIntArray(env, 0);
    }
    double sx, sy;
    object_screen(&objects[i], &sx, &sy);
    int location[2] = {(int) lround(sx), (int) lround(sy)};
    return ng_ints(env, 2, location);
}

/* {1, index into the cluster's ids of the active item or else the nearest}, NULL without a cluster. */
JNIEXPORT jintArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getclustercenterindex(JNIEnv *env, jobject thiz, jdouble x, jdouble y)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, NULL);
    int *hits;
    int n = objects_at(x, y, TAP_RADIUS, &hits);
    int centre[2] = {1, n >= 2 ? hits_centre(hits, n, x, y) : -1};
    free(hits);
    return n >= 2 ? ng_ints(env, 2, centre) : NULL;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_getobjectatlocation(JNIEnv *env, jobject thiz, jdouble lon, jdouble lat)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, -1);
    double x, y, sx, sy;
    ng_gps_to_mercator(lon, lat, &x, &y);
    ng_mercator_to_screen(x, y, &sx, &sy);
    return object_at(sx, sy, TAP_RADIUS);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_getobjectatscreenlocation(JNIEnv *env, jobject thiz, jfloat x, jfloat y)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, -1);
    return object_at(x, y, TAP_RADIUS);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_deselectclusterobjects(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
    activeId = -1;
}

/* x, y and the tolerance in screen pixels; -1: none. */
JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_getcustompoi__DDD(JNIEnv *env, jobject thiz, jdouble x, jdouble y, jdouble tolerance)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, -1);
    return object_at(x, y, tolerance);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_getcustompoi__DD(JNIEnv *env, jobject thiz, jdouble x, jdouble y)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, -1);
    return object_at(x, y, TAP_RADIUS);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_setcustompoitype(JNIEnv *env, jobject thiz, jint identifier, jint poioptions)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, JNI_FALSE);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_deletecustompois(JNIEnv *env, jobject thiz, jintArray identifiers)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
    int n = (*env)->GetArrayLength(env, identifiers);
    jint *ids = (*env)->GetIntArrayElements(env, identifiers, NULL);
    for (int i = 0; i < n; i++) {
        object_remove(ids[i]);
    }
    (*env)->ReleaseIntArrayElements(env, identifiers, ids, JNI_ABORT);
}

/*
 * Shapes (polygons, circles, polylines, with or without a mask): each gets the next id from 1 and is
 * kept until it is removed.
 */
static int *shapes;
static int shapeCount, shapeCapacity, lastShapeId;

static jint shape_add(void)
{
    if (shapeCount == shapeCapacity) {
        shapeCapacity = shapeCapacity > 0 ? shapeCapacity * 2 : 16;
        shapes = realloc(shapes, sizeof(int) * shapeCapacity);
    }
    shapes[shapeCount++] = ++lastShapeId;
    return lastShapeId;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_addobjectpolygon(JNIEnv *env, jobject thiz, jdoubleArray longCoords, jdoubleArray latCoords, jfloatArray color, jfloatArray userdata, jint sortOrder, jint pattern, jint objecttype)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, -1);
    return shape_add();
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_addobjectcircle(JNIEnv *env, jobject thiz, jdouble lon, jdouble lat, jfloat radius, jint measurement, jfloatArray color, jfloatArray userdata, jint sortOrder, jint pattern, jint type)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, -1);
    return shape_add();
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_addobjectpolyline(JNIEnv *env, jobject thiz, jdoubleArray longCoords, jdoubleArray latCoords, jfloatArray color, jfloatArray userdata, jint sortOrder, jint pattern, jint cap, jint type)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, -1);
    return shape_add();
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_addobjectmaskpolygon(JNIEnv *env, jobject thiz, jdoubleArray longCoords, jdoubleArray latCoords, jfloatArray color, jfloatArray userdata, jint joinType, jfloat miterLimit, jint cap, jint type)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, -1);
    return shape_add();
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_addobjectmaskcircle(JNIEnv *env, jobject thiz, jdouble lon, jdouble lat, jfloat radius, jint measurement, jfloatArray color, jfloatArray userdata, jint sortOrder, jfloat alphaframe, jint patternId, jint type)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, -1);
    return shape_add();
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_removeobject(JNIEnv *env, jobject thiz, jint objectIdentifier)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, JNI_FALSE);
    for (int i = 0; i < shapeCount; i++) {
        if (shapes[i] == objectIdentifier) {
            shapes[i] = shapes[--shapeCount];
            return JNI_TRUE;
        }
    }
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_removeallobjects(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
    shapeCount = 0;
}

/*
 * Real reach: the area reachable from a Mercator centre, taken as a circle of the range in metres
 * (UNIT_METER), or of the range in seconds at the stand-in's route speed of the transport mode
 * (UNIT_SECOND). An energy range needs a consumption model the stand-in does not have: the area is
 * then its centre alone. The box is {top-left x, y, bottom-right x, y} in Mercator metres.
 */
static int reachBox[4];
static int reachShown, reachRequests;

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_realreachswitch(JNIEnv *env, jobject thiz, jboolean state)
{
    NG_SERVE(NG_LOG_REAL_REACH);
    if (!state) {
        reachShown = 0;
    }
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setrealreach(JNIEnv *env, jobject thiz, jbyte transportMode, jbyte measurementUnit, jbyte search, jfloat range, jint centreX, jint centreY, jfloatArray consumption, jint consumptionLength, jboolean realPosition, jboolean colour, jboolean avoidFerryLines)
{
    NG_SERVE(NG_LOG_REAL_REACH);
    int routeMode = transportMode == 1 ? 4 : transportMode == 2 ? 3 : 0;   /* bicycle, pedestrian, car */
    double metres = measurementUnit == 1 ? range : measurementUnit == 0 ? range * ng_route_speed(routeMode) : 0;
    double lon, lat;
    ng_mercator_to_gps(centreX, centreY, &lon, &lat);
    double r = metres / cos(lat * NG_PI / 180.0);
    reachBox[0] = (int) lround(centreX - r);
    reachBox[1] = (int) lround(centreY + r);
    reachBox[2] = (int) lround(centreX + r);
    reachBox[3] = (int) lround(centreY - r);
    reachShown = 1;
    NG_CALL(env, ng_cb_renderer, NG_RENDERER_REALREACH, ++reachRequests, 0, 0, 0);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_fitrealreachinview(JNIEnv *env, jobject thiz, jint paddingTop, jint paddingLeft, jint paddingBottom, jint paddingRight, jboolean animate, jint duration)
{
    NG_SERVE(NG_LOG_REAL_REACH);
    if (reachShown) {
        ng_mercator_to_gps((reachBox[0] + reachBox[2]) / 2.0, (reachBox[1] + reachBox[3]) / 2.0, &ng_view.longitude, &ng_view.latitude);
        ng_view.zoom = ng_zoom_for_box(reachBox[0], reachBox[1], reachBox[2], reachBox[3], paddingLeft + paddingRight, paddingTop + paddingBottom);
        ng_refresh(env);
    }
}

JNIEXPORT jintArray JNICALL Java_com_zentatec_ngx_map_MapRenderer_getrealreachboundingbox(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_REAL_REACH, ng_ints(env, 0, NULL));
    return ng_ints(env, reachShown ? 4 : 0, reachBox);
}

/* Heat maps are drawn from the map's POIs, which are map data: there is nothing to keep or draw. */
JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_heatmapswitch(JNIEnv *env, jobject thiz, jboolean state, jint jobId, jintArray elemids)
{
    NG_SERVE(NG_LOG_HEAT_MAPS);
}
