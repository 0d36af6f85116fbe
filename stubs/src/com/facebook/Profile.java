// Stand-in for the Facebook SDK's profile (com.facebook.Profile), which can't be had here.
// The current profile is the one of the account a run gave the login stand-in (LoginManager.setAccountForRun).
package com.facebook;

import android.net.Uri;

public class Profile {

    private static Profile currentProfile;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }

    public String getName() {
        return name;
    }

    public Uri getProfilePictureUri(int width, int height) {
        return Uri.parse("https://graph.facebook.com/" + id + "/picture?width=" + width + "&height=" + height);
    }

    public Uri getLinkUri() {
        return Uri.parse("https://www.facebook.com/" + id);
    }
}
