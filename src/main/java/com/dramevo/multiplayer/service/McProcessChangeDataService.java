/*
 * Bound service exposing a McProcessChangeDataStub, so another process can push game results into
 * the account held by AccountCenter. Reward updates add gold and experience and subtract energy,
 * while status updates overwrite level and experience. Both paths need the cultivate info loaded.
 * When it is missing, they start a thread that fetches it from WebApiClient and stores it. Applied
 * changes end with an "updateCultivate" broadcast.
 */
package com.dramevo.multiplayer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.CultivateInfo;
import com.dramevo.multiplayer.webapi.WebApiClient;

import process.McProcessChangeDataInterface;

public class McProcessChangeDataService extends Service {


    private final McProcessChangeDataInterface.McProcessChangeDataStub binder = new McProcessChangeDataInterface.McProcessChangeDataStub() {
        @Override
        public void onProcessUpdate(final int gold, final int experience, final int activeValues) throws RemoteException {

            // With no cultivate info loaded, the reward is only logged and returned; it is not
            // applied later, and only later calls see the fetched info.
            if (AccountCenter.NewInstance().getCultivateInfo() == null) {
                Log.e("router-jni", String.format("getCultivateInfo is null buildRewardSettlement gold:%s  experience:%s activeValues:%s", gold, experience, activeValues));
                //异步请求用户信息
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CultivateInfo cultivateInfo = WebApiClient.getCultivateInfo();
                        AccountCenter.NewInstance().setCultivateInfo(cultivateInfo);
                    }
                }).start();
                return;
            } else {
                Log.e("router-jni", String.format("buildRewardSettlement gold:%s  experience:%s activeValues:%s", gold, experience, activeValues));
                // Example: gold 100 with gold 20 becomes 120, experience 50 with 30 becomes 80,
                // and energy 10 with activeValues 3 becomes 7.
                long goldAdd = AccountCenter.NewInstance().getGold();
                goldAdd += gold;
                AccountCenter.NewInstance().setGold(goldAdd);
                int experienceMax = AccountCenter.NewInstance().getCultivateInfo().getExperience();
                experienceMax += experience;
                AccountCenter.NewInstance().getCultivateInfo().setExperience(experienceMax);
                int activeValuesRem = AccountCenter.NewInstance().getCultivateInfo().getEnergy();
                activeValuesRem -= activeValues;
                AccountCenter.NewInstance().getCultivateInfo().setEnergy(activeValuesRem);
                AccountCenter.saveUserInfo(getApplication());
                sendBroadcast(new Intent("updateCultivate"));
            }
        }

        @Override
        public void onProcessEnd() throws RemoteException {

        }

        @Override
        public void onProcessStatus(final int lv, final int maxExp, final int exp) throws RemoteException {

            Log.e("router-jni", String.format("onlineTimeSettlement lv:%s  maxExp:%s exp:%s", lv, maxExp, exp));


            // A level or maximum of 0 is treated as a report that cannot be used, so it triggers a
            // refetch instead of overwriting the stored values.
            if (AccountCenter.NewInstance().getCultivateInfo() == null || lv == 0 || maxExp == 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CultivateInfo cultivateInfo = WebApiClient.getCultivateInfo();
                        AccountCenter.NewInstance().setCultivateInfo(cultivateInfo);
                    }
                }).start();
            } else {
                // The level is written to the account's lv and level and to the cultivate info, so
                // all three hold the same value.
                AccountCenter.NewInstance().setLv(lv);
                AccountCenter.NewInstance().setLevel(lv);
                // The Me tab shows the cultivate info's level.
                AccountCenter.NewInstance().getCultivateInfo().setLevel(lv);
                AccountCenter.saveUserInfo(getApplication());
                // Experience and its maximum are set after saveUserInfo, so this call's save runs
                // before they change.
                AccountCenter.NewInstance().getCultivateInfo().setExperience(exp);
                AccountCenter.NewInstance().getCultivateInfo().setExperienceMax(maxExp);
                sendBroadcast(new Intent("updateCultivate"));
            }
        }
    };


    @Override
    public IBinder onBind(Intent intent) {

        // Every bind returns the same stub instance, so all clients share one binder.
        return binder;
    }

    @Override
    public void onDestroy() {


        super.onDestroy();
    }

}
