/*
 * Shows the daily task list and handles claiming task rewards and redeeming CD keys. Once the
 * activity is created, loadDailyTasks fetches a TaskDone from the server and stores it in
 * taskDone. refreshTaskItems then copies its task list onto the item views by position. Tapping an
 * item goes through onClick(Tasks), which may first show a VIP reminder and then asks the server
 * to grant the reward. That reply replaces taskDone, updates the account's level and growth, and
 * redraws the items. The CD key row is visible for one channel only and opens a dialog whose
 * redemption reply updates the account's diamonds and gold and lists the rewards.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.activity.VipActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Attachment;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.models.TaskDone;
import com.dramevo.multiplayer.models.Tasks;
import com.dramevo.multiplayer.util.EnergyUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.view.DailyTaskItemView;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * @Description: 日常任务模块
 */
public class TaskFragment extends Fragment implements View.OnClickListener, DailyTaskItemView.OnItemClickListener {

    private static final String TAG = "TaskFragment";
    private static final String PARAM1_ARG = "param1";
    private static final String PARAM2_ARG = "param2";
    /**
     * LocalDataCache key holding the time, in milliseconds, when the VIP hint was last shown;
     * showOpenVipHintDialog both reads and writes it.
     */
    public static final String LAST_SHOW_OPEN_VIP_HINT_DIALOG = "LAST_SHOW_OPEN_VIP_HINT_DIALOG";

    private FragmentInteractionListener listener;

    private DailyTaskItemView signInItem;
    private DailyTaskItemView giveNineFlowersItem;
    private DailyTaskItemView createServerItem;
    private DailyTaskItemView onlineAnHourItem;
    private DailyTaskItemView playGameItem;
    private DailyTaskItemView realmsTaskItem;
    private DailyTaskItemView cdKeyItem;
    private DailyTaskItemView receivedNineFlowersItem;
    private DailyTaskItemView giveNinetyFlowersItem;
    private DailyTaskItemView receivedNinetyFlowersItem;
    private DailyTaskItemView giveNineHundredFlowersItem;
    private DailyTaskItemView receivedNineHundredFlowersItem;
    private DailyTaskItemView partner9FlowersItem;
    private DailyTaskItemView partner99FlowersItem;
    private DailyTaskItemView partner999FlowersItem;

    private String param1Value;
    private String param2Value;

    private final String signInPrefix = "sign_in_";
    private final String createServerPrefix = "create_server_";
    private final String onlineAnHourPrefix = "online_an_hour_";
    private final String playGamePrefix = "play_game_";
    private final String huLuXiaPrefix = "hu_lu_xia_";

