// Stand-in for the chat SDK's (Rong IM) image message io.rong.message.ImageMessage ("RC:ImgMsg"), sent by the
// image and camera input providers; it carries the picture's uri.
package io.rong.message;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.MessageTag;

/**
 * Encodes only the local uri and the attached user. The SDK's message also carries thumbnail and
 * remote uris.
 */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri localUri;

    public ImageMessage(Uri localUri) {
        this.localUri = localUri;
    }

    public ImageMessage(byte[] data) {
        JSONObject json = parse(data);
        String uri = json.optString("imageUri", null);
        localUri = uri == null ? null : Uri.parse(uri);
        readUserInfo(json);
    }

    /**
     * thumbUri is ignored here.
     */
    public static ImageMessage obtain(Uri thumbUri, Uri localUri) {
        return new ImageMessage(localUri);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            if (localUri != null) json.put("imageUri", localUri.toString());
            putUserInfo(json);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return bytes(json);
    }
}
