/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * SKMaps: initialisation, settings kept for reading back, and archive unpacking.
 */
#include "ngnative.h"

#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

static char *developerKey;
static jboolean online;
long long ng_cache_limit;
static char *logPath;
static unsigned logComponents;     /* bit n: NGXComponent n is logged */
static int logOptions;              /* the NGXLoggingOption values set */
static int connectionDelay;
static JavaVM *javaVm;

static void keep(char **field, char *value)
{
    free(*field);
    *field = value;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_SKMaps_init(JNIEnv *env, jobject thiz, jstring commonResourcesPath,
    jstring styleFolderPath, jstring styleFilePath, jstring mapsPath, jstring preinstalledMapsPath, jstring downloadMapUrl,
    jfloat mapScaleForPreciseRendering, jint minZoomLevel, jint maxZoomLevel, jboolean useRouting, jint optimalRouteMemoryMode,
    jboolean useCache, jint mapStyleDetail, jstring resourcesPath, jint mapStyleRoadDetail, jstring dataOverlayFileName,
    jint mapRoadCache, jint mapShapeCache, jint mapPOICache, jstring versionFileName, jboolean enableVersioningManager,
    jstring shadersPath, jint displayPixelDensity)
{
    keep(&ng_resources_path, ng_str(env, commonResourcesPath));
    keep(&ng_maps_path, ng_str(env, mapsPath));
    ng_mkdirs(ng_maps_path);
    ng_initialised = 1;
    ng_log(NG_LOG_CORE, __func__);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_SKMaps_initadvisor(JNIEnv *env, jobject thiz, jstring resourcesPath,
    jstring configFilesPath, jstring visualAdvisorFilesPath, jint unitType, jstring language)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_SKMaps_initfcd(JNIEnv *env, jobject thiz, jstring accountKey, jstring localeString,
    jstring resourceDirectoryPath, jstring serverUrl, jstring userId, jstring deviceOSName, jstring deviceOSVersion,
    jstring deviceManufacturer, jstring deviceModel, jint deviceFormFactor, jstring deviceId, jstring deviceName, jstring deviceVersion)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_SKMaps_registercoredump(JNIEnv *env, jobject thiz, jstring coreDumpDirectoryPath)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_SKMaps_setrequestparameters(JNIEnv *env, jobject thiz, jobjectArray keys, jobjectArray values)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_SKMaps_setsearchfromfiles(JNIEnv *env, jobject thiz, jboolean searchFromMapFiles)
{
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_SKMaps_updatemapversion(JNIEnv *env, jobject thiz, jint latestVersion)
{
    NG_SERVE(NG_LOG_MAP_ACCESS, JNI_FALSE);
    return ng_version_check(env, latestVersion);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_SKMaps_setproxy(JNIEnv *env, jobject thiz, jint proxyID, jstring proxyMask,
    jstring proxyServer, jint proxyPort, jboolean hasAuthentication, jstring authenticationUser, jstring authenticationPassword)
{
    return proxyServer != NULL && proxyPort >= 0 && proxyPort <= 65535;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_SKMaps_enableproxy(JNIEnv *env, jobject thiz, jint proxyID, jboolean enableProxy)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_SKMaps_setonline(JNIEnv *env, jobject thiz, jboolean isOnline)
{
    online = isOnline;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_SKMaps_getonline(JNIEnv *env, jobject thiz)
{
    return online;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_SKMaps_setcachelimit(JNIEnv *env, jobject thiz, jlong cacheLimit)
{
    NG_SERVE(NG_LOG_MAP_ACCESS, JNI_FALSE);
    ng_cache_limit = cacheLimit;
    return JNI_TRUE;
}

/* The engine's revision: the stand-in has none. */
JNIEXPORT jint JNICALL Java_com_zentatec_ngx_SKMaps_revisionnumber(JNIEnv *env, jobject thiz)
{
    return 0;
}

/* Forgets what init gave and serves no map request until init runs again; false when init had not run. */
JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_SKMaps_finalizelibrary(JNIEnv *env, jobject thiz)
{
    jboolean wasInitialised = (jboolean) ng_initialised;
    ng_initialised = 0;
    keep(&ng_maps_path, NULL);
    keep(&ng_resources_path, NULL);
    ng_storage_forget();
    ng_version_forget();
    return wasInitialised;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_SKMaps_enablelogcomponent(JNIEnv *env, jobject thiz, jint component, jboolean enable)
{
    if (component >= 0 && component < 32) {
        logComponents = enable ? logComponents | 1u << component : logComponents & ~(1u << component);
    }
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_SKMaps_setlogoption(JNIEnv *env, jobject thiz, jint loggingOption, jboolean nr)
{
    logOptions = nr ? logOptions | loggingOption : logOptions & ~loggingOption;
}

void ng_log(int component, const char *native)
{
    /* LOGGING_OPTION_FILE (2) or LOGGING_OPTION_FILE_AND_CONSOLE (4) */
    if (logPath == NULL || !(logOptions & 6) || !(logComponents & 1u << component)) {
        return;
    }
    /* the native's name: Java_<package>_<class>_<name>, "__<signature>" after an overloaded one */
    char name[256];
    snprintf(name, sizeof(name), "%s", native);
    char *signature = strstr(name, "__");
    if (signature != NULL) {
        *signature = 0;
    }
    FILE *f = fopen(logPath, "a");
    if (f != NULL) {
        fprintf(f, "%d %s\n", component, strrchr(name, '_') + 1);
        fclose(f);
    }
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_SKMaps_setlogpath(JNIEnv *env, jobject thiz, jstring path)
{
    keep(&logPath, ng_str(env, path));
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_SKMaps_setneedonlineconnectiondelay(JNIEnv *env, jobject thiz, jint delay)
{
    connectionDelay = delay;
}

/* Waits the delay (milliseconds) it was given, then calls needinternetconnectioncallback. */
static void *notify_no_connection(void *delay)
{
    struct timespec wait = {(intptr_t) delay / 1000, (intptr_t) delay % 1000 * 1000000L};
    nanosleep(&wait, NULL);
    JNIEnv *env;
    (*javaVm)->AttachCurrentThreadAsDaemon(javaVm, (void **) &env, NULL);
    NG_CALL(env, ng_cb_renderer, NG_RENDERER_NEED_INTERNET);
    (*javaVm)->DetachCurrentThread(javaVm);
    return NULL;
}

void ng_need_internet(JNIEnv *env)
{
    pthread_t thread;
    intptr_t delay = connectionDelay > 0 ? connectionDelay : 0;
    (*env)->GetJavaVM(env, &javaVm);
    if (!online && pthread_create(&thread, NULL, notify_no_connection, (void *) delay) == 0) {
        pthread_detach(thread);
    }
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_SKMaps_setdeveloperkey(JNIEnv *env, jobject thiz, jstring key)
{
    keep(&developerKey, ng_str(env, key));
}

JNIEXPORT jstring JNICALL Java_com_zentatec_ngx_SKMaps_getdeveloperkey(JNIEnv *env, jobject thiz)
{
    return ng_jstr(env, developerKey);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_SKMaps_getdefaultmaprepokey(JNIEnv *env, jobject thiz)
{
    return 0;
}

/*
 * Unpacks a zip archive into a folder with the platform's own zip reader (java.util.zip) and
 * returns the number of entries written, or -1 for a missing, empty or broken archive.
 */
JNIEXPORT jint JNICALL Java_com_zentatec_ngx_SKMaps_unzipfile(JNIEnv *env, jobject thiz, jstring zipFilePath, jstring destinationPath)
{
    jobject file = ng_new(env, "java/io/FileInputStream", "(Ljava/lang/String;)V", zipFilePath);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return -1;
    }
    jobject zip = ng_new(env, "java/util/zip/ZipInputStream", "(Ljava/io/InputStream;)V", file);
    jclass zipClass = (*env)->GetObjectClass(env, zip);
    jmethodID nextEntry = (*env)->GetMethodID(env, zipClass, "getNextEntry", "()Ljava/util/zip/ZipEntry;");
    jmethodID read = (*env)->GetMethodID(env, zipClass, "read", "([BII)I");
    jmethodID close = (*env)->GetMethodID(env, zipClass, "close", "()V");
    jclass entryClass = (*env)->FindClass(env, "java/util/zip/ZipEntry");
    jmethodID getName = (*env)->GetMethodID(env, entryClass, "getName", "()Ljava/lang/String;");
    jbyteArray buffer = (*env)->NewByteArray(env, 65536);
    char *destination = ng_str(env, destinationPath);
    int count = 0, failed = 0;
    jobject entry;
    while (!failed && (entry = (*env)->CallObjectMethod(env, zip, nextEntry)) != NULL) {
        jstring jname = (*env)->CallObjectMethod(env, entry, getName);
        char *name = ng_str(env, jname);
        size_t length = strlen(destination) + strlen(name) + 2;
        char *path = malloc(length);
        snprintf(path, length, "%s/%s", destination, name);
        if (strstr(name, "..") != NULL) {
            failed = 1;
        } else if (name[strlen(name) - 1] == '/') {
            failed = ng_mkdirs(path) != 0;
        } else {
            char *slash = strrchr(path, '/');
            *slash = 0;
            ng_mkdirs(path);
            *slash = '/';
            FILE *out = fopen(path, "wb");
            failed = out == NULL;
            jint n;
            while (!failed && (n = (*env)->CallIntMethod(env, zip, read, buffer, 0, 65536)) > 0) {
                jbyte *bytes = (*env)->GetByteArrayElements(env, buffer, NULL);
                failed = fwrite(bytes, 1, n, out) != (size_t) n;
                (*env)->ReleaseByteArrayElements(env, buffer, bytes, JNI_ABORT);
            }
            if (out != NULL) {
                fclose(out);
            }
        }
        count++;
        free(path);
        free(name);
        (*env)->DeleteLocalRef(env, jname);
        (*env)->DeleteLocalRef(env, entry);
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionClear(env);
            failed = 1;
        }
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        failed = 1;
    }
    (*env)->CallVoidMethod(env, zip, close);
    (*env)->ExceptionClear(env);
    free(destination);
    return failed || count == 0 ? -1 : count;
}
