/*
 * Shows one tribe's profile (name, id, wealth, description, icon, level, labels, member count,
 * manor flag and honors) and drives the bottom button, which can quit, dismiss or request to join.
 * onCreate reads the mode and tribe id from the arguments, and in mode 0 it seeds the tribe from
 * the shared TribeCenter. createView binds the views and creates the member and honor adapters
 * over lists that are later changed in place. initData starts LoadTribeInfoTask, and its result
 * comes back through onDataChange; both onDataChange and onResume draw the current tribe field
 * through showTribeInfo. The action methods call WebApiClient and treat HttpResult code 1 as
 * success.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.multiplayer.data.constant.IntConstant;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.HonorAdapter;
import com.dramevo.multiplayer.adapter.TribeCreateOrChangeSelectLabelAdapter;
import com.dramevo.multiplayer.adapter.TribeRoleAdapter;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.Honor;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.loader.LoadTribeInfoTask;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.data.sqlite.manage.HonorManage;
import com.dramevo.multiplayer.interfaces.DataChangeListener;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.GridLabelItemDecoration;
import com.dramevo.multiplayer.view.MyGridView;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.WrapContentGridLayoutManager;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.lanlalin.refresh.view.PageLoadingView;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener, as the loader's DataChangeListener for Tribe and as the
 * loading view's retry listener.
 */
