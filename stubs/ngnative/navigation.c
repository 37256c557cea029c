/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * SKNavigationManager: navigation along the current route.
 * navigate(true) takes a copy of the current route (none: free drive). Each position of the selected
 * positioner is then placed on it: the real one (positions the SDK reports), a replay of a position file
 * (startpositionreplay) or the route simulation (startroutesimulation), both fed from a thread attached
 * to the VM at one position per second. From the position on the route come the route state
 * (updateroutestate), a new advice at the start of each leg, the via points passed,
 * the destination reached, the speed against the speed limits given, and rerouting when a position lies
 * farther from the route than the corridor width asked for or is the first after a road was blocked
 * while navigating (with no roads to avoid, the new route runs the same way from the position). There
 * are no map data: no street names, country codes, street types, speed limits of roads, visual advice
 * or audio files, tunnels or traffic.
 * The position file: one position a line, "latitude longitude" in degrees, one second apart; lines that
 * do not start with two numbers are skipped.
 */
#define _GNU_SOURCE
#include "ngnative.h"

#include <errno.h>
#include <math.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

/* the route being navigated: a copy of the current route when navigation starts */
static struct {
    int n, vias, firstVia, mode, corridor, corridorDownloaded;
    double *lon, *lat, *along;      /* along[i]: metres from the start to point i */
} route;

/* held while the navigated route is read or replaced; a listener may call back in on the same thread */
static pthread_mutex_t routeLock = PTHREAD_RECURSIVE_MUTEX_INITIALIZER_NP;
static int navigating, arrived, speedExceeded;
static int leg = -1;                /* current leg (advice), -1 before the first position */
static int generation;              /* counts navigation starts and reroutes */
static int session;                 /* counts navigation starts */

static int positioner;              /* 0 real, 1 position file, 2 simulation */
static double limitInCity, limitOutsideCity;        /* m/s, 0: none given */
static int measurementUnit = 2;     /* 2 km/m, 3 mi/yd, 4 mi/ft */
float ng_pan_vertical, ng_pan_horizontal;
static int splitRoute, autoZoom, matchedMode, deviceOrientation, preNavigation, showPositions;
static double blocked[64];          /* blockroads values, until unblockallroads */
static int blockedCount, blockAhead;    /* blockAhead: a block while navigating reroutes at the next position */
static double simulationSpeed;      /* m/s; 0: the fixed speed of the route mode */

/* the thread feeding positions: the route simulation or the position replay */
static JavaVM *javaVm;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t wake = PTHREAD_COND_INITIALIZER;
static int run;                     /* the feeding thread runs while its number is this */
static int running, paused;
static __thread int feeding;        /* set on the feeding thread */
static double *replayLat, *replayLon;
static int replayCount;
static double replayRate = 1;

static double radians(double degrees)
{
    return degrees * NG_PI / 180;
}

/* Initial bearing from point a to b, degrees clockwise from north. */
static double bearing(double lon1, double lat1, double lon2, double lat2)
{
    double dl = radians(lon2 - lon1), p1 = radians(lat1), p2 = radians(lat2);
    double b = atan2(sin(dl) * cos(p2), cos(p1) * sin(p2) - sin(p1) * cos(p2) * cos(dl)) * 180 / NG_PI;
    return b < 0 ? b + 360 : b;
}

/* Turn at route point i, degrees in (-180, 180], positive to the right; 0 at the ends. */
static double turn_angle(int i)
{
    if (i <= 0 || i >= route.n - 1) {
        return 0;
    }
    double a = bearing(route.lon[i], route.lat[i], route.lon[i + 1], route.lat[i + 1])
        - bearing(route.lon[i - 1], route.lat[i - 1], route.lon[i], route.lat[i]);
    while (a > 180) {
        a -= 360;
    }
    while (a <= -180) {
        a += 360;
    }
    return a;
}

