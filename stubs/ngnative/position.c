/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * Positions, position logging, the trail, the POI tracker and the motion sensors.
 */
#include "ngnative.h"

#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

/* Grows *array to hold n + 1 items of the given size. */
static void grow(void **array, int *capacity, int n, size_t size)
{
    if (n >= *capacity) {
        *capacity = *capacity ? *capacity * 2 : 16;
        *array = realloc(*array, *capacity * size);
    }
}

/* ---- follow modes ---- */

static int followPositions, followHeading;

/* ---- position logging: one logger per navigation type (0 real, 1 file, 2 simulation); real fixes go to the
 * real one, simulated and replayed ones to the simulation's ---- */

typedef struct {
    double latitude, longitude, altitude;
    int segment;                    /* -1 for a waypoint */
} ng_log_point;

typedef struct {
    char *path;                     /* NULL: not logging */
    int gpx, paused, segment;
    int n, capacity;
    ng_log_point *points;           /* the .gpx file's content, written again on every change */
} ng_logger;

static ng_logger loggers[3];

static ng_logger *logger(int navigationType)
{
    return navigationType >= 0 && navigationType < 3 && loggers[navigationType].path ? &loggers[navigationType] : NULL;
}

static void write_gpx(ng_logger *l)
{
    FILE *f = fopen(l->path, "w");
    if (f == NULL) {
        return;
    }
    fprintf(f, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
               "<gpx version=\"1.1\" creator=\"ngnative stand-in\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n");
    for (int i = 0; i < l->n; i++) {
        ng_log_point *p = &l->points[i];
        if (p->segment < 0) {
            fprintf(f, "<wpt lat=\"%.7f\" lon=\"%.7f\"><ele>%.2f</ele></wpt>\n", p->latitude, p->longitude, p->altitude);
        }
    }
    fprintf(f, "<trk>\n");
    int segment = -1;
    for (int i = 0; i < l->n; i++) {
        ng_log_point *p = &l->points[i];
        if (p->segment < 0) {
            continue;
        }
        if (p->segment != segment) {
            fprintf(f, "%s<trkseg>\n", segment < 0 ? "" : "</trkseg>\n");
            segment = p->segment;
        }
        fprintf(f, "<trkpt lat=\"%.7f\" lon=\"%.7f\"><ele>%.2f</ele></trkpt>\n", p->latitude, p->longitude, p->altitude);
    }
    fprintf(f, "%s</trk>\n</gpx>\n", segment < 0 ? "" : "</trkseg>\n");
    fclose(f);
}

/* A position (segment >= 0) or a waypoint (segment -1): a line of the .log, a point of the .gpx. */
static void log_point(ng_logger *l, double latitude, double longitude, double altitude, int waypoint)
{
    if (l->gpx) {
        grow((void **) &l->points, &l->capacity, l->n, sizeof(ng_log_point));
        l->points[l->n++] = (ng_log_point) {latitude, longitude, altitude, waypoint ? -1 : l->segment};
        write_gpx(l);
        return;
    }
    FILE *f = fopen(l->path, "a");
    if (f == NULL) {
        return;
    }
    if (waypoint) {
        fprintf(f, "waypoint %.7f %.7f %.2f\n", latitude, longitude, altitude);
    } else {
        fprintf(f, "%.7f %.7f %.2f %.2f %.2f %.2f %.2f\n", latitude, longitude, altitude, ng_position.heading,
                ng_position.speed, ng_position.horizontalAccuracy, ng_position.verticalAccuracy);
    }
    fclose(f);
}

/* ---- the trail ---- */

typedef struct {
    double latitude, longitude;
    jboolean pause;
} ng_trail_point;

static struct {
    int show, log;
    int n, capacity;
    ng_trail_point *points;
    int typeSet;
    jboolean dotted;
    float *color;
    int colorLength, size;
} trail;

static void trail_add(double latitude, double longitude, int pause)
{
    grow((void **) &trail.points, &trail.capacity, trail.n, sizeof(ng_trail_point));
    trail.points[trail.n++] = (ng_trail_point) {latitude, longitude, (jboolean) pause};
}

/* ---- the POI tracker ---- */

#define NG_POI_TYPES 8
#define NG_ROUTE_CORRIDOR 25.0      /* metres from the route polyline at which a POI lies on the route */

typedef struct {
    int type, n;
    int *ids;
    double *latitude, *longitude;
} ng_poi_set;

