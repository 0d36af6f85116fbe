/*
 * Gets a mini-game token for a game type and then a Dispatch, delivering the result code and the
 * Dispatch to a listener on the main thread. doInBackground loads the token first, and only on
 * code 1 with data does webConnection run. webConnection either fetches a Dispatch from the server
 * using clz and the token, or reuses one passed to the constructor. In both cases the token's
 * signature and timestamp are copied onto the Dispatch. onPostExecute calls the listener and then
 * logs two analytics events.
 */
package com.dramevo.multiplayer.data.loader;

import android.os.AsyncTask;

import com.dramevo.multiplayer.data.entity.Dispatch;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.MiniGameToken;
import com.dramevo.multiplayer.data.entity.Realms;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.webapi.WebApiClient;

@SuppressWarnings("StatementWithEmptyBody")
public class EnterMiniGameTask extends AsyncTask<Void, Void, HttpResponse<Dispatch>> {

    /**
     * Sent to getDispatch; the game-type-and-dispatch constructor leaves it at 0.
     */
    private int clz;
    private String gameType;
    /**
     * When non-null, it is reused instead of fetched, is modified in place by webConnection, and
     * adds the "isTeam" prefix to the analytics value.
     */
    private Dispatch dispatch;
    private OnEnterMiniGameListener mOnEnterMiniGameListener;

    public interface OnEnterMiniGameListener {
        void onEnterMiniGame(int code, Dispatch dispatch);
    }

    /**
     * @param gameType                  游戏类型
     * @param clz                       创建房间时的难度
     * @param dispatch                  房间测试信息
     * @param onEnterMiniGameListener 监听器
     */
    public EnterMiniGameTask(String gameType, int clz, Dispatch dispatch, OnEnterMiniGameListener onEnterMiniGameListener) {
        this.gameType = gameType;
        this.clz = clz;
        this.dispatch = dispatch;
        this.mOnEnterMiniGameListener = onEnterMiniGameListener;
    }

    /**
     * @param gameType                  游戏类型
     * @param clz                       创建房间时的难度
     * @param onEnterMiniGameListener 监听器
     */
    public EnterMiniGameTask(String gameType, int clz, OnEnterMiniGameListener onEnterMiniGameListener) {
        this.gameType = gameType;
        this.clz = clz;
        this.dispatch = null;
        this.mOnEnterMiniGameListener = onEnterMiniGameListener;
    }

    /**
     * @param gameType                  游戏类型（跑酷...）
     * @param dispatch                  房间测试信息
     * @param onEnterMiniGameListener 监听器
     */
    public EnterMiniGameTask(String gameType, Dispatch dispatch, OnEnterMiniGameListener onEnterMiniGameListener) {
        this.gameType = gameType;
        this.dispatch = dispatch;
        this.mOnEnterMiniGameListener = onEnterMiniGameListener;
    }

    @Override
    protected HttpResponse<Dispatch> doInBackground(Void... params) {

        // If the token load fails, its code is kept and no data is set, so the listener receives
        // that code with a null Dispatch.
        HttpResponse<MiniGameToken> miniGameToken = WebApiClient.loadMiniGameToken(gameType);
        if (miniGameToken.getCode() == 1 && miniGameToken.getData() != null) {

            return webConnection(miniGameToken.getData());
        } else {
            HttpResponse<Dispatch> response = new HttpResponse<>();
            response.setCode(miniGameToken.getCode());
            return response;
        }
    }

    @Override
    protected void onCancelled() {

    }

    @Override
    protected void onPostExecute(HttpResponse<Dispatch> result) {

        if (mOnEnterMiniGameListener != null) {

            mOnEnterMiniGameListener.onEnterMiniGame(result.getCode(), result.getData());
            // The value is the code, prefixed with "isTeam" when a Dispatch was supplied, for
            // example "isTeam1" or "0"; it is logged for failure codes as well.
            UmengUtil.onEvent("EnterMiniGameSuccess", (dispatch == null ? "" : "isTeam") + result.getCode() + "");
            // The game type and code are joined by a dash; for example, type "x" with code 1 gives
            // "x-1".
            UmengUtil.onEvent("EnterMiniGameSuccessForType", String.format("%s-%s", gameType, String.valueOf(result.getCode())));
        }

    }

    private HttpResponse<Dispatch> webConnection(MiniGameToken miniGameToken) {
        HttpResponse<Dispatch> dispatchHttpResponse;
        if (miniGameToken != null) {

            if (null == dispatch) {

                //联网去获取测试信息
                Realms realms = PropsManage.newInstance().findRealmsByType(gameType);
                //是否是街区生存 为了加载街区数据 可能判断错误!
                dispatchHttpResponse = WebApiClient.getDispatch(clz, miniGameToken.getToken(), realms != null && realms.isStartBlockMan());
                if (dispatchHttpResponse.getCode() == 1 && dispatchHttpResponse.getData() != null) {

                    dispatchHttpResponse.getData().signature = miniGameToken.getSignature();
                    dispatchHttpResponse.getData().timestamp = miniGameToken.getTimestamp();
                    dispatchHttpResponse.getData().chatRoomId = "miniGame" + dispatchHttpResponse.getData().gAddr.replace(":", "").replace(".", "");
                } else if (dispatchHttpResponse.getCode() == 1) {
                    // Code 1 without a dispatch cannot be entered, so it is passed on as a failure.
                    dispatchHttpResponse.setCode(0);
                }

            } else {

                //本地已经获取到测试信息
                dispatchHttpResponse = new HttpResponse<>();
                // A locally supplied Dispatch is reported as code 1 with no network call; only its
                // signature and timestamp are refreshed.
                dispatchHttpResponse.setCode(1);

                dispatch.signature = miniGameToken.getSignature();
                dispatch.timestamp = miniGameToken.getTimestamp();
                dispatchHttpResponse.setData(dispatch);
            }

        } else {

            dispatchHttpResponse = new HttpResponse<>();
            dispatchHttpResponse.setCode(0);
        }

        return dispatchHttpResponse;
    }
}
