/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * Search, reverse geocoding and the POI category catalogue.
 */
#include "ngnative.h"

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_map_MapRenderer_reversegeocodeposition(JNIEnv *env, jobject thiz, jfloat x, jfloat y)
{
    return NULL;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_map_MapRenderer_reversegeocodemercatorposition(JNIEnv *env, jobject thiz, jfloat x, jfloat y)
{
    return NULL;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_reversegeocode_SKReverseGeocoderManager_reversegeocodeposition(JNIEnv *env, jobject thiz, jfloat longitude, jfloat latitude)
{
    return NULL;
}

JNIEXPORT jobjectArray JNICALL Java_com_zentatec_ngx_search_SKSearchManager_getsearchresults(JNIEnv *env, jobject thiz)
{
    return ng_objects(env, "com/zentatec/ngx/search/SKSearchResult", 0);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_search_SKSearchManager_setsearchmaxresultnumber(JNIEnv *env, jobject thiz, jint maxResultNum)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_search_SKSearchManager_setsearchlanguage(JNIEnv *env, jobject thiz, jint language)
{
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_search_SKSearchManager_onelinesearch(JNIEnv *env, jobject thiz, jint previous_search_id, jint min_score, jfloat center_lon, jfloat center_lat, jstring searchTerm, jstring filename)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_search_SKSearchManager_nearbysearch(JNIEnv *env, jobject thiz, jdouble longitude, jdouble latitude, jint radius, jstring searchTerm, jint searchType, jboolean online, jint sortType, jintArray categories)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_search_SKSearchManager_addresssearch(JNIEnv *env, jobject thiz, jstring country, jstring state, jstring city, jstring street, jstring house, jboolean online)
{
    return 0;
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_search_SKSearchManager_multistepsearch(JNIEnv *env, jobject thiz, jstring offlinePackageCode, jlong parentId, jstring searchTerm, jshort listLevel)
{
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_search_SKSearchManager_cancelsearch(JNIEnv *env, jobject thiz)
{
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_search_SKSearchManager_setgeocoder(JNIEnv *env, jobject thiz, jstring geocoder)
{
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_util_SKUtils_getpoidatamap(JNIEnv *env, jclass clazz)
{
    return ng_new(env, "java/util/HashMap", "()V");
}
