/*
 * Shows talents as a BaseAdapter list. Each row has a checkable icon, an icon and name looked up
 * in talentInfo by talent id, and a level label "LV<level>/<cap>". While selection is enabled,
 * tapping an icon checks that talent alone, keeps its CheckBox as the popup anchor and reports the
 * talent to the listener. onUpgradeStart switches selection off and onUpgradeFailed switches it
 * back on. onUpgradeSuccess re-enables selection and shows a TalentLevelUpPopup at the kept
 * CheckBox. The cap is 80 for game code "g1005" and otherwise the account's cultivate level.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Talent;
import com.dramevo.multiplayer.view.TalentLevelUpPopup;

import java.util.List;
import java.util.Map;

/**
 * Talent list adapter
 */
public class TalentAdapter extends BaseAdapter {

    private Context context;
    private String gameCode;
    private List<Talent> talents;
    /**
     * Maps a talent id to a map with "icon" and "name" entries, both used as resource ids; a
     * talent without an entry makes getView throw NullPointerException.
     */
    private Map<String, Map<String, Integer>> talentInfo;

    private OnTalentSelectedListener listener;

    /**
     * Anchor for the level-up popup: the first inflated row's icon at first, then the icon of each
     * tapped row.
     */
    private CheckBox selectedCheckBox;
    private int cultivateLevel;

    /**
     * Whether talents can currently be selected
     */
    private boolean selectable;

    public TalentAdapter(Context context, String gameCode, List<Talent> talents, Map<String, Map<String, Integer>> talentInfo, OnTalentSelectedListener listener) {
        this.context = context;
        this.gameCode = gameCode;
        this.talents = talents;
        this.talentInfo = talentInfo;
        this.listener = listener;
        // Read once here, so a later change in cultivate level is not reflected in labels; 0 when
        // there is no cultivate info.
        this.cultivateLevel = AccountCenter.NewInstance().getCultivateInfo() != null ? AccountCenter.NewInstance().getCultivateInfo().getLevel() : 0;

        this.selectable = true;
    }

    @Override
    public int getCount() {
        return talents.size();
    }

    @Override
    public Object getItem(int position) {
        return talents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TalentViewHolder holder;

        if (convertView == null) {
            holder = new TalentViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_talent, null, false);

            holder.iconBg = (CheckBox) convertView.findViewById(R.id.cdTalentIconBg);
            holder.icon = (ImageView) convertView.findViewById(R.id.ivTalentIcon);
            holder.name = (TextView) convertView.findViewById(R.id.tvTalentName);
            holder.level = (TextView) convertView.findViewById(R.id.tvTalentLevel);

            // The first icon inflated becomes the default anchor, so showLevelUpPopup has a view
            // to show at before any tap.
            if (selectedCheckBox == null) {
                selectedCheckBox = holder.iconBg;
            }
            convertView.setTag(holder);
        } else {
            holder = (TalentViewHolder) convertView.getTag();
        }
        Talent t = talents.get(position);

        // The check state comes from the Talent model rather than the recycled view, so a reused
        // row shows its own talent's state.
        holder.iconBg.setChecked(t.isChecked());
        holder.icon.setImageResource(talentInfo.get(t.getTid()).get("icon"));
        holder.name.setText(talentInfo.get(t.getTid()).get("name"));
        // The cap is concatenated into the format string before formatting. Level 12 in "g1005"
        // gives "LV12/80"; elsewhere, with a cultivate level of 30, it gives "LV12/30".
        holder.level.setText(String.format("LV%s/" + ("g1005".equals(gameCode) ? 80 : cultivateLevel), String.valueOf(t.getLevel())));
        applyLevelColor(holder.level, t.getLevel());

        final TalentViewHolder finalHolder = holder;
        holder.iconBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While selection is disabled, a tap does not change the selected talent or call
                // the listener.
                if (selectable) {
                    selectedCheckBox = finalHolder.iconBg;
                    selectTalent(position);
                    // Redraws every row so that only the newly checked talent appears checked.
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    public void disableSelection() {
        this.selectable = false;
    }

    public void enableSelection() {
        this.selectable = true;
    }

    /**
     * Show talent level up popup
     */
    public void showLevelUpPopup() {
        enableSelection();

        if (selectedCheckBox != null) {
            new TalentLevelUpPopup(context).showAtAnchor(selectedCheckBox);
        }

        notifyDataSetChanged();
    }

    /**
     * Apply level color
     *
     * @param tvLevel
     * @param level
     */
    private void applyLevelColor(TextView tvLevel, int level) {
        int highest = "g1005".equals(gameCode) ? 80 : cultivateLevel;
        // Only an exact match turns red. For example, level 80 turns red in "g1005", and elsewhere
        // a level equal to the cultivate level does.
        if (highest == level) {
            tvLevel.setTextColor(Color.RED);
        } else {
            tvLevel.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Select talent
     *
     * @param position
     */
    public void selectTalent(int position) {
        // Unchecks every other talent so that at most one stays checked; a position outside the
        // list makes get throw.
        for (int index = 0; index < talents.size(); index++) {
            if (index == position) {
                talents.get(index).setChecked(true);
            } else {
                talents.get(index).setChecked(false);
            }
        }
        // A null listener is allowed; the selection still changes.
        if (listener != null) {
            listener.onSelectedTalentChange(talents.get(position));
        }
    }

    /** An upgrade request went out: the selection stays put until it is answered. */
    public void onUpgradeStart() {
        disableSelection();
    }

    public void onUpgradeFailed() {
        enableSelection();
    }

    /** The upgrade went through: shows the level-up popup and allows selection again. */
    public void onUpgradeSuccess() {
        showLevelUpPopup();
    }

    /**
     * Selects by position without moving the popup anchor or redrawing, but it still notifies the
     * listener.
     */
    public void setSelectedPosition(int position) {
        selectTalent(position);
    }

    /**
     * Talent view cache holder
     */
    private class TalentViewHolder {

        private CheckBox iconBg;
        private ImageView icon;
        private TextView name;
        private TextView level;
    }

    /**
     * Talent select handler
     */
    public interface OnTalentSelectedListener {

        void onSelectedTalentChange(Talent talent);
    }

}
