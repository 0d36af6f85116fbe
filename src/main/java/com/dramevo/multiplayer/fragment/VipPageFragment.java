/*
 * Shows one VIP level's privileges in a grid, with a label counting how many of them that level
 * unlocks. newInstance packs the privilege list and level into the arguments. createView binds the
 * grid and label, and initData relies on those views, so createView must run first. initData then
 * fills the adapter, sets the count text and picks a label background for levels 1 to 4. Tapping a
 * privilege either shows a toast for the "coming_soon" type or opens a details screen with the
 * privilege and this level.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.adapter.PrivilegeAdapter;
import com.dramevo.multiplayer.data.entity.Privilege;
import com.dramevo.multiplayer.data.entity.VipConfig;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.view.MyGridView;

import java.io.Serializable;
import java.util.List;

public class VipPageFragment extends BaseFragment implements PrivilegeAdapter.OnPrivilegeClickListener {
    private static final String PRIVILEGE_KEY = "vip.privilege";
    private static final String LEVEL_KEY = "vip.level";
    private List<Privilege> privileges;
    private MyGridView privilegeGrid;
    private TextView privilegeNumView;
    private int vipLevel = 0;
    private VipConfig vipConfig;

    /**
     * The list is cast to Serializable for the Bundle, so it must be a serializable List
     * implementation, or the cast throws ClassCastException.
     */
    public static VipPageFragment newInstance(List<Privilege> privileges, int level) {
        VipPageFragment fragment = new VipPageFragment();
        Bundle args = new Bundle();
        args.putSerializable(PRIVILEGE_KEY, (Serializable) privileges);
        args.putInt(LEVEL_KEY, level);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_vip_page);
        privilegeGrid = (MyGridView) getViewById(R.id.gvPrivileges);
        privilegeNumView = (TextView) getViewById(R.id.tvVipPrivilegeNum);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            privileges = (List<Privilege>) getArguments().getSerializable(PRIVILEGE_KEY);
            // Falls back to level 1 only when the key is missing; an explicit level of 0 skips the
            // grid, the count text and the background entirely.
            vipLevel = getArguments().getInt(LEVEL_KEY, 1);
            if (privileges != null && vipLevel != 0) {
                PrivilegeAdapter adapter = new PrivilegeAdapter(mContext, privileges, R.layout.list_vip_privilege_item, this, vipLevel);
                privilegeGrid.setAdapter(adapter);
                // The format gets the unlocked count and the list size minus one. Example: five
                // privileges with powers 1, 1, 2, 3, 4 at level 2 give 3 matches, shown as 2 out
                // of 4.
                privilegeNumView.setText(mContext.getString(R.string.vip_privilege_text, countUnlockedPrivileges(), privileges.size() - 1));
                applyLevelBackground(vipLevel);
            }
        }
    }

    /**
     * Levels 1 to 4 each pick their own label drawable; any other level leaves the background
     * unchanged.
     */
    private void applyLevelBackground(int level) {
        switch (level) {
            case 1:
                privilegeNumView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_vip_privilege_num_vip));
                break;
            case 2:
                privilegeNumView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_vip_privilege_num_vip_up));
                break;
            case 3:
                privilegeNumView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_vip_privilege_num_mvp));
                break;
            case 4:
                privilegeNumView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_vip_privilege_num_mvp_up));
                break;
            default:
                break;
        }
    }

    private int countUnlockedPrivileges() {
        int count = 0;
        for (Privilege privilege : privileges) {
            // A privilege counts when its power is at or below the current level, so a higher
            // level also counts every lower level's privileges.
            if (privilege.getPower() <= vipLevel) {
                count++;
            }
        }
        // Subtracts one from the match count, in step with the minus one on the total in initData;
        // with no matches the result is -1.
        return count - 1;
    }

    @Override
    public void onPrivilegeClick(Privilege privilege) {
        // A null privilege fails this check and goes to the else branch, so it reaches the details
        // bundle as null.
        if (privilege != null && privilege.getType().equals("coming_soon")) {
            GeneralUtils.showToastResId(mContext, R.string.vip_privilege_coming_soon);
        } else {
            Bundle bundle = new Bundle();
            // The details screen gets the privilege and this page's level under these two keys,
            // inside a template titled with the vipZone string.
            bundle.putSerializable("privilege.details", privilege);
            bundle.putInt("privilege.level", vipLevel);
            TemplateUtils.startTemplate(mContext, PrivilegeDetailsFragment.class, mContext.getString(R.string.vipZone), bundle);
        }
    }
}
