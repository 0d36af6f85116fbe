/*
 * Presents a share panel that slides in over a full-screen dialog, showing the overseas share
 * section and hiding the other. Each share button logs an analytics event, calls a
 * ThirdPartySdkManager method with a link and text built from the SHARE_TITLE_KEY argument, then
 * slides the panel out. In the top row, the choice of link, and whether shareContent is passed at
 * all, depends on whether shareContent was given. The Cancel button, a tap on the backdrop and the
 * Back key all close the dialog through the same animated dismiss. The TaskCallback methods passed
 * to the SDK calls are empty, so share results are not acted on.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.interfaces.TaskCallback;
import com.dramevo.multiplayer.util.ScreenUtils;
import com.dramevo.multiplayer.util.ViewAnimationHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class DialogOverseaShareFragment extends DialogFragment implements TaskCallback {

    /**
     * Argument key for the title the share text is built from.
     */
    public static final String SHARE_TITLE_KEY = "shareTitle";

    /**
     * Download link used by the ivQQ, ivQQZone, ivWx and ivWxTimeline buttons, whatever
     * shareContent holds.
     */
    private static final String APP_DOWNLOAD_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.cd.minecraft.evdatra";

    private LinearLayout contentLayout;

    /**
     * The hosting activity captured in onCreate; several handlers cast it to Activity.
     */
    private Context context;

    /**
     * When null, the three top-row buttons share the store listing link with the title only; when
     * set, they share a different link and also pass this content.
     */
    private String shareContent = null;

    public DialogOverseaShareFragment() {
    }

    public DialogOverseaShareFragment(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * The arguments bundle starts empty, so the caller has to put SHARE_TITLE_KEY into it;
     * otherwise the handlers read a null title.
     */
    public static DialogOverseaShareFragment newInstance(String shareContent) {
        Bundle bundle = new Bundle();
        DialogOverseaShareFragment dialogOverseaShareFragment = new DialogOverseaShareFragment(shareContent);
        dialogOverseaShareFragment.setArguments(bundle);
        return dialogOverseaShareFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_app_share, container);

        contentLayout = (LinearLayout) v.findViewById(R.id.llViewContext);

        // The layout contains both share sections, and only the overseas one is shown here.
        v.findViewById(R.id.viewShareChina).setVisibility(View.GONE);
        v.findViewById(R.id.viewShareOverseas).setVisibility(View.VISIBLE);

        // Shared by Cancel and the outer share_dialog_view, so a tap on either runs the slide-out
        // animation before dismissing.
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        };

        v.findViewById(R.id.share_cancel).setOnClickListener(clickListener);
        v.findViewById(R.id.share_dialog_view).setOnClickListener(clickListener);

        v.findViewById(R.id.btn_twitter_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "DialogOverseaShareFragment", "TwitterShare");
                // A null shareContent selects the two-argument call with the store link; otherwise
                // the three-argument call with the other link and the content.
                if (shareContent == null) {
                    ThirdPartySdkManager.getInstance().onContextStringPairCancel(context, "https://play.google.com/store/apps/details?id=com.evdatra.peonlinebox.mcmultiplayer", getArguments().getString(SHARE_TITLE_KEY));
                } else {
                    ThirdPartySdkManager.getInstance().onContextStringTriple(context, "http://share.example/index.html", getArguments().getString(SHARE_TITLE_KEY), shareContent);
                }
                dismissWithAnimation();
            }
        });

        v.findViewById(R.id.btn_fb_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "DialogOverseaShareFragment", "FacebookShare");
                if (shareContent == null) {
                    ThirdPartySdkManager.getInstance().onActivityStringPair((Activity) context, "https://play.google.com/store/apps/details?id=com.evdatra.peonlinebox.mcmultiplayer", getArguments().getString(SHARE_TITLE_KEY));
                } else {
                    ThirdPartySdkManager.getInstance().onActivityStringTriple((Activity) context, "http://share.example/index.html", getArguments().getString(SHARE_TITLE_KEY), shareContent);
                }
                dismissWithAnimation();
            }
        });

        v.findViewById(R.id.btn_gplus_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "DialogOverseaShareFragment", "GooglePlusShare");
                if (shareContent == null) {
                    // Unlike the two buttons above it, this one wraps the title in the
                    // goto_multi_player_play_game string before passing it on.
                    ThirdPartySdkManager.getInstance().onActivityStringPairCancel((Activity) context, "https://play.google.com/store/apps/details?id=com.evdatra.peonlinebox.mcmultiplayer", context.getString(R.string.goto_multi_player_play_game, getArguments().getString(SHARE_TITLE_KEY)));
                } else {
                    ThirdPartySdkManager.getInstance().onActivityStringTripleCancel((Activity) context, "http://share.example/index.html", context.getString(R.string.goto_multi_player_play_game, getArguments().getString(SHARE_TITLE_KEY)), shareContent);
                }
                dismissWithAnimation();
            }
        });

        v.findViewById(R.id.ivQQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "EnterGameDialogShare", "QQ");
                // This fragment is passed as the TaskCallback, and its callbacks are empty.
                ThirdPartySdkManager.getInstance().shareToQQ(context, APP_DOWNLOAD_URL,
                        context.getString(io.rong.imkit.R.string.app_name),
                        context.getString(R.string.goto_multi_player_play_game, getArguments().getString(SHARE_TITLE_KEY)), DialogOverseaShareFragment.this);

                dismissWithAnimation();
            }
        });

        v.findViewById(R.id.ivQQZone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "EnterGameDialogShare", "QQZone");
                // This share call takes a list of image URLs; here it holds a single fixed logo.
                ArrayList<String> imageArray = new ArrayList<>();
                imageArray.add("http://cdn.example/logo/new_ic_launcher.png");
                ThirdPartySdkManager.getInstance().shareToQZone(context, APP_DOWNLOAD_URL,
                        context.getString(io.rong.imkit.R.string.app_name),
                        context.getString(R.string.goto_multi_player_play_game, getArguments().getString(SHARE_TITLE_KEY)),
                        imageArray, DialogOverseaShareFragment.this);

                dismissWithAnimation();
            }
        });

        v.findViewById(R.id.ivWx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "EnterGameDialogShare", "Wx");
                // ivWx passes true and ivWxTimeline passes false as the last argument; everything
                // else in the two calls is the same.
                ThirdPartySdkManager.getInstance().shareToWeChat(APP_DOWNLOAD_URL,
                        context.getString(io.rong.imkit.R.string.app_name),
                        context.getString(R.string.goto_multi_player_play_game, getArguments().getString(SHARE_TITLE_KEY)), true);

                dismissWithAnimation();
            }
        });

        v.findViewById(R.id.ivWxTimeline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "EnterGameDialogShare", "WxTimeline");
                ThirdPartySdkManager.getInstance().shareToWeChat(
                        APP_DOWNLOAD_URL,
                        context.getString(io.rong.imkit.R.string.app_name),
                        context.getString(R.string.goto_multi_player_play_game, getArguments().getString(SHARE_TITLE_KEY)), false);

                dismissWithAnimation();
            }
        });

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On API 19 and above, when needsFullWidthDialog returns false, the window keeps its
        // default size; otherwise the decor padding is cleared and the window is made screen-wide
        // and as tall as its content.
        if (Build.VERSION.SDK_INT >= 19 && !ScreenUtils.needsFullWidthDialog(context)) {

        } else {
            Window window = getDialog().getWindow();
            getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        // A Back key-down is consumed and routed to the animated dismiss; returning true stops the
        // dialog from handling that event itself.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissWithAnimation();
                    return true;
                }
                return false;
            }
        });

        // measure(0, 0) measures with no constraints, so getMeasuredHeight gives the panel's
        // natural height, which the show animation and later the hide animation both use.
        contentLayout.measure(0, 0);
        ViewAnimationHelper.showWithAnimation(getDialog().getWindow().getDecorView(),
                contentLayout, contentLayout.getMeasuredHeight());
    }

    private void dismissWithAnimation() {
        ViewAnimationHelper.hideWithAnimation(getDialog().getWindow().getDecorView(),
                contentLayout, contentLayout.getMeasuredHeight(),
                new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator ev) {
                        try {
                            // Dismisses only if the fragment is still attached when the animation
                            // ends, and any exception from dismiss is swallowed.
                            if (isAdded()) {
                                dismiss();
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page tracking starts here and ends in onStop, so the two calls stay paired with the
        // visible lifetime.
        MobclickAgent.onPageStart("DialogOverseaShareFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("DialogOverseaShareFragment");
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int errCode, String msg, String detailMsg) {
    }

    @Override
    public void onCancel() {
    }
}
