/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * It keeps what the SDK tells it, computes what plain geometry gives (Mercator, screen, distances,
 * routes as polylines), answers "nothing found" where only map data or a server would know, and
 * calls the SDK's callbacks when a request completes. It draws nothing and checks no key.
 * This header holds what the area files share.
 */
#ifndef NGNATIVE_H
#define NGNATIVE_H

#include <jni.h>

#define NG_EARTH_RADIUS 6378137.0
#define NG_PI 3.14159265358979323846

/* ---- JNI helpers ---- */
JNIEnv *ng_env(void);                                   /* the calling thread's env, attached if needed */
char *ng_str(JNIEnv *env, jstring s);                   /* malloc'd UTF-8 copy, NULL for NULL */
jstring ng_jstr(JNIEnv *env, const char *s);            /* NULL for NULL */
jdoubleArray ng_doubles(JNIEnv *env, int n, const double *values);
jintArray ng_ints(JNIEnv *env, int n, const int *values);
jfloatArray ng_floats(JNIEnv *env, int n, const float *values);
jobjectArray ng_objects(JNIEnv *env, const char *elementClass, int n);   /* n nulls */
jobject ng_new(JNIEnv *env, const char *cls, const char *ctorSig, ...);
int ng_int_field(JNIEnv *env, jobject obj, const char *name);
double ng_double_field(JNIEnv *env, jobject obj, const char *name);
long long ng_long_field(JNIEnv *env, jobject obj, const char *name);
void ng_set_double_field(JNIEnv *env, jobject obj, const char *name, double value);
int ng_mkdirs(const char *path);                        /* mkdir -p; 0 on success */

/* ---- callbacks the SDK registers by name ---- */
#define NG_MAX_CALLBACKS 10
typedef struct {
    jobject target;                 /* global ref to the registering object */
    jmethodID method[NG_MAX_CALLBACKS];
} ng_callbacks;

/* Resolves names[i] with sigs[i] on thiz's class; replaces an earlier registration. */
int ng_register(JNIEnv *env, jobject thiz, ng_callbacks *cb, int n, jstring *names, const char **sigs);

extern ng_callbacks ng_cb_download;     /* SKMaps: downloadcallback */
extern ng_callbacks ng_cb_renderer;     /* MapRenderer, see NG_RENDERER_* */
extern ng_callbacks ng_cb_route;        /* SKRouteManager, see NG_ROUTE_* */
extern ng_callbacks ng_cb_navigation;   /* SKNavigationManager, see NG_NAV_* */
extern ng_callbacks ng_cb_traffic;      /* SKNavigationManager: trafficUpdatedCallback */
extern ng_callbacks ng_cb_search;       /* SKSearchManager: searchfinishcallback */
extern ng_callbacks ng_cb_poitracker;   /* SKPOITrackerManager: updatepois, signalpois */
extern ng_callbacks ng_cb_version;      /* SKVersioningManager: newversion, metadata */
extern ng_callbacks ng_cb_worldlayer;   /* SKWorldLayerManager: worldlayerdownload */

enum { NG_RENDERER_REFRESH, NG_RENDERER_PARSE_STYLE, NG_RENDERER_ANIMATIONS_FINISHED, NG_RENDERER_REALREACH,
       NG_RENDERER_NEED_INTERNET, NG_RENDERER_TILE_DOWNLOADED, NG_RENDERER_TRAFFIC_REFRESHED, NG_RENDERER_OFFPORT };
enum { NG_ROUTE_COMPLETE, NG_ROUTE_ALL_COMPLETED, NG_ROUTE_SERVERLIKE, NG_ROUTE_HANGING };
enum { NG_NAV_FREE_DRIVE, NG_NAV_ROUTE_STATE, NG_NAV_REROUTING, NG_NAV_DESTINATION, NG_NAV_SPEED_EXCEEDED,
       NG_NAV_ADVICE, NG_NAV_VIA_POINT, NG_NAV_FCD_TRIP, NG_NAV_TUNNEL };
enum { NG_POI_UPDATE, NG_POI_SIGNAL };
enum { NG_VERSION_NEW, NG_VERSION_METADATA };