    private Context context;
    private LocalDataCache dataStore;
    /**
     * Latest task snapshot from the server. It stays null until the first successful load or
     * claim, and until then refreshTaskItems does nothing.
     */
    private TaskDone taskDone;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1Value Parameter 1.
     * @param param2Value Parameter 2.
     * @return A new instance of fragment TaskFragment.
     */
    public static TaskFragment newInstance(String param1Value, String param2Value) {
        // The arguments go into the Bundle so they survive the fragment being re-created; onCreate
        // reads them back.
        TaskFragment fragment = new TaskFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_ARG, param1Value);
        args.putString(PARAM2_ARG, param2Value);
        fragment.setArguments(args);
        return fragment;
    }

    public TaskFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1Value = getArguments().getString(PARAM1_ARG);
            param2Value = getArguments().getString(PARAM2_ARG);
        }
        // Captured once in onCreate and used by every dialog, toast and web call below, including
        // callbacks that arrive later.
        context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_task, container, false);

        signInItem = (DailyTaskItemView) view.findViewById(R.id.vSignIn);
        createServerItem = (DailyTaskItemView) view.findViewById(R.id.vCreateServer);
        onlineAnHourItem = (DailyTaskItemView) view.findViewById(R.id.vOnlineAnHour);
        playGameItem = (DailyTaskItemView) view.findViewById(R.id.vPlayGame);
        realmsTaskItem = (DailyTaskItemView) view.findViewById(R.id.vRealmsTask);
        cdKeyItem = (DailyTaskItemView) view.findViewById(R.id.vCDKey);
        giveNineFlowersItem = (DailyTaskItemView) view.findViewById(R.id.vGiveNineFlowers);
        receivedNineFlowersItem = (DailyTaskItemView) view.findViewById(R.id.vReceivedNineFlowers);
        giveNinetyFlowersItem = (DailyTaskItemView) view.findViewById(R.id.vGiveNinetyFlowers);
        receivedNinetyFlowersItem = (DailyTaskItemView) view.findViewById(R.id.vReceivedNinetyFlowers);
        giveNineHundredFlowersItem = (DailyTaskItemView) view.findViewById(R.id.vGiveNineHundredFlowers);
        receivedNineHundredFlowersItem = (DailyTaskItemView) view.findViewById(R.id.vReceivedNineHundredFlowers);
        partner9FlowersItem = (DailyTaskItemView) view.findViewById(R.id.vPartner9Flowers);
        partner99FlowersItem = (DailyTaskItemView) view.findViewById(R.id.vPartner99Flowers);
        partner999FlowersItem = (DailyTaskItemView) view.findViewById(R.id.vPartner999Flowers);

        signInItem.setOnItemClickListener(this);
        createServerItem.setOnItemClickListener(this);
        onlineAnHourItem.setOnItemClickListener(this);
        playGameItem.setOnItemClickListener(this);
        realmsTaskItem.setOnItemClickListener(this);
        giveNineFlowersItem.setOnItemClickListener(this);
        receivedNineFlowersItem.setOnItemClickListener(this);
        giveNinetyFlowersItem.setOnItemClickListener(this);
        receivedNinetyFlowersItem.setOnItemClickListener(this);
        giveNineHundredFlowersItem.setOnItemClickListener(this);
        receivedNineHundredFlowersItem.setOnItemClickListener(this);
        partner9FlowersItem.setOnItemClickListener(this);
        partner99FlowersItem.setOnItemClickListener(this);
        partner999FlowersItem.setOnItemClickListener(this);
        cdKeyItem.setOnClickListener(this);

        // The CD key row is shown only when the channel_id string resource equals "ninestore";
        // otherwise it is GONE and showCdKeyDialog cannot be reached.
        view.findViewById(R.id.vCDKey).setVisibility(
                context.getString(R.string.channel_id).equals("ninestore") ? View.VISIBLE : View.GONE);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On first creation taskDone is still null, so refreshTaskItems returns at once. When the
        // view is rebuilt while the fragment keeps an earlier snapshot, it redraws the items
        // straight away, before the network reply arrives.
        dataStore = LocalDataCache.getInstance();
        refreshTaskItems();

        //加载网络此时此刻最新任务
        loadDailyTasks();
    }

    private void refreshTaskItems() {
        if (taskDone == null) {
            return;
        }
        // Tasks are matched to views purely by list position. Indexes 0 to 10 run from sign-in
        // through the received-nine-hundred item, then 11 goes to partner99, 12 to partner999 and
        // 13 to partner9. Each size check makes a shorter list leave the remaining views as they
        // were; for example, 5 tasks fill sign-in through realms only. Entries past index 13 are
        // ignored.
        List<Tasks> tasks = taskDone.getTasks().getTasks();
        if (tasks.size() >= 1) {
            signInItem.setItemMsg(tasks.get(0));
        }
        if (tasks.size() >= 2) {
            createServerItem.setItemMsg(tasks.get(1));
        }
        if (tasks.size() >= 3) {
            onlineAnHourItem.setItemMsg(tasks.get(2));
        }
        if (tasks.size() >= 4) {
            playGameItem.setItemMsg(tasks.get(3));
        }
        if (tasks.size() >= 5) {
            realmsTaskItem.setItemMsg(tasks.get(4));
        }
        if (tasks.size() >= 6) {
            giveNineFlowersItem.setItemMsg(tasks.get(5));
        }
        if (tasks.size() >= 7) {
            receivedNineFlowersItem.setItemMsg(tasks.get(6));
        }
        if (tasks.size() >= 8) {
            giveNinetyFlowersItem.setItemMsg(tasks.get(7));
        }
        if (tasks.size() >= 9) {
            receivedNinetyFlowersItem.setItemMsg(tasks.get(8));
        }
        if (tasks.size() >= 10) {
            giveNineHundredFlowersItem.setItemMsg(tasks.get(9));
        }
        if (tasks.size() >= 11) {
            receivedNineHundredFlowersItem.setItemMsg(tasks.get(10));
        }
        if (tasks.size() >= 12) {
            partner99FlowersItem.setItemMsg(tasks.get(11));
        }
        if (tasks.size() >= 13) {
            partner999FlowersItem.setItemMsg(tasks.get(12));
        }
        if (tasks.size() >= 14) {
            partner9FlowersItem.setItemMsg(tasks.get(13));
        }

    }

    /**
     * 领取任务奖励
     */
    private void receiveTaskReward(Tasks task) {
        // The server is called only when the task reports itself achieved; otherwise the user just
        // sees the not-finished toast.
        if (task.isAchive()) {
            WebApiClient.signInOrGainGrowth(context, task.getType(), new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    handleTaskDone((TaskDone) obj);
                }

                // Runs in this order: store the new snapshot, confirm with a toast, copy the level
                // and growth into AccountCenter and persist them, reload cultivate info, then
                // redraw the items from the new snapshot.
                public void handleTaskDone(TaskDone taskDone) {
                    TaskFragment.this.taskDone = taskDone;
                    GeneralUtils.showToast(context, context.getString(R.string.receiveSuccessful));
                    AccountCenter.NewInstance().setLevel(taskDone.getLevel());
                    AccountCenter.NewInstance().setGrowth(taskDone.getGrowth());
                    AccountCenter.saveUserInfo(context);
                    EnergyUtils.loadCultivateInfo();
                    refreshTaskItems();
                }

                @Override
                public void onError(String errMsg) {
                    // On failure the old snapshot and the account values stay untouched.
                    GeneralUtils.showToast(context, context.getString(R.string.receiveFailure));
                }
            });
        } else {
            GeneralUtils.showToast(context, context.getString(R.string.taskDoNotFinish));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vCDKey:
                showCdKeyDialog();
                break;
        }
    }


    /**
     * 弹出开通vip提示对话框
     */
    private void showOpenVipHintDialog() {
        // The hint is shown only to non-VIP users and at most once per three days.
        if (!AccountCenter.NewInstance().isVip()) {
            // The default of 0 makes the hint appear on the first eligible tap. The window is 3 *
            // 86400 * 1000 = 259,200,000 ms. For example, if the hint was last shown at time t, it
            // appears again only once now - t exceeds that value.
            long lastDialogTime = LocalDataCache.getInstance().getDefaultLong(LAST_SHOW_OPEN_VIP_HINT_DIALOG, 0);
            //每3天提醒一次
            if (System.currentTimeMillis() - lastDialogTime > 3 * 86400 * 1000) {
                AppDialog dialog = new AppDialog(context, R.layout.dialog_app_yes_no);
                View v = dialog.getContentView();
                TextView tvMsg = (TextView) v.findViewById(R.id.tvMsg);
                tvMsg.setText(context.getText(R.string.goToOpenVipHint));
                ImageView btnCancel = (ImageView) v.findViewById(R.id.btnCancel);
                ImageView btnSure = (ImageView) v.findViewById(R.id.btnSure);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Confirming closes the dialog and opens VipActivity; cancelling only closes it.
                btnSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent intent = new Intent(context, VipActivity.class);
                        startActivity(intent);
                    }
                });
                // The timestamp is saved as soon as the dialog is shown, whichever button is
                // pressed later, so cancelling still starts the three-day wait.
                dialog.show();
                //记录本次显示时间
                LocalDataCache.getInstance().saveDefaultLong(LAST_SHOW_OPEN_VIP_HINT_DIALOG, System.currentTimeMillis());
                UmengUtil.onEvent("ClickDailyTaskIntoVIP");
            }
        }

    }

    /**
     * 显示奖励提示对话框
     */
    private void showAwardDialog(List<PropsItem> props, String otherAward) {
        // Builds one line of reward text. The props are joined as "name*qty" with ", " between
        // them, and otherAward is placed in front.
        final AppDialog dialog = new AppDialog(context, R.layout.dialog_mail_msg_award);
        dialog.getDialog().setCanceledOnTouchOutside(true);
        TextView tvMailMsgAwardContent = (TextView) dialog.getContentView()
                .findViewById(R.id.tvMailMsgAwardContent);
        String propAward = "";

        if (props != null) {
            for (PropsItem propsItem : props) {
                // Every entry gets a leading ", ". For props Sword×1 and Bow×2 this builds ",
                // Sword*1, Bow*2", and replaceFirst then drops the first separator to give
                // "Sword*1, Bow*2". A null list leaves propAward empty.
                propAward += ", " + propsItem.getPropsName() + "*" + propsItem.getQty();
            }
            propAward = propAward.replaceFirst(", ", "");
        }
        // otherAward is placed directly before the props text, with no separator added here.
        tvMailMsgAwardContent.setText(otherAward + propAward);

        dialog.getContentView().findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getDialog().dismiss();

            }
        });
        dialog.getDialog().show();
    }

    /**
     * 输入CDKey激活码对话框
     **/
    private void showCdKeyDialog() {
        final AppDialog dialog = new AppDialog(context, R.layout.dialog_input_cd_key);

        dialog.getDialog().setCanceledOnTouchOutside(true);
        dialog.getContentView().findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText etEnterCdKeyContent = (EditText) dialog.getContentView().findViewById(R.id.etEnterCdKeyContent);
                // Empty input only shows a toast; no request is sent.
                if (etEnterCdKeyContent.getText().length() == 0) {
                    GeneralUtils.showToastResId(context, R.string.cd_key_is_no_null);
                } else {
                    // Concatenating with "" turns the Editable into a plain String.
                    String key = etEnterCdKeyContent.getText() + "";

                    WebApiClient.redeemCdKey(context, key, new ApiCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            handleCdKeyResponse((HttpResponse<Attachment>) obj);
                        }

                        public void handleCdKeyResponse(HttpResponse<Attachment> httpResponse) {
                            Log.e(TAG, new Gson().toJson(httpResponse));
                            // Code 1 with data is the only path that updates the account and
                            // closes the input dialog. Code 1 with null data, or any code not
                            // listed below, produces no feedback, and the dialog stays open.
                            if (httpResponse.getCode() == 1) {//领取成功
                                if (httpResponse.getData() != null) {
                                    Attachment attachment = httpResponse.getData();
                                    String diamonds = "";
                                    // The gain is computed before the setter overwrites the
                                    // balance, so the text shows the difference. For example, a
                                    // server value of 150 against a stored 100 gives
                                    // "Diamonds*50". A zero field is skipped and leaves the
                                    // account value unchanged.
                                    if (attachment.getDiamonds() != 0) {
                                        diamonds = "Diamonds*" +
                                                (attachment.getDiamonds() - AccountCenter.NewInstance().getDiamonds());
                                        AccountCenter.NewInstance().setDiamonds(attachment.getDiamonds());
                                    }
                                    if (attachment.getGold() != 0) {
                                        // Gold is added after diamonds, with ", " only if diamond
                                        // text already exists. With both present you get, for
                                        // example, "Diamonds*50, Gold*20".
                                        diamonds += (diamonds.isEmpty() ? "" : ", ") + "Gold*" +
                                                (attachment.getGold() - AccountCenter.NewInstance().getGold());
                                        AccountCenter.NewInstance().setGold(attachment.getGold());
                                    }

                                    List<PropsItem> propsItems = httpResponse.getData().getProps();
                                    // The award dialog opens on top before the input dialog is
                                    // dismissed.
                                    showAwardDialog(propsItems, diamonds);

                                    //领取成功
                                    dialog.getDialog().dismiss();
                                }
                            } else if (httpResponse.getCode() == 2) {//激活码失败
                                GeneralUtils.showToastResId(context, R.string.cd_key_is_fail);
                            } else if (httpResponse.getCode() == 5) {//激活码不存在
                                GeneralUtils.showToastResId(context, R.string.cd_key_is_not_true);
                            } else if (httpResponse.getCode() == 120) {//激活码已使用
                                GeneralUtils.showToastResId(context, R.string.cd_key_is_used);
                            } else if (httpResponse.getCode() == 121) {//激活码已过期
                                GeneralUtils.showToastResId(context, R.string.cd_key_is_time_out);
                            }
                        }

                        @Override
                        public void onError(String errMsg) {
                            // A transport error shows the same message as server code 2, and the
                            // input stays open for another try.
                            GeneralUtils.showToastResId(context, R.string.cd_key_is_fail);
                        }
                    });
                }
            }

        });
        dialog.getContentView().findViewById(R.id.ivEnterCdKeyClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.getDialog().dismiss();
            }
        });

        dialog.getDialog().show();
    }

    /**
     * Forwards a URI to the host activity, but only while attached; onDetach clears the listener.
     */
    public void notifyListener(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement FragmentInteractionListener. If it does not,
            // attaching fails with a ClassCastException that names the activity.
            listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * A null reply is ignored, so the previous snapshot and item views remain. Errors are only
     * logged, with "null" substituted when there is no message.
     */
    private void loadDailyTasks() {
        WebApiClient.getTasks(context, new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleDailyTasks((TaskDone) obj);

            }

            public void handleDailyTasks(TaskDone taskDone) {
                if (taskDone != null) {
                    TaskFragment.this.taskDone = taskDone;
                    refreshTaskItems();
                }
            }

            @Override
            public void onError(String errMsg) {
                Log.e(TAG, errMsg == null ? "null" : errMsg);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that notifyListener stops reaching the activity once the fragment is
        // detached.
        listener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired with onPageEnd in onPause, using the same TAG as the page name.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onClick(Tasks item) {
        // The VIP hint check runs on every item tap, before the null check and before knowing
        // whether the task is achieved.
        showOpenVipHintDialog();
        if (item != null) {
            receiveTaskReward(item);
        }

    }
}
