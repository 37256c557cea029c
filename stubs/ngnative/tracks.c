/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * GPX track files, their element tree, drawing them, and routes from them.
 * It reads the GPX files it is given (wpt, rte/rtept, trk/trkseg/trkpt with their lat, lon, ele, time
 * and name) into one element tree per file, writes the tree back as GPX, keeps which elements are
 * drawn and fits them into the view, and makes routes that follow an element's points.
 */
#include "ngnative.h"

#include <ctype.h>
#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* SKGPXElementType ordinals; the points are the types from TRK_POINT on. */
enum { GPX_ROOT, RTE, TRK, TRK_SEG, TRK_POINT, ROUTE_POINT, WAYPOINT };
static const char *tags[] = {"gpx", "rte", "trk", "trkseg", "trkpt", "rtept", "wpt"};
enum { FIELD_NAME = 1, FIELD_ELEVATION, FIELD_TIME };
static const char *fields[] = {NULL, "name", "ele", "time"};

typedef struct {
    int file;                       /* id of its file */
    int type;                       /* SKGPXElementType ordinal */
    int first, last, next;          /* element ids of the first and last child and the next sibling, 0 = none */
    char *name;
    double latitude, longitude, elevation;   /* a point's */
    int hasElevation;
    char *time;
    long long renderId;             /* -1: not drawn */
} element_t;

static element_t *elements;         /* element id = index + 1 */
static int elementCount;

typedef struct {
    char *path;
    int root;                       /* element id of its gpx element */
    char *attributes;               /* of the gpx tag, written back on save */
} file_t;

static file_t *files;               /* file id = index + 1 */
static int fileCount;

static long long nextRenderId = 1;

static int add_element(int file, int type, int parent)
{
    elements = realloc(elements, sizeof(element_t) * (elementCount + 1));
    element_t *e = &elements[elementCount++];
    memset(e, 0, sizeof(*e));
    e->file = file;
    e->type = type;
    e->renderId = -1;
    if (parent) {
        element_t *p = &elements[parent - 1];
        if (p->last) {
            elements[p->last - 1].next = elementCount;
        } else {
            p->first = elementCount;
        }
        p->last = elementCount;
    }
    return elementCount;
}

/* Drops the last file loaded and its elements. */
static void unload_last(void)
{
    file_t *f = &files[--fileCount];
    for (int i = (f->root ? f->root : elementCount + 1) - 1; i < elementCount; i++) {
        free(elements[i].name);
        free(elements[i].time);
    }
    elementCount = f->root ? f->root - 1 : elementCount;
    free(f->path);
    free(f->attributes);
}

static int tag_index(const char **names, int count, const char *tag, size_t length)
{
    for (int i = 0; i < count; i++) {
        if (names[i] != NULL && strlen(names[i]) == length && strncmp(names[i], tag, length) == 0) {
            return i;
        }
    }
    return -1;
}

/* The number in attribute name="..." of a tag's attribute text. */
static int attribute(const char *attributes, const char *name, double *value)
{
    size_t length = strlen(name);
    for (const char *p = attributes; (p = strstr(p, name)) != NULL; p += length) {
        const char *q = p + length;
        while (isspace((unsigned char) *q)) {
            q++;
        }
        if (p > attributes && isspace((unsigned char) p[-1]) && *q == '=') {
            do {
                q++;
            } while (isspace((unsigned char) *q) || *q == '"' || *q == '\'');
            *value = strtod(q, NULL);
            return 1;
        }
    }
    return 0;
}

/* Text content with its entities decoded and the white space around it dropped, malloc'd. */
static char *text_of(const char *start, const char *end)
{
    static const char *entities[][2] = {{"&amp;", "&"}, {"&lt;", "<"}, {"&gt;", ">"}, {"&quot;", "\""}, {"&apos;", "'"}};
    while (start < end && isspace((unsigned char) *start)) {
        start++;
    }
    while (end > start && isspace((unsigned char) end[-1])) {
        end--;
    }
    char *text = malloc(end - start + 1), *out = text;
    while (start < end) {
        int i = 0;
        while (i < 5 && strncmp(start, entities[i][0], strlen(entities[i][0])) != 0) {
            i++;
        }
        if (i < 5) {
            *out++ = entities[i][1][0];
            start += strlen(entities[i][0]);
        } else {
            *out++ = *start++;
        }
    }
    *out = 0;
    return text;
}

