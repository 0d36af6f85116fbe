/*
 * Builds the territory management panel: toggles for TNT and block destruction, seek bars that set
 * game time and weather directly through McPatch, buttons that send the player's current position
 * as the clan birth point or digging teleport point, and a grid of items that can be banned.
 * Construction fills the local catalogue of bannable items and starts a background load of the
 * tribe's territory settings. postData receives that result, copies it into the toggles and grid,
 * and enables grid taps. The update button writes the toggle and grid state back into the loaded
 * settings object and sends it to the web API, reporting the outcome by toast.
 */
package com.dramevo.minecraft.territory.views;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.minecraft.mcfloat.adapter.BanGoodsAdapter;
import com.dramevo.minecraft.mcfloat.entity.BanGoods;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.TribeTerritoryData;
import com.dramevo.multiplayer.data.loader.GetTerritoryDataTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.router.Client;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.HandlerUtil;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.view.SubsectionSeekBar;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.mctool.natives.McPatch;

import java.util.ArrayList;
import java.util.List;

public class TerritoryFloatTerritoryManageView extends RightPanel implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, DataPoster<TribeTerritoryData> {
    private ToggleButton tbBanTnt, tbBanDestroy, tbLockRoom;
    private SubsectionSeekBar ssbChangeTime, ssbChangeWeather;
    private RadioGroup rgMode;
    private TextView tvWeather, tvBanUseGoodsNum;
    private Button btnSetDiggingsTpPoint, btnSetBirthPoint;
    private NestedScrollView nsvFloatSetting;
    private ImageView ivBanUseGoodsArrow;
    private GridView gvBanUseGoods;
    private LinearLayout llBanUseGoods;
    /**
     * Local catalogue of bannable items built in initData; its selected flags drive the grid and
     * are what webTerritorySetting writes back.
     */
    private List<BanGoods> mBanGoodses;
    private BanGoodsAdapter banGoodsAdapter;
    /**
     * Null until postData receives settings; webTerritorySetting sends nothing while it is null.
     */
    private TribeTerritoryData mTerritoryData;

    /**
     * Number of selected grid items shown in tvBanUseGoodsNum; raised by postData for checked
     * matches and moved up or down by one on each grid tap.
     */
    private int banGoodsNum = 0;

    public TerritoryFloatTerritoryManageView(Context context, View contentView, @IdRes int layoutId) {
        super(context, contentView, layoutId);
        // initData uses gvBanUseGoods, which initView assigns, so initView must already have run
        // during super before this call.
        initData();
    }

