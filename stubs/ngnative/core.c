/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * The shared core: JNI helpers, the callbacks the SDK registers by name, the view and its geometry,
 * the current position and the routes.
 */
#include "ngnative.h"

#include <errno.h>
#include <math.h>
#include <stdarg.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

static JavaVM *vm;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *javaVm, void *reserved)
{
    vm = javaVm;
    return JNI_VERSION_1_6;
}

JNIEnv *ng_env(void)
{
    JNIEnv *env = NULL;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) {
        (*vm)->AttachCurrentThread(vm, (void **) &env, NULL);
    }
    return env;
}

char *ng_str(JNIEnv *env, jstring s)
{
    if (s == NULL) {
        return NULL;
    }
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return copy;
}

jstring ng_jstr(JNIEnv *env, const char *s)
{
    return s == NULL ? NULL : (*env)->NewStringUTF(env, s);
}

jdoubleArray ng_doubles(JNIEnv *env, int n, const double *values)
{
    jdoubleArray array = (*env)->NewDoubleArray(env, n);
    if (n > 0) {
        (*env)->SetDoubleArrayRegion(env, array, 0, n, values);
    }
    return array;
}

jintArray ng_ints(JNIEnv *env, int n, const int *values)
{
    jintArray array = (*env)->NewIntArray(env, n);
    if (n > 0) {
        (*env)->SetIntArrayRegion(env, array, 0, n, (const jint *) values);
    }
    return array;
}

jfloatArray ng_floats(JNIEnv *env, int n, const float *values)
{
    jfloatArray array = (*env)->NewFloatArray(env, n);
    if (n > 0) {
        (*env)->SetFloatArrayRegion(env, array, 0, n, values);
    }
    return array;
}

jobjectArray ng_objects(JNIEnv *env, const char *elementClass, int n)
{
    jclass cls = (*env)->FindClass(env, elementClass);
    jobjectArray array = (*env)->NewObjectArray(env, n, cls, NULL);
    (*env)->DeleteLocalRef(env, cls);
    return array;
}

jobject ng_new(JNIEnv *env, const char *cls, const char *ctorSig, ...)
{
    jclass c = (*env)->FindClass(env, cls);
    jmethodID ctor = (*env)->GetMethodID(env, c, "<init>", ctorSig);
    va_list args;
    va_start(args, ctorSig);
    jobject obj = (*env)->NewObjectV(env, c, ctor, args);
    va_end(args);
    (*env)->DeleteLocalRef(env, c);
    return obj;
}

int ng_int_field(JNIEnv *env, jobject obj, const char *name)
{
    jclass c = (*env)->GetObjectClass(env, obj);
    int value = (*env)->GetIntField(env, obj, (*env)->GetFieldID(env, c, name, "I"));
    (*env)->DeleteLocalRef(env, c);
    return value;
}

double ng_double_field(JNIEnv *env, jobject obj, const char *name)
{
    jclass c = (*env)->GetObjectClass(env, obj);
    double value = (*env)->GetDoubleField(env, obj, (*env)->GetFieldID(env, c, name, "D"));
    (*env)->DeleteLocalRef(env, c);
    return value;
}

long long ng_long_field(JNIEnv *env, jobject obj, const char *name)
{
    jclass c = (*env)->GetObjectClass(env, obj);
    long long value = (*env)->GetLongField(env, obj, (*env)->GetFieldID(env, c, name, "J"));
    (*env)->DeleteLocalRef(env, c);
    return value;
}

void ng_set_double_field(JNIEnv *env, jobject obj, const char *name, double value)
{
    jclass c = (*env)->GetObjectClass(env, obj);
    (*env)->SetDoubleField(env, obj, (*env)->GetFieldID(env, c, name, "D"), value);
    (*env)->DeleteLocalRef(env, c);
}

int ng_mkdirs(const char *path)
{
    char *copy = strdup(path);
    for (char *p = copy + 1; *p; p++) {
        if (*p == '/') {
            *p = 0;
            mkdir(copy, 0755);
            *p = '/';
        }
    }
    int result = mkdir(copy, 0755) == 0 || errno == EEXIST ? 0 : -1;
    free(copy);
    return result;
}

/* ---- callbacks ---- */

ng_callbacks ng_cb_download, ng_cb_renderer, ng_cb_route, ng_cb_navigation, ng_cb_traffic, ng_cb_search,
    ng_cb_poitracker, ng_cb_version, ng_cb_worldlayer;

