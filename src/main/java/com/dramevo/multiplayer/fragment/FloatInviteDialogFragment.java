/*
 * Shows an invitation to join another player's game as a frameless full-screen dialog, filled from
 * a serialized Search passed in the arguments. onActivityCreated sizes the window and fills the
 * views through refreshView. It then fades in the backdrop and slides the content up, both over
 * 200 ms. The confirm button, the cancel button and the back key all end in exitDialog, which
 * plays the animations in reverse. Only after the slide-out ends does it enter the game (when
 * confirming) and dismiss. The host context must implement FragmentInteractionListener, or
 * attaching throws.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.animation.ObjectAnimator;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.ScreenUtils;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.NetStatusProgress;
import com.dramevo.multiplayer.view.PlayerNumberProgress;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.umeng.analytics.MobclickAgent;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FloatInviteDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FloatInviteDialogFragment extends DialogFragment {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them, so
     * the two must stay matched.
     */
    private static final String SEARCH_ARG_KEY = "param1";
    private static final String SOURCE_ARG_KEY = "param2";

    private FragmentInteractionListener listener;
    /**
     * The game being offered; read by refreshView and by exitDialog when joining, and replaced
     * wholesale when fetchSearchDetail succeeds.
     */
    private Search search;
    private Search cachedSearch;
    private Context activity;
    private TextView userIdText, titleText, nameText, versionText, mapSizeText, gameModeText, playersText;
    private RoundImageView iconImage, iconBgImage;
    private ImageView rockImage, gameModeImage, honorImage, vipImage;
    private View vipBackground, honorBackground;
    private PlayerNumberProgress playerNumberProgress;
    private NetStatusProgress netStatusProgress;
    private TextView sureButton, cancelButton;
    private LinearLayout contentLayout;
    private RelativeLayout backgroundLayout;
    /**
     * Base height for the slide distance; it is converted once in onActivityCreated into
     * translationOffset.
     */
    private final float collapsedHeight = 220f;
    /**
     * Stays 0 until onActivityCreated computes it, and is used by both the slide-in and the
     * slide-out.
     */
    private float translationOffset = 0f;
    /**
     * Set at the start of the first exit and never reset, so repeated taps or back presses during
     * the 200 ms exit animation do nothing.
     */
    private boolean exiting = false;
    private String source;

    public FloatInviteDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment FloatInviteDialogFragment.
     */
    public static FloatInviteDialogFragment newInstance(Search search, String source) {
        // The Search goes in through putSerializable so it survives fragment recreation; onCreate
        // casts it back to Search.
        FloatInviteDialogFragment fragment = new FloatInviteDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(SEARCH_ARG_KEY, search);
        args.putString(SOURCE_ARG_KEY, source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are absent only when the empty constructor is used directly; search and source
        // then stay null and refreshView leaves the content views unfilled.
        if (getArguments() != null) {
            search = (Search) getArguments().getSerializable(SEARCH_ARG_KEY);
            source = getArguments().getString(SOURCE_ARG_KEY);
        }
        // Cached here and used by refreshView, the button listeners and the exit animation
        // callback.
        activity = getActivity();

        // Frameless style; the window's own background is cleared to transparent later so only the
        // fading backdrop is visible.
        setStyle(STYLE_NO_FRAME, R.style.DialogFullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_float_invite_dialog, container, false);

        userIdText = (TextView) root.findViewById(R.id.tvUserId);
        titleText = (TextView) root.findViewById(R.id.tvTitle);
        nameText = (TextView) root.findViewById(R.id.tvName);
        versionText = (TextView) root.findViewById(R.id.tvVersion);
        mapSizeText = (TextView) root.findViewById(R.id.tvMapSize);
        gameModeText = (TextView) root.findViewById(R.id.tvGameMode);
        iconImage = (RoundImageView) root.findViewById(R.id.ivIcon);
        iconBgImage = (RoundImageView) root.findViewById(R.id.ivIconBg);
        rockImage = (ImageView) root.findViewById(R.id.ivRock);
        gameModeImage = (ImageView) root.findViewById(R.id.ivGameMode);
        honorImage = (ImageView) root.findViewById(R.id.ivHonor);
        vipImage = (ImageView) root.findViewById(R.id.ivVip);
        playerNumberProgress = (PlayerNumberProgress) root.findViewById(R.id.pnpPlayers);
        netStatusProgress = (NetStatusProgress) root.findViewById(R.id.nspNetStatus);
        vipBackground = root.findViewById(R.id.vVipBg);
        honorBackground = root.findViewById(R.id.vHonorBg);
        sureButton = (TextView) root.findViewById(R.id.btnSure);
        cancelButton = (TextView) root.findViewById(R.id.btnCancel);
        playersText = (TextView) root.findViewById(R.id.tvPlayers);
        contentLayout = (LinearLayout) root.findViewById(R.id.llContext);
        // Dimmed backdrop whose alpha is animated 0→1 on open and 1→0 on exit.
        backgroundLayout = (RelativeLayout) root.findViewById(io.rong.imkit.R.id.rlBg);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A transparent window background leaves backgroundLayout's alpha fade as the only visible
        // dimming.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // On API levels below 19, or when ScreenUtils asks for it, the dialog spans the full width
        // with no decor padding and wraps its height.
        if (Build.VERSION.SDK_INT < 19 || ScreenUtils.useFullWidthDialog(activity)) {
            Window window = getDialog().getWindow();
            getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            //设置dialog宽度
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }

        // Views are filled before the animations start, so the content is already populated when
        // it begins sliding in.
        refreshView();

        // Slide distance for both directions, derived from collapsedHeight through
        // GeneralUtils.pxToDpWithContext.
        translationOffset = GeneralUtils.pxToDpWithContext(activity, collapsedHeight);
        ObjectAnimator.ofFloat(backgroundLayout, "alpha", new float[]{0f, 1f}).setDuration(200L).start();
        // Runs alongside the backdrop fade: the content starts translationOffset below its resting
        // place and moves to 0 in 200 ms.
        ObjectAnimator.ofFloat(contentLayout, "translationY", new float[]{translationOffset, 0f}).setDuration(200L).start();
        // Back is handled only on ACTION_DOWN, so a single press triggers exactly one exit.
        // Returning true stops the dialog's default cancel from dismissing it without the
        // animation.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean ret = false;
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_BACK) {
                    exitDialog(false);
                    ret = true;
                }
                return ret;
            }
        });
    }

    /**
     * Looks up the game again by its id, passed as a string. On success the fresh Search replaces
     * the field and the views are redrawn. On error the existing data is redrawn unchanged. search
     * must be non-null when this runs.
     */
    private void fetchSearchDetail() {
        WebApiClient.searchGame(activity, "" + search.getGameId(), new ApiCallback<Search>() {
            @Override
            public void onSuccess(Search object) {
                // applySearch is the anonymous callback's own method; it writes the outer
                // fragment's search field.
                this.applySearch(object);
            }

            public void applySearch(Search nsearch) {
                search = nsearch;
                refreshView();
            }

            @Override
            public void onError(String result) {
                refreshView();
            }
        });
    }

    private void refreshView() {
        // Results can arrive after the fragment is detached, so filling is skipped without an
        // activity. The cancel listener below is still set in every case.
        if (search != null && getActivity() != null) {
            // The userInviteEnter template is formatted with the inviter's nickname and then
            // rendered as HTML.
            titleText.setText(Html.fromHtml(String.format(getString(R.string.userInviteEnter), search.getNickName())));
            // Any nonzero isPrivate value shows rockImage; 0 hides it.
            if (search.getIsPrivate() != 0) {
                rockImage.setVisibility(View.VISIBLE);
            } else {
                rockImage.setVisibility(View.GONE);
            }
            UserIconHelper.loadAvatar(activity, search.getLv(), search.getPicUrl(), iconImage, iconBgImage, String.valueOf(search.getUserId()));
            UserIconHelper.setVipBadge(activity, nameText, vipImage, vipBackground, search.getVip(), 1);
            // The honor badge, player count text and player progress are always hidden in this
            // dialog, whatever the Search holds.
            honorImage.setVisibility(View.GONE);
            honorBackground.setVisibility(View.GONE);
            nameText.setText(search.getGameName());
            // The name colour follows isVip: vip_name_color for VIPs, otherwise
            // server_item_name_color.
            nameText.setTextColor(ContextCompat.getColor(activity,search.isVip() ? R.color.vip_name_color : R.color.server_item_name_color));
            userIdText.setText(String.format(activity.getString(R.string.userId), search.getUserId()));
            ViewHelper.setGameTypeIcon(activity, gameModeImage, search.getGameType());
            gameModeText.setText(GameType.NewTypeToString(search.getGameType()));
            versionText.setText(activity.getString(R.string.game_version, search.getVersion()));
            mapSizeText.setText(FileUtil.formatFileSize(activity, search.getSize()));
            netStatusProgress.setDelay(search.getPing());
            playersText.setVisibility(View.GONE);
            playerNumberProgress.setVisibility(View.GONE);
            // Each refresh installs a new listener, replacing the previous one. Without a Search
            // it is never set, so confirm does nothing.
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog(true);
                    // Two analytics events are logged with the same pair of labels in swapped
                    // order.
                    MobclickAgent.onEvent(activity, "joinGame", "FloatInviteDialogFragment");
                    MobclickAgent.onEvent(activity, "FloatInviteDialogFragment", "joinGame");
                }
            });
        }
        // Installed outside the null check, so the dialog can always be closed even when no game
        // data loaded.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(activity, "FloatInviteDialogFragment", "Cancel");
                exitDialog(false);
            }
        });
    }

    /**
     * Plays the exit animation once. When joinGame is true, the game is entered after the
     * slide-out completes and before the dialog is dismissed.
     */
    private void exitDialog(final boolean joinGame) {
        if (exiting) {
            return;
        }
        exiting = true;
        // Reverses the entry slide, from 0 back to translationOffset; only this animator's end
        // triggers the join and dismiss.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(contentLayout, "translationY", new float[]{0f, translationOffset});
        // The backdrop fade runs at the same time but is not waited on.
        ObjectAnimator.ofFloat(backgroundLayout, "alpha", new float[]{1f, 0f}).setDuration(200L).start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(joinGame) {
                    // Enters the game using the area id, version, game id and private flag from
                    // the current search, which may have been refreshed by fetchSearchDetail.
                    EnterGameUtils.newInstance(activity).enterGame(search.getAreaId(),
                            search.getVersion(), search.getGameId(), search.getIsPrivate());
                }
                // dismiss can throw, for example once the host's state has been saved; the
                // exception is printed rather than propagated out of the animator callback.
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        animator.setDuration(200L).start();
    }

    /**
     * Forwards to the host only while attached, because onDetach clears listener.
     */
    public void notifyInteraction(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement FragmentInteractionListener fails at once
        // with a RuntimeException.
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for analytics, paired with onPageEnd in onPause under the same name.
        MobclickAgent.onPageStart("FloatInviteDialogFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FloatInviteDialogFragment");
    }
}
