/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * SKVersioningManager: map versions.
 * A local map version is a folder named by its number directly under a map folder (the maps path
 * or a storage path). The current version is the one updatetoversion set while its folder is there,
 * else the highest held, else 0. There is no version server: no remote versions, no metadata.
 */
#include "ngnative.h"

#include <ctype.h>
#include <dirent.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

/* maps.c: whether the engine is online. */
JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_SKMaps_getonline(JNIEnv *env, jobject thiz);

#define NG_MAX_VERSIONS 256

/* updatemapversionstatus values */
#define NG_VERSION_NOTHING_TO_UPDATE (-1)
#define NG_VERSION_TIMEOUT (-2)

static int currentVersion;                      /* set by updatetoversion; 0: none */
static int checkStatus = NG_VERSION_NOTHING_TO_UPDATE;

static int ascending(const void *a, const void *b)
{
    return *(const int *) a - *(const int *) b;
}

/* The versions the map folders hold, ascending. */
static int localVersions(int *versions, int max)
{
    const char *folders[NG_MAX_MAP_FOLDERS];
    int folderCount = ng_map_folders(folders), n = 0;
    for (int f = 0; f < folderCount; f++) {
        DIR *dir = opendir(folders[f]);
        struct dirent *entry;
        while (dir != NULL && n < max && (entry = readdir(dir)) != NULL) {
            char *end;
            long version = strtol(entry->d_name, &end, 10);
            char *path = ng_path(folders[f], entry->d_name);
            struct stat sb;
            int isVersion = isdigit((unsigned char) entry->d_name[0]) && *end == 0 && version > 0 && version <= 0x7fffffff
                && stat(path, &sb) == 0 && S_ISDIR(sb.st_mode);
            free(path);
            int i = 0;
            while (i < n && versions[i] != version) {
                i++;
            }
            if (isVersion && i == n) {
                versions[n++] = (int) version;
            }
        }
        if (dir != NULL) {
            closedir(dir);
        }
    }
    qsort(versions, n, sizeof(int), ascending);
    return n;
}

static int isLocal(int version)
{
    int versions[NG_MAX_VERSIONS];
    int n = localVersions(versions, NG_MAX_VERSIONS);
    for (int i = 0; i < n; i++) {
        if (versions[i] == version) {
            return 1;
        }
    }
    return 0;
}

static int localVersion(void)
{
    int versions[NG_MAX_VERSIONS];
    int n = localVersions(versions, NG_MAX_VERSIONS);
    return isLocal(currentVersion) ? currentVersion : n > 0 ? versions[n - 1] : 0;
}

void ng_version_forget(void)
{
    currentVersion = 0;
}

/* There is no metadata server: the download fails at once, told through metadatacallback. */
JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_versioning_SKVersioningManager_downloadmetadata(JNIEnv *env, jobject thiz, jint version)
{
    NG_SERVE(NG_LOG_MAP_ACCESS, JNI_FALSE);
    ng_need_internet(env);
    NG_CALL(env, ng_cb_version, NG_VERSION_METADATA, (jint) -1);
    return JNI_FALSE;
}

/* No metadata is held for any version. */
JNIEXPORT jint JNICALL Java_com_zentatec_ngx_versioning_SKVersioningManager_metadatastatus(JNIEnv *env, jobject thiz, jint version)
{
    NG_SERVE(NG_LOG_MAP_ACCESS, -1);
    return -1;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_versioning_SKVersioningManager_updatemapversionstatus(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_ACCESS, -1);
    return checkStatus;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_versioning_SKVersioningManager_getlocalmapversion(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_ACCESS, -1);
    return localVersion();
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_versioning_SKVersioningManager_updatemapversion(JNIEnv *env, jobject thiz, jint version)
{
    NG_SERVE(NG_LOG_MAP_ACCESS, JNI_FALSE);
    return ng_version_check(env, version);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_versioning_SKVersioningManager_getrenderermapversion(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_ACCESS, -1);
    return localVersion();
}

JNIEXPORT jobjectArray JNICALL Java_com_zentatec_ngx_versioning_SKVersioningManager_getremotemapversionlist(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_ACCESS, NULL);
    return ng_objects(env, "com/zentatec/ngx/versioning/SKVersionInformation", 0);
}

JNIEXPORT jintArray JNICALL Java_com_zentatec_ngx_versioning_SKVersioningManager_getlocalmapversionlist(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_ACCESS, NULL);
    int versions[NG_MAX_VERSIONS];
    int n = localVersions(versions, NG_MAX_VERSIONS);
    return ng_ints(env, n, versions);
}

/* Deletes the version's folder from every map folder. */
JNIEXPORT void JNICALL Java_com_zentatec_ngx_versioning_SKVersioningManager_deletemapversion(JNIEnv *env, jobject thiz, jint versionToDelete)
{
    NG_SERVE(NG_LOG_MAP_ACCESS);
    if (!isLocal(versionToDelete)) {
        return;
    }
    const char *folders[NG_MAX_MAP_FOLDERS];
    int folderCount = ng_map_folders(folders);
    char name[16];
    snprintf(name, sizeof(name), "%d", versionToDelete);
    for (int f = 0; f < folderCount; f++) {
        char *path = ng_path(folders[f], name);
        ng_remove_tree(path);
        free(path);
    }
}

/* Switches to a version the map folders hold; with no server, another one cannot be had. */
JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_versioning_SKVersioningManager_updatetoversion(JNIEnv *env, jobject thiz, jint versionToUpdate)
{
    NG_SERVE(NG_LOG_MAP_ACCESS, JNI_FALSE);
    if (!isLocal(versionToUpdate)) {
        return JNI_FALSE;
    }
    currentVersion = versionToUpdate;
    return JNI_TRUE;
}

/*
 * The version check, at start-up (SKMaps) and on demand. With no version server there is never a
 * newer version: online the check ends with "nothing to update" (-1); offline the version file
 * cannot be fetched, which the engine reports as a timeout (-2). Success with a version file (0)
 * and "in process" (1) do not occur.
 */
jboolean ng_version_check(JNIEnv *env, int version)
{
    checkStatus = Java_com_zentatec_ngx_SKMaps_getonline(env, NULL) ? NG_VERSION_NOTHING_TO_UPDATE : NG_VERSION_TIMEOUT;
    ng_need_internet(env);
    NG_CALL(env, ng_cb_version, NG_VERSION_NEW);
    return JNI_TRUE;
}