/* Reads the GPX file into a new element tree; the file's id, 0 when it is missing or holds no gpx element. */
static int load(const char *path)
{
    FILE *in = path != NULL ? fopen(path, "rb") : NULL;
    if (in == NULL) {
        return 0;
    }
    size_t size = 0, read;
    char *text = malloc(4096);
    while ((read = fread(text + size, 1, 4095, in)) > 0) {
        size += read;
        text = realloc(text, size + 4096);
    }
    text[size] = 0;
    fclose(in);

    files = realloc(files, sizeof(file_t) * (fileCount + 1));
    file_t *file = &files[fileCount++];
    memset(file, 0, sizeof(*file));
    file->path = strdup(path);
    /* per open tag: the element it is or whose field it is (0 = ignored, with what it holds), its field */
    int owner[64], field[64], depth = 0;
    char *fieldStart = NULL;
    for (char *p = text; (p = strchr(p, '<')) != NULL && depth < 64;) {
        char *end = strstr(p, strncmp(p, "<!--", 4) == 0 ? "-->" : ">");
        if (end == NULL) {
            break;
        }
        if (p[1] == '?' || p[1] == '!') {
            p = end + 1;
            continue;
        }
        *end = 0;
        int closing = p[1] == '/', empty = end[-1] == '/';
        if (empty) {
            end[-1] = 0;
        }
        char *tag = p + 1 + closing;
        size_t length = strcspn(tag, " \t\r\n");
        if (closing) {
            if (depth > 0 && field[--depth] && owner[depth]) {
                element_t *e = &elements[owner[depth] - 1];
                char *value = text_of(fieldStart, p);
                if (field[depth] == FIELD_ELEVATION) {
                    e->elevation = strtod(value, NULL);
                    e->hasElevation = 1;
                    free(value);
                } else {
                    char **kept = field[depth] == FIELD_NAME ? &e->name : &e->time;
                    free(*kept);
                    *kept = value;
                }
            }
        } else {
            int parent = depth > 0 && !field[depth - 1] ? owner[depth - 1] : 0;
            int type = tag_index(tags, 7, tag, length), id = 0, kind = 0;
            if (type == GPX_ROOT && depth == 0 && !file->root) {
                id = file->root = add_element(fileCount, GPX_ROOT, 0);
                file->attributes = strdup(tag + length);
            } else if (parent && type > GPX_ROOT) {
                id = add_element(fileCount, type, parent);
                attribute(tag + length, "lat", &elements[id - 1].latitude);
                attribute(tag + length, "lon", &elements[id - 1].longitude);
            } else if (parent && (kind = tag_index(fields, 4, tag, length)) > 0) {
                id = parent;
                fieldStart = end + 1;
            }
            if (!empty) {
                owner[depth] = id;
                field[depth++] = kind > 0 ? kind : 0;
            }
        }
        p = end + 1;
    }
    free(text);
    if (!file->root) {
        unload_last();
        return 0;
    }
    return fileCount;
}

static void write_text(FILE *out, int indent, const char *tag, const char *text)
{
    fprintf(out, "%*s<%s>", indent, "", tag);
    for (; *text; text++) {
        if (*text == '&' || *text == '<' || *text == '>') {
            fputs(*text == '&' ? "&amp;" : *text == '<' ? "&lt;" : "&gt;", out);
        } else {
            fputc(*text, out);
        }
    }
    fprintf(out, "</%s>\n", tag);
}

static void write_element(FILE *out, int id, int indent)
{
    element_t *e = &elements[id - 1];
    fprintf(out, "%*s<%s", indent, "", tags[e->type]);
    if (e->type == GPX_ROOT) {
        fputs(files[e->file - 1].attributes, out);
    } else if (e->type >= TRK_POINT) {
        fprintf(out, " lat=\"%.15g\" lon=\"%.15g\"", e->latitude, e->longitude);
    }
    fputs(">\n", out);
    if (e->hasElevation) {
        fprintf(out, "%*s<ele>%.15g</ele>\n", indent + 2, "", e->elevation);
    }
    if (e->time != NULL) {
        write_text(out, indent + 2, "time", e->time);
    }
    if (e->name != NULL) {
        write_text(out, indent + 2, "name", e->name);
    }
    for (int child = e->first; child; child = elements[child - 1].next) {
        write_element(out, child, indent + 2);
    }
    fprintf(out, "%*s</%s>\n", indent, "", tags[e->type]);
}

