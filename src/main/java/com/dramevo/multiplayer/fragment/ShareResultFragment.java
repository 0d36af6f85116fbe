/*
 * Full-screen dialog that looks up a game room by the id passed as its first argument. It shows
 * the host's game details when the room is online, with a join action, and otherwise a "not found"
 * state with a refresh action. onCreate reads the id and sets the style. onActivityCreated sizes
 * the window and starts loadRoomInfo. Success and error both end in bindRoomInfo, which rebuilds
 * the buttons and views from searchResult. The host activity must implement
 * FragmentInteractionListener, or attaching throws.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.GameType;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.models.Search;
import com.dramevo.multiplayer.router.EnterGameUtils;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.ScreenUtils;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.umeng.analytics.MobclickAgent;

public class ShareResultFragment extends DialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String firstArg;
    private String secondArg;

    private RoundImageView iconView;
    private RoundImageView iconBgView;
    private TextView roomIdView;
    private Button refreshButton;
    private Button quitButton;
    private TextView nameView;
    private TextView netTypeView;
    private TextView pingView;
    private TextView idView;
    private TextView gameModeView;
    private TextView versionView;
    private TextView mapSizeView;
    private TextView notRoomView;
    private View userInfoView;
    private ImageView rockIcon;
    private ImageView gameTypeIcon;
    private ImageView netTypeIcon;

    private FragmentInteractionListener mListener;

    /**
     * The first argument becomes the room id. It is shown in roomIdView and sent to
     * WebApiClient.searchGame. It stays null when there are no arguments.
     */
    private String roomId;
    /**
     * The latest lookup result; null after an error. The join listeners read it when clicked, not
     * when attached.
     */
    private Search searchResult;
    /**
     * Kept from onCreate so the asynchronous callbacks and analytics calls have a Context to use.
     */
    private Context activity;

    public static ShareResultFragment newInstance(String param1, String param2) {
        ShareResultFragment fragment = new ShareResultFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The framework needs this public no-argument constructor to recreate the dialog. The data
     * comes through newInstance's arguments.
     */
    public ShareResultFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
            // Only the first argument is used as the room id.
            roomId = firstArg;
        }

        activity = getActivity();
        // setStyle has to be called before the dialog is created, which is why it is in onCreate,
        // with no frame and the full-screen theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFullscreen);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_result, container, false);

        iconView = (RoundImageView) view.findViewById(R.id.ivIcon);
        iconBgView = (RoundImageView) view.findViewById(R.id.ivIconBg);
        roomIdView = (TextView) view.findViewById(R.id.tvRoomId);
        nameView = (TextView) view.findViewById(R.id.tvName);
        netTypeView = (TextView) view.findViewById(R.id.tvNetType);
        pingView = (TextView) view.findViewById(R.id.tvPing);
        idView = (TextView) view.findViewById(R.id.tvId);
        gameModeView = (TextView) view.findViewById(R.id.tvGameMode);
        versionView = (TextView) view.findViewById(R.id.tvVersion);
        mapSizeView = (TextView) view.findViewById(R.id.tvMapSize);
        notRoomView = (TextView) view.findViewById(R.id.tvNotRoom);
        userInfoView = view.findViewById(R.id.vUserInfo);
        rockIcon = (ImageView) view.findViewById(R.id.ivRock);
        gameTypeIcon = (ImageView) view.findViewById(R.id.ivGameType);
        netTypeIcon = (ImageView) view.findViewById(R.id.ivNetType);
        quitButton = (Button) view.findViewById(R.id.btnQuit);
        refreshButton = (Button) view.findViewById(R.id.btnRefresh);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A transparent window background, so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // On devices before KitKat, or with a navigation bar, the window padding is removed and
        // the dialog spans the full width at content height. Other devices keep the size set by
        // the style.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || ScreenUtils.hasNavigationBar(activity)) {
            Window window = getDialog().getWindow();
            getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        // The id is shown at once, before the lookup returns.
        roomIdView.setText(roomId);
        loadRoomInfo();
    }

    private void loadRoomInfo() {
        // The lookup is asynchronous, and its callbacks can arrive after the dialog is dismissed.
        // That is why bindRoomInfo checks isAdded.
        WebApiClient.searchGame(activity, roomId, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onSearchResult((Search) data);
            }

            // A helper inside the anonymous callback, not an ApiCallback override. onSuccess casts
            // data to Search, so any other type throws ClassCastException there.
            public void onSearchResult(Search result) {
                searchResult = result;
                bindRoomInfo();
                // Re-enables the button that the refresh click disabled, whatever the outcome.
                refreshButton.setEnabled(true);
            }

            @Override
            public void onError(String err) {
                refreshButton.setEnabled(true);
                // An error drops any earlier result, so the view falls back to the "not found"
                // state even if a previous lookup succeeded.
                searchResult = null;
                bindRoomInfo();
            }
        });
    }

    private void bindRoomInfo() {
        // The quit listener is attached here and not in onCreateView, so Quit responds only once
        // the first lookup has finished.
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                MobclickAgent.onEvent(activity, "ShareResultFragment", "cancel");
                dismiss();

            }
        });
        // getString needs an attached fragment. When detached, only the quit listener is set and
        // the views are left alone.
        if (isAdded()) {
            // A missing result and an offline room look the same: the "not found" panel plus a
            // refresh button.
            if (searchResult == null || !searchResult.isOnline()) {
                roomIdView.setText(roomId);
                refreshButton.setText(getString(R.string.refresh));
                refreshButton.setBackgroundResource(R.drawable.btn_join_game_selector);
                userInfoView.setVisibility(View.GONE);
                notRoomView.setVisibility(View.VISIBLE);
                refreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(activity, "ShareResultFragment", "refresh");
                        loadRoomInfo();
                        // Disabled until a callback re-enables it, so repeated taps can't start
                        // overlapping lookups.
                        refreshButton.setEnabled(false);
                    }
                });
            } else {
                userInfoView.setVisibility(View.VISIBLE);
                notRoomView.setVisibility(View.GONE);
                // The roomID format string is filled with the host's user id, not with roomId.
                idView.setText(String.format(getString(R.string.roomID), searchResult.getUserId()));
                nameView.setText(searchResult.getGameName());
                ViewHelper.setPingColor(activity,pingView, searchResult.getPing());
                ViewHelper.loadAvatarWithFrameUncached(activity, 1, searchResult.getLevel(), iconView, iconBgView, searchResult.getPicUrl());
                ViewHelper.setGameTypeIcon(activity, gameTypeIcon, searchResult.getGameType());
                // The map size is shown with the file-size formatter.
                mapSizeView.setText(FileUtil.formatFileSize(activity, searchResult.getSize()));
                gameModeView.setText(GameType.TypeToString(searchResult.getGameType()));
                versionView.setText(searchResult.getVersion());
                // On this path the network type is shown only as an icon, not as text.
                netTypeView.setVisibility(View.GONE);
                netTypeIcon.setVisibility(View.VISIBLE);
                ViewHelper.setNetworkIcon(activity, searchResult.getNetType(), netTypeIcon);
                ViewHelper.setGameTypeIcon(activity, gameTypeIcon, searchResult.getGameType());

                // An isPrivate value of 0 hides the lock icon; any other value shows it.
                if (searchResult.getIsPrivate() == 0) {
                    rockIcon.setVisibility(View.GONE);
                } else {
                    rockIcon.setVisibility(View.VISIBLE);
                }

                refreshButton.setText(getString(R.string.joinTheGame));
                refreshButton.setBackgroundResource(R.drawable.btn_join_game_selector);

                // Tapping the host card and tapping the button do the same thing: enter the game
                // with this room's area id, version, game id and private flag, log the join, then
                // dismiss.
                userInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EnterGameUtils.newInstance(activity).enterGame(searchResult.getAreaId(), searchResult.getVersion(), searchResult.getGameId(), searchResult.getIsPrivate());
                        MobclickAgent.onEvent(activity, "joinGame", "ShareResultFragment");
                        dismiss();
                    }
                });

                refreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EnterGameUtils.newInstance(activity).enterGame(searchResult.getAreaId(), searchResult.getVersion(), searchResult.getGameId(), searchResult.getIsPrivate());
                        MobclickAgent.onEvent(activity, "joinGame", "ShareResultFragment");
                        dismiss();
                    }
                });
            }
        }
    }


    /**
     * Forwards the uri to the host listener, and does nothing while detached.
     */
    public void sendInteraction(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Any host Context that doesn't implement FragmentInteractionListener makes attaching fail
        // with a RuntimeException.
        if(context instanceof FragmentInteractionListener)
            mListener=(FragmentInteractionListener)context;
        else
            throw new RuntimeException(context.toString()+" must implement OnFragmentInteractionListener");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to the detached host.
        mListener = null;
    }
}
