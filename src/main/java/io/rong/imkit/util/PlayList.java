/*
 * Plays received voice clips one after another through a single MediaPlayer held in a static
 * field. Callers enqueue clips through either play overload. A clip starts at once only when
 * nothing is playing and playback is not paused; otherwise it waits in the queue. When a clip
 * completes, the code broadcasts that it ended, frees the player, deletes the clip file unless it
 * was queued as a float chat clip, and moves to the next clip, so the queue drains through the
 * completion callback.
 */
package io.rong.imkit.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import io.rong.imkit.entity.VoiceItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedList;

public class PlayList implements MediaPlayer.OnCompletionListener {
    /**
     * First-in, first-out queue of clips waiting to play. Each entry has a matching flag at the
     * same position in floatChatFlags, and the two lists are always added to and removed from
     * together.
     */
    private LinkedList<VoiceItem> list;
    /**
     * Only pause sets this to true, and only while a clip is playing. While it is true, play just
     * enqueues clips and resume restarts the player.
     */
    private boolean isPause;
    private static PlayList object = null;
    private static MediaPlayer mMediaPlayer;
    private Context mContext = null;
    /**
     * The clip most recently taken from the queue. onCompletion uses its path to delete the file.
     */
    private VoiceItem mCurrentVoice;
    /**
     * Flag for mCurrentVoice: when true, the clip's file is kept after playback.
     */
    private Boolean isFromFloatChat = false;
    private LinkedList<Boolean> floatChatFlags = new LinkedList<>();

    public PlayList(Context cxt) {
        list = new LinkedList<>();
        mContext = cxt;
    }

    /**
     * The context from the first call is kept for the life of the instance. Later calls return the
     * same instance and ignore their argument.
     */
    public static PlayList getInstance(Context cxt) {
        if (null == object) {
            object = new PlayList(cxt);
        }
        return object;
    }

    /**
     * 暂停当前列表的播放
     */
    public void pause() {
        try {
            // Pausing when nothing is playing leaves isPause false, so a later resume does
            // nothing.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                isPause = true;
                mMediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
        }
    }

    /**
     * 恢复播放
     */
    public void resume() {
        if (isPause) {
            try {
                isPause = false;
                mMediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 播放语音
     *
     * @param voiceItem 待播放的语音
     */
    public void play(VoiceItem voiceItem) {
        // A null item adds nothing, but it still lets an idle, unpaused list start the next queued
        // clip.
        if (voiceItem != null) {
            list.add(voiceItem);
            // Clips queued through this overload are marked as not from float chat, so their files
            // are deleted after playing.
            floatChatFlags.add(false);
        }

        if (!isPause) {
            try {
                // Returning here leaves the clip in the queue, and completion of the current clip
                // will reach it.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    return;
                }
            } catch (IllegalStateException ex) {
            }

            playNext();
        }
    }

    public void play(VoiceItem voiceItem, Boolean isFromFloatChat) {
        // The flag is queued alongside the clip and applies to that clip when it plays.
        if (voiceItem != null) {
            list.add(voiceItem);
            floatChatFlags.add(isFromFloatChat);
        }

        if (!isPause) {
            try {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    return;
                }
            } catch (IllegalStateException ex) {
            }

            playNext();
        }
    }

    /**
     * 播放下一首列表中的语音
     */
    public void playNext() {
        if (list.size() > 0) {
            try {
                if (mMediaPlayer != null) {
                    // Errors while stopping or releasing the old player are ignored so that they
                    // cannot block creation of the new one.
                    if (mMediaPlayer.isPlaying() || mMediaPlayer.isLooping()) {
                        mMediaPlayer.stop();
                    }
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            } catch (RuntimeException ex) {
            }
            // A fresh player is created for each clip, because the completion handler releases the
            // one it receives.
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Both queue heads are removed together to keep each clip aligned with its flag.
            mCurrentVoice = list.remove();
            isFromFloatChat = floatChatFlags.remove();

            //准备接收语音
            File file = new File(mCurrentVoice.getmUri().getPath());
            if (file.exists()) {    //如果语音文件存在， 则进行播放, 并进行person显示
                try {
                    FileInputStream fis = new FileInputStream(file);
                    mMediaPlayer.setDataSource(fis.getFD());
                    // Prepared synchronously; playback then begins in the prepared listener
                    // registered above.
                    mMediaPlayer.prepare();

                    //发送广播
                    if (mContext == null || mCurrentVoice.getmNickname() == null || mCurrentVoice.getmNickname().isEmpty()) {
                        return;
                    }
                    Intent playIntent = new Intent(Constant.BROADCAST_TYPE_START_PLAY_VOICE);
                    playIntent.putExtra("senderNickName", mCurrentVoice.getmNickname());
                    mContext.sendBroadcast(playIntent);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {                        //如果语音文件不存在，则播放下一首
                // A missing file is skipped and the next clip is tried. When the queue is empty,
                // the recursion stops at the size check.
                playNext();
            }
        }
    }

    /**
     * 语音播放结束
     *
     * @param mp 播放器
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        try {
            if (mContext != null) {
                Intent cancelPersonIcon = new Intent(Constant.BROADCAST_TYPE_STOP_PLAY_VOICE);
                mContext.sendBroadcast(cancelPersonIcon);
            }

            mp.reset();
            mp.release();
            File file = new File(mCurrentVoice.getmUri().getPath());
            // Only non-float-chat clips lose their file after playing. For float chat clips the
            // flag is reset instead.
            if (isFromFloatChat == false) {
                if (file.exists()) {
                    file.delete();
                }
            } else {
                isFromFloatChat = false;
            }

            // Continues the queue. With nothing queued, playNext does nothing and mMediaPlayer
            // still refers to the released player, so the next play's isPlaying check may throw
            // IllegalStateException, which play catches before starting the new clip.
            playNext();
        } catch (Exception e) {

        }
    }

}
