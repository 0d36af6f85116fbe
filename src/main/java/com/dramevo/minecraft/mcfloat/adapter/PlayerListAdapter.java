/*
 * Backs the floating in-game player list. Each UserData row shows a name styled by host, visitor,
 * self and VIP status, plus an expandable action bar with follow or kick, add friend, report and
 * gift. Rows are bound from the shared player list and McController's game state. Button handlers
 * start RelationManageTask, WebApiClient or Client calls, and their callbacks update the UserData
 * and call notifyDataSetChanged to redraw the rows. floatGetUserRelation removes duplicate user
 * IDs from the list in place, then fetches follow and friend flags for logged-in players. Kicking
 * a player with a higher VIP level than the viewer is blocked during a protection window shown by
 * a TimeCount countdown, and after three reports the report action becomes blacklisting.
 */
package com.dramevo.minecraft.mcfloat.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.loader.RelationManageTask;
import com.dramevo.multiplayer.data.sqlite.Black;
import com.dramevo.multiplayer.data.sqlite.manage.BlacklistManage;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.models.Relation;
import com.dramevo.multiplayer.router.Client;
import com.dramevo.multiplayer.router.McController;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.view.FloatGiftGivingDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.dramevo.visitor.data.VisitorCenter;
import com.lanlalin.game.entity.UserData;
import com.lanlalin.refresh.view.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The Context passed in must be an Activity, because notifyDataSetChanged casts it to post work on
 * the UI thread.
 */
public class PlayerListAdapter extends BaseAdapter {

    /**
     * Replaced in the constructor by the caller's list, so both sides share one list, including
     * the in-place dedup done in floatGetUserRelation.
     */
    private List<UserData> mPlayers = new ArrayList<UserData>();
    private Context mContext;
    /**
     * User ID of the viewer; rows whose player has this ID are treated as the viewer's own row.
     */
    private long mMeId = 0;
    /**
     * Receives the row count after every refresh; it must be non-null, since notifyDataSetChanged
     * calls it unconditionally.
     */
    private DataPoster<Integer> listener;
    private boolean mMeIsVisitor = false;
    /**
     * Reports left for this adapter instance. At 0 the report button shows the add-black label and
     * showReportDialog opens the blacklist confirmation instead.
     */
    private int mReportTimes = 3;
    /**
     * Holds the most recently constructed adapter for getInstance.
     */
    private static PlayerListAdapter adapter;

    /**
     * Takes the viewer's ID from VisitorCenter when LocalDataCache says the viewer is a
     * not-logged-in guest, and from AccountCenter otherwise.
     */
    public PlayerListAdapter(Context context, List<UserData> players, DataPoster<Integer> listener) {
        mContext = context;
        mPlayers = players;
        this.listener = listener;
        mMeIsVisitor = LocalDataCache.getInstance().isNotLoggedInGuest();
        mMeId = mMeIsVisitor ? VisitorCenter.newInstance().getUserId() : AccountCenter.NewInstance().getUserId();
        adapter = this;
    }

    /**
     * Returns the last adapter built, or null if none has been constructed yet.
     */
    public static PlayerListAdapter getInstance() {
        return adapter;
    }

    @Override
    public int getCount() {
        return mPlayers.size();
    }

    @Override
    public Object getItem(int i) {
        // Yields the player's nickname rather than the UserData record.
        return mPlayers.get(i).getNickName();
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the ID, so IDs shift whenever the list is deduplicated or changed.
        return i;
    }