int ng_register(JNIEnv *env, jobject thiz, ng_callbacks *cb, int n, jstring *names, const char **sigs)
{
    if (cb->target != NULL) {
        (*env)->DeleteGlobalRef(env, cb->target);
    }
    cb->target = (*env)->NewGlobalRef(env, thiz);
    jclass cls = (*env)->GetObjectClass(env, thiz);
    for (int i = 0; i < n; i++) {
        char *name = ng_str(env, names[i]);
        cb->method[i] = (*env)->GetMethodID(env, cls, name, sigs[i]);
        free(name);
    }
    (*env)->DeleteLocalRef(env, cls);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_SKMaps_setdownloadcallbacks(JNIEnv *env, jobject thiz, jstring cls, jstring method)
{
    const char *sigs[] = {"(ZZ)V"};
    return ng_register(env, thiz, &ng_cb_download, 1, &method, sigs);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_MapRenderer_setup(JNIEnv *env, jobject thiz, jstring cls,
    jstring refresh, jstring parseStyle, jstring animationsFinished, jstring realReach, jstring needInternet,
    jstring tileDownloaded, jstring trafficRefreshed, jstring offport)
{
    jstring names[] = {refresh, parseStyle, animationsFinished, realReach, needInternet, tileDownloaded, trafficRefreshed, offport};
    const char *sigs[] = {"()V", "(I)V", "(IZ)V", "(IIII)V", "()V", "(III)V", "()V", "(I)V"};
    return ng_register(env, thiz, &ng_cb_renderer, 8, names, sigs);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_setroutecallbacks(JNIEnv *env, jobject thiz, jstring cls,
    jstring complete, jstring allCompleted, jstring serverLike, jstring hanging)
{
    jstring names[] = {complete, allCompleted, serverLike, hanging};
    const char *sigs[] = {"(IIIIZ)V", "()V", "(II)V", "(I)V"};
    return ng_register(env, thiz, &ng_cb_route, 4, names, sigs);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setupnavigation(JNIEnv *env, jobject thiz, jstring cls,
    jstring freeDrive, jstring routeState, jstring rerouting, jstring destination, jstring speedLimit, jstring advices,
    jstring viaPoint, jstring fcdTrip, jstring tunnel)
{
    jstring names[] = {freeDrive, routeState, rerouting, destination, speedLimit, advices, viaPoint, fcdTrip, tunnel};
    const char *sigs[] = {"([Ljava/lang/String;[I[D)V",
        "([Ljava/lang/String;[Ljava/lang/String;[I[DLcom/zentatec/ngx/navigation/SKCrossingDescriptor;Lcom/zentatec/ngx/navigation/SKCrossingDescriptor;)V",
        "()V", "()V", "([Ljava/lang/String;Z)V", "([Ljava/lang/String;Z)Z", "(I)V", "(Ljava/lang/String;)V", "(Z)V"};
    return ng_register(env, thiz, &ng_cb_navigation, 9, names, sigs);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_settrafficcallbacks(JNIEnv *env, jobject thiz, jstring cls, jstring traffic)
{
    const char *sigs[] = {"(IIII)V"};
    return ng_register(env, thiz, &ng_cb_traffic, 1, &traffic, sigs);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_search_SKSearchManager_setngxsearchcallback(JNIEnv *env, jobject thiz, jstring cls, jstring finished)
{
    const char *sigs[] = {"()V"};
    ng_register(env, thiz, &ng_cb_search, 1, &finished, sigs);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_poitracker_SKPOITrackerManager_setpoitrackercallbacks(JNIEnv *env, jobject thiz, jstring cls,
    jstring update, jstring signal)
{
    jstring names[] = {update, signal};
    const char *sigs[] = {"(DDI)V", "(I[I[I[I)V"};
    return ng_register(env, thiz, &ng_cb_poitracker, 2, names, sigs);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_versioning_SKVersioningManager_setversioncallbacks(JNIEnv *env, jobject thiz, jstring cls,
    jstring newVersion, jstring metadata)
{
    jstring names[] = {newVersion, metadata};
    const char *sigs[] = {"()V", "(I)V"};
    return ng_register(env, thiz, &ng_cb_version, 2, names, sigs);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_worldlayer_SKWorldLayerManager_setworldlayerdownloadcallback(JNIEnv *env, jobject thiz,
    jstring cls, jstring method)
{
    const char *sigs[] = {"(Ljava/lang/String;IIIIII)V"};
    return ng_register(env, thiz, &ng_cb_worldlayer, 1, &method, sigs);
}

/* ---- view and geometry ---- */

int ng_initialised;
char *ng_maps_path;
char *ng_resources_path;

ng_view_t ng_view = {13.385, 52.516, 17, 0, 0, 0, -INFINITY, INFINITY};

static double radians(double degrees)
{
    return degrees * NG_PI / 180.0;
}

static double degrees(double radians)
{
    return radians * 180.0 / NG_PI;
}

void ng_gps_to_mercator(double lon, double lat, double *x, double *y)
{
    *x = NG_EARTH_RADIUS * radians(lon);
    *y = NG_EARTH_RADIUS * log(tan(NG_PI / 4 + radians(lat) / 2));
}

void ng_mercator_to_gps(double x, double y, double *lon, double *lat)
{
    *lon = degrees(x / NG_EARTH_RADIUS);
    *lat = degrees(2 * atan(exp(y / NG_EARTH_RADIUS)) - NG_PI / 2);
}

double ng_metres_per_pixel(double zoom)
{
    return 2 * NG_PI * NG_EARTH_RADIUS / (256.0 * pow(2, zoom));
}

/* the angle is the bearing at the top of the screen: the content turns by -angle */
void ng_mercator_to_screen(double x, double y, double *sx, double *sy)
{
    double cx, cy;
    ng_gps_to_mercator(ng_view.longitude, ng_view.latitude, &cx, &cy);
    double mpp = ng_metres_per_pixel(ng_view.zoom);
    double dx = (x - cx) / mpp, dy = (cy - y) / mpp;
    double a = radians(ng_view.angle);
    *sx = ng_view.width / 2.0 + dx * cos(a) + dy * sin(a);
    *sy = ng_view.height / 2.0 - dx * sin(a) + dy * cos(a);
}

void ng_screen_to_mercator(double sx, double sy, double *x, double *y)
{
    double cx, cy;
    ng_gps_to_mercator(ng_view.longitude, ng_view.latitude, &cx, &cy);
    double mpp = ng_metres_per_pixel(ng_view.zoom);
    double a = radians(ng_view.angle);
    double px = sx - ng_view.width / 2.0, py = sy - ng_view.height / 2.0;
    double dx = px * cos(a) - py * sin(a), dy = px * sin(a) + py * cos(a);
    *x = cx + dx * mpp;
    *y = cy - dy * mpp;
}

double ng_distance(double lon1, double lat1, double lon2, double lat2)
{
    double p1 = radians(lat1), p2 = radians(lat2);
    double dp = p2 - p1, dl = radians(lon2 - lon1);
    double h = sin(dp / 2) * sin(dp / 2) + cos(p1) * cos(p2) * sin(dl / 2) * sin(dl / 2);
    return 2 * NG_EARTH_RADIUS * asin(sqrt(h < 1 ? h : 1));
}

double ng_polyline_distance(int n, const double *lon, const double *lat, double pointLon, double pointLat, int from, int *leg,
    double *t)
{
    double best = INFINITY;
    double c = cos(radians(pointLat));
    for (int k = from; k < n - 1; k++) {
        double bx = (lon[k + 1] - lon[k]) * c, by = lat[k + 1] - lat[k];
        double px = (pointLon - lon[k]) * c, py = pointLat - lat[k];
        double length2 = bx * bx + by * by;
        double s = length2 > 0 ? fmin(1, fmax(0, (px * bx + py * by) / length2)) : 0;
        double off = ng_distance(pointLon, pointLat, lon[k] + s * (lon[k + 1] - lon[k]), lat[k] + s * (lat[k + 1] - lat[k]));
        if (off < best) {
            best = off;
            if (leg != NULL) {
                *leg = k;
            }
            if (t != NULL) {
                *t = s;
            }
        }
    }
    return best;
}

double ng_zoom_within(double zoom)
{
    return fmin(fmax(zoom, ng_view.minZoom), ng_view.maxZoom);
}

double ng_zoom_for_box(double x1, double y1, double x2, double y2, int padX, int padY)
{
    double w = ng_view.width - padX > 1 ? ng_view.width - padX : 1;
    double h = ng_view.height - padY > 1 ? ng_view.height - padY : 1;
    double mpp = fmax(fabs(x2 - x1) / w, fabs(y2 - y1) / h);
    if (mpp <= 0) {
        return ng_view.zoom;
    }
    return ng_zoom_within(log2(2 * NG_PI * NG_EARTH_RADIUS / (256.0 * mpp)));
}

void ng_refresh(JNIEnv *env)
{
    NG_CALL(env, ng_cb_renderer, NG_RENDERER_REFRESH);
}

/* ---- current position ---- */

ng_position_t ng_position;

void ng_report_position(JNIEnv *env, const ng_position_t *position)
{
    ng_position = *position;
    ng_position.valid = 1;
    ng_on_position(env);
    ng_on_navigation_position(env);
}

jobject ng_position_object(JNIEnv *env)
{
    if (!ng_position.valid) {
        return NULL;
    }
    jobject p = ng_new(env, "com/zentatec/ngx/positioner/SKPosition", "(DD)V", ng_position.latitude, ng_position.longitude);
    ng_set_double_field(env, p, "heading", ng_position.heading);
    ng_set_double_field(env, p, "speed", ng_position.speed);
    ng_set_double_field(env, p, "horizontalAccuracy", ng_position.horizontalAccuracy);
    ng_set_double_field(env, p, "verticalAccuracy", ng_position.verticalAccuracy);
    ng_set_double_field(env, p, "altitude", ng_position.altitude);
    return p;
}

/* ---- routes ---- */

#define NG_MAX_ROUTES 64
static ng_route_t routes[NG_MAX_ROUTES];
static int routeCount;
static int nextRouteId = 1;
int ng_route_current_id;

double ng_route_speed(int mode)
{
    switch (mode) {
        case 3: return 5 / 3.6;                 /* pedestrian */
        case 4: case 5: case 6: return 15 / 3.6; /* bicycle */
        case 12: case 13: return 40 / 3.6;      /* bus */
        default: return 50 / 3.6;               /* car */
    }
}

ng_route_t *ng_route_add(int mode, int n, const double *lon, const double *lat, int alternative)
{
    if (routeCount == NG_MAX_ROUTES) {
        return NULL;
    }
    ng_route_t *r = &routes[routeCount++];
    memset(r, 0, sizeof(*r));
    r->id = nextRouteId++;
    r->mode = mode;
    r->n = n;
    r->longitude = malloc(sizeof(double) * (n > 0 ? n : 1));
    r->latitude = malloc(sizeof(double) * (n > 0 ? n : 1));
    memcpy(r->longitude, lon, sizeof(double) * n);
    memcpy(r->latitude, lat, sizeof(double) * n);
    for (int i = 1; i < n; i++) {
        r->length += ng_distance(lon[i - 1], lat[i - 1], lon[i], lat[i]);
    }
    r->time = (int) lround(r->length / ng_route_speed(mode));
    r->alternative = alternative;
    r->active = 1;
    if (!alternative || ng_route_current_id == 0) {
        ng_route_current_id = r->id;
    }
    return r;
}

ng_route_t *ng_route_find(int id)
{
    for (int i = 0; i < routeCount; i++) {
        if (routes[i].id == id) {
            return &routes[i];
        }
    }
    return NULL;
}

ng_route_t *ng_route_get(int id)
{
    ng_route_t *r = ng_route_find(id);
    return r != NULL && r->active ? r : NULL;
}

ng_route_t *ng_route_at(int index)
{
    for (int i = 0; i < routeCount; i++) {
        if (routes[i].active && index-- == 0) {
            return &routes[i];
        }
    }
    return NULL;
}

int ng_route_count(void)
{
    int count = 0;
    for (int i = 0; i < routeCount; i++) {
        count += routes[i].active;
    }
    return count;
}

/* Drops the routes that are neither active nor cached. */
static void drop_unkept(void)
{
    int kept = 0;
    for (int i = 0; i < routeCount; i++) {
        ng_route_t *r = &routes[i];
        if (r->active || r->cached) {
            routes[kept++] = *r;
        } else {
            free(r->longitude);
            free(r->latitude);
        }
    }
    routeCount = kept;
}

void ng_route_clear(int alternativesOnly)
{
    for (int i = 0; i < routeCount; i++) {
        if (!alternativesOnly || routes[i].alternative) {
            routes[i].active = 0;
        }
    }
    drop_unkept();
    if (ng_route_get(ng_route_current_id) == NULL) {
        ng_route_current_id = ng_route_at(0) != NULL ? ng_route_at(0)->id : 0;
    }
}

void ng_route_completed(JNIEnv *env, const ng_route_t *route, int status)
{
    if (route != NULL) {
        NG_CALL(env, ng_cb_route, NG_ROUTE_COMPLETE, status, route->id, (jint) lround(route->length * 100), route->time,
                (jboolean) (route->id == ng_route_current_id));
    } else {
        NG_CALL(env, ng_cb_route, NG_ROUTE_COMPLETE, status, 0, 0, 0, JNI_FALSE);
    }
}

void ng_routes_all_completed(JNIEnv *env)
{
    NG_CALL(env, ng_cb_route, NG_ROUTE_ALL_COMPLETED);
}

void ng_route_uncache(int id)
{
    for (int i = 0; i < routeCount; i++) {
        if (id == 0 || routes[i].id == id) {
            routes[i].cached = 0;
        }
    }
    drop_unkept();
}
