// Stand-in for the chat SDK's (Rong IM) voice message io.rong.message.VoiceMessage ("RC:VcMsg"). As in the SDK
// the recorded file travels inside the message (base64 "content"); the receiving side writes it to a file of
// its own, so the sender may delete its recording once the send is done.
package io.rong.message;

import android.net.Uri;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.MessageTag;

/**
 * encode() reads the whole file at uri into base64 "content", or stores the uri string when no
 * readable file is there. The byte constructor writes the decoded audio to a new .amr file under
 * rong_voice. That folder is in the client context's cache directory, or in the JVM temp directory
 * when no client instance exists. If that write fails, uri is left null.
 */
@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;
    private String extra;

    public VoiceMessage(Uri uri, int duration) {
        this.uri = uri;
        this.duration = duration;
    }

    public VoiceMessage(byte[] data) {
        JSONObject json = parse(data);
        duration = json.optInt("duration");
        extra = json.optString("extra", null);
        readUserInfo(json);
        String content = json.optString("content", null);
        if (content != null) {
            uri = save(Base64.decode(content, Base64.NO_WRAP));
        } else if (json.has("uri")) {
            uri = Uri.parse(json.optString("uri"));
        }
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        return new VoiceMessage(uri, duration);
    }

    public Uri getUri() {
        return uri;
    }

    public int getDuration() {
        return duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("duration", duration);
            json.putOpt("extra", extra);
            putUserInfo(json);
            byte[] audio = read(uri);
            if (audio != null) {
                json.put("content", Base64.encodeToString(audio, Base64.NO_WRAP));
            } else if (uri != null) {
                json.put("uri", uri.toString());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return bytes(json);
    }

    private static byte[] read(Uri uri) {
        if (uri == null || uri.getPath() == null) return null;
        File file = new File(uri.getPath());
        if (!file.isFile()) return null;
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static Uri save(byte[] audio) {
        File dir = RongIMClient.getInstance() != null
                ? new File(RongIMClient.getInstance().getContext().getCacheDir(), "rong_voice")
                : new File(System.getProperty("java.io.tmpdir"), "rong_voice");
        dir.mkdirs();
        try {
            File file = File.createTempFile("voice", ".amr", dir);
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(audio);
            } finally {
                out.close();
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        }
    }
}
