/*
 * Wraps an Android Dialog around a view inflated from a layout resource. The dialog gets a
 * transparent background, a window animation and no title, and a tap outside does not close it.
 * Callers find child views through getView, then show or dismiss the dialog. The static helpers
 * each build one such dialog from a prompt layout and wire its buttons, either to dismiss it or to
 * act. guideDialog walks a user through overlay steps, then checks the install, the CPU download
 * and the network before starting EnterGameTask. fixMC hands off to DownloadProgressDialog, and
 * notLogin ends the calling Activity with a result code.
 */
package com.dramevo.multiplayer.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.activity.AccountActivity;
import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.data.loader.EnterGameTask;
import com.dramevo.multiplayer.logic.MultiCPULogic;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.AppConfig;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.DialogUtils;
import com.dramevo.multiplayer.util.MCPEVersion;
import com.dramevo.multiplayer.util.SharedUtil;
import com.dramevo.multiplayer.util.UmengUtil;

public class CustomDialog {
    /**
     * Root of the inflated layout and the dialog's content view; getView and getContentView both
     * return this same object.
     */
    private View mView;
    private Dialog mDialog;
    /**
     * Left null by both constructors; DownloadProgressDialog assigns it after inflation, and its
     * receiver reads it on each progress broadcast.
     */
    public ProgressBar downloadPB;