typedef struct {
    int type, routeDistance, aerialDistance, turns, accuracy, afterTurn;
    double speed;
    jboolean uTurn, warning;
} ng_poi_rule;

static ng_poi_set poiSets[NG_POI_TYPES];
static int poiSetCount;
static ng_poi_rule poiRules[NG_POI_TYPES];
static int poiRuleCount;
static int trackerActive, trackerRadius;

/* signalpoiscallback for every type with tracked POIs: those within the radius, with their distances; a rule
 * set for the type narrows it to its aerial distance, and to none from a fix less accurate than it allows. */
static void signal_pois(JNIEnv *env)
{
    for (int s = 0; s < poiSetCount; s++) {
        ng_poi_set *set = &poiSets[s];
        if (set->n == 0) {
            continue;
        }
        double reach = trackerRadius;
        for (int r = 0; r < poiRuleCount; r++) {
            if (poiRules[r].type == set->type) {
                reach = ng_position.horizontalAccuracy > poiRules[r].accuracy ? -1 : fmin(reach, poiRules[r].aerialDistance);
            }
        }
        int *ids = malloc(sizeof(int) * set->n), *distances = malloc(sizeof(int) * set->n), found = 0;
        for (int i = 0; i < set->n; i++) {
            double d = ng_distance(ng_position.longitude, ng_position.latitude, set->longitude[i], set->latitude[i]);
            if (d <= reach) {
                ids[found] = set->ids[i];
                distances[found++] = (int) lround(d);
            }
        }
        jintArray jids = ng_ints(env, found, ids), jdistances = ng_ints(env, found, distances);
        NG_CALL(env, ng_cb_poitracker, NG_POI_SIGNAL, set->type, jids, jdistances, jdistances);
        (*env)->DeleteLocalRef(env, jids);
        (*env)->DeleteLocalRef(env, jdistances);
        free(ids);
        free(distances);
    }
}