/* The point elements of an element and its descendants, in document order, appended to ids. */
static int points_of(int id, int *ids, int n)
{
    if (elements[id - 1].type >= TRK_POINT) {
        ids[n++] = id;
    }
    for (int child = elements[id - 1].first; child; child = elements[child - 1].next) {
        n = points_of(child, ids, n);
    }
    return n;
}

/* The element an SKTrackElement stands for (its id and fileId), 0 when none is loaded. */
static int element_id(JNIEnv *env, jobject element)
{
    if (element == NULL) {
        return 0;
    }
    int id = ng_int_field(env, element, "id");
    return id > 0 && id <= elementCount && elements[id - 1].file == ng_int_field(env, element, "fileId") ? id : 0;
}

static jobject element_object(JNIEnv *env, int id)
{
    if (id == 0) {
        return NULL;
    }
    element_t *e = &elements[id - 1];
    jstring name = ng_jstr(env, e->name);
    jobject element = ng_new(env, "com/zentatec/ngx/tracks/SKTrackElement", "(IILjava/lang/String;Ljava/lang/String;I[F)V",
                             id, e->file, name, NULL, e->type >= TRK_POINT ? 0 : 1, NULL);
    jclass cls = (*env)->GetObjectClass(env, element);
    (*env)->SetLongField(env, element, (*env)->GetFieldID(env, cls, "renderId", "J"), e->renderId);
    (*env)->DeleteLocalRef(env, cls);
    if (name != NULL) {
        (*env)->DeleteLocalRef(env, name);
    }
    return element;
}

static void list_add(JNIEnv *env, jobject list, jobject item)
{
    jclass cls = (*env)->GetObjectClass(env, list);
    (*env)->CallBooleanMethod(env, list, (*env)->GetMethodID(env, cls, "add", "(Ljava/lang/Object;)Z"), item);
    (*env)->DeleteLocalRef(env, cls);
    (*env)->DeleteLocalRef(env, item);
}

/* A route through the points of an element (a car route), reported to the route listener. */
static jboolean route_from(JNIEnv *env, int id)
{
    int *ids = malloc(sizeof(int) * (elementCount + 1));
    int n = id ? points_of(id, ids, 0) : 0;
    double *longitude = malloc(sizeof(double) * (n + 1)), *latitude = malloc(sizeof(double) * (n + 1));
    for (int i = 0; i < n; i++) {
        longitude[i] = elements[ids[i] - 1].longitude;
        latitude[i] = elements[ids[i] - 1].latitude;
    }
    ng_route_t *route = n >= 2 ? ng_route_add(1, n, longitude, latitude, 0) : NULL;
    free(ids);
    free(longitude);
    free(latitude);
    if (route == NULL) {
        ng_route_completed(env, NULL, 601);
        return JNI_FALSE;
    }
    ng_route_completed(env, route, 600);
    ng_routes_all_completed(env);
    return JNI_TRUE;
}

/* The points last shown per track index. */
typedef struct {
    int track;
    int n;
    double *latitude, *longitude;
} shown_t;

static shown_t *shown;
static int shownCount;

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_showtrackpoints(JNIEnv *env, jobject thiz, jint trackId, jobjectArray points, jfloatArray color)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER);
    int i = 0;
    while (i < shownCount && shown[i].track != trackId) {
        i++;
    }
    if (i == shownCount) {
        shown = realloc(shown, sizeof(shown_t) * ++shownCount);
    } else {
        free(shown[i].latitude);
        free(shown[i].longitude);
    }
    shown[i].track = trackId;
    shown[i].n = points != NULL ? (*env)->GetArrayLength(env, points) : 0;
    shown[i].latitude = malloc(sizeof(double) * (shown[i].n + 1));
    shown[i].longitude = malloc(sizeof(double) * (shown[i].n + 1));
    for (int k = 0; k < shown[i].n; k++) {
        jobject point = (*env)->GetObjectArrayElement(env, points, k);
        shown[i].latitude[k] = ng_double_field(env, point, "latitude");
        shown[i].longitude[k] = ng_double_field(env, point, "longitude");
        (*env)->DeleteLocalRef(env, point);
    }
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_showtrackelementmetas(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER);
}

