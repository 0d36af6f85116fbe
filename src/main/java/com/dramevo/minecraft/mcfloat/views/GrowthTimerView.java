/*
 * Tracks how long the current game has run and, at fixed minute marks, asks the server for a
 * growth reward and shows it in a floating panel. The constructor reads the player's role from
 * McController, loads the host or guest slot table, and starts a one-second Handler tick. Each
 * tick increments elapsedSeconds, writes the time, growth and role into the activity result, and
 * calls checkReward. checkReward matches the elapsed minute against the five slot minutes and
 * calls requestReward when the matching TimestampChecks deadline has passed. On success the
 * callback adds to growthTotal, fills both texts, expands the panel and stores the next deadline
 * in AwardTimeStore.
 */
package com.dramevo.minecraft.mcfloat.views;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.logic.TimestampChecks;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.TimeTask;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.AwardTimeStore;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.ViewAnimations;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

public class GrowthTimerView {

    private View view;
    private Activity activity;
    /**
     * Defaults to false, so without a McController object the guest slot table and the guest
     * deadlines are used.
     */
    private boolean isHost = false;
    /**
     * Counted only by the tick. For example, 125 seconds gives minute 2, second 5.
     */
    public int elapsedSeconds = 0;
    /**
     * The sum of the base slot values awarded in this game. The VIP multipliers applied to the
     * displayed text are not added here.
     */
    public int growthTotal = 0;
    /**
     * Created without a Looper argument, so the ticks run on the thread that built this view.
     */
    private Handler handler = new Handler();
    /**
     * True while a getGamingReward call is in flight. Both onSuccess and onError clear it, so a
     * later tick inside the same window can try again after a failure.
     */
    private boolean rewardPending = false;
    private TextView growthValueText;
    private TextView growthTimeText;

    /**
     * The elapsed minute at which each slot opens. requestReward's switch matches these as the
     * literals 1, 3, 5, 10 and 20, so both tables must keep exactly these minutes.
     */
    private int firstSlotMinute;
    private int secondSlotMinute;
    private int thirdSlotMinute;
    private int fourthSlotMinute;
    private int fifthSlotMinute;

    /**
     * Shown in the second text next to the following slot's value. There is no fifth entry because
     * the twentieth-minute reward blanks that text.
     */
    private int firstSlotTime;
    private int secondSlotTime;
    private int thirdSlotTime;
    private int fourthSlotTime;

    /**
     * The base growth per slot. The displayed value is tripled for VIP level 4 and doubled for
     * other VIPs.
     */
    private int firstSlotValue;
    private int secondSlotValue;
    private int thirdSlotValue;
    private int fourthSlotValue;
    private int fifthSlotValue;

