/*
 * Stand-in for the native game router (librouter, loaded by com.dramevo.multiplayer.router.Client):
 * in the app it connects to the room's game server and proxies the local game to it. This stand-in
 * connects nowhere: it keeps the session it is given (room, user, token, address), answers the
 * session queries from that state, and on Start reports routing and then that the game can be
 * launched, through Client's static callbacks, as the router does once its proxy is up.
 */
#include <jni.h>
#include <string.h>

#define PROXY_PORT 19132

static int started = 0;
static int locked = 0;
static jlong userId = 0;
static int bornX, bornY, bornZ, digX, digY, digZ;

static void callback(JNIEnv *env, jclass cls, const char *name) {
    jmethodID m = (*env)->GetStaticMethodID(env, cls, name, "()V");
    if (m != NULL) {
        (*env)->CallStaticVoidMethod(env, cls, m);
    }
}

static int empty(JNIEnv *env, jstring s) {
    return s == NULL || (*env)->GetStringUTFLength(env, s) == 0;
}

/* Returns RCErr_ConnectAuth (-12) without a game token or address, else 0 (RCErr_SUCCESS). */
JNIEXPORT jint JNICALL Java_com_dramevo_multiplayer_router_Client_Start(JNIEnv *env, jclass cls,
        jboolean amHost, jstring userName, jstring mcVersion, jint gameType, jint worldType, jlong uid,
        jstring gameToken, jstring hostAddress, jlong stay) {
    if (empty(env, gameToken) || empty(env, hostAddress)) {
        return -12;
    }
    started = 1;
    locked = 0;
    userId = uid;
    callback(env, cls, "OnRouting");
    callback(env, cls, "OnLaunching");
    return 0;
}

JNIEXPORT void JNICALL Java_com_dramevo_multiplayer_router_Client_Stop(JNIEnv *env, jclass cls) {
    started = 0;
    locked = 0;
    userId = 0;
}

/* The stand-in's server is on this machine: no time on the wire. */
JNIEXPORT jint JNICALL Java_com_dramevo_multiplayer_router_Client_HostPing(JNIEnv *env, jclass cls) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dramevo_multiplayer_router_Client_SelfPing(JNIEnv *env, jclass cls) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_dramevo_multiplayer_router_Client_ProxyPort(JNIEnv *env, jclass cls) {
    return started ? PROXY_PORT : 0;
}

/* Only the local player is in a stand-in session. */
JNIEXPORT jint JNICALL Java_com_dramevo_multiplayer_router_Client_UserCount(JNIEnv *env, jclass cls) {
    return started ? 1 : 0;
}

JNIEXPORT void JNICALL Java_com_dramevo_multiplayer_router_Client_Black(JNIEnv *env, jclass cls, jlong id) {
}

JNIEXPORT void JNICALL Java_com_dramevo_multiplayer_router_Client_Kick(JNIEnv *env, jclass cls, jlong id) {
}

JNIEXPORT void JNICALL Java_com_dramevo_multiplayer_router_Client_Lock(JNIEnv *env, jclass cls) {
    locked = 1;
}

JNIEXPORT void JNICALL Java_com_dramevo_multiplayer_router_Client_Unlock(JNIEnv *env, jclass cls) {
    locked = 0;
}

JNIEXPORT void JNICALL Java_com_dramevo_multiplayer_router_Client_SetDigMapTelePos(JNIEnv *env, jclass cls,
        jint x, jint y, jint z) {
    digX = x;
    digY = y;
    digZ = z;
}

JNIEXPORT void JNICALL Java_com_dramevo_multiplayer_router_Client_SetClanLandBornPos(JNIEnv *env, jclass cls,
        jint x, jint y, jint z) {
    bornX = x;
    bornY = y;
    bornZ = z;
}

JNIEXPORT void JNICALL Java_com_dramevo_multiplayer_router_Client_BackBornPosition(JNIEnv *env, jclass cls) {
}

JNIEXPORT void JNICALL Java_com_dramevo_multiplayer_router_Client_UseItem(JNIEnv *env, jclass cls, jstring item) {
}

JNIEXPORT void JNICALL Java_com_dramevo_multiplayer_router_Client_VoteForBuild(JNIEnv *env, jclass cls,
        jlong id, jshort score) {
}

JNIEXPORT void JNICALL Java_com_dramevo_multiplayer_router_Client_CustomMsg(JNIEnv *env, jclass cls,
        jint sendType, jstring msg) {
}
