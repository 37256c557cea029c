/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * GPX track files, their element tree, drawing them, and routes from them.
 */
#include "ngnative.h"

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_showtrackpoints(JNIEnv *env, jobject thiz, jint trackId, jobjectArray points, jfloatArray color)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_showtrackelementmetas(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT jlong JNICALL Java_com_zentatec_ngx_map_MapRenderer_forwardtrackelementgeometry(JNIEnv *env, jobject thiz, jobject element)
{
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_map_MapRenderer_cleartrackelementgeometry(JNIEnv *env, jobject thiz, jobject element)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_map_MapRenderer_fittrackinview(JNIEnv *env, jobject thiz, jlong trackId, jboolean animate)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_setroutefromgpxtrack(JNIEnv *env, jobject thiz, jstring gpxPath, jstring gpxTrackName, jint timeout, jboolean addToMemory, jboolean keepGpxPath, jboolean animation)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_setroutefromgpxfile(JNIEnv *env, jobject thiz, jstring path, jint timeout, jboolean addToMemory, jboolean keepGpxPath, jboolean animation)
{
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_routing_SKRouteManager_createroutefromtrackelement(JNIEnv *env, jobject thiz, jobject element, jint triesCount, jint timeout)
{
    return JNI_TRUE;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_getfirstchildelement(JNIEnv *env, jobject thiz, jobject parent)
{
    return NULL;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_getnextsiblingelement(JNIEnv *env, jobject thiz, jobject sibling)
{
    return NULL;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_getgpxtypefromtrackelementmetadata(JNIEnv *env, jobject thiz, jobject element)
{
    return 0;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_getallelementmetas(JNIEnv *env, jclass clazz)
{
    return ng_new(env, "java/util/ArrayList", "()V");
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_addpointtocollectionbeforeelement(JNIEnv *env, jobject thiz, jobject parent, jobject before, jstring extensions, jobject point)
{
    return NULL;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_addpointtocollectionafterelement(JNIEnv *env, jobject thiz, jobject parent, jobject after, jstring extensions, jobject point)
{
    return NULL;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_addpointtocollection(JNIEnv *env, jobject thiz, jobject parent, jstring extensions, jobject point)
{
    return NULL;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_addcollectionbeforeelement(JNIEnv *env, jobject thiz, jobject parent, jobject before, jstring name, jboolean wpt)
{
    return NULL;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_addcollectionafterelement(JNIEnv *env, jobject thiz, jobject parent, jobject after, jstring name, jboolean wpt)
{
    return NULL;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_addcollection(JNIEnv *env, jobject thiz, jobject parent, jstring name, jboolean wpt)
{
    return NULL;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_getgeometryfortrackelement(JNIEnv *env, jobject thiz, jobject element)
{
    return ng_new(env, "java/util/ArrayList", "()V");
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_tracks_SKTrackElement_removetrackelement(JNIEnv *env, jobject thiz, jobject element)
{
    return JNI_TRUE;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_tracks_SKTracksFile_loadtracksfile(JNIEnv *env, jclass clazz, jstring pathToLoad)
{
    return NULL;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_tracks_SKTracksFile_savetracksfile(JNIEnv *env, jobject thiz, jobject file, jstring newPath)
{
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_tracks_SKTracksFile_restoretracksfile(JNIEnv *env, jobject thiz, jobject file)
{
    return JNI_TRUE;
}
