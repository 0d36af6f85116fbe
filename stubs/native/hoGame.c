/*
 * Stand-in for libhoGame.so, the legacy VLAN game tunnel behind
 * com.evdatra.peonlinebox.mcmultiplayer.data.vlanserver.GameJni. The real library tunnels the
 * game's traffic to the host through the hall's game server and reports through
 * JoinGameResCallBack and InMapStatusChangeCallBack. This stand-in calls no network and opens no
 * tunnel, so it reports nothing. The Java side reads nothing back from these calls.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_evdatra_peonlinebox_mcmultiplayer_data_vlanserver_GameJni_LeaveGame(JNIEnv *env,
        jclass cls) {
}

JNIEXPORT void JNICALL Java_com_evdatra_peonlinebox_mcmultiplayer_data_vlanserver_GameJni_CreateGameHost(JNIEnv *env,
        jclass cls, jlong clientVip, jshort hostId, jlong hostServerIp) {
}

JNIEXPORT void JNICALL Java_com_evdatra_peonlinebox_mcmultiplayer_data_vlanserver_GameJni_JoinGameHost(JNIEnv *env,
        jclass cls, jlong hostVip, jshort hostId, jlong hostServerIp, jlong clientVip) {
}
