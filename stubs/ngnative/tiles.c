/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * SKTileManager: raw tile access.
 * Tiles are the spherical-Mercator grid: at zoom z, x counts 2^z columns from the west and y 2^z
 * rows from the north; a tile's id is y * 2^z + x. A tile of a type (SKTileType value: 1 POI,
 * 2 road, 4 shape, 8 text) is on disk as the file <map folder>/NG_TILE_CACHE/<type>/<z>/<id>.
 * There is no tile server: nothing is downloaded.
 */
#include "ngnative.h"

#include <math.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#define NG_TILE_TYPES 0xF

enum { NG_ENUMERATE, NG_ENUMERATE_AND_DOWNLOAD, NG_EXIST, NG_NOT_EXIST };

/* The path of the first file found for a tile of one of the types in the mask, NULL if none. */
static char *tileFile(int typeMask, int zoom, long long id)
{
    const char *folders[NG_MAX_MAP_FOLDERS];
    int folderCount = ng_map_folders(folders);
    for (int type = 1; type <= 8; type <<= 1) {
        for (int f = 0; (typeMask & type) && f < folderCount; f++) {
            char name[64];
            snprintf(name, sizeof(name), "%s/%d/%d/%lld", NG_TILE_CACHE, type, zoom, id);
            char *path = ng_path(folders[f], name);
            struct stat sb;
            if (stat(path, &sb) == 0 && S_ISREG(sb.st_mode)) {
                return path;
            }
            free(path);
        }
    }
    return NULL;
}

static int tileExists(int typeMask, int zoom, long long id)
{
    char *path = tileFile(typeMask, zoom, id);
    free(path);
    return path != NULL;
}

/* The tile column or row (0 .. 2^zoom - 1) of a Mercator coordinate in metres, x east or y south. */
static long long tileIndex(double metres, int zoom)
{
    double half = NG_PI * NG_EARTH_RADIUS;
    long long count = 1LL << zoom;
    long long index = (long long) floor((metres + half) / (2 * half) * count);
    return index < 0 ? 0 : index >= count ? count - 1 : index;
}

/* The box's corners are in microdegrees (longitude x, latitude y). */
JNIEXPORT jobjectArray JNICALL Java_com_zentatec_ngx_tile_SKTileManager_gettilesinboundingbox(JNIEnv *env, jobject thiz, jint x1, jint y1, jint x2, jint y2, jint zoom, jint type, jint tileType, jbyte routeCategory)
{
    NG_SERVE(NG_LOG_MAP_ACCESS, ng_objects(env, "java/lang/String", 0));
    if (zoom < 0 || zoom > 30) {
        return ng_objects(env, "java/lang/String", 0);
    }
    double mx1, my1, mx2, my2;
    ng_gps_to_mercator(x1 / 1e6, y1 / 1e6, &mx1, &my1);
    ng_gps_to_mercator(x2 / 1e6, y2 / 1e6, &mx2, &my2);
    long long left = tileIndex(fmin(mx1, mx2), zoom), right = tileIndex(fmax(mx1, mx2), zoom);
    long long top = tileIndex(-fmax(my1, my2), zoom), bottom = tileIndex(-fmin(my1, my2), zoom);
    long long count = (right - left + 1) * (bottom - top + 1), n = 0;
    long long *ids = malloc(sizeof(long long) * count);
    if (ids == NULL) {
        return NULL;                /* more tiles than memory holds */
    }
    if (type == NG_ENUMERATE_AND_DOWNLOAD) {
        ng_need_internet(env);
    }
    for (long long y = top; y <= bottom; y++) {
        for (long long x = left; x <= right; x++) {
            long long id = (y << zoom) + x;
            /* enumerating (and downloading, which no server allows) lists every tile of the box */
            if ((type != NG_EXIST && type != NG_NOT_EXIST) || tileExists(tileType, zoom, id) == (type == NG_EXIST)) {
                ids[n++] = id;
            }
        }
    }
    jobjectArray result = ng_objects(env, "java/lang/String", (int) n);
    for (long long i = 0; i < n; i++) {
        char text[24];
        snprintf(text, sizeof(text), "%lld", ids[i]);
        jstring s = ng_jstr(env, text);
        (*env)->SetObjectArrayElement(env, result, (jsize) i, s);
        (*env)->DeleteLocalRef(env, s);
    }
    free(ids);
    return result;
}

