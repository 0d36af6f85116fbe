/*
 * Shows a grid of honors padded to full rows of four; padding positions have no honor, so they get
 * a hidden cell with no click action. Every cell gets a floor background that cycles through four
 * images by position. When both clickable and selectMode are set, tapping an honor that is not
 * displayed and is not an ordinary cup asks the server to make it the shown honor icon. On success
 * the adapter updates the account's cup id and special flag, marks only that honor as displayed
 * and redraws. Other real cells show the honor's name from the local honor store as a toast.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Honor;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.sqlite.manage.HonorManage;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.HandlerUtil;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

public class HonorAdapter extends BaseItemAdapter<Honor> {

    /**
     * The short constructor leaves both flags false, so its cells never show the highlight and
     * only show the name toast.
     */
    private boolean clickable = false;
    private boolean selectMode = false;
    /**
     * Indexed by position % 4, so the four floors repeat every four cells.
     */
    private int[] floorBackgrounds = { R.drawable.bg_honor_floor_1, R.drawable.bg_honor_floor_2,
            R.drawable.bg_honor_floor_3, R.drawable.bg_honor_floor_4 };

    @Override
    public void convert(ViewHolder2 holder, Honor item) {
        bindHonor(holder, item);
    }

    public HonorAdapter(Context context, List mData, int layoutId) {
        super(context, mData, layoutId);
        clickable = false;
        selectMode = false;
    }

    public HonorAdapter(Context context, boolean clickable, boolean selectMode, List<Honor> mData, int layoutId) {
        super(context, mData, layoutId);
        this.selectMode = selectMode;
        this.clickable = clickable;
    }

    // Pads the count up to full rows of four
    @Override
    public int getCount() {
        // For example, 5 honors give 5 % 4 = 1, so the count is 5 + 3 = 8; 8 stays 8 and 0 stays
        // 0.
        return mData.size() % 4 == 0 ? mData.size() : mData.size() + (4 - mData.size() % 4);
    }

    @Override
    public Object getItem(int position) {
        // Positions past the data return null, and bindHonor turns those into empty padding cells.
        return getHonor(position);
    }

    public Honor getHonor(int position) {
        return position < mData.size() ? mData.get(position) : null;
    }

    public void bindHonor(final ViewHolder2 holder, final Honor honor) {

        if (honor != null) {
            ImageView ivIcon = holder.getView(R.id.ivIcon);
            TextView tvRanking = holder.getView(R.id.tvRanking);
            final TextView tvNum = holder.getView(R.id.tvNum);

            tvRanking.setText(honor.getName());
            tvNum.setText(String.valueOf(honor.getNum()));

            ViewHelper.loadHonorIcon(honor, ivIcon);

            // Setting the background to 0 clears the highlight that a recycled cell may still
            // carry from a displayed honor.
            if (honor.isDisplay() && clickable && selectMode) {
                holder.getView(R.id.llHonorSelect).setBackgroundResource(R.drawable.icon_honor_new_select);
            } else {
                holder.getView(R.id.llHonorSelect).setBackgroundResource(0);
            }

            // Honors whose id contains "cup.ordinary", and the one already displayed, cannot be
            // picked; they fall through to the name toast.
            if (clickable && !honor.isDisplay() && selectMode && !honor.getId().contains("cup.ordinary")) {
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        WebApiClient.setShowHonorIcon(mContext, honor.getId(), new ApiCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                handleSetResult((HttpResult) result);
                            }

                            private void handleSetResult(HttpResult result) {
                                // Only a non-null result with code 1 counts as success; any other
                                // code shows the failure toast and changes no state.
                                if (result != null && result.getCode() == 1) {
                                    // The account, this honor's flag and the other honors' flags
                                    // are all updated before the toast; clearDisplayExcept also
                                    // redraws, which moves the highlight to the new honor.
                                    AccountCenter.NewInstance().setCupId(honor.getId());
                                    AccountCenter.NewInstance().setSpecial(honor.isSpecial());
                                    honor.setDisplay(true);
                                    clearDisplayExcept(honor.getId());
                                    GeneralUtils.showToast(mContext, mContext
                                            .getString(R.string.honor_icon_set_successful));
                                } else {
                                    GeneralUtils.showToast(mContext, mContext
                                            .getString(R.string.honor_icon_set_failure));
                                }
                            }

                            @Override
                            public void onError(String err) {
                                GeneralUtils.showToast(mContext, mContext
                                        .getString(R.string.honor_icon_set_failure));
                            }
                        });
                    }
                });
            } else {
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        String honorName =
                                HonorManage.newInstance().findHonorName(honor.getId());
                        // A null name from the honor store shows no toast.
                        if (honorName != null) {
                            GeneralUtils.showToast(mContext, honorName);
                        }
                    }
                });
            }

            holder.getView(R.id.llHonorSelect).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.llHonorSelect).setVisibility(View.GONE);
            // Removing the listener stops a recycled padding cell from keeping a previous honor's
            // click action.
            holder.getConvertView().setOnClickListener(null);
            // Always false inside the null branch, so padding cells keep no click listener.
            if (honor != null) {
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        holder.getConvertView().setClickable(false);
                        String honorName =
                                HonorManage.newInstance().findHonorName(honor.getId());
                        if (honorName != null) {
                            GeneralUtils.showToast(mContext, honorName);
                        }
                        HandlerUtil.postDelayed(new Runnable() {
                            @Override public void run() {
                                holder.getConvertView().setClickable(true);
                            }
                        }, 1000L);
                    }
                });
            }
        }

        ImageView ivHonorFloor = holder.getView(R.id.ivHonorFloor);
        // Uses the holder's position rather than the honor, so padding cells get a floor too; for
        // example, position 6 gives index 2, the third image.
        ivHonorFloor.setImageResource(floorBackgrounds[holder.getPosition() % 4]);
    }

    /**
     * Matches by id and sets every other honor to not displayed, so at most one stays displayed;
     * each honor's id must be non-null.
     */
    private void clearDisplayExcept(String honorId) {
        for (Honor honor:mData) {
            if (!honor.getId().equals(honorId)) {
                honor.setDisplay(false);
            }
        }
        notifyDataSetChanged();
    }
}