    /**
     * Always uses the full-screen style; the three-argument constructor lets callers pick a
     * minimum-width style instead.
     */
    public CustomDialog(Context mContext, @LayoutRes int resId) {
        mView = LayoutInflater.from(mContext).inflate(resId, null);
        mDialog = new Dialog(mContext, R.style.DialogFullscreen);// 创建自定义样式dialog
        // Clears the window background so only the inflated layout draws, with no default dialog
        // frame behind it.
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim); //添加动画
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mView);
        // Only outside taps are blocked; the back key still cancels unless setCancelable(false) is
        // also called, as guideDialog and DownloadProgressDialog do.
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * @param needUseFullStyle true 全屏样式，false 设置最小宽度样式
     */
    public CustomDialog(Context mContext, @LayoutRes int resId, boolean needUseFullStyle) {
        // Inflated with a null parent, so the root's layout_* attributes are not applied until
        // setContentView lays it out in the window.
        mView = LayoutInflater.from(mContext).inflate(resId, null);
        if (needUseFullStyle) {
            mDialog = new Dialog(mContext, R.style.DialogFullscreen);// 创建自定义样式dialog
            mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } else {
            // The minimum-width branch takes the app's own transparent colour resource instead of
            // the platform one.
            mDialog = new Dialog(mContext, R.style.dialogMinWidth);
            mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        mDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim); //添加动画
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mView);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public View getView() {
        return mView;
    }

    public View getContentView() {
        return mView;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }


    /**
     * Both buttons only dismiss the dialog.
     */
    public static void promptDialog(Context context, String title, String msg) {
        final CustomDialog customDialog = new CustomDialog(context, R.layout.dialog_prompt_layout);
        View v = customDialog.getView();
        TextView view = (TextView) v.findViewById(R.id.tvMsg);
        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.getDialog().dismiss();
            }
        });
        v.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.getDialog().dismiss();
            }
        });
    }

    /**
     * The single sure button only dismisses the dialog.
     */
    public static void promptTitleDialog(Context context, String title, String msg) {
        final CustomDialog customDialog = new CustomDialog(context, R.layout.dialog_title_prompt_layout);
        View v = customDialog.getView();
        TextView view = (TextView) v.findViewById(R.id.tvMsg);
        TextView view1 = (TextView) v.findViewById(R.id.tvTitle);
        v.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.getDialog().dismiss();
            }
        });
    }

    public static void addFriendDialog(Context context, String title, String msg) {
        final CustomDialog customDialog = new CustomDialog(context, R.layout.dialog_prompt_layout);
        View v = customDialog.getView();
        TextView view = (TextView) v.findViewById(R.id.tvMsg);
        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.getDialog().dismiss();
            }
        });
        v.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.getDialog().dismiss();
            }
        });
    }

    public static void removeFriendDialog(Context context, String title, String msg) {
        final CustomDialog customDialog = new CustomDialog(context, R.layout.dialog_prompt_layout);
        View v = customDialog.getView();
        TextView view = (TextView) v.findViewById(R.id.tvMsg);
        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.getDialog().dismiss();
            }
        });
        v.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.getDialog().dismiss();
            }
        });
    }

    /**
     * The context must be an Activity whose layout contains R.id.toolbar, because it is cast and
     * searched for the toolbar below.
     */
    public static void guideDialog(final Context context) {
        final CustomDialog customDialog = new CustomDialog(context, R.layout.guide_layout);
        View v = customDialog.getView();
        final RelativeLayout rlRefresh = (RelativeLayout) v.findViewById(R.id.rlRefresh);
        final RelativeLayout rlCreate = (RelativeLayout) v.findViewById(R.id.rlCreate);
        final RelativeLayout rlSearch = (RelativeLayout) v.findViewById(R.id.rlSearch);
        final RelativeLayout rlEnterGame = (RelativeLayout) v.findViewById(R.id.rlEnterGame);
        final LinearLayout llEnterGame = (LinearLayout) v.findViewById(R.id.llEnterGame);
        final LinearLayout llEnterGameHint = (LinearLayout) v.findViewById(R.id.llEnterGameHint);

//定义主界面中 -> 每个房间白色区域高度测量（前提条件高度动态可测量）
        View roomV = LayoutInflater.from(context).inflate(R.layout.list_user_room_item, null);
        LinearLayout roomContentLl = (LinearLayout) roomV.findViewById(R.id.llContent);
        // measure(0, 0) passes UNSPECIFIED specs, which yields the natural height of a view that
        // is never attached to a window.
        roomContentLl.measure(0, 0);
        int roomContentH = roomContentLl.getMeasuredHeight();
        Toolbar toolbar = (Toolbar) ((Activity) context).findViewById(R.id.toolbar);
        toolbar.measure(0, 0);
        int toolbarH = toolbar.getMeasuredHeight();
        int gameModeH = (int) context.getResources().getDimension(R.dimen.gameModeTabHeight);
        // Offset from the top of the screen to the first room item. The status bar counts only on
        // API 19 and later. Example at density 3: toolbar 168px + tab 120px + status bar 72px +
        // 5dp (15px) = 375px.
        int rlEnterGameMarginTop = toolbarH + gameModeH + (Build.VERSION.SDK_INT < 19 ? 0 : GeneralUtils.getStatusBarHeight()) + GeneralUtils.dip2px(context, 5);
        int marginLeftOrRight = GeneralUtils.dip2px(context, 7);
        RelativeLayout.LayoutParams lpEnterGame = (RelativeLayout.LayoutParams) rlEnterGame.getLayoutParams();
        lpEnterGame.setMargins(marginLeftOrRight, 0, marginLeftOrRight, 0);
        // The highlight is 6dp taller than one room's content area; the side margins are 7dp each.
        lpEnterGame.height = roomContentH + GeneralUtils.dip2px(context, 6);
        rlEnterGame.setLayoutParams(lpEnterGame);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llEnterGame.getLayoutParams();
        // llEnterGame is used as a spacer of that offset height, so the highlight sits where the
        // first room would appear.
        params.height = rlEnterGameMarginTop;
        llEnterGame.setLayoutParams(params);

        ImageView ivNextOne = (ImageView) v.findViewById(R.id.ivNextOne);
        ImageView ivNextTwo = (ImageView) v.findViewById(R.id.ivNextTwo);
        ImageView ivNextThree = (ImageView) v.findViewById(R.id.ivNextThree);
        // Initial step: only the refresh overlay is visible.
        rlCreate.setVisibility(View.GONE);
        rlSearch.setVisibility(View.GONE);
        rlEnterGame.setVisibility(View.GONE);
        llEnterGameHint.setVisibility(View.GONE);
        llEnterGame.setVisibility(View.GONE);
        rlRefresh.setVisibility(View.VISIBLE);
        // Step one to two: only the create overlay stays visible.
        ivNextOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlCreate.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.GONE);
                rlRefresh.setVisibility(View.GONE);
                rlEnterGame.setVisibility(View.GONE);
                llEnterGameHint.setVisibility(View.GONE);
                llEnterGame.setVisibility(View.GONE);
            }
        });

        // Step two to three: only the search overlay stays visible.
        ivNextTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlSearch.setVisibility(View.VISIBLE);
                rlRefresh.setVisibility(View.GONE);
                rlCreate.setVisibility(View.GONE);
                rlEnterGame.setVisibility(View.GONE);
                llEnterGameHint.setVisibility(View.GONE);
                llEnterGame.setVisibility(View.GONE);
            }
        });

        // Final step: shows the enter-game highlight, its hint and the spacer, and hides the other
        // overlays.
        ivNextThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last-page click is reported only for new users.
                if (AppConfig.isNewUser()) {
                    UmengUtil.umengClickReport("Guidelastpage");
                }
                rlEnterGame.setVisibility(View.VISIBLE);
                llEnterGameHint.setVisibility(View.VISIBLE);
                rlRefresh.setVisibility(View.GONE);
                rlSearch.setVisibility(View.GONE);
                rlCreate.setVisibility(View.GONE);
                llEnterGame.setVisibility(View.VISIBLE);
            }
        });

        // The checks run in a fixed order: the game must be installed, then the CPU-specific
        // download must not be pending, then a network must exist. Only when all three pass is the
        // game entered.
        rlEnterGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MCPEVersion.isMCInstalled(context)) {
                    DialogUtils.showVersionMismatchDialog(context, EnterGameUtils.VERSION_MATCH.NOT_INSTALL);
                } else {
                    if (MultiCPULogic.isNeedDownloadX86MC()) {
                        // The guide stays open behind the fix dialog, so the user can tap enter
                        // again after the fix.
                        fixMC(context);
                    } else {
                        // 0 means no network connection
                        if (CheckNetType.getNetType(context) == 0) {
                            notNet(context);
                        } else {
                            // Runs on the thread-pool executor rather than AsyncTask's default
                            // serial one, so other queued tasks cannot hold it back.
                            new EnterGameTask(context, true, null, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            UmengUtil.umengClickReport("Newguideingame");
                            // This is the only path that closes the guide; the failed checks leave
                            // it on screen.
                            customDialog.dismiss();
                        }
                    }
                }
            }
        });
        // With cancel disabled as well, neither the back key nor an outside tap can skip the
        // guide.
        customDialog.getDialog().setCancelable(false);
        customDialog.getDialog().show();
    }

    /**
     * Reuses the titled prompt layout, with a fixed no-network message and a sure button that only
     * dismisses.
     */
    public static void notNet(Context context) {
        final CustomDialog customDialog = new CustomDialog(context, R.layout.dialog_title_prompt_layout);
        View v = customDialog.getView();

        final TextView tvMsg = (TextView) v.findViewById(R.id.tvMsg);
        tvMsg.setText(context.getString(R.string.notNetwork));

        v.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.getDialog().dismiss();
            }
        });
        customDialog.getDialog().show();
    }

    /**
     * Asks before fixing the game; the sure button is relabelled to start the fix right away.
     */
    public static void fixMC(final Context context) {
        final CustomDialog customDialog = new CustomDialog(context, R.layout.dialog_title_prompt_layout);
        View v = customDialog.getView();

        final TextView tvMsg = (TextView) v.findViewById(R.id.tvMsg);

        tvMsg.setText(context.getString(R.string.tips_fixmc));

        Button mButton = (Button) v.findViewById(R.id.btnSure);
        mButton.setText(context.getString(R.string.fixrightnow));
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengUtil.umengClickReport("Fixminecraftproblem", "Fix");
                // The prompt is closed first, then DownloadProgressDialog shows its own dialog and
                // registers its receiver in its constructor. start is called only after that, so
                // no progress broadcast arrives before anyone is listening.
                customDialog.getDialog().dismiss();
                DownloadProgressDialog progressDialog = new DownloadProgressDialog(context);
                progressDialog.start();
            }
        });
        customDialog.getDialog().show();
    }

    /**
     * llMsg, which the caller passes in, is hidden as soon as the notice opens. A null notice
     * shows the generic notice title and an empty message.
     */
    public static void NoticeDialog(final Context context, final Notice notice, LinearLayout llMsg) {
        llMsg.setVisibility(View.GONE);
        final CustomDialog customDialog = new CustomDialog(context, R.layout.dialog_title_prompt_layout);
        View v = customDialog.getView();
        final TextView tvMsg = (TextView) v.findViewById(R.id.tvMsg);
        tvMsg.setGravity(Gravity.LEFT);
        TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
        View vLine = v.findViewById(R.id.vLine);
        tvMsg.setGravity(Gravity.LEFT);
        tvTitle.setVisibility(View.VISIBLE);
        vLine.setVisibility(View.VISIBLE);
        tvTitle.setText(notice == null ? context.getString(R.string.notice) : notice.getTitle());
        tvMsg.setText(notice == null ? "" : notice.getMsg());
        // Marks the notice as seen, then saves it as JSON under "NoticeInfo". A null notice is
        // saved as the JSON text null.
        if (notice != null)
            notice.setIsLook(true);
        SharedUtil.NewInstance(context).putString("NoticeInfo", new Gson().toJson(notice));

        v.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.getDialog().dismiss();
            }
        });
        customDialog.getDialog().show();
    }

    /**
     * Uses the no-title layout with a version-mismatch message. It calls the wrapper's show and
     * dismiss, which delegate to the same Dialog.
     */
    public static void anZhiSwitch(Context context) {
        final CustomDialog customDialog = new CustomDialog(context, R.layout.dialog_no_title_prompt_layout);
        View view = customDialog.getView();

        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);

        tvMsg.setText(context.getString(R.string.mcVersionUnMatch1));

        Button dialogBtnSure = (Button) view.findViewById(R.id.btnSure);
        dialogBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * The context must be an Activity, because the sure button casts it to finish it or to set its
     * result.
     */
    public static void notLogin(final Context context, String msg) {
        final CustomDialog customDialog = new CustomDialog(context, R.layout.dialog_prompt_layout);
        View v = customDialog.getView();
        TextView tvMsg = (TextView) v.findViewById(R.id.tvMsg);
        tvMsg.setText(msg);
        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.getDialog().dismiss();
            }
        });
        v.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.getDialog().dismiss();
                // Chosen by class simple name. For example, a name containing "Visitor" finishes
                // the screen and opens AccountActivity with isRegister false and logout true.
                if (context.getClass().getSimpleName().contains("Visitor")) {
                    ((Activity) context).finish();
                    context.startActivity(new Intent(context, AccountActivity.class).putExtra("isRegister", false).putExtra("logout", true));
                } else {
                    Intent intent = new Intent();
                    // Other screens finish with result 113 if the name contains "MarketActivity"
                    // and 111 otherwise, so the caller's onActivityResult can tell them apart.
                    if (context.getClass().getSimpleName().contains("MarketActivity"))
                        ((Activity) context).setResult(113, intent);
                    else
                        ((Activity) context).setResult(111, intent);
                    ((Activity) context).finish();
                }
            }
        });
        customDialog.getDialog().show();
    }

    public static void showYesOrNoDialog(Context context, @NonNull String msg, View.OnClickListener cancelListener, View.OnClickListener sureListener) {
        final CustomDialog customDialog = new CustomDialog(context, R.layout.dialog_prompt_layout);
        View v = customDialog.getView();
        TextView tvMsg = (TextView) v.findViewById(R.id.tvMsg);
        tvMsg.setText(msg);
        // With no cancel listener given, the default one reports the click and dismisses. A
        // supplied listener replaces it, so the dialog closes only if that listener closes it.
        if (cancelListener == null) {
            v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtil.umengClickReport("Guestkickedout", "Guestcancel");
                    customDialog.getDialog().dismiss();
                }
            });
        } else {
            v.findViewById(R.id.btnCancel).setOnClickListener(cancelListener);
        }
        if (sureListener == null) {
            // A null sure listener leaves the button with no action on tap.
            v.findViewById(R.id.btnSure).setOnClickListener(null);
        } else {
            v.findViewById(R.id.btnSure).setOnClickListener(sureListener);
        }
        customDialog.getDialog().show();
    }
}