/* What the cache holds on disk for the tile (the first of the masked types found), else NULL. */
JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tile_SKTileManager_getspecifictile(JNIEnv *env, jobject thiz, jint routeCategory, jint geoId, jint type, jint zoom, jboolean isContour)
{
    NG_SERVE(NG_LOG_MAP_ACCESS, NULL);
    char *path = tileFile(routeCategory, zoom, geoId);
    FILE *file = path != NULL ? fopen(path, "rb") : NULL;
    if (file == NULL) {
        free(path);
        if (type == NG_ENUMERATE_AND_DOWNLOAD) {
            ng_need_internet(env);
        }
        return NULL;
    }
    fseek(file, 0, SEEK_END);
    long size = ftell(file);
    fseek(file, 0, SEEK_SET);
    jbyte *bytes = malloc(size > 0 ? size : 1);
    size = (long) fread(bytes, 1, size, file);
    fclose(file);
    jbyteArray content = (*env)->NewByteArray(env, (jsize) size);
    (*env)->SetByteArrayRegion(env, content, 0, (jsize) size, bytes);
    jobject tile = ng_new(env, "com/zentatec/ngx/tile/SKTileContent", "(Ljava/lang/String;[B)V", ng_jstr(env, path), content);
    free(bytes);
    free(path);
    return tile;
}

/* The fraction of the tiles meeting the circle (radius in metres) that some type of is on disk for. */
JNIEXPORT jfloat JNICALL Java_com_zentatec_ngx_tile_SKTileManager_existingtilespercentage(JNIEnv *env, jobject thiz, jfloat lat, jfloat lon, jint zoom, jshort dist)
{
    NG_SERVE(NG_LOG_MAP_ACCESS, 0);
    if (zoom < 0 || zoom > 30) {
        return 0;
    }
    double cx, cy;
    ng_gps_to_mercator(lon, lat, &cx, &cy);
    /* Mercator stretches distances by 1 / cos(latitude) */
    double radius = dist / cos(lat * NG_PI / 180.0);
    double size = 2 * NG_PI * NG_EARTH_RADIUS / (double) (1LL << zoom), half = NG_PI * NG_EARTH_RADIUS;
    long long left = tileIndex(cx - radius, zoom), right = tileIndex(cx + radius, zoom);
    long long top = tileIndex(-(cy + radius), zoom), bottom = tileIndex(-(cy - radius), zoom);
    long long tiles = 0, present = 0;
    for (long long y = top; y <= bottom; y++) {
        for (long long x = left; x <= right; x++) {
            /* the point of the tile nearest to the centre */
            double nx = fmax(-half + x * size, fmin(cx, -half + (x + 1) * size));
            double ny = fmax(half - (y + 1) * size, fmin(cy, half - y * size));
            if (hypot(nx - cx, ny - cy) <= radius) {
                tiles++;
                present += tileExists(NG_TILE_TYPES, zoom, (y << zoom) + x);
            }
        }
    }
    return tiles > 0 ? (jfloat) present / tiles : 0;
}

/* Which text tile holds a road tile only the map data knows: none. */
JNIEXPORT jstring JNICALL Java_com_zentatec_ngx_tile_SKTileManager_gettexttileforroadtile(JNIEnv *env, jobject thiz, jint roadTileId, jint type, jint zoom)
{
    NG_SERVE(NG_LOG_MAP_ACCESS, NULL);
    return NULL;
}
