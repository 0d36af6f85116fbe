/*
 * Sends a profile-creation request with the stored name, the picture URL and the current date,
 * then serializes the returned user to JSON and passes it to RegionDataUtils.parseAccountInfo. The
 * callback hears success only when that parse returns 0. The constructor holds all inputs, and
 * each call to start makes a new request.
 */
package app.logic;

import android.app.Activity;

import com.google.gson.Gson;
import com.dramevo.multiplayer.models.User;
import com.dramevo.multiplayer.models.form.RegisterForm;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.RegionDataUtils;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

/**
 * Creates the profile of an account that signed in with another platform for the first time
 * (name and picture from that platform) and installs the returned account.
 */
public class UserInfoUpdater {
    /** registerOrSaveProfile's "create profile" request. */
    private static final int CREATE_PROFILE = 3;

    private final String userId;
    private final String token;
    private final String name;
    private final String picUrl;
    private final Activity activity;

    public UserInfoUpdater(String userId, String token, String name, String picUrl, Activity activity) {
        this.userId = userId;
        this.token = token;
        this.name = name;
        this.picUrl = picUrl;
        this.activity = activity;
    }

    public void start(final UpdateCallback callback) {
        // The 0 and the empty string fill the form's other fields with fixed values; the date is
        // read when start runs.
        RegisterForm form = new RegisterForm(0, picUrl, "", GeneralUtils.getCurrentDate(), name);
        WebApiClient.registerOrSaveProfile(activity, CREATE_PROFILE, token, userId, form, new ApiCallback<User>() {
            @Override
            public void onSuccess(User user) {
                // A null user or any nonzero parse result counts as failure, so each response path
                // ends in exactly one callback call.
                if (user != null && RegionDataUtils.parseAccountInfo(activity, new Gson().toJson(user)) == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onError(String e) {
                callback.onFailure();
            }
        });
    }

    public interface UpdateCallback {
        void onSuccess();

        void onFailure();
    }
}