/* updatepoisinradiuscallback around the current position, then the POIs within the radius. */
static void track_pois(JNIEnv *env)
{
    if (trackerActive && ng_position.valid) {
        NG_CALL(env, ng_cb_poitracker, NG_POI_UPDATE, ng_position.longitude, ng_position.latitude, trackerRadius);
        signal_pois(env);
    }
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_setheadingtrianglemode(JNIEnv *env, jobject thiz, jint autoNorth)
{
    NG_SERVE(NG_LOG_MAP_MATCHER);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_followpositions(JNIEnv *env, jobject thiz, jboolean follow)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    followPositions = follow;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_followheading(JNIEnv *env, jobject thiz, jboolean follow)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    followHeading = follow;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_reportnewposition(JNIEnv *env, jobject thiz, jdouble latitude, jdouble longitude, jdouble hAccuracy, jdouble altitude, jdouble vAccuracy, jdouble course, jdouble speed)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    ng_position_t p = {1, latitude, longitude, course, speed, hAccuracy, vAccuracy, altitude};
    ng_report_position(env, &p);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_reportnewheading(JNIEnv *env, jobject thiz, jdouble heading)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    if (followHeading) {
        ng_view.angle = heading;
        ng_refresh(env);
    }
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_reportreferenceheading(JNIEnv *env, jobject thiz, jdouble heading)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_reportdevicemotion(JNIEnv *env, jobject thiz, jdouble x, jdouble y, jdouble z, jdouble rotationMatX, jdouble rotationMatY, jdouble rotationMatZ)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    return JNI_TRUE;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_map_MapRenderer_getcurrentposition(JNIEnv *env, jobject thiz, jboolean smoothedPos)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, NULL);
    return ng_position_object(env);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_reportnewdeviceorientation(JNIEnv *env, jobject thiz, jint theNewDeviceOrientation)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_usepositionsmoothing(JNIEnv *env, jobject thiz, jboolean usePositionSmoothing)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKAccelerationRotationRecorder_reportdevicemotion(JNIEnv *env, jobject thiz, jdouble fPitch, jdouble fRoll, jdouble fAzimuth, jdouble fAccelLngitudal, jdouble fAccelTransversal, jdouble fAccelMagnetical)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKAltitudeRecorder_reportbarometerdata(JNIEnv *env, jobject thiz, jdouble altitude)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_poitracker_SKPOITrackerManager_usepoitracker(JNIEnv *env, jobject thiz, jboolean active)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    trackerActive = active;
    track_pois(env);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_poitracker_SKPOITrackerManager_setuppoitracker(JNIEnv *env, jobject thiz, jint controlDistance, jdouble GPSUpdateFrequency)
{
    NG_SERVE(NG_LOG_MAP_MATCHER);
    trackerRadius = controlDistance;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_poitracker_SKPOITrackerManager_setrulesforpoitype(JNIEnv *env, jobject thiz, jint poiType, jint tbtDistance, jint aerialDistance, jint tbtTurnsNumber, jint GPSAccuracy, jdouble speedThreshold, jint TBTDistanceThreshold, jboolean uTurn, jboolean warningEnabled)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    int i = 0;
    while (i < poiRuleCount && poiRules[i].type != poiType) {
        i++;
    }
    if (i == NG_POI_TYPES) {
        return JNI_FALSE;
    }
    poiRuleCount += i == poiRuleCount;
    poiRules[i] = (ng_poi_rule) {poiType, tbtDistance, aerialDistance, tbtTurnsNumber, GPSAccuracy, TBTDistanceThreshold,
                                 speedThreshold, uTurn, warningEnabled};
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_poitracker_SKPOITrackerManager_addwarningrulesforpoitype(JNIEnv *env, jobject thiz, jint poiType, jstring configPath)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    char *path = ng_str(env, configPath);
    int readable = path != NULL && access(path, R_OK) == 0;
    free(path);
    return readable ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_poitracker_SKPOITrackerManager_settrackedpois(JNIEnv *env, jobject thiz, jint poiType, jintArray POIIDs, jintArray POITypes, jdoubleArray latitudes, jdoubleArray longitudes, jdoubleArray headings, jobjectArray streets)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    int s = 0;
    while (s < poiSetCount && poiSets[s].type != poiType) {
        s++;
    }
    if (s == NG_POI_TYPES) {
        return JNI_FALSE;
    }
    poiSetCount += s == poiSetCount;
    ng_poi_set *set = &poiSets[s];
    set->type = poiType;
    set->n = (*env)->GetArrayLength(env, POIIDs);
    set->ids = realloc(set->ids, sizeof(int) * (set->n + 1));
    set->latitude = realloc(set->latitude, sizeof(double) * (set->n + 1));
    set->longitude = realloc(set->longitude, sizeof(double) * (set->n + 1));
    (*env)->GetIntArrayRegion(env, POIIDs, 0, set->n, (jint *) set->ids);
    (*env)->GetDoubleArrayRegion(env, latitudes, 0, set->n, set->latitude);
    (*env)->GetDoubleArrayRegion(env, longitudes, 0, set->n, set->longitude);
    return JNI_TRUE;
}

JNIEXPORT jintArray JNICALL Java_com_zentatec_ngx_poitracker_SKPOITrackerManager_selectpoisfromtheroute(JNIEnv *env, jobject thiz, jintArray POIId, jintArray POIType, jdoubleArray latitudes, jdoubleArray longitudes, jdoubleArray headings)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, ng_ints(env, 0, NULL));
    ng_route_t *route = ng_route_get(ng_route_current_id);
    int n = (*env)->GetArrayLength(env, latitudes), found = 0;
    if (route == NULL || n == 0) {
        return ng_ints(env, 0, NULL);
    }
    double *lat = (*env)->GetDoubleArrayElements(env, latitudes, NULL);
    double *lon = (*env)->GetDoubleArrayElements(env, longitudes, NULL);
    int *indexes = malloc(sizeof(int) * n);
    for (int i = 0; i < n; i++) {
        double nearest = route->n == 1 ? ng_distance(lon[i], lat[i], route->longitude[0], route->latitude[0])
            : ng_polyline_distance(route->n, route->longitude, route->latitude, lon[i], lat[i], 0, NULL, NULL);
        if (nearest <= NG_ROUTE_CORRIDOR) {
            indexes[found++] = i;
        }
    }
    (*env)->ReleaseDoubleArrayElements(env, latitudes, lat, JNI_ABORT);
    (*env)->ReleaseDoubleArrayElements(env, longitudes, lon, JNI_ABORT);
    jintArray result = ng_ints(env, found, indexes);
    free(indexes);
    return result;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_poitracker_SKPOITrackerManager_forcerequestupdatetrackedpois(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    if (!trackerActive || !ng_position.valid) {
        return JNI_FALSE;
    }
    signal_pois(env);
    return JNI_TRUE;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_poitracker_SKPOITrackerManager_getrulesforpoitype(JNIEnv *env, jobject thiz, jint poiType)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, NULL);
    const char *cls = "com/zentatec/ngx/poitracker/SKTrackablePOIRule";
    for (int i = 0; i < poiRuleCount; i++) {
        ng_poi_rule *r = &poiRules[i];
        if (r->type == poiType) {
            return ng_new(env, cls, "(IIIIDIZZ)V", r->routeDistance, r->aerialDistance, r->turns, r->accuracy, r->speed,
                          r->afterTurn, r->uTurn, r->warning);
        }
    }
    return ng_new(env, cls, "()V");
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_positioner_SKPositionerManager_reportnewposition(JNIEnv *env, jobject thiz, jdouble latitude, jdouble longitude, jdouble heading, jdouble speed, jdouble horiz_accuracy, jdouble alt_accuracy, jdouble altitude)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    ng_position_t p = {1, latitude, longitude, heading, speed, horiz_accuracy, alt_accuracy, altitude};
    ng_report_position(env, &p);
    return JNI_TRUE;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_positioner_SKPositionerManager_getcurrentposition(JNIEnv *env, jobject thiz, jboolean status)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, NULL);
    return ng_position_object(env);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_positioner_logging_SKPositionLoggingManager_startloggingpositions(JNIEnv *env, jobject thiz, jstring filePath, jint navigationType)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    char *path = ng_str(env, filePath);
    FILE *f = path != NULL && navigationType >= 0 && navigationType < 3 ? fopen(path, "w") : NULL;
    if (f == NULL) {
        free(path);
        return JNI_FALSE;
    }
    fclose(f);
    ng_logger *l = &loggers[navigationType];
    free(l->path);
    size_t length = strlen(path);
    *l = (ng_logger) {path, length >= 4 && strcmp(path + length - 4, ".gpx") == 0, 0, 0, 0, l->capacity, l->points};
    if (l->gpx) {
        write_gpx(l);
    }
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_positioner_logging_SKPositionLoggingManager_pauseloggingpositions(JNIEnv *env, jobject thiz, jint navigationType)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    ng_logger *l = logger(navigationType);
    if (l == NULL) {
        return JNI_FALSE;
    }
    l->paused = 1;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_positioner_logging_SKPositionLoggingManager_resumeloggingpositions(JNIEnv *env, jobject thiz, jint navigationType)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    ng_logger *l = logger(navigationType);
    if (l == NULL) {
        return JNI_FALSE;
    }
    l->segment += l->paused;
    l->paused = 0;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_positioner_logging_SKPositionLoggingManager_stoploggingpositions(JNIEnv *env, jobject thiz, jint navigationType)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    ng_logger *l = logger(navigationType);
    if (l == NULL) {
        return JNI_FALSE;
    }
    free(l->path);
    l->path = NULL;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_positioner_logging_SKPositionLoggingManager_addpoiloggingpositions(JNIEnv *env, jobject thiz, jdouble longitude, jdouble latitude, jdouble altitude, jstring name, jstring description, jint navigationType)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    ng_logger *l = logger(navigationType);
    if (l == NULL) {
        return JNI_FALSE;
    }
    log_point(l, latitude, longitude, altitude, 1);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_setshowtrail(JNIEnv *env, jobject thiz, jboolean showTrail)
{
    NG_SERVE(NG_LOG_MAP_MATCHER);
    trail.show = showTrail;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_setlogtrail(JNIEnv *env, jobject thiz, jboolean logTrail)
{
    NG_SERVE(NG_LOG_MAP_MATCHER);
    trail.log = logTrail;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_settrailpoints(JNIEnv *env, jobject thiz, jdoubleArray longitudes, jdoubleArray latitudes, jintArray pauseList)
{
    NG_SERVE(NG_LOG_MAP_MATCHER);
    int n = (*env)->GetArrayLength(env, longitudes), pauses = (*env)->GetArrayLength(env, pauseList);
    double *lon = (*env)->GetDoubleArrayElements(env, longitudes, NULL);
    double *lat = (*env)->GetDoubleArrayElements(env, latitudes, NULL);
    jint *pause = (*env)->GetIntArrayElements(env, pauseList, NULL);
    trail.n = 0;
    for (int i = 0; i < n; i++) {
        trail_add(lat[i], lon[i], 0);
    }
    for (int i = 0; i < pauses; i++) {
        if (pause[i] >= 0 && pause[i] < n) {
            trail.points[pause[i]].pause = JNI_TRUE;
        }
    }
    (*env)->ReleaseDoubleArrayElements(env, longitudes, lon, JNI_ABORT);
    (*env)->ReleaseDoubleArrayElements(env, latitudes, lat, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, pauseList, pause, JNI_ABORT);
}

JNIEXPORT jobjectArray JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_gettrailpoints(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, ng_objects(env, "com/zentatec/ngx/trail/SKTrailPosition", 0));
    jobjectArray points = ng_objects(env, "com/zentatec/ngx/trail/SKTrailPosition", trail.n);
    for (int i = 0; i < trail.n; i++) {
        ng_trail_point *p = &trail.points[i];
        jobject point = ng_new(env, "com/zentatec/ngx/trail/SKTrailPosition", "(DDZ)V", p->latitude, p->longitude, p->pause);
        (*env)->SetObjectArrayElement(env, points, i, point);
        (*env)->DeleteLocalRef(env, point);
    }
    return points;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_cleartrail(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_MATCHER);
    trail.n = 0;
}

JNIEXPORT jdoubleArray JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_gettrailboundingbox(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, NULL);
    double box[4] = {0, 0, 0, 0};   /* top-left x, y, bottom-right x, y */
    for (int i = 0; i < trail.n; i++) {
        double x, y;
        ng_gps_to_mercator(trail.points[i].longitude, trail.points[i].latitude, &x, &y);
        if (i == 0) {
            box[0] = box[2] = x;
            box[1] = box[3] = y;
        }
        box[0] = fmin(box[0], x);
        box[1] = fmax(box[1], y);
        box[2] = fmax(box[2], x);
        box[3] = fmin(box[3], y);
    }
    return ng_doubles(env, 4, box);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_getlogtrailstatus(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    return (jboolean) trail.log;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_getshowtrailstatus(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    return (jboolean) trail.show;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_settrailtype(JNIEnv *env, jobject thiz, jboolean dotted, jfloatArray color, jint size)
{
    NG_SERVE(NG_LOG_MAP_MATCHER);
    trail.typeSet = 1;
    trail.dotted = dotted;
    trail.size = size;
    trail.colorLength = color != NULL ? (*env)->GetArrayLength(env, color) : 0;
    trail.color = realloc(trail.color, sizeof(float) * (trail.colorLength + 1));
    if (trail.colorLength > 0) {
        (*env)->GetFloatArrayRegion(env, color, 0, trail.colorLength, trail.color);
    }
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_gettrailtype(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, NULL);
    const char *cls = "com/zentatec/ngx/trail/SKTrailType";
    if (!trail.typeSet) {
        return ng_new(env, cls, "()V");
    }
    jfloatArray color = ng_floats(env, trail.colorLength, trail.color);
    return ng_new(env, cls, "(Z[FI)V", trail.dotted, color, trail.size);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_settrailpause(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, JNI_FALSE);
    if (trail.n == 0) {
        return JNI_FALSE;
    }
    trail.points[trail.n - 1].pause = JNI_TRUE;
    return JNI_TRUE;
}

JNIEXPORT jdoubleArray JNICALL Java_com_zentatec_ngx_trail_SKTrailManager_mercatortogps(JNIEnv *env, jobject thiz, jdouble mercatorX, jdouble mercatorY)
{
    NG_SERVE(NG_LOG_MAP_MATCHER, NULL);
    double gps[2];
    ng_mercator_to_gps(mercatorX, mercatorY, &gps[0], &gps[1]);
    return ng_doubles(env, 2, gps);
}

void ng_on_position(JNIEnv *env)
{
    if (trail.log) {
        trail_add(ng_position.latitude, ng_position.longitude, 0);
    }
    ng_logger *l = logger(ng_position.simulated ? 2 : 0);
    if (l != NULL && !l->paused) {
        log_point(l, ng_position.latitude, ng_position.longitude, ng_position.altitude, 0);
    }
    track_pois(env);
    if (followPositions || followHeading) {
        if (followHeading) {
            ng_view.angle = ng_position.heading;
        }
        if (followPositions) {
            /* the centre is where the position would be with the pan turned the other way */
            ng_view.longitude = ng_position.longitude;
            ng_view.latitude = ng_position.latitude;
            double x, y;
            ng_screen_to_mercator(ng_view.width / 2.0 * (1 - ng_pan_horizontal), ng_view.height / 2.0 * (1 + ng_pan_vertical), &x, &y);
            ng_mercator_to_gps(x, y, &ng_view.longitude, &ng_view.latitude);
        }
        ng_refresh(env);
    }
}