static void take_route(const ng_route_t *r, int firstVia)
{
    free(route.lon);
    free(route.lat);
    free(route.along);
    memset(&route, 0, sizeof(route));
    generation++;
    leg = -1;
    if (r == NULL || r->n < 2) {
        return;
    }
    route.n = r->n;
    route.vias = r->vias;
    route.firstVia = firstVia;
    route.mode = r->mode;
    route.corridor = r->corridor;
    route.corridorDownloaded = r->corridorDownloaded;
    route.lon = malloc(sizeof(double) * r->n);
    route.lat = malloc(sizeof(double) * r->n);
    route.along = malloc(sizeof(double) * r->n);
    memcpy(route.lon, r->longitude, sizeof(double) * r->n);
    memcpy(route.lat, r->latitude, sizeof(double) * r->n);
    route.along[0] = 0;
    for (int i = 1; i < r->n; i++) {
        route.along[i] = route.along[i - 1] + ng_distance(route.lon[i - 1], route.lat[i - 1], route.lon[i], route.lat[i]);
    }
}

/* The nearest point of the route from leg `from` on: its leg and distance along; returns the distance to it. */
static double project(double lon, double lat, int from, int *legOut, double *alongOut)
{
    double t = 0;
    double best = ng_polyline_distance(route.n, route.lon, route.lat, lon, lat, from, legOut, &t);
    if (best < INFINITY) {
        *alongOut = route.along[*legOut] + t * (route.along[*legOut + 1] - route.along[*legOut]);
    }
    return best;
}

/* Speed above every speed limit given (a limit of 0 is none): the engine cannot tell city from country. */
static void check_speed(JNIEnv *env, double speed)
{
    int over = (limitInCity > 0 || limitOutsideCity > 0) && (limitInCity <= 0 || speed > limitInCity)
        && (limitOutsideCity <= 0 || speed > limitOutsideCity);
    if (over != speedExceeded) {
        speedExceeded = over;
        NG_CALL(env, ng_cb_navigation, NG_NAV_SPEED_EXCEEDED, ng_objects(env, "java/lang/String", 0), (jboolean) over);
    }
}

static jobject crossing(JNIEnv *env, int point)
{
    double angle = turn_angle(point);
    return ng_new(env, "com/zentatec/ngx/navigation/SKCrossingDescriptor", "(IFZZ[F[F)V", 0, (jfloat) angle,
        (jboolean) (angle > 0), JNI_FALSE, NULL, NULL);
}

/* Off the route: a new route from the position through the via points left to the destination.
 * Returns the generation of the new route. */
static int reroute(JNIEnv *env, double lon, double lat, int k)
{
    NG_CALL(env, ng_cb_navigation, NG_NAV_REROUTING);
    int passed = k < route.vias ? k : route.vias;
    int n = route.n - k;
    double *lons = malloc(sizeof(double) * n), *lats = malloc(sizeof(double) * n);
    lons[0] = lon;
    lats[0] = lat;
    memcpy(lons + 1, route.lon + k + 1, sizeof(double) * (n - 1));
    memcpy(lats + 1, route.lat + k + 1, sizeof(double) * (n - 1));
    int mode = route.mode, corridor = route.corridor, downloaded = route.corridorDownloaded, firstVia = route.firstVia + passed;
    ng_route_clear(0);
    ng_route_t *r = ng_route_add(mode, n, lons, lats, 0);
    free(lons);
    free(lats);
    if (r != NULL) {
        r->vias = n - 2;
        r->corridor = corridor;
        r->corridorDownloaded = downloaded;
    }
    take_route(r, firstVia);
    int rerouted = generation;
    if (r != NULL) {
        ng_route_completed(env, r, 600);
        ng_routes_all_completed(env);
    }
    return rerouted;
}

