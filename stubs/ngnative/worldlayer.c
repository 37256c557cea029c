/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * SKWorldLayerManager: tile-server overlays.
 */
#include "ngnative.h"

#include <stdlib.h>
#include <string.h>

/*
 * The layers the app added (their settings are "on disk"), with their order indexes. Answers are
 * SKWorldLayerStatus values. A download of a known layer completes at once: there is no tile
 * server, so no tile is fetched, and worldlayerdownload reports the box and zooms it was given.
 */
enum { STATUS_OK, UNINITIALIZED, LAYER_PRESENT, LAYER_NOT_PRESENT, INVALID_NAME, INVALID_URL, INVALID_ORDER_IDX,
       ORDER_IDX_PRESENT, INVALID_TRANSPARENCY, INVALID_ZOOM_LEVELS, WORLD_LAYER_ERROR, INVALID_INPUT };

#define MAX_LAYERS 64

static struct {
    char *name;
    int order;
} layers[MAX_LAYERS];
static int layerCount;

static int layer_index(JNIEnv *env, jstring uniqueName)
{
    char *name = ng_str(env, uniqueName);
    int found = -1;
    for (int i = 0; name != NULL && i < layerCount; i++) {
        if (strcmp(layers[i].name, name) == 0) {
            found = i;
        }
    }
    free(name);
    return found;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_worldlayer_SKWorldLayerManager_enableworldlayer(JNIEnv *env, jobject thiz, jboolean enable)
{
    NG_SERVE(NG_LOG_MAP_RENDERER);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_worldlayer_SKWorldLayerManager_addworldlayer(JNIEnv *env, jobject thiz, jstring uniqueName, jstring TileServerURL, jint orderIdx, jint cacheSize, jfloat transparency, jint zoomAdjust, jint zoomMin, jint zoomMax)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, UNINITIALIZED);
    if (uniqueName == NULL || (*env)->GetStringLength(env, uniqueName) == 0) {
        return INVALID_NAME;
    }
    if (TileServerURL == NULL || (*env)->GetStringLength(env, TileServerURL) == 0) {
        return INVALID_URL;
    }
    if (layer_index(env, uniqueName) >= 0) {
        return LAYER_PRESENT;
    }
    if (orderIdx < 0) {
        return INVALID_ORDER_IDX;
    }
    for (int i = 0; i < layerCount; i++) {
        if (layers[i].order == orderIdx) {
            return ORDER_IDX_PRESENT;
        }
    }
    if (transparency < 0 || transparency > 1) {
        return INVALID_TRANSPARENCY;
    }
    if (zoomMin < 0 || zoomMin > zoomMax) {
        return INVALID_ZOOM_LEVELS;
    }
    if (layerCount == MAX_LAYERS) {
        return WORLD_LAYER_ERROR;
    }
    layers[layerCount].name = ng_str(env, uniqueName);
    layers[layerCount].order = orderIdx;
    layerCount++;
    return STATUS_OK;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_worldlayer_SKWorldLayerManager_removeworldlayer(JNIEnv *env, jobject thiz, jstring uniqueName, jboolean removeData)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, UNINITIALIZED);
    int i = layer_index(env, uniqueName);
    if (i < 0) {
        return LAYER_NOT_PRESENT;
    }
    free(layers[i].name);
    layers[i] = layers[--layerCount];
    return STATUS_OK;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_worldlayer_SKWorldLayerManager_removeworldlayerdata(JNIEnv *env, jobject thiz, jstring uniqueName, jintArray orderIDX, jboolean removeData)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, UNINITIALIZED);
    if (orderIDX == NULL) {
        return INVALID_INPUT;
    }
    return layer_index(env, uniqueName) < 0 ? LAYER_NOT_PRESENT : STATUS_OK;
}

JNIEXPORT jobjectArray JNICALL Java_com_zentatec_ngx_map_worldlayer_SKWorldLayerManager_getworldlayerondisk(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, NULL);
    jobjectArray names = ng_objects(env, "java/lang/String", layerCount);
    for (int i = 0; i < layerCount; i++) {
        jstring name = ng_jstr(env, layers[i].name);
        (*env)->SetObjectArrayElement(env, names, i, name);
        (*env)->DeleteLocalRef(env, name);
    }
    return names;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_map_worldlayer_SKWorldLayerManager_downloadworldlayer(JNIEnv *env, jobject thiz, jstring uniqueName, jint topLeftX, jint topLeftY, jint bottomRightX, jint bottomRightY, jint minZoom, jint maxZoom)
{
    NG_SERVE(NG_LOG_MAP_RENDERER, UNINITIALIZED);
    if (layer_index(env, uniqueName) < 0) {
        return LAYER_NOT_PRESENT;
    }
    if (minZoom < 0 || minZoom > maxZoom) {
        return INVALID_ZOOM_LEVELS;
    }
    NG_CALL(env, ng_cb_worldlayer, 0, uniqueName, topLeftX, topLeftY, bottomRightX, bottomRightY, minZoom, maxZoom);
    return STATUS_OK;
}
