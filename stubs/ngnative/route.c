/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * SKRouteManager: route calculation and the routes kept.
 * A route is the polyline start -> via points -> destination (the request's order), its length the
 * great-circle distance and its time at the fixed speed of its route mode (core.c). There are no map
 * data: no street names, countries, toll roads, highways or ferries are known, and the advices are
 * one per leg, at the leg's end point.
 */
#include "ngnative.h"

#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* SKRouteListener.SKRoutingErrorCode values */
#define NG_ROUTE_OK 600
#define NG_SAME_START_AND_DESTINATION 680
#define NG_INVALID_START 681
#define NG_INVALID_DESTINATION 682
#define NG_ROUTE_CANNOT_BE_CALCULATED 683
#define NG_INVALID_VIA_POINT 684
#define NG_INTERNAL_ERROR 690
#define NG_INTERNET_IS_TURNED_OFF 910

static int lastStatus;
static int internetAvailable = 1;
static char *jsonAnswer;            /* answer of the last server-like computation */
static int jsonAnswerId;

/* (0, 0) stands for a position that was never set. */
static int valid_point(double lon, double lat)
{
    return !(lon == 0 && lat == 0) && fabs(lon) <= 180 && fabs(lat) <= 90;
}

/* Status of a request start -> vias -> destination, given as n points. */
static int check_points(int n, const double *lon, const double *lat)
{
    if (!valid_point(lon[0], lat[0])) {
        return NG_INVALID_START;
    }
    if (!valid_point(lon[n - 1], lat[n - 1])) {
        return NG_INVALID_DESTINATION;
    }
    for (int i = 1; i < n - 1; i++) {
        if (!valid_point(lon[i], lat[i])) {
            return NG_INVALID_VIA_POINT;
        }
    }
    if (n == 2 && ng_distance(lon[0], lat[0], lon[1], lat[1]) < 1) {
        return NG_SAME_START_AND_DESTINATION;
    }
    return NG_ROUTE_OK;
}

/* A route known to the engine: active, or kept in the cache. */
static ng_route_t *known_route(int id)
{
    ng_route_t *r = ng_route_find(id);
    return r != NULL && (r->active || r->cached) ? r : NULL;
}

/* Keeps the route through the n points; NULL when the store is full. */
static ng_route_t *add_route(int mode, int n, const double *lon, const double *lat, int alternative, int corridor,
    int corridorDownloaded)
{
    ng_route_t *r = ng_route_add(mode, n, lon, lat, alternative);
    if (r != NULL) {
        r->vias = n - 2;
        r->corridor = corridor;
        r->corridorDownloaded = corridorDownloaded;
    }
    return r;
}

/* Distance along the route from its start to point i, in metres. */
static double distance_to_point(const ng_route_t *r, int i)
{
    double d = 0;
    for (int k = 1; k <= i && k < r->n; k++) {
        d += ng_distance(r->longitude[k - 1], r->latitude[k - 1], r->longitude[k], r->latitude[k]);
    }
    return d;
}

/* Time for a distance at the route's speed, in seconds. */
static int time_for(const ng_route_t *r, double metres)
{
    return (int) lround(metres / ng_route_speed(r->mode));
}

/* arguments as SKRouteManager packs them; coordinates {startLon, startLat, destLon, destLat}; vias as parallel arrays. */
static void calculate(JNIEnv *env, jintArray arguments, jdoubleArray coordinates, jdoubleArray viaLongitudes,
    jdoubleArray viaLatitudes)
{
    int count = (*env)->GetArrayLength(env, arguments);
    jint *args = (*env)->GetIntArrayElements(env, arguments, NULL);
    double c[4];
    (*env)->GetDoubleArrayRegion(env, coordinates, 0, 4, c);
    int vias = viaLongitudes != NULL ? (*env)->GetArrayLength(env, viaLongitudes) : 0;
    int n = vias + 2;
    double *lon = malloc(sizeof(double) * n), *lat = malloc(sizeof(double) * n);
    lon[0] = c[0];
    lat[0] = c[1];
    if (vias > 0) {
        (*env)->GetDoubleArrayRegion(env, viaLongitudes, 0, vias, lon + 1);
        (*env)->GetDoubleArrayRegion(env, viaLatitudes, 0, vias, lat + 1);
    }
    lon[n - 1] = c[2];
    lat[n - 1] = c[3];

    int status = check_points(n, lon, lat);
    if (status == NG_ROUTE_OK && args[1] == 0 && !internetAvailable) {
        status = NG_INTERNET_IS_TURNED_OFF;          /* an online route needs the connection */
    }
    ng_route_t *route = NULL;
    if (status == NG_ROUTE_OK) {
        route = add_route(args[2], n, lon, lat, 0, args[4], args[6]);
        status = route != NULL ? NG_ROUTE_OK : NG_INTERNAL_ERROR;
    }
    lastStatus = status;
    if (status != NG_ROUTE_OK) {
        ng_route_completed(env, NULL, status);
    } else {
        int id = route->id;
        ng_route_completed(env, ng_route_get(id), NG_ROUTE_OK);
        /* each alternative: 10 ints after the 22 fixed slots, its route mode first, its number of routes last */
        for (int base = 22; base + 10 <= count; base += 10) {
            for (int k = 0; k < args[base + 9]; k++) {
                ng_route_t *alternative = add_route(args[base], n, lon, lat, 1, args[4], args[6]);
                if (alternative != NULL) {
                    ng_route_completed(env, alternative, NG_ROUTE_OK);
                }
            }
        }
        ng_routes_all_completed(env);
    }
    free(lon);
    free(lat);
    (*env)->ReleaseIntArrayElements(env, arguments, args, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_setroute(JNIEnv *env, jobject thiz, jintArray arguments, jdoubleArray coordinates, jdoubleArray xcoordinates, jdoubleArray ycoordinates)
{
    NG_SERVE(NG_LOG_ROUTER);
    calculate(env, arguments, coordinates, xcoordinates, ycoordinates);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_setroutewithdifferentmodes(JNIEnv *env, jobject thiz, jintArray arguments, jdoubleArray coordinates, jdoubleArray xcoordinates, jdoubleArray ycoordinates)
{
    NG_SERVE(NG_LOG_ROUTER);
    calculate(env, arguments, coordinates, xcoordinates, ycoordinates);
}

/* Fits the current route's box into the view less the paddings, the view scaled by the factors, and
 * centres it in the rectangle the paddings leave. */
JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_zoomtoroute(JNIEnv *env, jobject thiz, jfloat wScalefactor, jfloat hScalefactor, jint paddingTop, jint paddingLeft, jint paddingBot, jint paddingRight)
{
    NG_SERVE(NG_LOG_ROUTER);
    ng_route_t *r = ng_route_get(ng_route_current_id);
    if (r == NULL || r->n == 0) {
        return;
    }
    double x1 = INFINITY, y1 = INFINITY, x2 = -INFINITY, y2 = -INFINITY;
    for (int i = 0; i < r->n; i++) {
        double x, y;
        ng_gps_to_mercator(r->longitude[i], r->latitude[i], &x, &y);
        x1 = fmin(x1, x);
        y1 = fmin(y1, y);
        x2 = fmax(x2, x);
        y2 = fmax(y2, y);
    }
    int padX = paddingLeft + paddingRight + (int) lround(ng_view.width * (1 - wScalefactor));
    int padY = paddingTop + paddingBot + (int) lround(ng_view.height * (1 - hScalefactor));
    ng_view.zoom = ng_zoom_for_box(x1, y1, x2, y2, padX, padY);
    ng_mercator_to_gps((x1 + x2) / 2, (y1 + y2) / 2, &ng_view.longitude, &ng_view.latitude);
    /* the view's centre moves opposite to where the paddings put the rectangle's centre */
    double cx, cy;
    ng_screen_to_mercator((ng_view.width - paddingLeft + paddingRight) / 2.0, (ng_view.height - paddingTop + paddingBot) / 2.0,
        &cx, &cy);
    ng_mercator_to_gps(cx, cy, &ng_view.longitude, &ng_view.latitude);
    ng_refresh(env);
}

/* Kept: an online route asked for without a connection fails with INTERNET_IS_TURNED_OFF. */
JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_informaboutinternetstatus(JNIEnv *env, jobject thiz, jboolean available)
{
    NG_SERVE(NG_LOG_ROUTER);
    internetAvailable = available;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getrouteinfo(JNIEnv *env, jobject thiz, jint uniqueID)
{
    NG_SERVE(NG_LOG_ROUTER, NULL);
    ng_route_t *r = known_route(uniqueID);
    if (r == NULL) {
        return NULL;
    }
    jobject list = ng_new(env, "java/util/ArrayList", "()V");
    jclass listClass = (*env)->GetObjectClass(env, list);
    jmethodID add = (*env)->GetMethodID(env, listClass, "add", "(Ljava/lang/Object;)Z");
    for (int i = 1; i <= r->vias; i++) {
        double fromStart = distance_to_point(r, i);
        /* the route passes through the via point itself, so it is also the matched position */
        jobject via = ng_new(env, "com/zentatec/ngx/routing/SKViaPointInfo", "(IIIFFFF)V", i - 1, time_for(r, fromStart),
            (jint) lround(r->length - fromStart), (jfloat) r->latitude[i], (jfloat) r->longitude[i],
            (jfloat) r->latitude[i], (jfloat) r->longitude[i]);
        (*env)->CallBooleanMethod(env, list, add, via);
        (*env)->DeleteLocalRef(env, via);
    }
    (*env)->DeleteLocalRef(env, listClass);
    jobject info = ng_new(env, "com/zentatec/ngx/routing/SKRouteInfo", "(IIIIIZZZZZLjava/util/ArrayList;)V", r->mode, r->time,
        r->time, r->id, (jint) lround(r->length), JNI_FALSE, JNI_FALSE, JNI_FALSE, (jboolean) r->corridorDownloaded, JNI_FALSE, list);
    jclass infoClass = (*env)->GetObjectClass(env, info);
    (*env)->CallVoidMethod(env, info, (*env)->GetMethodID(env, infoClass, "setRouteSummary", "([Ljava/lang/String;)V"),
        ng_objects(env, "java/lang/String", 0));
    (*env)->DeleteLocalRef(env, infoClass);
    return info;
}

/* Reads the numbers after "key": the value of a number key, or every number of an array. */
static int json_numbers(const char *json, const char *key, double *values, int max)
{
    char quoted[32];
    snprintf(quoted, sizeof(quoted), "\"%s\"", key);
    const char *p = strstr(json, quoted);
    if (p == NULL || (p = strchr(p + strlen(quoted), ':')) == NULL) {
        return 0;
    }
    p++;
    int depth = 0, n = 0;
    do {
        while (*p == ' ' || *p == '\t' || *p == '\n' || *p == '\r' || *p == ',') {
            p++;
        }
        if (*p == '[') {
            depth++;
            p++;
        } else if (*p == ']') {
            depth--;
            p++;
        } else {
            char *end;
            double v = strtod(p, &end);
            if (end == p) {
                break;
            }
            if (n < max) {
                values[n++] = v;
            }
            p = end;
        }
    } while (depth > 0);
    return n;
}

/*
 * The request: {"mode": <SKRouteMode value, default CAR_FASTEST>, "points": [[lon, lat], ...]}, the points
 * being start, via points and destination. The answer: {"status": 600, "id": <route id>, "mode": m,
 * "distance": <metres>, "duration": <seconds>, "points": [[lon, lat], ...]}, or {"status": <error>}.
 */
JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_setroutebyonboardrequest(JNIEnv *env, jobject thiz, jstring buffer)
{
    NG_SERVE(NG_LOG_ROUTER);
    char *request = ng_str(env, buffer);
    double modeValue = 1, numbers[2 * 256];
    int count = request != NULL ? json_numbers(request, "points", numbers, 2 * 256) / 2 : 0;
    if (request != NULL) {
        json_numbers(request, "mode", &modeValue, 1);
    }
    free(request);
    double lon[256], lat[256];
    for (int i = 0; i < count; i++) {
        lon[i] = numbers[2 * i];
        lat[i] = numbers[2 * i + 1];
    }
    int status = count < 1 ? NG_INVALID_START : count < 2 ? NG_INVALID_DESTINATION : check_points(count, lon, lat);
    ng_route_t *r = status == NG_ROUTE_OK ? add_route((int) modeValue, count, lon, lat, 0, 0, 0) : NULL;
    if (status == NG_ROUTE_OK && r == NULL) {
        status = NG_INTERNAL_ERROR;
    }
    free(jsonAnswer);
    jsonAnswer = malloc(128 + 64 * (count > 0 ? count : 1));
    if (r == NULL) {
        sprintf(jsonAnswer, "{\"status\":%d}", status);
        jsonAnswerId = 0;
    } else {
        int len = sprintf(jsonAnswer, "{\"status\":%d,\"id\":%d,\"mode\":%d,\"distance\":%ld,\"duration\":%d,\"points\":[",
            status, r->id, r->mode, lround(r->length), r->time);
        for (int i = 0; i < r->n; i++) {
            len += sprintf(jsonAnswer + len, "%s[%.7f,%.7f]", i > 0 ? "," : "", r->longitude[i], r->latitude[i]);
        }
        strcpy(jsonAnswer + len, "]}");
        jsonAnswerId = r->id;
    }
    lastStatus = status;
    NG_CALL(env, ng_cb_route, NG_ROUTE_SERVERLIKE, status, jsonAnswerId);
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getonboardjsonanswer(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_ROUTER, NULL);
    if (jsonAnswer == NULL) {
        return NULL;
    }
    return ng_new(env, "com/zentatec/ngx/routing/SKRouteJsonAnswer", "(Ljava/lang/String;I)V", ng_jstr(env, jsonAnswer), jsonAnswerId);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_clearroutes(JNIEnv *env, jobject thiz, jboolean alternativeRouteOnly)
{
    NG_SERVE(NG_LOG_ROUTER);
    ng_route_clear(alternativeRouteOnly);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getnumberofroutes(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_ROUTER, 0);
    return ng_route_count();
}

/* 0 (no route has it) for an index out of range */
JNIEXPORT jint JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getrouteidfromindex(JNIEnv *env, jobject thiz, jint index)
{
    NG_SERVE(NG_LOG_ROUTER, 0);
    ng_route_t *r = ng_route_at(index);
    return r != NULL ? r->id : 0;
}

JNIEXPORT jobjectArray JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getcountriestraversedbyroute(JNIEnv *env, jobject thiz, jint index)
{
    NG_SERVE(NG_LOG_ROUTER, ng_objects(env, "java/lang/String", 0));
    return ng_objects(env, "java/lang/String", 0);
}

JNIEXPORT jobjectArray JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getroutebyuniqueidastraversedcountries(JNIEnv *env, jobject thiz, jint uniqueID)
{
    NG_SERVE(NG_LOG_ROUTER, ng_objects(env, "java/lang/String", 0));
    return ng_objects(env, "java/lang/String", 0);
}

/* The route's points; neither surface nor elevation is known (0). */
JNIEXPORT jobjectArray JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getroutebyuniqueidasextendedpoints(JNIEnv *env, jobject thiz, jint uniqueId)
{
    NG_SERVE(NG_LOG_ROUTER, ng_objects(env, "com/zentatec/ngx/routing/SKExtendedRoutePosition", 0));
    ng_route_t *r = known_route(uniqueId);
    int n = r != NULL ? r->n : 0;
    jobjectArray points = ng_objects(env, "com/zentatec/ngx/routing/SKExtendedRoutePosition", n);
    for (int i = 0; i < n; i++) {
        jobject p = ng_new(env, "com/zentatec/ngx/routing/SKExtendedRoutePosition", "(DDIIZ)V", r->latitude[i], r->longitude[i], 0, 0, JNI_FALSE);
        (*env)->SetObjectArrayElement(env, points, i, p);
        (*env)->DeleteLocalRef(env, p);
    }
    return points;
}

static void put_le(unsigned char *out, unsigned long long value, int bytes)
{
    for (int i = 0; i < bytes; i++) {
        out[i] = (unsigned char) (value >> (8 * i));
    }
}

/* Little-endian int n (number of doubles), then (lon, lat) double pairs. */
JNIEXPORT jbyteArray JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getroutebyuniqueidasgpspoints(JNIEnv *env, jobject thiz, jint uniqueId)
{
    NG_SERVE(NG_LOG_ROUTER, NULL);
    ng_route_t *r = known_route(uniqueId);
    if (r == NULL) {
        return NULL;
    }
    int size = 4 + 16 * r->n;
    unsigned char *bytes = malloc(size);
    put_le(bytes, (unsigned) (2 * r->n), 4);
    for (int i = 0; i < r->n; i++) {
        unsigned long long lon, lat;
        memcpy(&lon, &r->longitude[i], 8);
        memcpy(&lat, &r->latitude[i], 8);
        put_le(bytes + 4 + 16 * i, lon, 8);
        put_le(bytes + 12 + 16 * i, lat, 8);
    }
    jbyteArray array = (*env)->NewByteArray(env, size);
    (*env)->SetByteArrayRegion(env, array, 0, size, (const jbyte *) bytes);
    free(bytes);
    return array;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_setcurrentroutebyuniqueid(JNIEnv *env, jobject thiz, jint uniqueId)
{
    NG_SERVE(NG_LOG_ROUTER, JNI_FALSE);
    if (ng_route_get(uniqueId) == NULL) {
        return JNI_FALSE;
    }
    ng_route_current_id = uniqueId;
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getstatusoflastroutecomputation(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_ROUTER, -1);
    return lastStatus;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_allowrouterendering(JNIEnv *env, jobject thiz, jboolean allow)
{
    NG_SERVE(NG_LOG_ROUTER);
}

JNIEXPORT jbyteArray JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getadvicelist__Z(JNIEnv *env, jobject thiz, jboolean onlyWhenChanged)
{
    NG_SERVE(NG_LOG_ROUTER, (*env)->NewByteArray(env, 0));
    return (*env)->NewByteArray(env, 0);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getcurrentrouteindex(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_ROUTER, -1);
    for (int i = 0; ng_route_at(i) != NULL; i++) {
        if (ng_route_at(i)->id == ng_route_current_id) {
            return i;
        }
    }
    return -1;
}

JNIEXPORT jbyteArray JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getroutebyuniqueidasmercatorpoints(JNIEnv *env, jobject thiz, jint routeIndex)
{
    NG_SERVE(NG_LOG_ROUTER, (*env)->NewByteArray(env, 0));
    return (*env)->NewByteArray(env, 0);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_simulateroute(JNIEnv *env, jobject thiz, jdouble latitude, jdouble longitude)
{
    NG_SERVE(NG_LOG_ROUTER);
}

/*
 * The current route's advices, one per leg (start -> via points -> destination), each at its leg's end:
 * times and distances from the route's start to the advice and from the advice to the destination.
 * No street, instruction, visual advice, audio file or direction is known.
 */
JNIEXPORT jobjectArray JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_getadvicelist__(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_ROUTER, NULL);
    ng_route_t *r = ng_route_get(ng_route_current_id);
    int legs = r != NULL && r->n > 1 ? r->n - 1 : 0;
    jobjectArray advices = ng_objects(env, "com/zentatec/ngx/routing/SKRouteAdvice", legs);
    for (int k = 0; k < legs; k++) {
        double fromStart = distance_to_point(r, k + 1);
        jobject advice = ng_new(env, "com/zentatec/ngx/routing/SKRouteAdvice",
            "(IIIIIILjava/lang/String;Ljava/lang/String;Ljava/lang/String;DD[Ljava/lang/String;III)V", k,
            time_for(r, r->length - fromStart), (jint) lround(r->length - fromStart), time_for(r, fromStart),
            (jint) lround(fromStart), 0, NULL, NULL, NULL, r->latitude[k + 1], r->longitude[k + 1],
            ng_objects(env, "java/lang/String", 0), 0, -1, -1);
        (*env)->SetObjectArrayElement(env, advices, k, advice);
        (*env)->DeleteLocalRef(env, advice);
    }
    return advices;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_saveroutetocache(JNIEnv *env, jobject thiz, jint uniqueId)
{
    NG_SERVE(NG_LOG_ROUTER, JNI_FALSE);
    ng_route_t *r = known_route(uniqueId);
    if (r == NULL) {
        return JNI_FALSE;
    }
    r->cached = 1;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_removeroutefromcache(JNIEnv *env, jobject thiz, jint uniqueId)
{
    NG_SERVE(NG_LOG_ROUTER);
    if (uniqueId != 0) {
        ng_route_uncache(uniqueId);
    }
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_clearallroutesfromcache(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_ROUTER);
    ng_route_uncache(0);
}

/* The cached route becomes a calculated route again, and the current one; answered like a calculation. */
JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_loadroutefromcache(JNIEnv *env, jobject thiz, jint uniqueId)
{
    NG_SERVE(NG_LOG_ROUTER);
    ng_route_t *r = ng_route_find(uniqueId);
    if (r == NULL || !r->cached) {
        lastStatus = NG_ROUTE_CANNOT_BE_CALCULATED;
        ng_route_completed(env, NULL, lastStatus);
        return;
    }
    r->active = 1;
    ng_route_current_id = r->id;
    lastStatus = NG_ROUTE_OK;
    ng_route_completed(env, r, NG_ROUTE_OK);
    ng_routes_all_completed(env);
}