public class TribeInfoFragment extends TemplateFragment implements View.OnClickListener, DataChangeListener<Tribe>, PageLoadingView.OnRefreshClickListener {
    /**
     * Any value other than 0 or 1 skips both mode branches in showTribeInfo and onClick.
     */
    private int mode = 0;//0 查看自己的部落信息， 1查看他人部落信息
    /**
     * Passed to LoadTribeInfoTask; it stays 0 when the fragment has no arguments.
     */
    private long tribeId;
    private PageLoadingView loadingView;
    private TextView nameText;
    private TextView idText;
    private TextView propertyText;
    private TextView membersNumText;
    private ImageView levelImage;
    private TextView descText;
    private TextView numText;
    private RoundImageView iconImage;
    private RoundImageView iconBgImage;
    private ImageView vipImage;
    private RecyclerView labelList;
    private LinearLayout membersLayout;
    private MyGridView roleGrid;
    private LinearLayout otherMembersLayout;
    private Button quitButton;
    /**
     * The tribe being shown. It is null until onCreate (mode 0) or the loader supplies one, and
     * most handlers return or skip while it is null.
     */
    private Tribe tribe;
    /**
     * Backing list of roleAdapter; showTribeInfo refills this same list so the adapter keeps
     * seeing it.
     */
    private List<TribeMember> members;
    private TribeRoleAdapter roleAdapter;
    private List<String> selectedLabels;
    private List<String> labelOptions;
    private MyGridView honorGrid;
    /**
     * Backing list of honorAdapter; it starts with the HonorManage entries and is filtered in
     * place to the honors the tribe holds.
     */
    private List<Honor> honors;
    private HonorAdapter honorAdapter;
    private TextView emptyHintText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, so a bundle without it opens the own-tribe
            // view.
            mode = getArguments().getInt("me.or.others.info");
            if (mode == 0) {
                // Only mode 0 has a cached tribe; in mode 1 tribe stays null until the loader
                // returns.
                tribe = TribeCenter.shareInstance().getTribe();
            }
            tribeId = getArguments().getLong("tribe.id");
        }
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_tribe_info);
        loadingView = getViewById(R.id.plvLoading);
        nameText = getViewById(R.id.tvTribeName);
        idText = getViewById(R.id.tvTribeId);
        propertyText = getViewById(R.id.tvTribeProperty);
        membersNumText = getViewById(R.id.tvTribeMembersNum);
        levelImage = getViewById(R.id.ivTribeLevel);
        descText = getViewById(R.id.tvTribeDesc);
        numText = getViewById(R.id.tvTribeNum);
        iconImage = getViewById(R.id.ivTribeIcon);
        iconBgImage = getViewById(R.id.ivIconBg);
        vipImage = getViewById(R.id.ivTribeVip);
        labelList = getViewById(R.id.rvCreateTribalLabel);
        roleGrid = getViewById(R.id.gvTribeRole);
        honorGrid = getViewById(R.id.gvHonor);
        quitButton = getViewById(R.id.btnQuit);
        membersLayout = getViewById(R.id.llTribeMembers);
        otherMembersLayout = getViewById(R.id.llOtherTribeMembers);
        emptyHintText = getViewById(R.id.tvMsg);

        labelList.addItemDecoration(new GridLabelItemDecoration());
        // Tribe labels are laid out four per row.
        labelList.setLayoutManager(new WrapContentGridLayoutManager(mContext, 4, TAG));

        quitButton.setOnClickListener(this);
        membersLayout.setOnClickListener(this);
        loadingView.setOnRefreshClickListener(this);

        members = new ArrayList<>();
        // The adapter is given the members list itself, so a later clear/addAll followed by
        // notifyDataSetChanged updates the grid.
        roleAdapter = new TribeRoleAdapter(mContext, members, R.layout.list_tribe_role_list);
        roleGrid.setAdapter(roleAdapter);

        honors = new ArrayList<>();
        // Fills honors with the full set of tribe honor entries before any tribe data is known;
        // showTribeInfo sets each count later.
        HonorManage.newInstance().initTribeHonor(honors);
        honorAdapter = new HonorAdapter(mContext, honors, R.layout.list_honor_item);
        honorGrid.setAdapter(honorAdapter);
    }

    /**
     * Draws every field from tribe, which must be non-null on entry because the first lines
     * dereference it. It can run several times, once from onDataChange and again from each
     * onResume in mode 0.
     */
    private void showTribeInfo() {
        // Switches the loading view to its loaded state before the fields are filled.
        loadingView.success();
        // A new empty selection list is created on each call and passed to the label adapter.
        selectedLabels = new ArrayList<>();
        labelOptions = tribe.getTags();
        TribeCreateOrChangeSelectLabelAdapter adapter = new TribeCreateOrChangeSelectLabelAdapter(mContext, labelOptions, selectedLabels, new MultiItemTypeSupport<String>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.list_create_tribe_label_item;
            }

            @Override
            public int getItemViewType(int position, String s) {
                return 2;
            }
        }, true);
        labelList.setAdapter(adapter);
        nameText.setText(tribe.getName());
        idText.setText(String.format(mContext.getString(R.string.tribe_id), tribe.getId()));
        propertyText.setText(String.format(mContext.getString(R.string.tribe_wealth), tribe.getWealth()));
        descText.setText(tribe.getDesc());
        ViewHelper.loadTribeIcon(iconImage, tribe.getPic());
        ViewHelper.setTribeLevelIcon(levelImage, tribe.getLv());
        // Shown as current/max; for example, 12 current and 30 max give "12/30".
        numText.setText(String.format("%1$s/%2$s", tribe.getCurUsers(), tribe.getMaxUsers()));

        if (mode == 0) {
            // The own-tribe view shows the clickable members row with its count, while the others'
            // view hides that row and shows the manager grid.
            membersNumText.setText(String.format(mContext.getString(R.string.tribe_members_num), tribe.getCurUsers(), tribe.getMaxUsers()));
            membersLayout.setVisibility(View.VISIBLE);
            otherMembersLayout.setVisibility(View.GONE);
            quitButton.setText(mContext.getText(R.string.tribe_quit));
			
			// A one-member tribe gets the dismiss label, which matches the dismiss branch taken in
			// onClick for the same count.
			if (tribe.getCurUsers() == 1) {
                quitButton.setText(mContext.getText(R.string.tribe_dismiss));
            }

            ViewHelper.setTribeVip(iconBgImage, vipImage, tribe.getVip());
        } else if (mode == 1) {
            membersLayout.setVisibility(View.GONE);
            otherMembersLayout.setVisibility(View.VISIBLE);
            quitButton.setText(mContext.getText(R.string.tribe_info_apply));

            if (tribe != null) {
                // Refills members from the manager list, and leaves it empty when that list is
                // null.
                members.clear();

                if (tribe.getManagerList() != null) {
                    members.addAll(tribe.getManagerList());
                }
                roleAdapter.notifyDataSetChanged();
            }

            // If the first manager is the chief and their vip value differs from the tribe's, the
            // tribe takes the chief's value before the vip badge is drawn. With no managers, the
            // tribe's own value is used.
            if (members.size() > 0) {
                if (tribe.getVip() != members.get(0).getVip() && members.get(0).getRole() == IntConstant.TRIBE_CHIEF) {
                    tribe.setVip(members.get(0).getVip());
                }
            }

            ViewHelper.setTribeVip(iconBgImage, vipImage, tribe.getVip());
        }

        // The manor icon and its background both follow isHasManor.
        getViewById(R.id.ivHasManor).setVisibility(tribe.isHasManor() ? View.VISIBLE : View.GONE);
        getViewById(R.id.vManorBg).setVisibility(tribe.isHasManor() ? View.VISIBLE : View.GONE);

        quitButton.setEnabled(true);

        // Each entry gets the count the tribe holds from findHonorNum, and only counts above 0 are
        // kept. For example, entries A, B and C with counts 2, 0 and 1 leave A and C.
        List<Honor> keptHonors = new ArrayList<>();
        for (Honor honor : honors) {
            honor.setNum(tribe.findHonorNum(honor.getId()));
            if (honor.getNum() > 0) {
                keptHonors.add(honor);
            }
        }

        // Dropped entries are removed from honors itself, so a later call only re-counts the
        // survivors; a dropped honor comes back only when createView rebuilds the list.
        honors.clear();
        honors.addAll(keptHonors);
        honorAdapter.notifyDataSetChanged();

        // The empty hint and the honor grid are never visible together; exactly one of them shows.
        emptyHintText.setVisibility(honors.size() > 0 ? View.GONE : View.VISIBLE);
        honorGrid.setVisibility(honors.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loads the tribe on the shared executor, off the main thread. The result reaches
        // onDataChange because this fragment is passed as the listener.
        new LoadTribeInfoTask(mContext, tribeId, this).executeOnExecutor(App.executorService);
        loadingView.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In mode 0 a one-member tribe confirms a dismiss. Otherwise a chief is sent to the
            // member list to hand over leadership, and any other role confirms a plain quit. Mode
            // 1 opens the join-request dialog.
            case R.id.btnQuit:
                if (mode == 0) {
                    if (tribe != null) {
                        if (tribe.getCurUsers() == 1) {
                            AppDialog.showTitledConfirmDialog(mContext, mContext.getString(R.string.tribe_info_dismiss_msg), mContext.getString(R.string.reportTips), null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dismissTribe();
                                }
                            });
                        } else {
                            AppDialog.showTitledConfirmDialog(mContext, mContext.getString(tribe.getRole() == IntConstant.TRIBE_CHIEF ? R.string.tribe_manage_dialog_change_chief_and_exit : R.string.tribe_info_quit_msg), mContext.getString(R.string.reportTips), null, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (tribe.getRole() == IntConstant.TRIBE_CHIEF) {
                                        // Opens the member list in change-chief mode with the
                                        // tribe attached, then finishes the host; the cast needs
                                        // mContext to be an Activity.
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("tribe_data", tribe);
                                        bundle.putBoolean("tribe.change.chief", true);
                                        TemplateUtils.startTemplate(mContext, TribeMemberListFragment.class, mContext.getString(R.string.tribe_members), bundle);
                                        ((Activity) mContext).finish();
                                    } else {
                                        quitTribe();
                                    }
                                }
                            });
                        }
                    }
                } else if (mode == 1) {
                    showApplyDialog();
                }
                break;
            case R.id.llTribeMembers:
                Bundle bundle = new Bundle();
                bundle.putSerializable("tribe_data", tribe);

                // Chiefs and elders open the member list with the invite drawable as an extra
                // button; other roles open it without one, and a null tribe opens nothing.
                if (tribe != null) {
                    if (tribe.getRole() == IntConstant.TRIBE_CHIEF || tribe.getRole() == IntConstant.TRIBE_ELDERS) {// 拉人入启动
                        TemplateUtils.startTemplate(mContext, TribeMemberListFragment.class,
                                mContext.getString(R.string.tribe_members),
                                R.drawable.tribe_invite_friend_selector, bundle);
                    } else {
                        TemplateUtils.startTemplate(mContext, TribeMemberListFragment.class,
                                mContext.getString(R.string.tribe_members), bundle);
                    }
                }
                break;
        }
    }

    @Override
    public void onRightButtonClick(View view) {
        super.onRightButtonClick(view);
        // The title bar's right button opens the create-or-change screen with 1 stored under its
        // mode key.
        Bundle bundle = new Bundle();
        bundle.putInt("crate.or.change.tribe", 1);
        TemplateUtils.startTemplate(mContext, TribeCreateOrChangeFragment.class, mContext.getString(R.string.tribe_modify_info), bundle);
    }

    @Override
    public void onDataChange(Tribe data, String l1, String l2) {
        // A non-null result replaces tribe and redraws. A null result shows the failure page only
        // when there is no tribe at all, so a cached tribe stays on screen.
        if (data != null) {
            tribe = data;
            showTribeInfo();

            quitButton.setEnabled(true);
        } else {
            if (tribe == null) {
                loadingView.failed(R.string.refresh_failed);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // In mode 0 the shared TribeCenter tribe is re-read on every resume and replaces the
        // loaded copy whenever it is present.
        if (mode == 0 && TribeCenter.shareInstance().getTribe() != null) {
            tribe = TribeCenter.shareInstance().getTribe();
            showTribeInfo();
        }
    }

    /**
     * Does nothing unless RongIM has an instance and tribe is set. On code 1 it also leaves the
     * tribe's group chat, ignoring that call's result, then finishes, broadcasts the exit-tribe
     * action and shows the success toast. Any other code shows the generic failure toast.
     */
    private void quitTribe() {
        if (RongIM.getInstance() == null) {
            return;
        }

        if (tribe == null) {
            return;
        }

        WebApiClient.quitTribe(mContext, tribe.getId(), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((HttpResult) result);
            }

            public void handleResult(HttpResult result) {
                if (result.getCode() == 1) {

                    WebApiClient.quitGroupChat(mContext, tribe.getGroupId(), new ApiCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            handleResult((HttpResult) result);
                        }

                        public void handleResult(HttpResult result) {

                        }

                        @Override
                        public void onError(String errorMsg) {
                        }
                    });

                    // finish runs right after the group chat call is sent, without waiting for its
                    // reply.
                    finish();

                    mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayeraction.exit.tribe"));
                    showToast(R.string.tribe_quit_success);
                } else {
                    showToast(R.string.tribe_notification_this_msg_handled_failure);
                }
            }

            @Override
            public void onError(String errorMsg) {
                showToast(R.string.tribe_quit_tribe_failed);
            }
        });
    }

    private void dismissTribe() {
        // Uses the same guard as quitTribe. On code 1 it broadcasts the same exit-tribe action as
        // a quit, then finishes the activity only while the fragment is still attached.
        if (RongIM.getInstance() == null || tribe == null) {
            return;
        }

        WebApiClient.dismissTribe(mContext, tribe.getId(), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((HttpResult) result);
            }

            public void handleResult(HttpResult result) {
                if (result.getCode() == 1) {

                    mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayeraction.exit.tribe"));
                    showToast(R.string.tribe_dismiss);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    showToast(R.string.tribe_notification_this_msg_handled_failure);
                }
            }

            @Override
            public void onError(String errorMsg) {
                showToast(R.string.tribe_dismiss_tribe_failed);
            }
        });
    }

    /**
     * On code 1 it shows the request-sent toast and finishes the activity. Codes 137, 133, 127 and
     * 125 each show their own toast, and every other code shows the generic failure toast.
     */
    private void applyJoinTribe(String message) {
        if (tribe == null) {
            return;
        }

        WebApiClient.requestsTribe(mContext, tribe.getId(), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((HttpResult) result);
            }

            public void handleResult(HttpResult result) {
                if (result.getCode() == 1) {
                    showToast(R.string.friend_manage_send_request_success);

                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else if (result.getCode() == 137) {
                    showToast(R.string.tribe_info_has_request);
                } else if (result.getCode() == 133) {
                    showToast(R.string.join_tribe_failed_5_times);
                } else if (result.getCode() == 127) {
                    showToast(R.string.tribe_member_max);
                } else if (result.getCode() == 125) {
                    showToast(R.string.tribe_info_tribe_is_full);
                } else {
                    showToast(R.string.tribe_notification_this_msg_handled_failure);
                }
            }

            @Override
            public void onError(String errorMsg) {
                showToast(R.string.requestError);
            }
        });
    }

    /**
     * Calls tribeChangeChief with 0L as the second id and, on code 1, goes straight on to
     * quitTribe.
     */
    private void changeChief() {//changeChief convert chief
        if (tribe == null) {
            return;
        }

        WebApiClient.tribeChangeChief(mContext, tribe.getId(), 0L, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((HttpResult) result);
            }

            public void handleResult(HttpResult result) {
                Log.e("changeChief", result.getCode() + "");

                if (result.getCode() == 1) {
                    quitTribe();
                } else {
                    showToast(R.string.tribe_notification_this_msg_handled_failure);
                }
            }

            @Override
            public void onError(String errorMsg) {
                showToast(mContext.getString(R.string.tribe_manage_kick_out_failed));
            }
        });
    }

    @Override
    public void onRefreshClick() {
        initData(null);
    }

    private void showApplyDialog() {
        // Cancel only closes the dialog and logs an analytics event. Sure sends the typed text to
        // applyJoinTribe, closes the dialog and logs two events.
        final AppDialog dialog = new AppDialog(mContext, false, R.layout.dialog_app_title_edit_text_yes_no);
        View view = dialog.getContentView();
        final EditText editText = view.findViewById(R.id.etMsg);

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                MobclickAgent.onEvent(mContext, "SearchActivity", "cancelSendFriendRequest");
            }
        });

        view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyJoinTribe(editText.getText().toString());
                dialog.dismiss();

                MobclickAgent.onEvent(mContext, "sendFriendRequest", "searchActivity");
                MobclickAgent.onEvent(mContext, "SearchActivity", "sureSendFriendRequest");
            }
        });

        dialog.show();
    }
}
