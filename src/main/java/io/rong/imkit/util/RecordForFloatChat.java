/*
 * Records one voice clip for a private float chat target, using the same recorder setup and stop
 * rules as Record. It differs in keeping a target ID instead of a room ID and in broadcasting the
 * finished clip under the send-voice action. init fixes the target, sender and nickname for the
 * instance, and startRec and stopRec bracket one recording. A stopRec that had a recorder clears
 * the instance, so the next init takes new arguments. Clips shorter than one second are deleted
 * without being sent, and every stopRec ends with a STOP_RECORD broadcast.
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

public class RecordForFloatChat {

    /**
     * The shared instance. It is null until init runs, and stopRec clears it whenever a recorder
     * existed.
     */
    private static RecordForFloatChat record;
    private Context mContext;
    private String sendUserId;                          //发送语音的ID
    /**
     * Stored as given and sent under the CHAT_ROOM_ID extra key.
     */
    private String targetId;
    private String nickName;                            //语音聊天室 自己的nickName

    private AudioManager mAudioManager;

    private MediaRecorder mMediaRecorder;


    private Uri mCurrentRecUri;
    /**
     * The elapsedRealtime value in milliseconds taken at startRec. stopRec computes the whole
     * seconds elapsed from it.
     */
    private long mVoiceLength;

    /**
     * While an instance exists, later arguments are ignored until stopRec clears it.
     */
    public static RecordForFloatChat init(Context mContext, String targetId, String sendUserId, String nickName) {
        if (record == null) {
            record = new RecordForFloatChat(mContext, targetId, sendUserId, nickName);
        }
        return record;
    }

    public static RecordForFloatChat getRecord() {
        return record;
    }

    private RecordForFloatChat(Context context, String targetId, String sendUserId, String nickName) {
        this.mContext = context;
        this.sendUserId = sendUserId;
        this.targetId = targetId;
        this.nickName = nickName;
        // Always runs for a new object. A failure is only logged, and the field is not read
        // anywhere else in the class.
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
                // Releases a recorder left over from a startRec that had no matching stopRec.
                if (mMediaRecorder != null) {
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Goes out before setup, so the UI is told recording started even if setup then fails.
            mContext.sendBroadcast(new Intent(Constant.BROADCAST_TYPE_START_RECORD));
            mMediaRecorder = new MediaRecorder();
            try {
                // These two settings may fail without stopping the recording; the recorder then
                // uses its defaults.
                mMediaRecorder.setAudioSamplingRate(8000);
                mMediaRecorder.setAudioEncodingBitRate(7950);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mMediaRecorder.setAudioChannels(1);
            // The calls must run in this order: source, output format, encoder, output file,
            // prepare. MediaRecorder throws IllegalStateException if the order changes.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);

            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            //start rec
            mCurrentRecUri = Uri.fromFile(new File(mContext.getCacheDir(), System.currentTimeMillis() + "temp.voice"));
            mMediaRecorder.setOutputFile(mCurrentRecUri.getPath());

            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception ex) {
            // After a failure the recorder is set to null, so stopRec skips its main block, keeps
            // the instance and only sends STOP_RECORD.
            try {
                if (mMediaRecorder != null) {
                    mMediaRecorder.reset();
                    mMediaRecorder.stop();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }
                Log.e("ChatRoom", "Exception e" + ex.toString());
            } catch (Exception e) {
                // Still releases the recorder if reset or stop threw in the cleanup above.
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
                // Can throw when too little audio was recorded. The finally block clears the field
                // either way.
                mMediaRecorder.stop();
                mMediaRecorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mMediaRecorder = null;
            }

            // Integer division keeps only whole seconds. Example: 999 ms gives 0 + 400 = 400, so
            // the clip is dropped; 1000 ms gives 1 + 400 = 401, so the clip is sent.
            int mLength = (int) (((SystemClock.elapsedRealtime() - mVoiceLength) / 1000L) + 400L);
            // Early return still sends the stop-record broadcast and removes the short clip.
            if (mLength == 400) {
                if (mCurrentRecUri != null && mCurrentRecUri.getPath() != null) {
                    new File(mCurrentRecUri.getPath()).delete();
                }
                record = null;
                mContext.sendBroadcast(new Intent(Constant.BROADCAST_TYPE_STOP_RECORD));
                return;
            }

            //广播录好的语音
            if (mCurrentRecUri != null) {
                // Without a path there is no file to check or send, so the session ends here.
                if (mCurrentRecUri.getPath() == null) {
                    record = null;
                    mContext.sendBroadcast(new Intent(Constant.BROADCAST_TYPE_STOP_RECORD));
                    return;
                }

                //判断文件是否存在
                File recFile = new File(mCurrentRecUri.getPath());
                // Handles the case where the recorder never created the output file.
                if (!recFile.exists()) {
                    record = null;
                    mContext.sendBroadcast(new Intent(Constant.BROADCAST_TYPE_STOP_RECORD));
                    return;
                }

                // Receivers get the file path and metadata. The file itself stays in the cache
                // directory.
                Intent intent = new Intent(Constant.BROADCAST_TYPE_CHAT_SEND_VOICE_MSG);
                intent.putExtra(Constant.CHAT_ROOM_ID, targetId);
                intent.putExtra(Constant.SEND_USER_ID, sendUserId);
                intent.putExtra(Constant.VOICE_URI, mCurrentRecUri.getPath());
                // Holds the start time from elapsedRealtime; the receiver subtracts it from its own
                // clock to get the length.
                intent.putExtra(Constant.VOICE_LENGTH, mVoiceLength);
                intent.putExtra(Constant.SENDER_NICKNAME, nickName);
                mContext.sendBroadcast(intent);
            }
            // Ends the session, then falls through to the closing STOP_RECORD broadcast below.
            record = null;
        }
        mContext.sendBroadcast(new Intent(Constant.BROADCAST_TYPE_STOP_RECORD));
    }
}