    GrowthTimerView(View view, Activity activity) {
        this.view = view;
        this.activity = activity;
        growthValueText = (TextView) view.findViewById(R.id.float_growth_value);
        growthTimeText = (TextView) view.findViewById(R.id.float_growth_time);

        // The role is read once here. The slot table and the deadline set chosen below are fixed
        // for the life of this view.
        if (McController.getObject() != null) {
            isHost = McController.getObject().isHost();
        }

        if (isHost) {
            setHostSlots();
        } else {
            setGuestSlots();
        }

        // Ticks once a second and reposts itself until the activity is finishing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                elapsedSeconds++;
                // The game's result (code 17) carries the time, growth and role to the report,
                // refreshed each tick as FloatTimer.setIntentBack does.
                activity.setResult(17, activity.getIntent().putExtra("lastGame_time", elapsedSeconds)
                        .putExtra("lastGame_growth", growthTotal).putExtra("lastGame_isHost", isHost));
                // Reward checks are skipped when LocalDataCache reports a not-logged-in guest. The
                // time and growth are still written into the result above.
                if (!LocalDataCache.getInstance().isNotLoggedInGuest()) {
                    checkReward();
                }
                // The tick stops reposting once the activity is finishing, so it does not keep
                // running after the game screen closes.
                if (!activity.isFinishing()) {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    /**
     * Host table. At every shared minute the host earns more base growth than a guest, for example
     * 12 against 10 at minute 20.
     */
    private void setHostSlots() {
        firstSlotMinute = 1;
        firstSlotTime = 3;
        firstSlotValue = 1;

        secondSlotMinute = 3;
        secondSlotTime = 5;
        secondSlotValue = 3;

        thirdSlotMinute = 5;
        thirdSlotTime = 7;
        thirdSlotValue = 5;

        fourthSlotMinute = 10;
        fourthSlotTime = 12;
        fourthSlotValue = 7;

        fifthSlotMinute = 20;
        fifthSlotValue = 12;
    }

    /**
     * Guest table. It uses the same five minutes as the host table, which the literal cases in
     * requestReward depend on.
     */
    private void setGuestSlots() {
        firstSlotMinute = 1;
        firstSlotTime = 2;
        firstSlotValue = 1;

        secondSlotMinute = 3;
        secondSlotTime = 3;
        secondSlotValue = 2;

        thirdSlotMinute = 5;
        thirdSlotTime = 6;
        thirdSlotValue = 3;

        fourthSlotMinute = 10;
        fourthSlotTime = 10;
        fourthSlotValue = 6;

        fifthSlotMinute = 20;
        fifthSlotValue = 10;
    }

    /**
     * Works from elapsedSeconds alone. For 183 seconds, the minute is 3 and the second is 3, so
     * the second-slot branch runs. The host is gated by the first to fifth TimestampChecks
     * deadlines and a guest by the sixth to tenth, matching the AwardTimeStore deadlines that
     * handleReward writes.
     */
    private void checkReward() {
        int elapsedMinutes = elapsedSeconds / 60;    // whole minutes elapsed
        int elapsedSeconds2 = elapsedSeconds % 60;    // 0 ~ 59: seconds within the current minute

        // Each mark is open for seconds 0 to 5, so up to six ticks can pass the check. The
        // TimestampChecks deadline gate is what stops repeat requests once a reward has set a new
        // deadline.
        if (elapsedMinutes == firstSlotMinute && elapsedSeconds2 <= 5 && elapsedSeconds2 >= 0 && McController.getObject() != null) {
            if (isHost) {
                if (TimestampChecks.isFirstDeadlinePassed())
                    requestReward(firstSlotMinute, true);
            } else {
                if (TimestampChecks.isSixthDeadlinePassed())
                    requestReward(firstSlotMinute, false);
            }
        }
        else if (elapsedMinutes == secondSlotMinute && elapsedSeconds2 <= 5 && elapsedSeconds2 >= 0) {
            if (isHost) {
                if (TimestampChecks.isSecondDeadlinePassed())
                    requestReward(secondSlotMinute, true);
            } else {
                if (TimestampChecks.isSeventhDeadlinePassed())
                    requestReward(secondSlotMinute, false);
            }
        }
        else if (elapsedMinutes == thirdSlotMinute && elapsedSeconds2 <= 5 && elapsedSeconds2 >= 0) {
            if (isHost) {
                if (TimestampChecks.isThirdDeadlinePassed())
                    requestReward(thirdSlotMinute, true);
            } else {
                if (TimestampChecks.isEighthDeadlinePassed())
                    requestReward(thirdSlotMinute, false);
            }
        }
        else if (elapsedMinutes == fourthSlotMinute && elapsedSeconds2 <= 5 && elapsedSeconds2 >= 0) {
            if (isHost) {
                if (TimestampChecks.isFourthDeadlinePassed())
                    requestReward(fourthSlotMinute, true);
            } else {
                if (TimestampChecks.isNinthDeadlinePassed())
                    requestReward(fourthSlotMinute, false);
            }
        }
        else if (elapsedMinutes == fifthSlotMinute && elapsedSeconds2 <= 5 && elapsedSeconds2 >= 0) {
            if (isHost) {
                if (TimestampChecks.isFifthDeadlinePassed())
                    requestReward(fifthSlotMinute, true);
            } else {
                if (TimestampChecks.isTenthDeadlinePassed())
                    requestReward(fifthSlotMinute, false);
            }
        } else {
            // Any tick outside the five six-second windows slides the panel out. A reward panel
            // expanded during a window is therefore hidden by the first tick after it, for example
            // at second 6 of that minute.
            ViewAnimations.slideOutAndHide(view);
        }
    }

    /**
     * Only one request runs at a time; later calls return at once while rewardPending is set.
     * requestMinute selects the switch case. asHost picks which deadline is written and which
     * analytics event is sent.
     */
    private void requestReward(final int requestMinute, final Boolean asHost) {
        if (rewardPending) {
            return;
        }
        rewardPending = true;
        WebApiClient.getGamingReward(activity, requestMinute, asHost, new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                rewardPending = false;
                handleReward((TimeTask) obj);
            }

            // A null TimeTask changes nothing. Otherwise the level and experience go to
            // McController first, then the case for the slot updates the panel.
            public void handleReward(TimeTask timeTask) {
                if (timeTask != null) {
                    if (McController.getObject() != null) {
                        McController.getObject().onlineTimeSettlement(timeTask.getLv(), timeTask.getMaxExp(), timeTask.getExp());
                    }

                    Log.e("getGamingReward", requestMinute + "");
                    // checkReward passes only slot-minute fields, and both tables set them to 1,
                    // 3, 5, 10 and 20, so one of these cases always matches.
                    switch (requestMinute) {
                        case 1:
                            growthTotal += firstSlotValue;
                            Log.e("onTimerSuccessGetCd", timeTask.getCd() + "");
                            // For a host at minute 1 with VIP level 4, the panel shows value 3 and
                            // next value 9 (secondSlotValue 3 times 3), while growthTotal gains
                            // only 1.
                            if (AccountCenter.NewInstance().isVip()) {
                                if (AccountCenter.NewInstance().getVip() == 4) {
                                    growthValueText.setText(String.format(activity.getString(R.string.floatGrowthValue),
                                            firstSlotValue * 3));
                                    // The second text pairs this slot's time entry with the next
                                    // slot's value, using the same multiplier as the first text.
                                    growthTimeText.setText(String.format(activity.getString(R.string.floatGrowthTime),
                                            firstSlotTime, secondSlotValue * 3));
                                } else {
                                    growthValueText.setText(String.format(activity.getString(R.string.floatGrowthValue),
                                            firstSlotValue * 2));
                                    growthTimeText.setText(String.format(activity.getString(R.string.floatGrowthTime),
                                            firstSlotTime, secondSlotValue * 2));
                                }
                            } else {
                                growthValueText.setText(String.format(activity.getString(R.string.floatGrowthValue),
                                        firstSlotValue));
                                growthTimeText.setText(String.format(activity.getString(R.string.floatGrowthTime),
                                        firstSlotTime, secondSlotValue));
                            }
                            ViewAnimations.expand(view);
                            Log.e("onTimerSuccess", growthValueText.getText().toString());
                            if (asHost) {
                                // Storing now plus the server's cd is what closes this slot's gate
                                // for the rest of its window.
                                AwardTimeStore.setFirstDeadline(System.currentTimeMillis() + timeTask.getCd());
                                UmengUtil.onEvent("Createroomoneminute");
                            } else {
                                AwardTimeStore.setSixthDeadline(System.currentTimeMillis() + timeTask.getCd());
                                UmengUtil.onEvent("Enetergameoneminute");
                            }
                            break;
                        case 3:
                            // The same steps as minute 1, using the second slot's value and the
                            // third slot's value as the next one.
                            growthTotal += secondSlotValue;
                            Log.e("onTimerSuccessGetCd", timeTask.getCd() + "");
                            if (AccountCenter.NewInstance().isVip()) {
                                if (AccountCenter.NewInstance().getVip() == 4) {
                                    growthValueText.setText(String.format(activity.getString(R.string.floatGrowthValue),
                                            secondSlotValue * 3));
                                    growthTimeText.setText(String.format(activity.getString(R.string.floatGrowthTime),
                                            secondSlotTime, thirdSlotValue * 3));
                                } else {
                                    growthValueText.setText(String.format(activity.getString(R.string.floatGrowthValue),
                                            secondSlotValue * 2));
                                    growthTimeText.setText(String.format(activity.getString(R.string.floatGrowthTime),
                                            secondSlotTime, thirdSlotValue * 2));
                                }
                            } else {
                                growthValueText.setText(String.format(activity.getString(R.string.floatGrowthValue),
                                        secondSlotValue));
                                growthTimeText.setText(String.format(activity.getString(R.string.floatGrowthTime),
                                        secondSlotTime, thirdSlotValue));
                            }
                            ViewAnimations.expand(view);
                            Log.e("onTimerSuccess", growthValueText.getText().toString());
                            if (asHost) {
                                AwardTimeStore.setSecondDeadline(System.currentTimeMillis() + timeTask.getCd());
                                UmengUtil.onEvent("Createroomthreeminute");
                            } else {
                                AwardTimeStore.setSeventhDeadline(System.currentTimeMillis() + timeTask.getCd());
                                UmengUtil.onEvent("Enetergamethreeminute");
                            }
                            break;
                        case 5:
                            // The same steps again, with the third slot as the current slot and
                            // the fourth as the next.
                            growthTotal += thirdSlotValue;
                            Log.e("onTimerSuccessGetCd", timeTask.getCd() + "");
                            if (AccountCenter.NewInstance().isVip()) {
                                if (AccountCenter.NewInstance().getVip() == 4) {
                                    growthValueText.setText(String.format(activity.getString(R.string.floatGrowthValue),
                                            thirdSlotValue * 3));
                                    growthTimeText.setText(String.format(activity.getString(R.string.floatGrowthTime),
                                            thirdSlotTime, fourthSlotValue * 3));
                                } else {
                                    growthValueText.setText(String.format(activity.getString(R.string.floatGrowthValue),
                                            thirdSlotValue * 2));
                                    growthTimeText.setText(String.format(activity.getString(R.string.floatGrowthTime),
                                            thirdSlotTime, fourthSlotValue * 2));
                                }
                            } else {
                                growthValueText.setText(String.format(activity.getString(R.string.floatGrowthValue),
                                        thirdSlotValue));
                                growthTimeText.setText(String.format(activity.getString(R.string.floatGrowthTime),
                                        thirdSlotTime, fourthSlotValue));
                            }
                            ViewAnimations.expand(view);
                            Log.e("onTimerSuccess", growthValueText.getText().toString());
                            if (asHost) {
                                AwardTimeStore.setThirdDeadline(System.currentTimeMillis() + timeTask.getCd());
                                UmengUtil.onEvent("Createroomfiveminute");
                            } else {
                                AwardTimeStore.setEighthDeadline(System.currentTimeMillis() + timeTask.getCd());
                                UmengUtil.onEvent("Enetergamefiveminute");
                            }
                            break;
                        case 10:
                            // Minute 10 shows the fourth slot's value and previews the fifth
                            // slot's value, which is the last one.
                            growthTotal += fourthSlotValue;
                            Log.e("onTimerSuccessGetCd", timeTask.getCd() + "");
                            if (AccountCenter.NewInstance().isVip()) {
                                if (AccountCenter.NewInstance().getVip() == 4) {
                                    growthValueText.setText(String.format(activity.getString(R.string.floatGrowthValue),
                                            fourthSlotValue * 3));
                                    growthTimeText.setText(String.format(activity.getString(R.string.floatGrowthTime),
                                            fourthSlotTime, fifthSlotValue * 3));
                                } else {
                                    growthValueText.setText(String.format(activity.getString(R.string.floatGrowthValue),
                                            fourthSlotValue * 2));
                                    growthTimeText.setText(String.format(activity.getString(R.string.floatGrowthTime),
                                            fourthSlotTime, fifthSlotValue * 2));
                                }
                            } else {
                                growthValueText.setText(String.format(activity.getString(R.string.floatGrowthValue),
                                        fourthSlotValue));
                                growthTimeText.setText(String.format(activity.getString(R.string.floatGrowthTime),
                                        fourthSlotTime, fifthSlotValue));
                            }
                            ViewAnimations.expand(view);
                            Log.e("onTimerSuccess", growthValueText.getText().toString());
                            if (asHost) {
                                AwardTimeStore.setFourthDeadline(System.currentTimeMillis() + timeTask.getCd());
                                UmengUtil.onEvent("Createroomtenminute");
                            } else {
                                AwardTimeStore.setNinthDeadline(System.currentTimeMillis() + timeTask.getCd());
                                UmengUtil.onEvent("Enetergametenminute");
                            }
                            break;
                        case 20:
                            // The same steps as the earlier cases, except that there is no
                            // following slot to preview.
                            growthTotal += fifthSlotValue;
                            Log.e("onTimerSuccessGetCd", timeTask.getCd() + "");
                            if (AccountCenter.NewInstance().isVip()) {
                                if (AccountCenter.NewInstance().getVip() == 4) {
                                    growthValueText.setText(String.format(activity.getString(R.string.floatGrowthValue),
                                            fifthSlotValue * 3));
                                } else {
                                    growthValueText.setText(String.format(activity.getString(R.string.floatGrowthValue),
                                            fifthSlotValue * 2));
                                }
                            } else {
                                growthValueText.setText(String.format(activity.getString(R.string.floatGrowthValue),
                                        fifthSlotValue));
                            }
                            // With no next reward, the time text is blanked with a single space
                            // instead of being formatted.
                            growthTimeText.setText(" ");
                            ViewAnimations.expand(view);
                            Log.e("onTimerSuccess", growthValueText.getText().toString());
                            if (asHost) {
                                AwardTimeStore.setFifthDeadline(System.currentTimeMillis() + timeTask.getCd());
                                UmengUtil.onEvent("Createroomtwentyminute");
                            } else {
                                AwardTimeStore.setTenthDeadline(System.currentTimeMillis() + timeTask.getCd());
                                UmengUtil.onEvent("Enetergametwentyminute");
                            }
                            break;
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // The deadline is left unchanged, so the next tick in the same window retries.
                // Once that window has passed, no retry happens.
                rewardPending = false;
            }
        });
    }
}