    @Override
    protected void initView() {
        nsvFloatSetting = (NestedScrollView) getViewById(R.id.nsvFloatSetting);
        tbBanTnt = (ToggleButton) getViewById(R.id.tbBanTnt);
        tbBanDestroy = (ToggleButton) getViewById(R.id.tbNoDestroy);
        tbLockRoom = (ToggleButton) getViewById(R.id.tbLockRoom);

        ssbChangeTime = (SubsectionSeekBar) getViewById(R.id.ssbChangeTime);
        ssbChangeWeather = (SubsectionSeekBar) getViewById(R.id.ssbChangeWeather);

        tvBanUseGoodsNum = (TextView) getViewById(R.id.tvBanUseGoodsNum);
        ivBanUseGoodsArrow = (ImageView) getViewById(R.id.ivBanUseGoodsArrow);
        llBanUseGoods = (LinearLayout) getViewById(R.id.llBanUseGoods);
        gvBanUseGoods = (GridView) getViewById(R.id.gvBanUseGoods);
        tvWeather = (TextView) getViewById(R.id.tvWeather);

        btnSetDiggingsTpPoint = (Button) getViewById(R.id.btnSetDiggingsTpPoint);
        btnSetBirthPoint = (Button) getViewById(R.id.btnSetBirthPoint);

        rgMode = (RadioGroup) getViewById(R.id.rgMode);
        getViewById(R.id.tvMorning).setOnClickListener(this);
        getViewById(R.id.tvNoon).setOnClickListener(this);
        getViewById(R.id.tvSunset).setOnClickListener(this);
        getViewById(R.id.tvMidNight).setOnClickListener(this);

        getViewById(R.id.llPlayerInfo).setOnClickListener(this);
        getViewById(R.id.btnUpdateSetting).setOnClickListener(this);
        btnSetBirthPoint.setOnClickListener(this);
        btnSetDiggingsTpPoint.setOnClickListener(this);

        rgMode.setOnCheckedChangeListener(this);
        //权限检测
        if (mController.getTribe() != null && mController.getTribe().isChief()) {
            // Only the chief sees the birth point and digging teleport buttons and their hint; a
            // null tribe hides them as well.
            getViewById(R.id.tvBtnHint).setVisibility(View.VISIBLE);
            btnSetDiggingsTpPoint.setVisibility(View.VISIBLE);
            btnSetBirthPoint.setVisibility(View.VISIBLE);
        } else {
            getViewById(R.id.tvBtnHint).setVisibility(View.GONE);
            btnSetDiggingsTpPoint.setVisibility(View.GONE);
            btnSetBirthPoint.setVisibility(View.GONE);
        }

        //====================时间拖动条============================
        ssbChangeTime.setOnSeekBarChangeListener(new SubsectionSeekBar.OnSectionChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar, int progress) {
                // The event is logged before the switch, so it is recorded even for a progress
                // value the switch ignores.
                UmengUtil.onEvent("Floattimeset");
                // Progress values 0 to 3 map to morning, noon, sunset and midnight; any other
                // value sends nothing. Each case sends a chat hint through sendMsg type 14 and sets
                // the game time (100, 6000, 12000, 18000).
                switch (progress) {
                    case 0:
                        McPatch.sendMsg((byte) 14, String.format(mContext.getString(R.string.float_hint_setting_time),
                                mContext.getString(R.string.floatGameSettingMorning)));
                        McPatch.setTime(100);
                        break;
                    case 1:
                        McPatch.sendMsg((byte) 14, String.format(mContext.getString(R.string.float_hint_setting_time),
                                mContext.getString(R.string.floatGameSettingNoon)));
                        McPatch.setTime(6000);
                        break;
                    case 2:
                        McPatch.sendMsg((byte) 14, String.format(mContext.getString(R.string.float_hint_setting_time),
                                mContext.getString(R.string.floatGameSettingSunset)));
                        McPatch.setTime(12000);
                        break;
                    case 3:
                        McPatch.sendMsg((byte) 14, String.format(mContext.getString(R.string.float_hint_setting_time),
                                mContext.getString(R.string.floatGameSettingMidNight)));
                        McPatch.setTime(18000);
                        break;
                    default:
                        return;
                }
            }
        });
        //====================天气拖动条============================
        ssbChangeWeather.setOnSeekBarChangeListener(new SubsectionSeekBar.OnSectionChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar, int progress) {
                // Progress 0 to 3 maps to off, small, middle and big weather. Each case sends a
                // hint, updates the label and sets the game weather with setRainSnow(0 to 3).
                switch (progress) {
                    case 0:
                        McPatch.sendMsg((byte) 14, String.format(mContext.getString(R.string.float_hint_setting_weather),
                                mContext.getString(R.string.float_close)));
                        tvWeather.setText(mContext.getString(R.string.float_weather_close));
                        McPatch.setRainSnow(0);
                        break;
                    case 1:
                        McPatch.sendMsg((byte) 14, String.format(mContext.getString(R.string.float_hint_setting_weather),
                                mContext.getString(R.string.float_small)));
                        tvWeather.setText(mContext.getString(R.string.float_weather_small));
                        McPatch.setRainSnow(1);
                        break;
                    case 2:
                        McPatch.sendMsg((byte) 14, String.format(mContext.getString(R.string.float_hint_setting_weather),
                                mContext.getString(R.string.float_middle)));
                        tvWeather.setText(mContext.getString(R.string.float_weather_middle));
                        McPatch.setRainSnow(2);
                        break;
                    case 3:
                        McPatch.sendMsg((byte) 14, String.format(mContext.getString(R.string.float_hint_setting_weather),
                                mContext.getString(R.string.float_big)));
                        tvWeather.setText(mContext.getString(R.string.float_weather_big));
                        McPatch.setRainSnow(3);
                        break;
                    default:
                        return;
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            default:
                break;
        }
    }

    private void initData() {
        // Entries pair up by index: a name from resources, a goods id from wares and an image from
        // imgRes. The loop runs over names.length, so the resource array must not hold more than
        // eight names.
        String[] names = mContext.getResources().getStringArray(R.array.ban_goods_names);
        String[] wares = {"tnt", "magma", "water", "firestone", "hidepotion", "egg", "emitter", "boat"};
        int[] imgRes = {R.drawable.item_1, R.drawable.item_2, R.drawable.item_3, R.drawable.item_4, R.drawable.item_5,
                R.drawable.item_6, R.drawable.item_7, R.drawable.item_8};
        mBanGoodses = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            BanGoods goods = new BanGoods();
            goods.setName(names[i]);
            goods.setGoodsId(wares[i]);
            goods.setImageId(imgRes[i]);
            // Every item starts unselected; postData later marks the ones the server lists as
            // checked.
            goods.setSelected(false);
            mBanGoodses.add(goods);
        }
        banGoodsAdapter = new BanGoodsAdapter(mContext, mBanGoodses);
        // Once the grid has its adapter, the territory settings for the tribe's id are loaded on
        // App.executorService, and the result arrives through postData; getTribe must not be null
        // here.
        gvBanUseGoods.setAdapter(banGoodsAdapter);
        //获取领地设置
        new GetTerritoryDataTask(this, mController.getTribe().getId()).executeOnExecutor(App.executorService);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSetBirthPoint:
                // The position is used only if it has at least three values. Each value is cast to
                // int, which drops the fraction toward zero, e.g. 12.7 becomes 12 and -3.4 becomes
                // -3.
                float[] xyz = McPatch.getPos();
                if (xyz.length > 2) {
                    btnSetBirthPoint.setEnabled(false);
                    Client.SetClanLandBornPos((int) xyz[0], (int) xyz[1], (int) xyz[2]);
                }
                // The re-enable is posted even when no position was sent, so the button is usable
                // again 2000 ms after any tap.
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnSetBirthPoint.setEnabled(true);
                    }
                }, 2000);
                break;
            case R.id.btnSetDiggingsTpPoint:
                // Same steps as the birth point case, but the position is sent as the digging
                // teleport point.
                float[] xyz2 = McPatch.getPos();
                if (xyz2.length > 2) {
                    btnSetDiggingsTpPoint.setEnabled(false);
                    Client.SetDigMapTelePos((int) xyz2[0], (int) xyz2[1], (int) xyz2[2]);
                }
                HandlerUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnSetDiggingsTpPoint.setEnabled(true);
                    }
                }, 2000);
                break;
            case R.id.btnUpdateSetting:
                webTerritorySetting();
                break;
            case R.id.llPlayerInfo:
                // Toggles the ban list; the arrow and the scroll below read the new visibility, so
                // they must come after this line.
                llBanUseGoods.setVisibility(llBanUseGoods.getVisibility() == View.VISIBLE ?
                        View.GONE : View.VISIBLE);
                ivBanUseGoodsArrow.setImageResource(llBanUseGoods.getVisibility() == View.VISIBLE ?
                        R.drawable.ic_player_arrow_selected : R.drawable.ic_player_arrow_normal);
                if (llBanUseGoods.getVisibility() == View.VISIBLE) {
                    // Scrolls only when the list has just opened, to the offset pxToDpWithContext
                    // gives for 90.
                    nsvFloatSetting.smoothScrollTo(0, GeneralUtils.pxToDpWithContext(mContext, 90.0F));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void postData(TribeTerritoryData territorySetting) {
        // A null result leaves the panel unchanged, keeps mTerritoryData null and never sets the
        // grid click listener.
        if (territorySetting != null) {
            mTerritoryData = territorySetting;
            // The bomb flag drives tbBanTnt and the blocking-items flag drives tbBanDestroy;
            // webTerritorySetting writes them back the same way.
            tbBanTnt.setChecked(territorySetting.isEnableBomb());
            tbBanDestroy.setChecked(territorySetting.isEnableBlockingItems());
            for (BanGoods goods : mTerritoryData.getDisableItems()) {
                for (BanGoods bg : mBanGoodses) {
                    // A server item matches a local one when its name equals the local goods id;
                    // server items with no match are skipped.
                    if (bg.getGoodsId().equals(goods.getName())) {
                        bg.setSelected(goods.isChecked());
                        if (goods.isChecked()) {
                            // Only checked matches are counted, e.g. two checked server items out
                            // of eight give a count of 2.
                            banGoodsNum++;
                        }
                        break;
                    }
                }
            }
            banGoodsAdapter.notifyDataSetChanged();
            // Grid taps are handled only after settings arrive, so the selection cannot change
            // before there is an object to save it into.
            gvBanUseGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BanGoods goods = mBanGoodses.get(position);
                    // Each tap flips the item and moves the count by one, e.g. a count of 2 and a
                    // tap on an unselected item gives 3.
                    if (goods.isSelected()) {
                        banGoodsNum--;
                        goods.setSelected(false);
                    } else {
                        banGoodsNum++;
                        goods.setSelected(true);
                    }
                    banGoodsAdapter.notifyDataSetChanged();
                    tvBanUseGoodsNum.setText(String.format(mContext.getString(R.string.ban_goods_num), banGoodsNum));
                }
            });
            tvBanUseGoodsNum.setText(String.format(mContext.getString(R.string.ban_goods_num), banGoodsNum));
        }
    }

    private void webTerritorySetting() {
        // Without loaded settings nothing is sent and no toast is shown.
        if (mTerritoryData != null) {
            mTerritoryData.setEnableBomb(tbBanTnt.isChecked());
            mTerritoryData.setEnableBlockingItems(tbBanDestroy.isChecked());
            // Only items already in the server list are written back; a local item with no server
            // entry is not sent.
            for (BanGoods goods : mTerritoryData.getDisableItems()) {
                for (BanGoods bg : mBanGoodses) {
                    if (bg.getGoodsId().equals(goods.getName())) {
                        goods.setChecked(bg.isSelected());
                        break;
                    }
                }
            }
            // The whole settings object is sent for the tribe's id, including the toggles copied
            // in above.
            WebApiClient.changeTribeTerritoryData(mContext, mController.getTribe().getId(), mTerritoryData, new ApiCallback<HttpResult>() {
                @Override
                public void onSuccess(HttpResult httpResult) {
                    // Result code 1 counts as success; any other code, like a request error, shows
                    // the failure toast.
                    if (httpResult.getCode() == 1) {
                        GeneralUtils.showToast(mContext, mContext.getString(R.string.tribe_update_success));
                    } else {
                        GeneralUtils.showToast(mContext, mContext.getString(R.string.tribe_update_fail));
                    }
                }

                @Override
                public void onError(String s) {
                    GeneralUtils.showToast(mContext, mContext.getString(R.string.tribe_update_fail));
                }
            });
        }
    }

}
