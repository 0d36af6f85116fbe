/*
 * Shows a drop-down dialog for filtering by game version: an "all versions" entry and, when one
 * can be found, the user's own version. The caller passes a height that sizes a clickable strip
 * above the list, and a listener. The listener receives 2 after a new choice is stored, or 3 when
 * the dialog is closed by the top strip, the bottom view or the back key. Choices are written to
 * LocalDataCache under gameVersionId, gameVersionSelect and gameVersionName. The list slides in
 * from the top when the dialog opens and slides out before each dismiss, and the items are rebuilt
 * on every resume.
 */
package com.dramevo.multiplayer.fragment;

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
import android.widget.AdapterView;
import android.widget.ListView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.launcher.McVersion;
import com.dramevo.multiplayer.adapter.GameVersionAdapter;
import com.dramevo.multiplayer.data.entity.GameVersionItem;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.McVersionUtil;
import com.dramevo.multiplayer.util.ScreenUtils;
import com.dramevo.multiplayer.util.ViewAnimationHelper;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

public class GameVersionFragment extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Slide distance in dp for both the entry and the exit animation; dip2px converts it to pixels
     * each time it is used.
     */
    private static final int DISMISS_OFFSET_DP = 75;
    private static final String ARG_PARAM1 = "param1";

    private ListView mListView;
    /**
     * Receives 2 after a new version is stored and 3 when the dialog closes without a choice; it
     * may be null, so every call is guarded.
     */
    private DataPoster<Integer> mListener;
    private List<GameVersionItem> mItems;
    private GameVersionAdapter mAdapter;
    private Context mContext;
    /**
     * Pixel height passed in by the caller; the strip above the list is made 9.5 dp shorter than
     * this.
     */
    private int mTopHeight;

    public GameVersionFragment() {
        // Required empty public constructor
    }

    /**
     * The listener is kept only in a field; topHeight is also kept in the arguments and read back
     * in onCreate. If the system recreates the dialog through the public constructor, onCreate takes
     * the parent fragment as the listener.
     */
    private GameVersionFragment(DataPoster<Integer> listener, int topHeight) {
        this.mListener = listener;
        this.mTopHeight = topHeight;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param topHeight Parameter 1.
     * @return A new instance of fragment GameVersionFragment.
     */
    public static GameVersionFragment newInstance(DataPoster<Integer> updateInterface, int topHeight) {
        GameVersionFragment fragment = new GameVersionFragment(updateInterface, topHeight);
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, topHeight);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            mTopHeight = getArguments().getInt(ARG_PARAM1);
        }
        // Only fills the listener when none was passed in, as happens after the framework
        // recreates the dialog; a parent fragment that is not a DataPoster leaves it null.
        if (mListener == null && getParentFragment() instanceof DataPoster) {
            mListener = (DataPoster<Integer>) getParentFragment();
        }
        // Frameless style from dialogStyle; it is set in onCreate because it must be in place
        // before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.dialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_game_version, container, false);
        mListView = (ListView) view.findViewById(R.id.lv);
        mListView.setOnItemClickListener(this);
        view.findViewById(R.id.vBottom).setOnClickListener(this);
        View top = view.findViewById(R.id.vTop);
        top.setOnClickListener(this);
        ViewGroup.LayoutParams params = top.getLayoutParams();
        // Example: a topHeight of 200 px on a screen where dip2px returns 19 px for 9.5 dp gives a
        // strip 181 px tall, so the list starts just below the caller's area.
        params.height = mTopHeight - GeneralUtils.dip2px(mContext, 9.5f);
        int width = ViewGroup.LayoutParams.FILL_PARENT;
        params.width = width;
        top.requestLayout();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Below API 19, or on large screens, the window is stretched to full width with wrapped
        // height and its decor padding is removed; elsewhere the window keeps the size that the
        // style gives it.
        if (Build.VERSION.SDK_INT < 19 || ScreenUtils.isLargeScreen(mContext)) {
            Window window = getDialog().getWindow();
            getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            int width = ViewGroup.LayoutParams.FILL_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = width;
            lp.height = height;
            window.setAttributes(lp);
        }
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Touches outside the window do not cancel the dialog; closing goes through the vTop and
        // vBottom views or the back key, and each of these also posts 3.
        getDialog().setCanceledOnTouchOutside(false);
        // The list and adapter are created here, so loadVersionItems depends on this method having
        // run; it runs again in onResume, which the lifecycle calls afterwards.
        mItems = new ArrayList<>();
        mAdapter = new GameVersionAdapter(mContext, mItems, R.layout.list_game_version_item);
        mListView.setAdapter(mAdapter);
        loadVersionItems();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result = false;
                // Only the first key-down of a back press is handled, so the dismiss
                // animation and postData(3) are not triggered again for repeated key events.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    if (mListener != null) {
                        mListener.postData(3);
                    }
                    dismissWithAnimation();
                    result = true;
                }
                return result;
            }
        });
        // Slides the list in from the top over DISMISS_OFFSET_DP, the same distance
        // dismissWithAnimation uses to slide it out.
        ViewAnimationHelper.slideInFromTop(getDialog().getWindow().getDecorView(),
                mListView, GeneralUtils.dip2px(mContext, DISMISS_OFFSET_DP));

    }

    @Override
    public void onResume() {
        super.onResume();
        loadVersionItems();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GameVersionItem item = (GameVersionItem) mAdapter.getItem(position);
        // Choosing the version that is already stored does nothing and leaves the dialog open;
        // only a different id is saved, posted as 2 and followed by a dismiss.
        if (LocalDataCache.getInstance().getInt("gameVersionId") != item.getId()) {
            LocalDataCache.getInstance().putInt("gameVersionId", Integer.valueOf(item.getId()));
            LocalDataCache.getInstance().putString("gameVersionSelect", item.getVer());
            // Id 1 is the user's own version; when built from the installed game its stored name is
            // read from the game itself as "v " plus the version name, otherwise from the stored version.
            if (item.getId() == 1 && LocalDataCache.getInstance().getSelectedMcVersionId() == 0){
                LocalDataCache.getInstance().putString("gameVersionName", "v " + McVersionUtil.getGameVersionName(mContext));
            }else if (item.getId() == 1){
                LocalDataCache.getInstance().putString("gameVersionName", "v " + item.getVer());
            }else {
                LocalDataCache.getInstance().putString("gameVersionName", item.getVerName());
            }
            mAdapter.notifyDataSetChanged();
            if (mListener != null) {
                mListener.postData(2);
            }
            dismissWithAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        // Both strips close the dialog the same way; postData(3) runs right after the slide-out
        // starts, before dismiss is called at the end of the animation.
        switch (v.getId()) {
            case R.id.vTop:
                dismissWithAnimation();
                if (mListener != null) {
                    mListener.postData(3);
                }
                break;
            case R.id.vBottom:
                dismissWithAnimation();
                if (mListener != null) {
                    mListener.postData(3);
                }
                break;
            default:
                break;
        }
    }

    private void dismissWithAnimation() {
        // dismiss is only called once the slide-out ends, so the list leaves visibly first; any
        // exception that dismiss throws at that point is swallowed.
        ViewAnimationHelper.slideOutToTop(getDialog().getWindow().getDecorView(), mListView,
                GeneralUtils.dip2px(mContext, DISMISS_OFFSET_DP), new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animationEvent) {
                        try {
                            dismiss();
                        } catch (Exception ex) {
                            // ignore
                        }
                    }
                });
    }

    private void loadVersionItems() {
        // Rebuilds the list from scratch on each call: the all-versions entry with id 0 and no
        // version string comes first, then at most one own-version entry with id 1.
        mItems.clear();
        mItems.add(new GameVersionItem(mContext.getString(R.string.allGameVersion), null,0));
        // With no stored version id (0), the own entry is built from the installed game and is
        // left out when the game is not installed; with a stored id, the entry comes from the
        // database record whether or not the game is installed.
        if (GeneralUtils.isAppInstalled(mContext, McVersion.MC_APK_NAME)
                && LocalDataCache.getInstance().getSelectedMcVersionId() == 0) {
            mItems.add(new GameVersionItem(String.format(mContext.getString(R.string.myGameVersion),
                    McVersionUtil.getMcVersionName(mContext)), McVersionUtil.getMcVersion(mContext), 1));
        } else if (LocalDataCache.getInstance().getSelectedMcVersionId() != 0) {
            com.dramevo.multiplayer.data.sqlite.McVersion mcVersion = McVerManage.getInstance()
                    .getMcVersionItem(LocalDataCache.getInstance().getSelectedMcVersionId());
            // A stored id with no matching record leaves only the all-versions entry.
            if (mcVersion != null) {
                mItems.add(new GameVersionItem(String.format(mContext.getString(R.string.myGameVersion),
                        mcVersion.getVersion()), mcVersion.getVersion(), 1));
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
