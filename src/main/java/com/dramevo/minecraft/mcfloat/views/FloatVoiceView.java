/*
 * A RightPanel for in-game voice settings: a music-stream volume slider, plus toggles for muting
 * voice, hiding the voice float icon, banning the horn, VIP effects and locking the room. initView
 * looks up the views and registers onCheckedChanged on every toggle, then loads each toggle's
 * saved state. onCheckedChanged writes the new state to PrefUtils or FloatPrefs, sends a
 * broadcast, or calls FloatWindowManager or Client. The lock and VIP rows and their divider lines
 * end up shown only when the panel's controller is a McController.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.multiplayer.router.Client;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.FloatPrefs;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.voicefloat.utils.PrefUtils;
import io.rong.imkit.voicefloat.views.VoiceFloatIcon;

public class FloatVoiceView extends RightPanel implements CompoundButton.OnCheckedChangeListener {
    private ToggleButton voiceSwitch;
    private ToggleButton voiceIconSwitch;
    private ToggleButton banHornSwitch;
    private ToggleButton closeVipSwitch;
    private ToggleButton lockRoomSwitch;
    private SeekBar volumeBar;
    private AudioManager audioManager;
    /**
     * Icon whose visibility follows the isCloseVoiceIcon preference; when null, toggling only
     * saves the preference.
     */
    private VoiceFloatIcon voiceFloatIcon;

    public FloatVoiceView(Context context, View defaultButton, VoiceFloatIcon voiceFloatIcon) {
        super(context, defaultButton, R.id.float_voice_layout);
        this.voiceFloatIcon = voiceFloatIcon;
    }

    public FloatVoiceView(Context context, View defaultButton, VoiceFloatIcon voiceFloatIcon, @IdRes int layout) {
        super(context, defaultButton, layout);
        this.voiceFloatIcon = voiceFloatIcon;
    }

    @Override
    public void initView() {
        volumeBar = (SeekBar) getViewById(R.id.sbVolume);
        voiceSwitch = (ToggleButton) getViewById(R.id.tbVoiceSwitch);
        voiceIconSwitch = (ToggleButton) getViewById(R.id.tbVoiceIconSwitch);
        banHornSwitch = (ToggleButton) getViewById(R.id.tbBanHorn);
        closeVipSwitch = (ToggleButton) getViewById(R.id.tbCloseVip);
        lockRoomSwitch = (ToggleButton) getViewById(R.id.tbLockRoom);
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        // Set from isHost here, then replaced further down by the McController check, which is the
        // visibility that ends up applied.
        getViewById(R.id.llLockRoom).setVisibility(
                mController.isHost() ? View.VISIBLE : View.GONE);

        // 初始化音量调节滑块
        updateVolumeBar();

        // 为开关按钮指定点击事件监听器
        voiceSwitch.setOnCheckedChangeListener(this);
        voiceIconSwitch.setOnCheckedChangeListener(this);
        banHornSwitch.setOnCheckedChangeListener(this);
        closeVipSwitch.setOnCheckedChangeListener(this);
        lockRoomSwitch.setOnCheckedChangeListener(this);

        // 初始化房间锁定开关状态
        if (mController instanceof McController) {
            // The listeners are already attached, so any setChecked below that moves a toggle off
            // its unchecked start runs onCheckedChanged: a room with pri not 0 calls Client.Lock
            // again, and a saved true for isCloseVoice resends the close-voice broadcast.
            lockRoomSwitch.setChecked(((McController)mController).getGameData().getPri() != 0);
        }

        if (mController instanceof McController) {
            // An unsaved VIP preference defaults to true, so the toggle starts checked and the
            // handler calls setVipEffectEnabled(true) when FloatWindowManager has an instance.
            closeVipSwitch.setChecked(FloatPrefs.getBooleanOrDefault("isCloseVip", true));
        }

        voiceSwitch.setChecked(PrefUtils.NewInstance(mContext).isCloseVoice());
        voiceIconSwitch.setChecked(PrefUtils.NewInstance(mContext).isCloseVoiceIcon());
        // "isCloseHorn" true means the horn is shown (FloatWindowManager.setHornVisible), so the
        // ban switch starts off when no value has been saved yet.
        banHornSwitch.setChecked(!FloatPrefs.getBooleanOrDefault("isCloseHorn", true));

        // 不是McController时，隐藏房间锁定和VIP相关控件
        getViewById(R.id.lineLock).setVisibility(
                (mController instanceof McController) ? View.VISIBLE : View.GONE);
        getViewById(R.id.llLockRoom).setVisibility(
                (mController instanceof McController) ? View.VISIBLE : View.GONE);
        getViewById(R.id.llCloseVip).setVisibility(
                (mController instanceof McController) ? View.VISIBLE : View.GONE);
        getViewById(R.id.lineCloseVip).setVisibility(
                (mController instanceof McController) ? View.VISIBLE : View.GONE);

        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used directly as the stream volume index, which matches because
                // updateVolumeBar sets the bar's max to the stream's max; flags 0 shows no system
                // volume UI, and since fromUser is ignored, programmatic progress changes also set
                // the volume.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Logged once per drag, when the finger lifts, rather than on every step.
                MobclickAgent.onEvent(mContext,"FloatVoiceView","setVolume");
            }
        });
    }

    /**
     * Does nothing until initView has set audioManager. Example: a music max of 15 and a current
     * volume of 7 put the bar at 7 of 15.
     */
    public void updateVolumeBar() {
        if (audioManager == null)
            return;

        // 初始化音量调节滑块
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.tbVoiceSwitch:

                 // Checked means voice is muted: the isCloseVoice preference and the broadcast
                 // action both follow the new state.
                 if (isChecked) {
                         MobclickAgent.onEvent(mContext,"FloatVoiceView","openShieldingVoice");
                         // 关闭
                        PrefUtils.NewInstance(mContext).putBoolean("isCloseVoice", true);
                        // 通知关闭声音
                        mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.float.close.voice"));
                 } else {

                         MobclickAgent.onEvent(mContext,"FloatVoiceView","closeShieldingVoice");
                         // 打开
                        PrefUtils.NewInstance(mContext).putBoolean("isCloseVoice", false);
                        // 通知打开声音
                        mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayer.float.open.voice"));


                }
                break;

            case R.id.tbVoiceIconSwitch:

                if (isChecked) {
                    PrefUtils.NewInstance(mContext).putBoolean("isCloseVoiceIcon", true);
                    MobclickAgent.onEvent(mContext,"FloatVoiceView","closeVoiceIcon");
                } else {
                    PrefUtils.NewInstance(mContext).putBoolean("isCloseVoiceIcon", false);
                    MobclickAgent.onEvent(mContext,"FloatVoiceView","openVoiceIcon");
                }

                if (voiceFloatIcon != null) {
                    // Visibility is read back from the preference just written, so the icon
                    // follows the saved state.
                    voiceFloatIcon.setVisibility(PrefUtils.NewInstance(mContext).isCloseVoiceIcon());
                }
                break;
            case R.id.tbBanHorn:
                // Checked bans the horn: "isCloseHorn", which FloatWindowManager.showHorn reads
                // when it opens the horn window, keeps whether it is shown.
                FloatPrefs.putBoolean2("isCloseHorn", !isChecked);
                break;
            case R.id.tbCloseVip:
                // If getInstance returns null, the toggle changes nothing else.
                if (FloatWindowManager.getInstance() != null) {
                    FloatWindowManager.getInstance().setVipEffectEnabled(isChecked);
                }
                break;
            case R.id.tbLockRoom:
                // Locking goes through the static Client methods; the state loaded in initView
                // comes from the game data's pri field.
                if (isChecked) {
                    com.dramevo.multiplayer.router.Client.Lock();
                } else {
                    com.dramevo.multiplayer.router.Client.Unlock();
                }
                break;
        }
    }
}