JNIEXPORT jlong JNICALL Java_com_zentatec_ngx_map_MapRenderer_forwardtrackelementgeometry(JNIEnv *env, jobject thiz, jobject element)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER, -1);
    int id = element_id(env, element);
    int *ids = malloc(sizeof(int) * (elementCount + 1));
    int n = id ? points_of(id, ids, 0) : 0;
    free(ids);
    if (n == 0) {
        return -1;
    }
    if (elements[id - 1].renderId == -1) {
        elements[id - 1].renderId = nextRenderId++;
    }
    return elements[id - 1].renderId;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_cleartrackelementgeometry(JNIEnv *env, jobject thiz, jobject element)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER, JNI_FALSE);
    int id = element_id(env, element);
    if (id == 0 || elements[id - 1].renderId == -1) {
        return JNI_FALSE;
    }
    elements[id - 1].renderId = -1;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_fittrackinview(JNIEnv *env, jobject thiz, jlong trackId, jboolean animate)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER);
    int id = 1;
    while (id <= elementCount && elements[id - 1].renderId != trackId) {
        id++;
    }
    if (trackId == -1 || id > elementCount) {
        return;
    }
    int *ids = malloc(sizeof(int) * (elementCount + 1));
    int n = points_of(id, ids, 0);
    double x1 = INFINITY, y1 = INFINITY, x2 = -INFINITY, y2 = -INFINITY;
    for (int i = 0; i < n; i++) {
        double x, y;
        ng_gps_to_mercator(elements[ids[i] - 1].longitude, elements[ids[i] - 1].latitude, &x, &y);
        x1 = fmin(x1, x);
        y1 = fmin(y1, y);
        x2 = fmax(x2, x);
        y2 = fmax(y2, y);
    }
    free(ids);
    ng_mercator_to_gps((x1 + x2) / 2, (y1 + y2) / 2, &ng_view.longitude, &ng_view.latitude);
    ng_view.zoom = ng_zoom_for_box(x1, y1, x2, y2, 0, 0);
    ng_refresh(env);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_setroutefromgpxtrack(JNIEnv *env, jobject thiz, jstring gpxPath, jstring gpxTrackName, jint timeout, jboolean addToMemory, jboolean keepGpxPath, jboolean animation)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER);
    char *path = ng_str(env, gpxPath), *name = ng_str(env, gpxTrackName);
    int file = load(path), id = 0;
    for (int i = file ? files[file - 1].root : elementCount + 1; i <= elementCount && id == 0; i++) {
        element_t *e = &elements[i - 1];
        id = (e->type == RTE || e->type == TRK) && e->name != NULL && name != NULL && strcmp(e->name, name) == 0 ? i : 0;
    }
    route_from(env, id);
    if (file && !addToMemory) {
        unload_last();
    }
    free(path);
    free(name);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_setroutefromgpxfile(JNIEnv *env, jobject thiz, jstring path, jint timeout, jboolean addToMemory, jboolean keepGpxPath, jboolean animation)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER);
    char *filePath = ng_str(env, path);
    int file = load(filePath);
    route_from(env, file ? files[file - 1].root : 0);
    if (file && !addToMemory) {
        unload_last();
    }
    free(filePath);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_createroutefromtrackelement(JNIEnv *env, jobject thiz, jobject element, jint triesCount, jint timeout)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER, JNI_FALSE);
    return route_from(env, element_id(env, element));
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_getfirstchildelement(JNIEnv *env, jobject thiz, jobject parent)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER, NULL);
    int id = element_id(env, parent);
    return id ? element_object(env, elements[id - 1].first) : NULL;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_getnextsiblingelement(JNIEnv *env, jobject thiz, jobject sibling)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER, NULL);
    int id = element_id(env, sibling);
    return id ? element_object(env, elements[id - 1].next) : NULL;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_getgpxtypefromtrackelementmetadata(JNIEnv *env, jobject thiz, jobject element)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER, GPX_ROOT);
    int id = element_id(env, element);
    return id ? elements[id - 1].type : GPX_ROOT;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_getallelementmetas(JNIEnv *env, jclass clazz)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER, NULL);
    jobject list = ng_new(env, "java/util/ArrayList", "()V");
    for (int id = 1; id <= elementCount; id++) {
        list_add(env, list, element_object(env, id));
    }
    return list;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_addpointtocollectionbeforeelement(JNIEnv *env, jobject thiz, jobject parent, jobject before, jstring extensions, jobject point)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER, NULL);
    return NULL;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_addpointtocollectionafterelement(JNIEnv *env, jobject thiz, jobject parent, jobject after, jstring extensions, jobject point)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER, NULL);
    return NULL;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_addpointtocollection(JNIEnv *env, jobject thiz, jobject parent, jstring extensions, jobject point)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER, NULL);
    return NULL;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_addcollectionbeforeelement(JNIEnv *env, jobject thiz, jobject parent, jobject before, jstring name, jboolean wpt)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER, NULL);
    return NULL;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_addcollectionafterelement(JNIEnv *env, jobject thiz, jobject parent, jobject after, jstring name, jboolean wpt)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER, NULL);
    return NULL;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_addcollection(JNIEnv *env, jobject thiz, jobject parent, jstring name, jboolean wpt)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER, NULL);
    return NULL;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_getgeometryfortrackelement(JNIEnv *env, jobject thiz, jobject element)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER, NULL);
    jobject list = ng_new(env, "java/util/ArrayList", "()V");
    int id = element_id(env, element);
    int *ids = malloc(sizeof(int) * (elementCount + 1));
    int n = id ? points_of(id, ids, 0) : 0;
    for (int i = 0; i < n; i++) {
        element_t *e = &elements[ids[i] - 1];
        jstring time = ng_jstr(env, e->time);
        list_add(env, list, ng_new(env, "com/zentatec/ngx/tracks/SKTracksPoint", "(DDDILjava/lang/String;)V",
                                   e->latitude, e->longitude, e->elevation, 0, time));
        if (time != NULL) {
            (*env)->DeleteLocalRef(env, time);
        }
    }
    free(ids);
    return list;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_removetrackelement(JNIEnv *env, jobject thiz, jobject element)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER, JNI_FALSE);
    return JNI_TRUE;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tracks_SKTracksFile_loadtracksfile(JNIEnv *env, jclass clazz, jstring pathToLoad)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER, NULL);
    char *path = ng_str(env, pathToLoad);
    int file = load(path);
    free(path);
    if (file == 0) {
        return NULL;
    }
    return ng_new(env, "com/zentatec/ngx/tracks/SKTracksFile", "(ILjava/lang/String;ILcom/zentatec/ngx/tracks/SKTrackElement;)V",
                  file, pathToLoad, 0, element_object(env, files[file - 1].root));
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_tracks_SKTracksFile_savetracksfile(JNIEnv *env, jobject thiz, jobject file, jstring newPath)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER, JNI_FALSE);
    int id = file != NULL ? ng_int_field(env, file, "id") : 0;
    char *path = ng_str(env, newPath);
    FILE *out = id > 0 && id <= fileCount && path != NULL ? fopen(path, "w") : NULL;
    free(path);
    if (out == NULL) {
        return JNI_FALSE;
    }
    fputs("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n", out);
    write_element(out, files[id - 1].root, 0);
    return fclose(out) == 0 ? JNI_TRUE : JNI_FALSE;
}

/* No public call changes a loaded tree, so it always is in its last saved state. */
JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_tracks_SKTracksFile_restoretracksfile(JNIEnv *env, jobject thiz, jobject file)
{
    NG_SERVE(NG_LOG_TRACK_MANAGER, JNI_FALSE);
    int id = file != NULL ? ng_int_field(env, file, "id") : 0;
    return id > 0 && id <= fileCount ? JNI_TRUE : JNI_FALSE;
}