/* Calls a void callback when one is registered; the arguments follow the registered descriptor. */
#define NG_CALL(env, cb, i, ...) \
    do { if ((cb).target) (*(env))->CallVoidMethod((env), (cb).target, (cb).method[i], ##__VA_ARGS__); } while (0)

/* ---- engine settings kept from SKMaps.init ---- */
extern int ng_initialised;             /* set by SKMaps.init, cleared by finalizelibrary */
extern char *ng_maps_path;             /* where the map data lives */
extern char *ng_resources_path;        /* common resources (.Common/) */
extern long long ng_cache_limit;       /* bytes the tile cache may take (maps.c) */

/* ---- serving a request: maps.c ---- */
/* NGXComponent values a request is logged under */
enum { NG_LOG_CORE = 1, NG_LOG_ROUTER = 2, NG_LOG_STYLER = 4, NG_LOG_MAP_RENDERER = 5, NG_LOG_REAL_REACH = 6, NG_LOG_HEAT_MAPS = 7,
       NG_LOG_MAP_MATCHER = 8, NG_LOG_MAP_ACCESS = 11, NG_LOG_MAP_SEARCH = 12, NG_LOG_TRACK_MANAGER = 20 };
/* Appends "component native" to the log file when the component is enabled, a file option is on and a path is set. */
void ng_log(int component, const char *native);
/* First statement of a native that reads or changes map state: uninitialised, it answers the failure given
 * (nothing for a void native); initialised, the request is logged and served. */
#define NG_SERVE(component, ...) do { if (!ng_initialised) return __VA_ARGS__; ng_log(component, __func__); } while (0)
/* A request that needs the server: offline, needinternetconnectioncallback follows after the kept delay. */
void ng_need_internet(JNIEnv *env);

/* ---- the map view: centre, zoom, angle, viewport ---- */
typedef struct {
    double longitude, latitude;     /* centre */
    double zoom;                    /* 2^zoom = scale */
    double angle;                   /* degrees, clockwise */
    int width, height;              /* viewport in pixels */
    double minZoom, maxZoom;        /* zoom limits */
} ng_view_t;
extern ng_view_t ng_view;

/* Spherical Mercator in metres (EPSG:3857). */
void ng_gps_to_mercator(double lon, double lat, double *x, double *y);
void ng_mercator_to_gps(double x, double y, double *lon, double *lat);
/* Screen pixels of the current view: 256-pixel tiles, centre of the viewport at the view centre. */
double ng_metres_per_pixel(double zoom);
void ng_mercator_to_screen(double x, double y, double *sx, double *sy);
void ng_screen_to_mercator(double sx, double sy, double *x, double *y);
/* Great-circle distance in metres. */
double ng_distance(double lon1, double lat1, double lon2, double lat2);
/* Metres from a point to the nearest point of the legs from..n-2 of a polyline (INFINITY when there are
 * none); leg and t (0..1 along it), when not NULL, say where that nearest point is. */
double ng_polyline_distance(int n, const double *lon, const double *lat, double pointLon, double pointLat, int from, int *leg,
    double *t);
/* The zoom held within the view's zoom limits. */
double ng_zoom_within(double zoom);
/* Zoom that fits a Mercator box into the viewport less the paddings (pixels), within the zoom limits. */
double ng_zoom_for_box(double x1, double y1, double x2, double y2, int padX, int padY);
/* Asks the view to draw again (refreshcallback). */
void ng_refresh(JNIEnv *env);

/* ---- the current position: the last one reported ---- */
typedef struct {
    int valid;
    double latitude, longitude, heading, speed, horizontalAccuracy, verticalAccuracy, altitude;
    int simulated;                  /* 1 for a fix of the route simulation or the position replay */
} ng_position_t;
extern ng_position_t ng_position;
void ng_report_position(JNIEnv *env, const ng_position_t *position);
jobject ng_position_object(JNIEnv *env);   /* SKPosition of the last fix, NULL before any */
void ng_on_position(JNIEnv *env);          /* position.c: what follows a new fix (trail, log, POI tracker) */
void ng_on_navigation_position(JNIEnv *env); /* navigation.c: the fix on the route being navigated */
/* navigation.c: the navigation pan, where a followed position sits off the view's centre, as fractions of
 * the half-width (positive: to the right) and half-height (positive: up) */
extern float ng_pan_vertical, ng_pan_horizontal;

/* ---- routes ---- */
typedef struct {
    int id;
    int mode;                       /* SKRouteSettings.SKRouteMode value */
    int n;                          /* number of points */
    double *longitude, *latitude;
    double length;                  /* metres */
    int time;                       /* seconds */
    int alternative;                /* 1 for an alternative route */
    int active;                     /* among the calculated routes */
    int cached;                     /* kept in the route cache */
    int vias;                       /* points 1..vias are the request's via points */
    int corridor;                   /* corridor width in metres asked for, 0: none */
    int corridorDownloaded;         /* its download was asked for: there is nothing to fetch, so it is done */
} ng_route_t;
/* Keeps a route (polyline in the given order), computes its length and time; NULL when full. */
ng_route_t *ng_route_add(int mode, int n, const double *lon, const double *lat, int alternative);
ng_route_t *ng_route_get(int id);           /* an active route, NULL if unknown */
ng_route_t *ng_route_find(int id);          /* an active or cached route, NULL if unknown */
ng_route_t *ng_route_at(int index);         /* index-th active route, NULL if out of range */
int ng_route_count(void);                   /* number of active routes */
void ng_route_clear(int alternativesOnly);  /* cached routes stay available to loadroutefromcache */
extern int ng_route_current_id;             /* 0: none */
double ng_route_speed(int mode);            /* metres per second for a route mode */
/* routecompletecallback for a route (status 600 = computed), or with the error status and id 0. */
void ng_route_completed(JNIEnv *env, const ng_route_t *route, int status);
/* allroutescompletedcallback */
void ng_routes_all_completed(JNIEnv *env);
/* Takes a route (id 0: every route) out of the route cache; inactive routes are then dropped. */
void ng_route_uncache(int id);

/* ---- map folders and the tile cache: storage.c ---- */
/* The tile cache: this folder under each map folder; a tile is <cache>/<type>/<zoom>/<id> (tiles.c). */
#define NG_TILE_CACHE "cache"
/* The folders that hold maps: the maps path, then the storage paths added; returns how many. */
#define NG_MAX_MAP_FOLDERS 32
int ng_map_folders(const char **folders);
/* malloc'd "folder/name" */
char *ng_path(const char *folder, const char *name);
/* Removes a file or a folder with everything in it; 0 on success. */
int ng_remove_tree(const char *path);

/* ---- versions: versions.c ---- */
/* updatemapversion(version): starts a version check and answers through newversioncallback. */
jboolean ng_version_check(JNIEnv *env, int version);

/* finalizelibrary: the storage paths added (storage.c) and the version switched to (versions.c) are forgotten. */
void ng_storage_forget(void);
void ng_version_forget(void);

#endif
