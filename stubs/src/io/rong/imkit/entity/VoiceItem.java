// Stand-in for io.rong.imkit.entity.VoiceItem: one voice clip of the play list (file uri and speaker's name).
package io.rong.imkit.entity;

import android.net.Uri;

public class VoiceItem {
    private final Uri mUri;
    private final String mNickname;

    public VoiceItem(Uri uri, String nickname) {
        this.mUri = uri;
        this.mNickname = nickname;
    }

    public Uri getmUri() {
        return mUri;
    }

    public String getmNickname() {
        return mNickname;
    }
}
