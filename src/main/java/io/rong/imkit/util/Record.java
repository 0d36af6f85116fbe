/*
 * Records one voice clip at a time from the microphone into the app cache directory and announces
 * the finished clip for a chat room by broadcast. init creates the single instance with the room,
 * sender and nickname. startRec and stopRec then bracket one recording, and stopRec drops the
 * instance so the next init starts fresh with new arguments. Recordings shorter than one second
 * are deleted instead of sent. Every stopRec call ends with a STOP_RECORD broadcast, including
 * calls that find no recorder.
 */
package io.rong.imkit.util;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

public class Record {

    /**
     * The shared instance. It is null until init runs, and null again after any stopRec call that
     * had a recorder.
     */
    private static Record record;
    private Context mContext;
    private String sendUserId;                          //发送语音的ID
    private String chatRoomId;
    private String nickName;                            //语音聊天室 自己的nickName

    private AudioManager mAudioManager;

    private MediaRecorder mMediaRecorder;


    private Uri mCurrentRecUri;
    /**
     * The elapsedRealtime value in milliseconds taken when startRec began. stopRec measures the
     * clip length from it and also sends it as the VOICE_LENGTH extra.
     */
    private long mVoiceLength;

    /**
     * While an instance exists, the arguments of later calls are ignored. They take effect only
     * after stopRec has cleared the instance.
     */
    public static Record init(Context mContext, String chatRoomId, String sendUserId, String nickName) {
        if (record == null) {
            record = new Record(mContext, chatRoomId, sendUserId, nickName);
        }
        return record;
    }

    public static Record getRecord() {
        return record;
    }

    private Record(Context context,String chatRoomId, String sendUserId, String nickName) {
        this.mContext = context;
        this.sendUserId = sendUserId;
        this.chatRoomId = chatRoomId;
        this.nickName = nickName;
        // This field is always null in a new object, so this block runs on every construction. A
        // failure here is only logged, and nothing else in the class reads the field afterwards.
        if (mAudioManager == null) {
            try {
                mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
            } catch (Exception ex) {
                Log.e("log", ex.toString());
            }
        }
    }

    //开始录音
    public synchronized void startRec() {
        // Stamped before setup, so time spent preparing counts toward the clip length.
        mVoiceLength = SystemClock.elapsedRealtime();

        try {
            try {
                // A recorder left over from an earlier startRec with no matching stopRec is
                // released first.
                if (mMediaRecorder != null) {
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Sent before setup, so the UI is told recording started even if a later step throws.
            mContext.sendBroadcast(new Intent(Constant.BROADCAST_TYPE_START_RECORD));
            mMediaRecorder = new MediaRecorder();
            try {
                // A failure of these two settings is tolerated, and the recorder keeps its
                // defaults.
                mMediaRecorder.setAudioSamplingRate(8000);
                mMediaRecorder.setAudioEncodingBitRate(7950);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mMediaRecorder.setAudioChannels(1);
            // MediaRecorder requires this order: the source before the output format, the format
            // before the encoder, and the output file before prepare. Reordering these calls
            // throws IllegalStateException.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);

            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            //start rec
            mCurrentRecUri = Uri.fromFile(new File(mContext.getCacheDir(), System.currentTimeMillis() + "temp.voice"));
            mMediaRecorder.setOutputFile(mCurrentRecUri.getPath());

            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception ex) {
            // On failure the recorder is torn down and set to null. A following stopRec then skips
            // its main block, keeps the instance and only sends STOP_RECORD.
            try {
                if (mMediaRecorder != null) {
                    mMediaRecorder.reset();
                    mMediaRecorder.stop();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }
                Log.e("ChatRoom", "Exception e" + ex.toString());
            } catch (Exception e) {
                // If reset or stop throws during this cleanup, the recorder is still released.
                if (mMediaRecorder != null) {
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                    Log.e("ChatRoom", "Exception e" + e.toString());
                }
            }
        }
    }

    public synchronized void stopRec() {
        if (mMediaRecorder != null) {
            try {
                // stop can throw when too little audio was captured. The finally block still
                // clears the field.
                mMediaRecorder.stop();
                mMediaRecorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mMediaRecorder = null;
            }

            // Example: 750 ms gives 0 + 400 = 400, so the clip is deleted; 2300 ms gives 2 + 400 =
            // 402, so the clip is sent. The value is used only for this check.
            int mLength = (int) (((SystemClock.elapsedRealtime() - mVoiceLength) / 1000L) + 400L);
            if (mLength == 400) {
                if (mCurrentRecUri != null && mCurrentRecUri.getPath() != null) {
                    new File(mCurrentRecUri.getPath()).delete();
                }
                // Each early return also ends the session, so the next init builds a new instance.
                record = null;
                mContext.sendBroadcast(new Intent(Constant.BROADCAST_TYPE_STOP_RECORD));
                return;
            }

            //广播录好的语音
            if (mCurrentRecUri != null) {
                if (mCurrentRecUri.getPath() == null) {
                    record = null;
                    mContext.sendBroadcast(new Intent(Constant.BROADCAST_TYPE_STOP_RECORD));
                    return;
                }

                //判断文件是否存在
                File recFile = new File(mCurrentRecUri.getPath());
                // Covers the case where the recorder never wrote the output file.
                if (!recFile.exists()) {
                    record = null;
                    mContext.sendBroadcast(new Intent(Constant.BROADCAST_TYPE_STOP_RECORD));
                    return;
                }

                // Listeners receive the file path, not the audio data, and the file stays in the
                // cache directory.
                Intent intent = new Intent(Constant.BROADCAST_TYPE_CHAT_ROOM_RECEIVER_VOICE_MSG);
                intent.putExtra(Constant.CHAT_ROOM_ID, chatRoomId);
                intent.putExtra(Constant.SEND_USER_ID, sendUserId);
                intent.putExtra(Constant.VOICE_URI, mCurrentRecUri.getPath());
                intent.putExtra(Constant.VOICE_LENGTH, mVoiceLength);
                intent.putExtra(Constant.SENDER_NICKNAME, nickName);
                mContext.sendBroadcast(intent);
            }
            record = null;
        }
        // Sent on every call, including when nothing was recording; the early returns above send
        // it themselves.
        mContext.sendBroadcast(new Intent(Constant.BROADCAST_TYPE_STOP_RECORD));
    }
}
