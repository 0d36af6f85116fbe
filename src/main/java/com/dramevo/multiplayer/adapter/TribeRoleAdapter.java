/*
 * Draws tribe members as cells, each with an avatar and a role label. notifyDataSetChanged works
 * out from the member count where the last row starts and then rebinds, and bindMember reads that
 * value to decide whether a cell shows its divider. The adapter's own notifyDataSetChanged must
 * therefore run after the data changes, or the dividers follow the old count.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.sqlite.TribeMember;
import com.dramevo.multiplayer.util.UserIconHelper;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;

/**
 * A member grid four columns wide that draws a divider under every row except the last full-width
 * boundary.
 */
public class TribeRoleAdapter extends BaseItemAdapter {

    /**
     * Stays 0 until notifyDataSetChanged is first called, so a binding before then draws no
     * divider in any cell.
     */
    private int lastRowStart = 0;

    public TribeRoleAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(ViewHolder2 viewHolder, Object object) {
        bindMember(viewHolder, (TribeMember) object);
    }

    public void bindMember(ViewHolder2 viewHolder2, final TribeMember member) {
        TextView tv = viewHolder2.getView(R.id.tvRole);
        RoundImageView iv = viewHolder2.getView(R.id.ivIcon);
        RoundImageView iv2 = viewHolder2.getView(R.id.ivIconBg);
        // Both image views go to the helper together with the member's level, picture URL and user
        // id as text.
        UserIconHelper.loadAvatar(mContext, member.getLv(), member.getPicUrl(), iv, iv2, 1, true, true, String.valueOf(member.getUserId()));
        ViewHelper.setTribeRoleLabel(mContext, tv, member.getRole());
        // Rows at positions below lastRowStart show a divider. For example, with 10 members
        // lastRowStart is 8, so positions 0 to 7 show it.
        viewHolder2.getView(R.id.vLine).setVisibility(viewHolder2.getPosition() < lastRowStart ? View.VISIBLE : View.GONE);
    }

    /**
     * Overridden so the divider boundary is always recomputed before the rows are bound again.
     */
    @Override
    public void notifyDataSetChanged() {
        // With 4 members or fewer there is only one row, so no row shows a divider.
        if (mData.size() <= 4) {
            lastRowStart = 0;
        } else {
            // Integer division rounds down to a multiple of 4. With exactly 8 members this gives
            // 8, so the second row also shows a divider.
            lastRowStart = mData.size() / 4 * 4;
        }
        super.notifyDataSetChanged();
    }
}
