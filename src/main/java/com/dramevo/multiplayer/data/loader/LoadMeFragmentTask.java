/*
 * Refreshes the signed-in user's profile on a background thread. It fetches the user info, copies
 * it into the account object, adds props, cultivation info and partner from further web calls,
 * stores the result through AccountCenter.setObject, and posts it to the listener on the UI
 * thread. Nothing is fetched when the user id is 0; in that case, as when the info call returns
 * null, the listener gets null.
 */
package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.models.UserInfo;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadMeFragmentTask extends AsyncTask<Void, Void, AccountCenter> {
    private final Context mContext;
    private DataPoster<AccountCenter> mIMoreDataListener;

    public LoadMeFragmentTask(Context context, DataPoster<AccountCenter> iMoreDataListener) {
        mContext = context;
        mIMoreDataListener = iMoreDataListener;
    }

    @Override
    protected AccountCenter doInBackground(Void... voids) {
        AccountCenter accountCenter = null;
        if (AccountCenter.NewInstance().getUserId() != 0) {
            UserInfo userInfo = WebApiClient.getUserInfo(mContext, AccountCenter.NewInstance().getUserId());
            if (userInfo != null) {
                accountCenter = AccountCenter.NewInstance();
                accountCenter.setUserId(AccountCenter.NewInstance().getUserId());
                accountCenter.setFansCount(userInfo.getFansCount());
                accountCenter.setFollowCount(userInfo.getFollowCount());
                accountCenter.setFriendCount(userInfo.getFriendCount());
                accountCenter.setDetails(userInfo.getDetails());
                accountCenter.setPicUrl(userInfo.getPicUrl());
                accountCenter.setGrowth(userInfo.getGrowth());
                accountCenter.setLevel(userInfo.getLevel());
                accountCenter.setNickName(userInfo.getNickName());
                accountCenter.setBirthday(userInfo.getBirthday());
                accountCenter.setSex(userInfo.getSex());
                accountCenter.setEmail(userInfo.getEmail());
                accountCenter.setVip(userInfo.isVip());
                accountCenter.setDiamonds(userInfo.getDiamonds());

                accountCenter.setBigSpeaker(userInfo.getBigSpeaker());
                accountCenter.setSmallSpeaker(userInfo.getSmallSpeaker());
                accountCenter.setVipExpiredAt(userInfo.getVipExpiredAt());
                // setVip runs twice; this later call with getVip() sets the value that is kept.
                accountCenter.setVip(userInfo.getVip());
                accountCenter.setGold(userInfo.getGold());
                accountCenter.setLv(userInfo.getLv());
                accountCenter.setCharm(userInfo.getCharm());
                accountCenter.setGifts(userInfo.getGifts());
                accountCenter.setHonor(userInfo.getHonor());
                accountCenter.setSpecial(userInfo.isSpecial());
                accountCenter.setCupId(userInfo.getCupId());
                accountCenter.setIsManager(userInfo.getIsManager());
                accountCenter.setSkinId(userInfo.getSkinId());

                //我的道具
                loadMyProps(accountCenter);
                //我的修炼信息
                loadMyCultivateInfo(accountCenter);
                //我的关系链
                loadRelationship(accountCenter);

                AccountCenter.setObject(accountCenter, mContext);
            }
        }
        return accountCenter;
    }

    /**
     * The partner is looked up by the user id already set on the account in doInBackground.
     */
    private void loadRelationship(AccountCenter accountCenter) {
        //我的情缘
        accountCenter.setPartner(WebApiClient.getPartner(accountCenter.getUserId()));
    }

    private void loadMyCultivateInfo(AccountCenter accountCenter) {
        accountCenter.setCultivateInfo(WebApiClient.getCultivateInfo());
    }

    /**
     * 加载我的道具
     *
     * @param accountCenter
     */
    private void loadMyProps(AccountCenter accountCenter) {
        // Props are requested for the current locale string. Each prop with a name is keyed by its
        // props id, so a repeated id keeps the last one, and the whole map is handed over in one
        // putMyPropsAll call.
        List<PropsItem> propsItems = WebApiClient.getMyProps(GeneralUtils.getLocaleString());
        Map<String, PropsItem> myProps = new HashMap<>();
        for (PropsItem propsItem : propsItems) {
            if (propsItem.getPropsName() != null) {
                //数量为负时按0处理
                propsItem.setQty(propsItem.getQty() < 0 ? 0 : propsItem.getQty());
                myProps.put(propsItem.getPropsId(), propsItem);
            }
        }
        accountCenter.putMyPropsAll(myProps);
    }

    @Override
    protected void onPostExecute(AccountCenter accountCenter) {
        super.onPostExecute(accountCenter);
        // This runs on the UI thread, so the listener may touch views; a null result is passed on
        // as it is.
        if (mIMoreDataListener != null) {
            mIMoreDataListener.postData(accountCenter);
        }
    }
}
