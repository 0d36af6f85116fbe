/*
 * Shows ten occupation portraits. Tapping one opens a dialog with its image, name and description,
 * and confirming runs the selection rules in changeOcc, which report through
 * OnSelectOccupationListener. Index i means the same occupation in mMaskViews, in the list from
 * OccupationHelper.createDefaultOccupations and in the position that onClick passes on. setGameId
 * must be called first, because changeOcc does nothing while gameId is null. The player's
 * super-player level from AccountCenter decides which callback fires.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Occupation;
import com.dramevo.multiplayer.data.entity.SuperPlayer;
import com.dramevo.multiplayer.util.OccupationHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@Deprecated
public class SelectOccupationLayout extends RelativeLayout implements View.OnClickListener {

    private Context mContext;

    private List<Occupation> mOccupations;
    private ImageView[] mMaskViews;

    private OnSelectOccupationListener mOnSelectOccupationListener;

    private String gameId;

    public SelectOccupationLayout(Context context) {
        this(context, null);
    }

    public SelectOccupationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectOccupationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }


    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    private void initView() {
        View.inflate(getContext(), R.layout.layout_select_occupation, this);
        mOccupations = OccupationHelper.createDefaultOccupations();
        // Fixed at ten slots. The loop below runs over the occupation list's size, so a list
        // longer than ten throws ArrayIndexOutOfBoundsException, and with a shorter one the extra
        // portraits get no image and no click listener.
        mMaskViews = new ImageView[10];
        mMaskViews[0] = (ImageView) findViewById(R.id.ivOccWarrior);
        mMaskViews[1] = (ImageView) findViewById(R.id.ivOccSwordsman);
        mMaskViews[2] = (ImageView) findViewById(R.id.ivOccTank);
        mMaskViews[3] = (ImageView) findViewById(R.id.ivOccArcher);
        mMaskViews[4] = (ImageView) findViewById(R.id.ivOccPriest);

        mMaskViews[5] = (ImageView) findViewById(R.id.ivOccAssassin);
        mMaskViews[6] = (ImageView) findViewById(R.id.ivOccBlackMagician);
        mMaskViews[7] = (ImageView) findViewById(R.id.ivOccBlackWarrior);
        mMaskViews[8] = (ImageView) findViewById(R.id.ivOccSuperArcher);
        mMaskViews[9] = (ImageView) findViewById(R.id.ivOccBombMan);

        //加载职业头像
        for (int i = 0; i < mOccupations.size(); i++) {
            ImageLoader.getInstance().displayImage(mOccupations.get(i).getSmallImage(), mMaskViews[i], App.buildCachedDisplayOptions());
            mMaskViews[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case maps a portrait id to the same index it was stored at in initView.
        switch (v.getId()) {
            case R.id.ivOccWarrior:
                showOccupationDialog(0);
                break;
            case R.id.ivOccSwordsman:
                showOccupationDialog(1);
                break;
            case R.id.ivOccTank:
                showOccupationDialog(2);
                break;
            case R.id.ivOccArcher:
                showOccupationDialog(3);
                break;
            case R.id.ivOccPriest:
                showOccupationDialog(4);
                break;
            case R.id.ivOccAssassin:
                showOccupationDialog(5);
                break;
            case R.id.ivOccBlackMagician:
                showOccupationDialog(6);
                break;
            case R.id.ivOccBlackWarrior:
                showOccupationDialog(7);
                break;
            case R.id.ivOccSuperArcher:
                showOccupationDialog(8);
                break;
            case R.id.ivOccBombMan:
                showOccupationDialog(9);
                break;
            default:
                break;
        }
    }

    private void showOccupationDialog(int position) {
        final Occupation currentOccupation = mOccupations.get(position);
        AppDialog dialog = new AppDialog(mContext, R.layout.dialog_app_realms_occupation);
        // Touching outside the dialog closes it without a selection.
        dialog.getDialog().setCanceledOnTouchOutside(true);
        View v = dialog.getContentView();
        ImageLoader.getInstance().displayImage(currentOccupation.getImage(), (ImageView) v.findViewById(R.id.ivOccupationImage));
        ((TextView) v.findViewById(R.id.tvOccupationName)).setText(currentOccupation.getName());
        ((TextView) v.findViewById(R.id.tvOccupationDesc)).setText(currentOccupation.getDesc());
        v.findViewById(R.id.btnOccupationConfirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the selection is processed, so listener callbacks run
                // with it already dismissed.
                dialog.dismiss();
                changeOcc(position);
            }
        });
        // Clicks on the content root, anywhere off the confirm button, only close the dialog.
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void changeOcc(int position) {
        if (gameId != null) {
            SuperPlayer temp = AccountCenter.NewInstance().getSuperPlayerByGameType(gameId);
            // A non-zero level means the player has a super-player record for this game type.
            if (temp != null && temp.getSuperPlayer() != 0) {
                // With no listener set nothing happens, not even the portrait enable changes
                // below.
                if (mOnSelectOccupationListener != null) {
                    // Level 1 may only pick indices 0 to 4. For example, level 1 picking index 7
                    // asks for VIP; any other non-zero level may pick all ten.
                    if (temp.getSuperPlayer() == 1 && position >= 5) {
                        mOnSelectOccupationListener.onVipOccupationRequired();
                    } else {
                        // The confirmed portrait is disabled and all the others re-enabled. For
                        // example, picking 3 disables only mMaskViews[3].
                        for (int i = 0; i < mMaskViews.length; i++) {
                            if (position != i) {
                                mMaskViews[i].setEnabled(true);
                            } else {
                                mMaskViews[i].setEnabled(false);
                            }
                        }
                        // Passes the occupation's own id, not its position.
                        mOnSelectOccupationListener.onOccupationSelected(mOccupations.get(position).getId());
                    }
                }
            } else {
                // No record, or level 0. Positions 0 to 4 report a free pick with no id and leave
                // the portraits' enabled states unchanged; 5 to 9 ask for VIP.
                if (mOnSelectOccupationListener != null) {
                    if (position < 5) {
                        mOnSelectOccupationListener.onFreeOccupationSelected();
                    } else if (position < 10) {
                        mOnSelectOccupationListener.onVipOccupationRequired();
                    }
                }
            }
        }
    }

    public void setSelectOccupationListener(OnSelectOccupationListener onSelectOccupationListener) {
        this.mOnSelectOccupationListener = onSelectOccupationListener;
    }

    /**
     * Each confirmed pick fires at most one of these, and only when gameId and the listener are
     * set.
     */
    public interface OnSelectOccupationListener {

        /**
         * Called when a occupation select.
         *
         * @param occId The occupation id.
         */
        public void onOccupationSelected(int occId);

        /**
         * Called when a user without vip selects a free occupation.
         */
        public void onFreeOccupationSelected();

        /**
         * Called when the selected occupation needs a vip level the user doesn't have.
         */
        public void onVipOccupationRequired();

    }

}
