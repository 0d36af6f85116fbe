// Stand-in for the chat SDK's (Rong IM) io.rong.imlib.model.MessageContent: the body of a message. Each type
// encodes itself to JSON bytes (encode) and is rebuilt from them by its (byte[]) constructor; that is how a
// message travels from sender to receiver and through a Parcel. The sender's UserInfo may ride along ("user").
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every content is parcelled here as its class name plus its encode() bytes. decode rebuilds it
 * through the subclass's public (byte[]) constructor, so each subclass needs one. In the SDK, each
 * content type writes its own Parcel and has its own CREATOR, and types are registered with the
 * client. Bytes that parse does not read as JSON give an empty object, so the content gets
 * defaults, not an error.
 */
public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    protected MessageContent() {
    }

    protected MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        this.userInfo = info;
    }

    /** Puts the attached user, if any, under "user" of the given JSON object. */
    protected void putUserInfo(JSONObject json) throws JSONException {
        if (userInfo != null) {
            JSONObject user = new JSONObject();
            user.put("id", userInfo.getUserId());
            user.putOpt("name", userInfo.getName());
            if (userInfo.getPortraitUri() != null) user.put("portrait", userInfo.getPortraitUri().toString());
            json.put("user", user);
        }
    }

    protected void readUserInfo(JSONObject json) {
        JSONObject user = json.optJSONObject("user");
        if (user != null) {
            String portrait = user.optString("portrait", null);
            userInfo = new UserInfo(user.optString("id", null), user.optString("name", null),
                    portrait == null ? null : Uri.parse(portrait));
        }
    }

    protected static JSONObject parse(byte[] data) {
        try {
            return new JSONObject(new String(data, "UTF-8"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    protected static byte[] bytes(JSONObject json) {
        try {
            return json.toString().getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Rebuilds a content of the given type from its encoded bytes. */
    public static MessageContent decode(Class<? extends MessageContent> type, byte[] data) {
        try {
            return type.getConstructor(byte[].class).newInstance((Object) data);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot decode " + type.getName(), e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getName());
        dest.writeByteArray(encode());
    }

    public static final Creator<MessageContent> CREATOR = new Creator<MessageContent>() {
        @Override
        @SuppressWarnings("unchecked")
        public MessageContent createFromParcel(Parcel source) {
            String name = source.readString();
            byte[] data = source.createByteArray();
            try {
                return decode((Class<? extends MessageContent>) Class.forName(name), data);
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(name, e);
            }
        }

        @Override
        public MessageContent[] newArray(int size) {
            return new MessageContent[size];
        }
    };
}