/* A position while navigating. Stops when a listener stopped or restarted the navigation. */
static void update(JNIEnv *env, double lon, double lat, double speed)
{
    int started = generation;
#define NG_STILL_NAVIGATING if (!navigating || generation != started) return
    if (route.n < 2) {
        jobjectArray labels = ng_objects(env, "java/lang/String", 2);
        int type = 0;
        double speeds[2] = {speed, 0};
        NG_CALL(env, ng_cb_navigation, NG_NAV_FREE_DRIVE, labels, ng_ints(env, 1, &type), ng_doubles(env, 2, speeds));
        NG_STILL_NAVIGATING;
        check_speed(env, speed);
        return;
    }
    if (arrived) {
        return;
    }
    int k = 0;
    double along = 0;
    double off = project(lon, lat, leg < 0 ? 0 : leg, &k, &along);
    if ((route.corridor > 0 && off > route.corridor) || blockAhead) {
        blockAhead = 0;
        started = reroute(env, lon, lat, k);
        NG_STILL_NAVIGATING;
        if (route.n < 2) {
            return;
        }
        project(lon, lat, 0, &k, &along);
    }
    for (int j = (leg < 0 ? 0 : leg) + 1; j <= k; j++) {
        if (j <= route.vias) {
            NG_CALL(env, ng_cb_navigation, NG_NAV_VIA_POINT, route.firstVia + j - 1);
            NG_STILL_NAVIGATING;
        }
    }
    if (k != leg) {
        leg = k;
        if (ng_cb_navigation.target) {
            (*env)->CallBooleanMethod(env, ng_cb_navigation.target, ng_cb_navigation.method[NG_NAV_ADVICE],
                ng_objects(env, "java/lang/String", 0), JNI_FALSE);
        }
        NG_STILL_NAVIGATING;
    }
    int legs = route.n - 1;
    double total = route.along[route.n - 1], remaining = total - along;
    int data[12] = {k == legs - 1, (int) lround(remaining / ng_route_speed(route.mode)), (int) lround(remaining), 0, 0, 0,
        (int) lround(route.along[k + 1] - along), k + 1 < legs ? (int) lround(route.along[k + 2] - along) : 0, 0, 0,
        (int) lround(remaining), k};
    double speeds[2] = {speed, 0};
    NG_CALL(env, ng_cb_navigation, NG_NAV_ROUTE_STATE, ng_objects(env, "java/lang/String", 9), ng_objects(env, "java/lang/String", 0),
        ng_ints(env, 12, data), ng_doubles(env, 2, speeds), crossing(env, k + 1), crossing(env, k + 2));
    NG_STILL_NAVIGATING;
    check_speed(env, speed);
    NG_STILL_NAVIGATING;
    if (remaining < 1) {
        arrived = 1;
        NG_CALL(env, ng_cb_navigation, NG_NAV_DESTINATION);
    }
#undef NG_STILL_NAVIGATING
}

void ng_on_navigation_position(JNIEnv *env)
{
    if (navigating && (feeding || positioner == 0)) {
        (*env)->PushLocalFrame(env, 32);
        pthread_mutex_lock(&routeLock);
        update(env, ng_position.longitude, ng_position.latitude, ng_position.speed);
        pthread_mutex_unlock(&routeLock);
        (*env)->PopLocalFrame(env, NULL);
    }
}

/* ---- the feeding thread ---- */

/* Waits a step; returns 1 when the thread is to stop. */
static int wait_step(int mine, double seconds)
{
    struct timespec deadline;
    clock_gettime(CLOCK_REALTIME, &deadline);
    long long ns = deadline.tv_nsec + (long long) (seconds * 1e9);
    deadline.tv_sec += ns / 1000000000;
    deadline.tv_nsec = ns % 1000000000;
    pthread_mutex_lock(&lock);
    int rc = 0;
    while (mine == run && (paused || rc != ETIMEDOUT)) {
        rc = paused ? pthread_cond_wait(&wake, &lock) : pthread_cond_timedwait(&wake, &lock, &deadline);
    }
    int stop = mine != run;
    pthread_mutex_unlock(&lock);
    return stop;
}

static void report(JNIEnv *env, double lon, double lat, double heading, double speed)
{
    ng_position_t p = {1, lat, lon, heading, speed, 0, 0, 0, 1};
    (*env)->PushLocalFrame(env, 32);
    ng_report_position(env, &p);
    (*env)->PopLocalFrame(env, NULL);
}

