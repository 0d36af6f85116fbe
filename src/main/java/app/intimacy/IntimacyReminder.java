/*
 * Periodically checks whether the account's partner is among the players in the float panel and,
 * if so, fetches the current intimacy from the web API. When the fetched value is above the one
 * stored on the partner, an IntimacyView shows the gain at the anchor view and the stored value is
 * updated. Construction starts the schedule at once.
 */
package app.intimacy;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dramevo.minecraft.mcfloat.views.IntimacyView;
import com.dramevo.minecraft.mcfloat.views.PlayerListView;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.models.IntimacyResponse;
import com.dramevo.multiplayer.models.Partner;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.game.entity.UserData;

import java.util.Timer;
import java.util.TimerTask;

public class IntimacyReminder {
    /**
     * Static, so it is shared across instances; only the most recently constructed reminder keeps
     * running.
     */
    private static Timer timer;
    private Context context;
    private PlayerListView floatPanel;
    private View anchorView;

    public IntimacyReminder(Context context, PlayerListView floatPanel, View anchorView) {
        this.context = context;
        this.floatPanel = floatPanel;
        this.anchorView = anchorView;

        scheduleCheck();
    }

    private void scheduleCheck() {
        // Only one Timer is kept; a new reminder cancels the previous one. Checks go on every
        // 60 seconds until the Activity finishes.
        if (timer != null) {
            timer.cancel();
        }
        final Timer current = new Timer();
        timer = current;
        current.schedule(new TimerTask() {
            @Override
            public void run() {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    current.cancel();
                    return;
                }
                // Runs on the Timer's own background thread, not the main thread.
                checkPartner();
            }
        }, 60 * 1_000, 60 * 1_000);
        // The first check runs synchronously on the constructing thread, before the first timer
        // tick.
        checkPartner();
    }

    private void checkPartner() {
        Partner partner = AccountCenter.NewInstance().getPartner();
        if (floatPanel == null || partner == null) {
            return;
        }
        for (UserData userData : floatPanel.getUserList()) {
            // Each matching entry sends its own request, so a partner listed twice triggers two.
            if (userData.getUserId() == partner.getUserId()) {
                requestIntimacy();
            }
        }
    }

    private void requestIntimacy() {
        WebApiClient.getIntimacy(context, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // The cast assumes this API call delivers an HttpResponse of IntimacyResponse.
                handleIntimacyResponse((HttpResponse<IntimacyResponse>) o);
            }

            @Override
            public void onError(String s) {

            }

            public void handleIntimacyResponse(HttpResponse<IntimacyResponse> response) {
                if (anchorView == null || response.getCode() != 1 || response.getData() == null) {
                    return;
                }
                Partner partner = AccountCenter.NewInstance().getPartner();
                if (partner == null) {
                    return;
                }
                // Gain over the stored value: stored 120 and fetched 150 give 30 to show.
                long intimacy = response.getData().getIntimacy() - partner.getIntimacy();
                if (intimacy <= 0) {
                    return;
                }
                // A stored value of 0 only records the fetched value as a baseline, with no view;
                // showing the view requires context to be an Activity.
                if (partner.getIntimacy() != 0) {
                    new IntimacyView(anchorView, (Activity) context, intimacy);
                }
                AccountCenter.NewInstance().getPartner().setIntimacy(response.getData().getIntimacy());
            }
        });
    }
}
