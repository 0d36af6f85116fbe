/*
 * Stand-in for libhoClient.so, the legacy VLAN hall client behind
 * com.evdatra.peonlinebox.mcmultiplayer.data.vlanserver.HallJni. The real library connects to the
 * hall server of a room (IP and port from moblileRoom.json) and reports through the HallJni
 * callbacks (EnterRoomCallBack, AddHostCallBack, JoinHostCallBack, ...). This stand-in calls no
 * network and reaches no hall, so it reports nothing: Room sees no answer and its own timeouts
 * end the attempt. The Java side reads nothing back from these calls.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_evdatra_peonlinebox_mcmultiplayer_data_vlanserver_HallJni_JoinHost(JNIEnv *env,
        jclass cls, jint hostId) {
}

JNIEXPORT void JNICALL Java_com_evdatra_peonlinebox_mcmultiplayer_data_vlanserver_HallJni_LeaveHost(JNIEnv *env,
        jclass cls) {
}

JNIEXPORT void JNICALL Java_com_evdatra_peonlinebox_mcmultiplayer_data_vlanserver_HallJni_EnterRoom(JNIEnv *env,
        jclass cls, jlong virIp, jshort roomServerPort, jstring hallServerIp, jstring userName, jint userPermission) {
}

JNIEXPORT void JNICALL Java_com_evdatra_peonlinebox_mcmultiplayer_data_vlanserver_HallJni_LeaveRoom(JNIEnv *env,
        jclass cls) {
}

JNIEXPORT void JNICALL Java_com_evdatra_peonlinebox_mcmultiplayer_data_vlanserver_HallJni_HostEnterGame(JNIEnv *env,
        jclass cls) {
}

JNIEXPORT void JNICALL Java_com_evdatra_peonlinebox_mcmultiplayer_data_vlanserver_HallJni_DeleteHost(JNIEnv *env,
        jclass cls, jint hostId) {
}

JNIEXPORT void JNICALL Java_com_evdatra_peonlinebox_mcmultiplayer_data_vlanserver_HallJni_ApplyHost(JNIEnv *env,
        jclass cls, jstring hostName, jstring pwd, jstring hostOwner, jshort gameTypeId, jshort maxPlayers,
        jint userPermission, jlong crc, jlong mapSize) {
}
