/*
 * Stand-in for the ngx map engine (libngnative), which is not in this repository: not the engine.
 * Search, reverse geocoding and the POI category catalogue.
 * There is no map data and no search index here: every search is taken (status 0, NO_ERROR), finds
 * nothing and completes at once through searchfinishcallback, after which getsearchresults gives an
 * empty array. A reverse-geocoded result carries the queried location and nothing else (no name,
 * type or category), and the category catalogue is empty.
 */
#include "ngnative.h"

/* Completes the search just taken: nothing found. Returns the status Java reads, 0 = NO_ERROR. */
static jint ng_search_finished(JNIEnv *env)
{
    NG_CALL(env, ng_cb_search, 0);
    return 0;
}

/* An SKSearchResult carrying only the location. */
static jobject ng_location_result(JNIEnv *env, double longitude, double latitude)
{
    jobject result = ng_new(env, "com/zentatec/ngx/search/SKSearchResult", "()V");
    jobject location = ng_new(env, "com/zentatec/ngx/SKCoordinate", "(DD)V", longitude, latitude);
    jclass c = (*env)->GetObjectClass(env, result);
    (*env)->CallVoidMethod(env, result, (*env)->GetMethodID(env, c, "setLocation", "(Lcom/zentatec/ngx/SKCoordinate;)V"), location);
    (*env)->DeleteLocalRef(env, c);
    (*env)->DeleteLocalRef(env, location);
    return result;
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_map_MapRenderer_reversegeocodeposition(JNIEnv *env, jobject thiz, jfloat x, jfloat y)
{
    NG_SERVE(NG_LOG_MAP_SEARCH, NULL);
    /* the view passes (longitude, latitude) */
    return ng_location_result(env, x, y);
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_map_MapRenderer_reversegeocodemercatorposition(JNIEnv *env, jobject thiz, jfloat x, jfloat y)
{
    NG_SERVE(NG_LOG_MAP_SEARCH, NULL);
    double longitude, latitude;
    ng_mercator_to_gps(x, y, &longitude, &latitude);
    return ng_location_result(env, longitude, latitude);
}

JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_reversegeocode_SKReverseGeocoderManager_reversegeocodeposition(JNIEnv *env, jobject thiz, jfloat longitude, jfloat latitude)
{
    NG_SERVE(NG_LOG_MAP_SEARCH, NULL);
    return ng_location_result(env, longitude, latitude);
}

JNIEXPORT jobjectArray JNICALL Java_com_zentatec_ngx_search_SKSearchManager_getsearchresults(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_SEARCH, NULL);
    return ng_objects(env, "com/zentatec/ngx/search/SKSearchResult", 0);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_search_SKSearchManager_setsearchmaxresultnumber(JNIEnv *env, jobject thiz, jint maxResultNum)
{
    NG_SERVE(NG_LOG_MAP_SEARCH);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_search_SKSearchManager_setsearchlanguage(JNIEnv *env, jobject thiz, jint language)
{
    NG_SERVE(NG_LOG_MAP_SEARCH);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_search_SKSearchManager_onelinesearch(JNIEnv *env, jobject thiz, jint previous_search_id, jint min_score, jfloat center_lon, jfloat center_lat, jstring searchTerm, jstring filename)
{
    NG_SERVE(NG_LOG_MAP_SEARCH, 9);
    return ng_search_finished(env);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_search_SKSearchManager_nearbysearch(JNIEnv *env, jobject thiz, jdouble longitude, jdouble latitude, jint radius, jstring searchTerm, jint searchType, jboolean online, jint sortType, jintArray categories)
{
    NG_SERVE(NG_LOG_MAP_SEARCH, 9);
    return ng_search_finished(env);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_search_SKSearchManager_addresssearch(JNIEnv *env, jobject thiz, jstring country, jstring state, jstring city, jstring street, jstring house, jboolean online)
{
    NG_SERVE(NG_LOG_MAP_SEARCH, 9);
    return ng_search_finished(env);
}

JNIEXPORT jint JNICALL Java_com_zentatec_ngx_search_SKSearchManager_getautocompletelist(JNIEnv *env, jobject thiz, jstring country, jstring state, jstring city, jstring street, jstring houseNumber, jint level)
{
    NG_SERVE(NG_LOG_MAP_SEARCH, 9);
    return ng_search_finished(env);
}

JNIEXPORT jboolean JNICALL Java_com_zentatec_ngx_search_SKSearchManager_multistepsearch(JNIEnv *env, jobject thiz, jstring offlinePackageCode, jlong parentId, jstring searchTerm, jshort listLevel)
{
    NG_SERVE(NG_LOG_MAP_SEARCH, JNI_FALSE);
    ng_search_finished(env);
    return JNI_TRUE;
}

/* Searches complete at once, so none is running when a cancel comes. */
JNIEXPORT void JNICALL Java_com_zentatec_ngx_search_SKSearchManager_cancelsearch(JNIEnv *env, jobject thiz)
{
    NG_SERVE(NG_LOG_MAP_SEARCH);
}

JNIEXPORT void JNICALL Java_com_zentatec_ngx_search_SKSearchManager_setgeocoder(JNIEnv *env, jobject thiz, jstring geocoder)
{
    NG_SERVE(NG_LOG_MAP_SEARCH);
}

/* The catalogue of POI categories is map data: empty. */
JNIEXPORT jobject JNICALL Java_com_zentatec_ngx_util_SKUtils_getpoidatamap(JNIEnv *env, jclass clazz)
{
    NG_SERVE(NG_LOG_MAP_SEARCH, NULL);
    return ng_new(env, "java/util/HashMap", "()V");
}