/* Walks the navigated route from its start, one second a step at the simulation speed. */
static void simulate(JNIEnv *env, int mine)
{
    int i = 0, started = generation, mySession = session;
    for (double s = 0, at = 0; mine == run; ) {
        pthread_mutex_lock(&routeLock);
        if (!navigating || arrived || session != mySession || route.n < 2) {
            pthread_mutex_unlock(&routeLock);
            break;
        }
        if (generation != started) {   /* rerouted from the position last reported: the new route starts there */
            started = generation;
            i = 0;
            s -= at;
        }
        double total = route.along[route.n - 1];
        s = fmin(s, total);
        at = s;
        while (i < route.n - 2 && route.along[i + 1] < s) {
            i++;
        }
        double part = route.along[i + 1] - route.along[i], t = part > 0 ? (s - route.along[i]) / part : 0;
        double lon = route.lon[i] + t * (route.lon[i + 1] - route.lon[i]), lat = route.lat[i] + t * (route.lat[i + 1] - route.lat[i]);
        double heading = bearing(route.lon[i], route.lat[i], route.lon[i + 1], route.lat[i + 1]);
        double speed = simulationSpeed > 0 ? simulationSpeed : ng_route_speed(route.mode);
        pthread_mutex_unlock(&routeLock);
        report(env, lon, lat, heading, speed);
        if (s >= total || wait_step(mine, 1)) {
            break;
        }
        s += simulationSpeed > 0 ? simulationSpeed : speed;
    }
}

/* The file's positions, one second apart at the replay rate; speed and heading from one to the next. */
static void replay(JNIEnv *env, int mine)
{
    for (int i = 0; i < replayCount; i++) {
        if (wait_step(mine, 1 / replayRate)) {
            break;
        }
        double speed = 0, heading = 0;
        if (i > 0) {
            speed = ng_distance(replayLon[i - 1], replayLat[i - 1], replayLon[i], replayLat[i]);
            heading = bearing(replayLon[i - 1], replayLat[i - 1], replayLon[i], replayLat[i]);
        }
        report(env, replayLon[i], replayLat[i], heading, speed);
    }
}

static void *feed(void *arg)
{
    JNIEnv *env;
    (*javaVm)->AttachCurrentThreadAsDaemon(javaVm, (void **) &env, NULL);
    feeding = 1;
    int mine = (int) ((intptr_t) arg / 2);
    if ((intptr_t) arg % 2) {
        simulate(env, mine);
    } else {
        replay(env, mine);
    }
    pthread_mutex_lock(&lock);
    running--;
    pthread_cond_broadcast(&wake);
    pthread_mutex_unlock(&lock);
    (*javaVm)->DetachCurrentThread(javaVm);
    return NULL;
}

/* Stops the feeding thread and waits for it, unless called from it. Returns whether one ran. */
static int stop_feeding(void)
{
    pthread_mutex_lock(&lock);
    int was = running > 0;
    run++;
    paused = 0;
    pthread_cond_broadcast(&wake);
    while (running > 0 && !feeding) {
        pthread_cond_wait(&wake, &lock);
    }
    pthread_mutex_unlock(&lock);
    return was;
}

static int start_feeding(JNIEnv *env, int simulation)
{
    stop_feeding();
    (*env)->GetJavaVM(env, &javaVm);
    pthread_mutex_lock(&lock);
    intptr_t arg = (intptr_t) run * 2 + simulation;
    running++;
    pthread_attr_t attributes;
    pthread_attr_init(&attributes);
    pthread_attr_setdetachstate(&attributes, PTHREAD_CREATE_DETACHED);
    pthread_t thread;
    int started = pthread_create(&thread, &attributes, feed, (void *) arg) == 0;
    pthread_attr_destroy(&attributes);
    if (!started) {
        running--;
    }
    pthread_mutex_unlock(&lock);
    return started;
}