    /**
     * Overridden so callbacks on any thread can request a refresh. The base notification and the
     * count report both run on the Activity's UI thread, so the listener sees the count after the
     * change is applied.
     */
    @Override
    public void notifyDataSetChanged() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlayerListAdapter.super.notifyDataSetChanged();
                // For example, after dedup shrinks players with IDs 5, 7, 5 to two rows, the
                // listener receives 2.
                listener.postData(getCount());
            }
        });
    }

    /**
     * Binds one row. Recycled views keep whatever text, visibility and listeners they had, so each
     * branch below sets or clears the parts it controls.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A new view gets a ViewHolder stored as its tag; a recycled view reuses its cached child
        // lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_player, null);
            holder.txt_player_name = ((TextView) view.findViewById(R.id.txt_player_name));
            holder.btnAddFriend = ((TextView) view.findViewById(R.id.btnAddFriend));
            holder.btnOther = ((TextView) view.findViewById(R.id.btnOther));
            holder.btnReport = ((TextView) view.findViewById(R.id.btnReport));
            holder.tv1VLine = ((TextView) view.findViewById(R.id.tv1VLine));
            holder.tv2VLine = ((TextView) view.findViewById(R.id.tv2VLine));
            holder.btnGiveGift = ((TextView) view.findViewById(R.id.btnGiveGift));
            holder.llBtn = ((LinearLayout) view.findViewById(R.id.llBtn));
            holder.llPlayerInfo = ((LinearLayout) view.findViewById(R.id.llPlayerInfo));
            holder.iv_player_list_arrow = ((ImageView) view.findViewById(R.id.iv_player_list_arrow));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The label follows the shared counter, which is why a report that brings it to 0 triggers
        // a full refresh.
        if (mReportTimes == 0) {
            holder.btnReport.setText(R.string.add_black);
        } else {
            holder.btnReport.setText(R.string.report);
        }

        // Handlers capture this record, so a click acts on the player bound here even if the list
        // changes later.
        final UserData player = mPlayers.get(position);
        if (player.getVip() != 0) {
            holder.txt_player_name.setTextColor(mContext.getResources().getColor(R.color.float_vip_name_color));
        } else {
            holder.txt_player_name.setTextColor(mContext.getResources().getColor(io.rong.imkit.R.color.float_font_color));
        }
        // The host row is checked before the self check. When the viewer is the host, their own
        // row still gets the toggle and report listeners, while its arrow is hidden further down.
        if (McController.getObject() != null && player.getUserId() == McController.getObject().getGameData().getHostId()) {
            holder.txt_player_name.setText(String.format(mContext.getString(R.string.Owner), McController.getObject().getHostName()));
            holder.llPlayerInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-checks the current host ID at click time, so the toggle does nothing once
                    // this player is no longer host.
                    if (player.getUserId() == McController.getObject().getGameData().getHostId()) {
                        // Flips the action bar between GONE and VISIBLE and swaps the arrow icon
                        // to match.
                        int vis = holder.llBtn.getVisibility() == View.GONE ? View.VISIBLE : View.GONE;
                        holder.llBtn.setVisibility(vis);
                        holder.iv_player_list_arrow.setImageResource(vis == View.GONE ? R.drawable.ic_player_arrow_normal : R.drawable.ic_player_arrow_selected);
                    }
                }
            });
            holder.btnReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReportDialog(player);
                }
            });
        } else {
            // Rows for other players get a toggleable action bar and a report handler; the visitor
            // flag picks the plain or visitor name format.
            if (player.getUserId() != mMeId) {

                if (player.getVisitor() == 0) {//游戏登录的玩家
                    holder.txt_player_name.setText(player.getNickName());
                } else {
                    holder.txt_player_name.setText(String.format(mContext.getString(R.string.visitor), player.getNickName()));
                }
                holder.llPlayerInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int vis = holder.llBtn.getVisibility() == View.GONE ? View.VISIBLE : View.GONE;
                        holder.llBtn.setVisibility(vis);
                        holder.iv_player_list_arrow.setImageResource(vis == View.GONE ? R.drawable.ic_player_arrow_normal : R.drawable.ic_player_arrow_selected);
                    }
                });
                holder.btnReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReportDialog(player);
                    }
                });
            } else {

                // The viewer's own row clears both listeners, so a recycled view does not keep
                // handlers bound to another player.
                holder.txt_player_name.setText(String.format(mContext.getString(R.string.myself), player.getNickName()));
                holder.llPlayerInfo.setOnClickListener(null);
                holder.btnReport.setOnClickListener(null);
            }

        }

        // Every row but the viewer's own shows the expand arrow.
        if (player.getUserId() != mMeId) {
            holder.iv_player_list_arrow.setVisibility(View.VISIBLE);
        } else {
            holder.iv_player_list_arrow.setVisibility(View.GONE);
        }
        // The host gets a kick button on every row in place of follow.
        if (McController.getObject().isHost()) {
            holder.btnOther.setVisibility(View.VISIBLE);
            holder.btnOther.setText(mContext.getString(R.string.kickOut));
            holder.btnOther.setBackgroundResource(R.drawable.bg_player_list_btn_selector);
            holder.btnOther.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View view) {
                                                       // The list may have shrunk since binding; the bound
                                                       // player is used only while the position is still in
                                                       // range.
                                                       if (mPlayers.isEmpty()) {
                                                           return;
                                                       }
                                                       if (position < mPlayers.size()) {
                                                           dialog(player);
                                                       }
                                                   }
                                               }

            );
        } else {
            // For non-hosts the button follows the player unless the player is already followed;
            // guests only get a toast.
            if (!player.isFollower()) {
                holder.btnOther.setEnabled(true);
                holder.btnOther.setText(mContext.getString(R.string.addFocus));
                holder.btnOther.setBackgroundResource(R.drawable.bg_player_list_btn_selector);
                holder.btnOther.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMeIsVisitor) {
                            GeneralUtils.showToast(mContext, mContext.getString(R.string.guestNoFollowFriend));
                        } else {
                            // Disabled while the request runs so it cannot be sent twice, and
                            // re-enabled whatever the result.
                            holder.btnOther.setEnabled(false);
                            new RelationManageTask(mContext, 2, player.getUserId(), new DataPoster<String>() {
                                @Override
                                public void postData(String data) {
                                    holder.btnOther.setEnabled(true);
                                    if ("OK".equals(data)) {
                                        // Sets the flag locally and refreshes, so the row switches
                                        // to the followed label without refetching relations.
                                        player.setIsFollower(true);
                                        MobclickAgent.onEvent(mContext, "focus", "floatUserLise");
                                        notifyDataSetChanged();
                                    }
                                }
                            }).executeOnExecutor(App.executorService);
                        }
                    }
                });
            } else {
                // Disabled, so a stale follow listener left from a recycled row cannot fire.
                holder.btnOther.setEnabled(false);
                holder.btnOther.setText(mContext.getString(R.string.focused));
            }
        }
        // Add friend appears only for logged-in non-friends. btnOther and tv2VLine are made
        // visible again because the else branch may have hidden them on a recycled view.
        if (!player.isFriend() && player.getVisitor() == 0) {
            holder.btnAddFriend.setVisibility(View.VISIBLE);
            holder.tv1VLine.setVisibility(View.VISIBLE);
            holder.btnOther.setVisibility(View.VISIBLE);
            holder.tv2VLine.setVisibility(View.VISIBLE);
            holder.btnAddFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mMeIsVisitor) {
                        GeneralUtils.showToast(mContext, mContext.getString(R.string.guestNoAddFriend));
                    } else {
                        holder.btnAddFriend.setEnabled(false);
                        new RelationManageTask(mContext, 0, player.getUserId(), new DataPoster<String>() {
                            @Override
                            public void postData(String result) {
                                if ("OK".equals(result)) {
                                    // Stays disabled after an OK result so the request is not sent
                                    // again from this view; any other result re-enables it.
                                    holder.btnAddFriend.setEnabled(false);
                                    MobclickAgent.onEvent(mContext, "sendFriendRequest", "floatUserLise");
                                } else {
                                    holder.btnAddFriend.setEnabled(true);
                                }
                            }
                        }).executeOnExecutor(App.executorService);
                    }
                }
            });
        } else {
            //是好友或游客, 隐藏添加好友按钮
            holder.btnAddFriend.setVisibility(View.GONE);
            holder.tv1VLine.setVisibility(View.GONE);
            // A non-host viewing a visitor row has no follow action, so the button and its divider
            // are hidden; hosts keep the kick button.
            if (!McController.getObject().isHost()) {
                //非房主
                if (player.getVisitor() != 0) {//游客
                    holder.btnOther.setVisibility(View.GONE);
                    holder.tv2VLine.setVisibility(View.GONE);
                }
            }
        }
        // The gift dialog is offered on every row, including the viewer's own.
        holder.btnGiveGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FloatGiftGivingDialog(mContext, player.isFriend(), String.valueOf(player.getUserId()), player.getNickName()).show();
            }
        });
        return view;
    }


    /**
     * While reports remain, opens the report form showing the remaining count; otherwise it goes
     * straight to the blacklist confirmation.
     */
    private void showReportDialog(final UserData info) {
        if (mReportTimes > 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_float_report_player, null);
            final Dialog dialog = new Dialog(mContext);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);

            ((TextView) dialog.findViewById(R.id.tvReportPlayerTimes)).setText(String.format(mContext.getString(R.string.report_times), mReportTimes));

            final CheckBox check_report_content1 = (CheckBox) dialog.findViewById(R.id.cbReportPlayer1);
            final CheckBox check_report_content2 = (CheckBox) dialog.findViewById(R.id.cbReportPlayer2);
            final CheckBox check_report_content3 = (CheckBox) dialog.findViewById(R.id.cbReportPlayer3);
            final CheckBox check_report_content4 = (CheckBox) dialog.findViewById(R.id.cbReportPlayer4);
            final CheckBox cbReportBlack = (CheckBox) dialog.findViewById(R.id.cbReportBlack);
            final EditText et_report_content = (EditText) dialog.findViewById(R.id.etReportPlayerContent);

            dialog.findViewById(R.id.btnReportPlayerCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.btnReportPlayerSubmit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submission needs at least one reason ticked or some text typed; the reasons
                    // serve only this check.
                    boolean hasReportContent = check_report_content1.isChecked() || check_report_content2.isChecked() || check_report_content3.isChecked() || check_report_content4.isChecked() || et_report_content.getText().length() != 0;

                    if (hasReportContent) {
                        // An accepted report records the Tipoff analytics event, shows a success
                        // toast and uses up one report.
                        UmengUtil.onEvent("Tipoff");
                        Toast.makeText(mContext, mContext.getString(R.string.report_success), Toast.LENGTH_SHORT).show();
                        // The decrement comes before the zero check. With 1 left, a submit sets it
                        // to 0 and refreshes, so every row shows the add-black label.
                        --mReportTimes;
                        dialog.dismiss();
                        // Ticking the blacklist box also sends the web blacklist request for this
                        // player.
                        if (cbReportBlack.isChecked()) {
                            addBlackFromWeb(info);
                        }
                        if (mReportTimes == 0) {
                            notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.report_report_content_is_null), Toast.LENGTH_SHORT).show();
                    }
                }
            });


            dialog.show();
        } else {
            showAddBlackDialog(info);
        }
    }


    /**
     * Confirmation dialog used once no reports are left; touching outside does not close it.
     */
    private void showAddBlackDialog(final UserData info) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_float_add_black_player, null);
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.btnQuit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the blacklist request, then closes; the result is reported by toasts in
                // addBlackFromWeb.
                addBlackFromWeb(info);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Kick confirmation for the host. The message replaces the literal word "player" in the string
     * resource with the nickname, and a checkbox chooses kick or blacklist.
     */
    private void dialog(final UserData info) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_float_kick_player, null);
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cbAddBlacklist);
        tvMsg.setText(mContext.getString(R.string.dialog_kick).replace("player", info.getNickName()));
        dialog.findViewById(R.id.btnQuit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The time value is treated as milliseconds, as the thresholds below show.
                long kickTime = McController.getObject().getUserTime(info.getUserId());
                // Only a target with a higher VIP level than the viewer is protected. VIP 1 is
                // protected for 180000 ms and VIP 2 for 300000 ms. For example, a VIP 2 target at
                // 120000 ms leaves a 180000 ms countdown starting near 3 : 00.
                if (AccountCenter.NewInstance().getVip() < info.getVip()) {
                    if (info.getVip() == 1) {
                        if (kickTime < 1000 * 60 * 3) {
                            showVipKickOutHintDialog(1000 * 60 * 3 - kickTime, 1);
                        } else {
                            kickOutUser(checkBox, info);
                        }
                    } else if (info.getVip() == 2) {
                        if (kickTime < 1000 * 60 * 5) {
                            showVipKickOutHintDialog(1000 * 60 * 5 - kickTime, 2);
                        } else {
                            kickOutUser(checkBox, info);
                        }
                    } else {
                        // Any higher VIP level can never be kicked here; level 3 shows fixed text,
                        // and the time argument is not used for it.
                        showVipKickOutHintDialog(System.currentTimeMillis(), 3);
                    }
                } else {
                    kickOutUser(checkBox, info);
                }

                // The confirmation closes in every branch; any hint dialog is shown on its own.
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * With the box ticked, blacklists through Client by rId and also through the web API by user
     * ID; otherwise it only kicks.
     */
    private void kickOutUser(CheckBox checkBox, UserData info) {
        if (checkBox.isChecked()) {
            Client.Black(info.getrId());

            addBlackFromWeb(info);

        } else {
            Client.Kick(info.getrId());
        }
    }

    /**
     * Adds the player to the server blacklist and, only when the result code is 1, stores a Black
     * record locally. Other codes and errors show the failure toast.
     */
    private void addBlackFromWeb(final UserData info) {
        WebApiClient.addBlacklist(mContext, info.getUserId(), new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult model) {
                if (model.getCode() != 1) {
                    GeneralUtils.showToast(mContext, mContext.getString(R.string.addBlacklistFailure));
                    return;
                }
                BlacklistManage blacklistManage = BlacklistManage.getInstance();
                Black black = new Black();
                black.setIsVisitor(info.getVisitor());
                // Sex is set to the fixed value 2, not taken from the player.
                black.setSex(2);
                // Both the record ID and the user ID are set to the player's user ID.
                black.setId(info.getUserId());
                black.setNickName(info.getNickName());
                black.setPicUrl(info.getPicUrl());
                black.setLevel(info.getLevel());
                black.setUserId(info.getUserId());
                blacklistManage.addBlackItem(black);
                GeneralUtils.showToast(mContext, mContext.getString(R.string.addBlacklistSuccessful));
            }

            @Override
            public void onError(String error) {
                GeneralUtils.showToast(mContext, mContext.getString(R.string.addBlacklistFailure));
            }
        });
    }

    /**
     * For levels 1 and 2, shows a live countdown of the remaining protection time; level 1 keeps
     * the layout's default level text. Level 3 shows fixed text and no timer.
     */
    private void showVipKickOutHintDialog(long vipKickOutTime, int vipLevel) {
        View viewwww = LayoutInflater.from(mContext).inflate(R.layout.dialog_float_vip_kick_out_hint, null);
        final Dialog dialogData = new Dialog(mContext);
        dialogData.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogData.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogData.setContentView(viewwww);

        if (vipLevel != 3) {
            if (vipLevel == 2) {
                ((TextView) viewwww.findViewById(R.id.tvFloatVipLevel)).setText(mContext.getString(R.string.float_vip_kict_out_he_is_vip2));
            }
            // Ticks once per second; the dialog's dismiss listener cancels it, so closing the
            // dialog early stops further updates.
            final TimeCount timeCount = new TimeCount(dialogData, vipKickOutTime, 1000);
            timeCount.start();
            dialogData.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    timeCount.cancel();
                }
            });
        } else if (vipLevel == 3) {
            ((TextView) viewwww.findViewById(R.id.tvFloatVipLevel)).setText(mContext.getString(R.string.float_vip_kict_out_he_is_mvp));
            ((TextView) viewwww.findViewById(R.id.tvFloatVipKictOutTime)).setText(mContext.getString(R.string.float_vip_kict_out_mvp_cant));
        } else {
            ((TextView) viewwww.findViewById(R.id.tvFloatVipLevel)).setText(mContext.getString(R.string.float_vip_kict_out_he_is_mvp2));
            ((TextView) viewwww.findViewById(R.id.tvFloatVipKictOutTime)).setText(mContext.getString(R.string.float_vip_kict_out_mvp2_cant));
        }
        dialogData.show();
    }

    /**
     * refreshLayout is the panel's pull-to-refresh layout (a RefreshLayout or a
     * SwipeRefreshLayout); its spinner is stopped when the relations are in.
     */
    public void floatGetUserRelation(final View refreshLayout) {
        // With no players, or with a guest viewer, nothing is fetched. The list is still refreshed
        // so the listener gets the count, and the spinner is stopped.
        if (mPlayers.size() == 0 || mMeIsVisitor) {
            notifyDataSetChanged();
            stopRefreshing(refreshLayout);
            return;
        }
        // distinctId keeps first-seen IDs, distinctPlayers their first records, and loginUserId
        // only the logged-in IDs that are sent to the server.
        List<Long> distinctId = new ArrayList<>();
        List<Long> loginUserId = new ArrayList<>();
        List<UserData> distinctPlayers = new ArrayList<>();

        // For example, IDs 5 (logged in), 7 (visitor) and 5 again give rows 5 and 7 and request
        // IDs containing only 5.
        for (UserData player : mPlayers) {
            if (!distinctId.contains(player.getUserId())) {
                distinctId.add(player.getUserId());
                distinctPlayers.add(player);
                if (player.getVisitor() == 0) {//游戏登录的玩家
                    loginUserId.add(player.getUserId());
                }
            }
        }

        // Rewrites the shared list in place, so the caller's list loses its duplicates too.
        mPlayers.clear();
        mPlayers.addAll(distinctPlayers);
        notifyDataSetChanged();

        // Joins the IDs with commas and then removes the trailing comma, so 5 and 9 become "5,9".
        StringBuilder builder = new StringBuilder();
        for (Long aLong : loginUserId) {
            builder.append(aLong).append(",");
        }
        if (loginUserId.size() > 0) {
            builder = builder.deleteCharAt(builder.lastIndexOf(","));
        } else {
            // With no logged-in IDs the spinner stops here; the request below still runs.
            stopRefreshing(refreshLayout);
        }

        WebApiClient.getFloatUserRelations(mContext, builder.toString(), new ApiCallback<List<Relation>>() {
            @Override
            public void onSuccess(List<Relation> model) {
                // Copies follow and friend flags onto the first row with each returned ID; one
                // match is enough because IDs are unique after dedup.
                for (Relation relation : model) {
                    for (UserData userData : mPlayers) {
                        if (userData.getUserId() == relation.getUserId()) {
                            userData.setIsFollower(relation.isFollow());
                            userData.setIsFriend(relation.isFriend());
                            break;
                        }
                    }
                }
                notifyDataSetChanged();
                stopRefreshing(refreshLayout);
            }

            @Override
            public void onError(String error) {
                stopRefreshing(refreshLayout);
            }
        });
    }


    /**
     * Stops whichever of the two refresh layout types it is given; any other view, or null, fails
     * both instanceof checks and is ignored.
     */
    private static void stopRefreshing(View refreshLayout) {
        if (refreshLayout instanceof RefreshLayout) {
            ((RefreshLayout) refreshLayout).setRefreshing(false);
        } else if (refreshLayout instanceof android.support.v4.widget.SwipeRefreshLayout) {
            ((android.support.v4.widget.SwipeRefreshLayout) refreshLayout).setRefreshing(false);
        }
    }

    /**
     * Countdown for the VIP protection hint that writes the remaining time into the dialog and
     * closes it when the time runs out.
     */
    private class TimeCount extends CountDownTimer {
        TextView tvFloatVipKictOutTime;
        Dialog dialog;

        /**
         * The countdown field is looked up once from the dialog's content, so the dialog's content
         * view must be set before construction.
         */
        public TimeCount(Dialog dialog, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.dialog = dialog;
            tvFloatVipKictOutTime = ((TextView) dialog.findViewById(R.id.tvFloatVipKictOutTime));
        }

        /**
         * Dismissing also fires the dialog's dismiss listener, which cancels this already finished
         * timer.
         */
        @Override
        public void onFinish() {
            dialog.dismiss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Minutes are not padded and seconds get a leading zero below 10. For example, 125000
            // ms gives 2 and 5, shown as "2 : 05".
            int minutes = (int) (millisUntilFinished / 60000);
            int seconds = (int) (millisUntilFinished % 60000) / 1000;
            String mMin = Integer.toString(minutes);
            String mSec;

            if (seconds >= 10)
                mSec = Integer.toString(seconds);
            else
                mSec = "0" + Integer.toString(seconds);

            // The formatted string resource is parsed as HTML before display.
            tvFloatVipKictOutTime.setText(Html.fromHtml(String.format(dialog.getContext().getString(R.string.float_vip_kict_out_wait), mMin + " : " + mSec)));
        }
    }

    /**
     * Caches each row's child views in the view's tag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView txt_player_name;
        TextView btnAddFriend;
        TextView btnOther;
        TextView tv1VLine;
        TextView tv2VLine;
        TextView btnReport;
        TextView btnGiveGift;
        LinearLayout llBtn, llPlayerInfo;
        ImageView iv_player_list_arrow;
    }
}
