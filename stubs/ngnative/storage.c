/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * SKStorageManager (map storage paths) and SKTilesCacheManager (the tile cache).
 * The map folders are the maps path of SKMaps.init and the storage paths added here; the tile
 * cache is the folder NG_TILE_CACHE under each of them, measured and deleted on disk.
 */
#define _XOPEN_SOURCE 700
#include "ngnative.h"

#include <ftw.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

static struct {
    int id;
    char *path;
} storages[NG_MAX_MAP_FOLDERS - 1];
static int storageCount;
static int nextStorageId = 1;
static int defaultStorageId;       /* 0: the maps path */

int ng_map_folders(const char **folders)
{
    int n = 0;
    if (ng_maps_path != NULL) {
        folders[n++] = ng_maps_path;
    }
    for (int i = 0; i < storageCount; i++) {
        folders[n++] = storages[i].path;
    }
    return n;
}

char *ng_path(const char *folder, const char *name)
{
    size_t length = strlen(folder) + strlen(name) + 2;
    char *path = malloc(length);
    snprintf(path, length, "%s/%s", folder, name);
    return path;
}

static int removeEntry(const char *path, const struct stat *sb, int flag, struct FTW *ftw)
{
    return remove(path);
}

int ng_remove_tree(const char *path)
{
    return nftw(path, removeEntry, 16, FTW_DEPTH | FTW_PHYS);
}

void ng_storage_forget(void)
{
    while (storageCount > 0) {
        free(storages[--storageCount].path);
    }
    defaultStorageId = 0;
}

static int findStorage(int id)
{
    for (int i = 0; i < storageCount; i++) {
        if (storages[i].id == id) {
            return i;
        }
    }
    return -1;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_SKStorageManager_addmapstorage(JNIEnv *env, jobject thiz, jstring storagePath)
{
    NG_SERVE(NG_LOG_MAP_ACCESS, -1);
    if (storagePath == NULL || storageCount == NG_MAX_MAP_FOLDERS - 1) {
        return -1;
    }
    storages[storageCount].id = nextStorageId++;
    storages[storageCount].path = ng_str(env, storagePath);
    return storages[storageCount++].id;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_SKStorageManager_deletemapstorage(JNIEnv *env, jobject thiz, jint storageID)
{
    NG_SERVE(NG_LOG_MAP_ACCESS, JNI_FALSE);
    int i = findStorage(storageID);
    if (i < 0) {
        return JNI_FALSE;
    }
    free(storages[i].path);
    memmove(&storages[i], &storages[i + 1], sizeof(storages[0]) * (storageCount - i - 1));
    storageCount--;
    if (defaultStorageId == storageID) {
        defaultStorageId = 0;
    }
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_SKStorageManager_changedefaultstorage(JNIEnv *env, jobject thiz, jint newStorageID)
{
    NG_SERVE(NG_LOG_MAP_ACCESS, JNI_FALSE);
    if (findStorage(newStorageID) < 0) {
        return JNI_FALSE;
    }
    defaultStorageId = newStorageID;
    return JNI_TRUE;
}

/* ---- the tile cache: the files under NG_TILE_CACHE of every map folder ---- */

static long long cacheSize;
static long long olderThan;         /* milliseconds since the epoch */

static int measureEntry(const char *path, const struct stat *sb, int flag, struct FTW *ftw)
{
    if (flag == FTW_F) {
        cacheSize += sb->st_size;
    }
    return 0;
}

static int removeOldEntry(const char *path, const struct stat *sb, int flag, struct FTW *ftw)
{
    if (flag == FTW_F && sb->st_mtim.tv_sec * 1000LL + sb->st_mtim.tv_nsec / 1000000 < olderThan) {
        remove(path);
    }
    return 0;
}

/* Walks the tile cache folder of every map folder. */
static void walkCache(int (*visit)(const char *, const struct stat *, int, struct FTW *))
{
    const char *folders[NG_MAX_MAP_FOLDERS];
    int n = ng_map_folders(folders);
    for (int i = 0; i < n; i++) {
        char *cache = ng_path(folders[i], NG_TILE_CACHE);
        nftw(cache, visit, 16, FTW_DEPTH | FTW_PHYS);
        free(cache);
    }
}

/* Deletes the cached files last written before the timestamp, in milliseconds since the epoch. */
JNIEXPORT void JNICALL Java_com_zentatec_ngx_cache_SKTilesCacheManager_deletecacheolderthan(JNIEnv *env, jobject thiz, jlong timestamp)
{
    NG_SERVE(NG_LOG_MAP_ACCESS);
    olderThan = timestamp;
    walkCache(removeOldEntry);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_cache_SKTilesCacheManager_setcachelimit(JNIEnv *env, jobject thiz, jlong sizelimit)
{
    NG_SERVE(NG_LOG_MAP_ACCESS, JNI_FALSE);
    ng_cache_limit = sizelimit;
    return JNI_TRUE;
}

/* The bytes of the files in the tile cache. */
JNIEXPORT jlong JNICALL Java_com_zentatec_ngx_cache_SKTilesCacheManager_getcachesize(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_ACCESS, -1);
    cacheSize = 0;
    walkCache(measureEntry);
    return cacheSize;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_cache_SKTilesCacheManager_deleteallcache(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_ACCESS);
    walkCache(removeEntry);
}