static jboolean set_paused(int value)
{
    pthread_mutex_lock(&lock);
    int was = running > 0;
    if (was) {
        paused = value;
        pthread_cond_broadcast(&wake);
    }
    pthread_mutex_unlock(&lock);
    return (jboolean) was;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_startpositionreplay(JNIEnv *env, jobject thiz, jstring fileRealPath)
{
    NG_SERVE(NG_LOG_ROUTER, JNI_FALSE);
    char *path = ng_str(env, fileRealPath);
    FILE *f = path != NULL ? fopen(path, "r") : NULL;
    free(path);
    if (f == NULL) {
        return JNI_FALSE;
    }
    stop_feeding();
    replayCount = 0;
    int capacity = 0;
    char line[256];
    double lat, lon;
    while (fgets(line, sizeof(line), f) != NULL) {
        if (sscanf(line, "%lf %lf", &lat, &lon) != 2) {
            continue;
        }
        if (replayCount == capacity) {
            capacity = capacity * 2 + 64;
            replayLat = realloc(replayLat, sizeof(double) * capacity);
            replayLon = realloc(replayLon, sizeof(double) * capacity);
        }
        replayLat[replayCount] = lat;
        replayLon[replayCount++] = lon;
    }
    fclose(f);
    return (jboolean) (replayCount > 0 && start_feeding(env, 0));
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_pausepositionreplay(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_ROUTER, JNI_FALSE);
    return set_paused(1);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_resumepositionreplay(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_ROUTER, JNI_FALSE);
    return set_paused(0);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_stoppositionreplay(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_ROUTER, JNI_FALSE);
    return (jboolean) stop_feeding();
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setreplayrate(JNIEnv *env, jobject thiz, jdouble rate)
{
    NG_SERVE(NG_LOG_ROUTER, JNI_FALSE);
    if (rate <= 0) {
        return JNI_FALSE;
    }
    replayRate = rate;
    return JNI_TRUE;
}

/* Needs a navigation along a route. */
JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_startroutesimulation(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_ROUTER, JNI_FALSE);
    return (jboolean) (navigating && route.n >= 2 && start_feeding(env, 1));
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_pauseroutesimulation(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_ROUTER, JNI_FALSE);
    return set_paused(1);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_resumeroutesimulation(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_ROUTER, JNI_FALSE);
    return set_paused(0);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_stoproutesimulation(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_ROUTER, JNI_FALSE);
    return (jboolean) stop_feeding();
}

/* The simulation speed in m/s, from the fixed speed of the current route's mode; it stays above 0. */
static jboolean change_simulation_speed(double speed)
{
    if (speed <= 0) {
        return JNI_FALSE;
    }
    simulationSpeed = speed;
    return JNI_TRUE;
}

static double simulation_speed(void)
{
    if (simulationSpeed > 0) {
        return simulationSpeed;
    }
    ng_route_t *r = ng_route_get(ng_route_current_id);
    return navigating && route.n >= 2 ? ng_route_speed(route.mode) : ng_route_speed(r != NULL ? r->mode : 1);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_increaseroutesimulationspeed(JNIEnv *env, jobject thiz, jint stepSpeed)
{
    NG_SERVE(NG_LOG_ROUTER, JNI_FALSE);
    return change_simulation_speed(simulation_speed() + stepSpeed);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_decreaseroutesimulationspeed(JNIEnv *env, jobject thiz, jint stepSpeed)
{
    NG_SERVE(NG_LOG_ROUTER, JNI_FALSE);
    return change_simulation_speed(simulation_speed() - stepSpeed);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setroutesimulationspeed(JNIEnv *env, jobject thiz, jint speed)
{
    NG_SERVE(NG_LOG_ROUTER, JNI_FALSE);
    return change_simulation_speed(speed);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setspeedlimitoutsidecity(JNIEnv *env, jobject thiz, jdouble speedLimit)
{
    NG_SERVE(NG_LOG_ROUTER);
    limitOutsideCity = speedLimit;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setspeedlimitincity(JNIEnv *env, jobject thiz, jdouble speedLimit)
{
    NG_SERVE(NG_LOG_ROUTER);
    limitInCity = speedLimit;
}

/* The speed limit of the road is map data: there is nothing to say. */
JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_sayspeedlimit(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_ROUTER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setprenavigationflag(JNIEnv *env, jobject thiz, jboolean isPreNavigation)
{
    NG_SERVE(NG_LOG_ROUTER);
    preNavigation = isPreNavigation;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_navigate(JNIEnv *env, jobject thiz, jboolean navigate)
{
    NG_SERVE(NG_LOG_ROUTER, JNI_FALSE);
    if (navigate) {
        pthread_mutex_lock(&routeLock);
        take_route(ng_route_get(ng_route_current_id), 0);
        session++;
        arrived = 0;
        speedExceeded = 0;
        navigating = 1;
        pthread_mutex_unlock(&routeLock);
    } else {
        stop_feeding();
        navigating = 0;
    }
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setnavigationpan(JNIEnv *env, jobject thiz, jfloat verticalPanning, jfloat horizontalPanning)
{
    NG_SERVE(NG_LOG_ROUTER);
    ng_pan_vertical = verticalPanning;
    ng_pan_horizontal = horizontalPanning;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_unblockallroads(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_ROUTER);
    blockedCount = 0;
    blockAhead = 0;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setmatchedmode(JNIEnv *env, jobject thiz, jboolean shouldBeMatched)
{
    NG_SERVE(NG_LOG_ROUTER, JNI_FALSE);
    matchedMode = shouldBeMatched;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setautozoom(JNIEnv *env, jobject thiz, jboolean shouldBeAutoZoomed)
{
    NG_SERVE(NG_LOG_ROUTER);
    autoZoom = shouldBeAutoZoomed;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_blockroads(JNIEnv *env, jobject thiz, jdouble coordinate)
{
    NG_SERVE(NG_LOG_ROUTER);
    if (blockedCount < 64) {
        blocked[blockedCount++] = coordinate;
    }
    blockAhead = navigating;
}

/* Metres as "850 m" / "1.2 km", "120 yd" / "1.2 mi" or "400 ft" / "1.2 mi" by the measurement unit. */
JNIEXPORT jstring JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_formatdistancefordisplay(JNIEnv *env, jobject thiz, jint distance)
{
    NG_SERVE(NG_LOG_ROUTER, NULL);
    double small = distance, perLarge = 1000;
    const char *smallUnit = "m", *largeUnit = "km";
    if (measurementUnit == 3 || measurementUnit == 4) {
        small = distance * (measurementUnit == 3 ? 1.0936133 : 3.2808399);
        perLarge = measurementUnit == 3 ? 1760 : 5280;
        smallUnit = measurementUnit == 3 ? "yd" : "ft";
        largeUnit = "mi";
    }
    char text[48];
    long tenths = lround(small * 10 / perLarge);
    if (small < perLarge) {
        snprintf(text, sizeof(text), "%ld %s", lround(small), smallUnit);
    } else {
        snprintf(text, sizeof(text), "%ld.%ld %s", tenths / 10, tenths % 10, largeUnit);
    }
    return ng_jstr(env, text);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setmeasurementunit(JNIEnv *env, jobject thiz, jint measurementUnitValue)
{
    NG_SERVE(NG_LOG_ROUTER);
    measurementUnit = measurementUnitValue;
}

static unsigned long crc32_update(unsigned long crc, const unsigned char *p, int n)
{
    crc ^= 0xFFFFFFFFUL;
    while (n-- > 0) {
        crc ^= *p++;
        for (int k = 0; k < 8; k++) {
            crc = crc & 1 ? (crc >> 1) ^ 0xEDB88320UL : crc >> 1;
        }
    }
    return crc ^ 0xFFFFFFFFUL;
}

static void put_be(unsigned char *out, unsigned long value)
{
    out[0] = (unsigned char) (value >> 24);
    out[1] = (unsigned char) (value >> 16);
    out[2] = (unsigned char) (value >> 8);
    out[3] = (unsigned char) value;
}

/* A PNG chunk: length, type, data, CRC of type and data. */
static void png_chunk(FILE *f, const char *type, const unsigned char *data, int n)
{
    unsigned char buffer[64];
    put_be(buffer, n);
    memcpy(buffer + 4, type, 4);
    if (n > 0) {
        memcpy(buffer + 8, data, n);
    }
    put_be(buffer + 8 + n, crc32_update(0, buffer + 4, 4 + n));
    fwrite(buffer, 1, 12 + n, f);
}

/* Writes a one-pixel RGBA PNG of the background colour: the crossing itself is not drawn. */
JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_rendercrossingadviceinpngfile(JNIEnv *env, jobject thiz, jint crossingType, jfloat routeAngle, jboolean isTurnToRight, jboolean isDirectionUK, jfloatArray allowedRoutesAngless, jfloatArray forbiddenRouteAngles, jstring pathToPngFile, jfloatArray allowedStreetColor, jfloatArray forbiddenStreetColor, jfloatArray routeStreetColor, jfloatArray backgroundColor)
{
    NG_SERVE(NG_LOG_ROUTER, JNI_FALSE);
    float colour[4] = {0, 0, 0, 0};
    if (backgroundColor != NULL) {
        int n = (*env)->GetArrayLength(env, backgroundColor);
        (*env)->GetFloatArrayRegion(env, backgroundColor, 0, n < 4 ? n : 4, colour);
    }
    char *path = ng_str(env, pathToPngFile);
    FILE *f = path != NULL ? fopen(path, "wb") : NULL;
    free(path);
    if (f == NULL) {
        return JNI_FALSE;
    }
    static const unsigned char signature[8] = {0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};
    unsigned char header[13] = {0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0};    /* 1 x 1, 8 bits, RGBA */
    /* zlib stream of one stored block holding the scanline: filter 0, then R, G, B, A */
    unsigned char data[2 + 5 + 5 + 4] = {0x78, 0x01, 0x01, 5, 0, 0xFA, 0xFF, 0};
    for (int i = 0; i < 4; i++) {
        float c = colour[i] < 0 ? 0 : colour[i] > 1 ? 1 : colour[i];
        data[8 + i] = (unsigned char) lroundf(c * 255);
    }
    unsigned long a = 1, b = 0;
    for (int i = 7; i < 12; i++) {
        a = (a + data[i]) % 65521;
        b = (b + a) % 65521;
    }
    put_be(data + 12, (b << 16) | a);
    fwrite(signature, 1, 8, f);
    png_chunk(f, "IHDR", header, 13);
    png_chunk(f, "IDAT", data, sizeof(data));
    png_chunk(f, "IEND", NULL, 0);
    return (jboolean) (fclose(f) == 0);
}

JNIEXPORT jstring JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_getdefaultcrossingadviceinpngfile(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_ROUTER, NULL);
    return NULL;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setsplitroute(JNIEnv *env, jobject thiz, jboolean splitRouteValue)
{
    NG_SERVE(NG_LOG_ROUTER);
    splitRoute = splitRouteValue;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_getsplitroutestatus(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_ROUTER, JNI_FALSE);
    return (jboolean) splitRoute;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_selectpositioner(JNIEnv *env, jobject thiz, jint positionerToUse)
{
    NG_SERVE(NG_LOG_ROUTER, JNI_FALSE);
    positioner = positionerToUse;
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_getpositionerinuse(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_ROUTER, -1);
    return positioner;
}

/* The speed of the last position. */
JNIEXPORT jdouble JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_getcurrentspeed(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_ROUTER, 0);
    return ng_position.valid ? ng_position.speed : 0;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_debugpositions(JNIEnv *env, jobject thiz, jboolean appLocationActive, jboolean deviceLocationActive)
{
    NG_SERVE(NG_LOG_ROUTER, JNI_FALSE);
    showPositions = appLocationActive;
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_getgpsaccuracy(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_ROUTER, -1);
    return ng_position.valid ? (jint) lround(ng_position.horizontalAccuracy) : 0;
}

/* Traffic incidents come from a server: none is known. */
JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_blockincident(JNIEnv *env, jobject thiz, jint trafficIncidentId)
{
    NG_SERVE(NG_LOG_ROUTER, JNI_FALSE);
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_unblockincident(JNIEnv *env, jobject thiz, jint trafficIncidentId)
{
    NG_SERVE(NG_LOG_ROUTER, JNI_FALSE);
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_reroutewithtraffic(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_ROUTER);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_navigation_SKNavigationManager_setdeviceorientation(JNIEnv *env, jobject thiz, jint rotation)
{
    NG_SERVE(NG_LOG_ROUTER);
    deviceOrientation = rotation;
}
