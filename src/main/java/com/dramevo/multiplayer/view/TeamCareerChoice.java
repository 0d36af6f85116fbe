/*
 * A drop-down popup that lists the occupations for one game type. Tapping a row closes the popup,
 * then compares the account's super player level for that game type with the level the occupation
 * requires. If the level is high enough, it reports the choice and marks it selected. Otherwise it
 * tells the listener which kind of shortfall occurred. The list, game type and width are fixed at
 * construction, and initView builds the content right away.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.adapter.TeamCareerChoiceAdapter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Occupation;
import com.dramevo.multiplayer.data.entity.SuperPlayer;

import java.util.List;

public class TeamCareerChoice extends PopupWindow implements AdapterView.OnItemClickListener {
    private OnMoreItemClickListener itemClickListener;
    private TeamCareerChoiceAdapter adapter;
    private List<Occupation> occupations;
    private String gameType;

    public TeamCareerChoice(Context context, List<Occupation> occupations, String gameType, int width) {
        super(context);

        // context must be assigned before initView, which uses it to get the inflater and build
        // the adapter.
        this.context = context;
        this.occupations = occupations;
        this.gameType = gameType;

        initView(width);
    }

    private Context context;

    public void initView(int width) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.team_career_choice_layout, null);

        setContentView(view);

        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // 0xffffff has a zero alpha byte, so this background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0xffffff));

        ListView lv = (ListView) view.findViewById(R.id.lv);
        adapter = new TeamCareerChoiceAdapter(context, occupations, R.layout.list_item_team_career_choice_layout);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    /**
     * onItemClick passes an occupation id here, not a list position, so the adapter's selected id
     * holds an occupation id.
     */
    public void setSelectedPosition(int position) {
        adapter.setSelectedId(position);
        adapter.notifyDataSetChanged();
    }

    public void showAt(View anchor) {
        // dp2px(context, 0) is always 0, so the popup sits directly under the anchor with no
        // vertical offset.
        showAsDropDown(anchor, 0, dp2px(context, 0));
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel. For example, 4 dp at density 1.5 gives 6.0 + 0.5 = 6 px.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();

        // The popup is dismissed for every tap. Positions past the end of the list are ignored.
        if (itemClickListener != null && position < occupations.size()) {
            Occupation occupation = occupations.get(position);
            // The result must not be null, because its level is read below without a check.
            SuperPlayer superPlayer = AccountCenter.NewInstance().getSuperPlayerByGameType(gameType);
            // Worked cases, as player level against required level: 1 vs 1 or 2 vs 1 reports the
            // choice. 1 vs 2 (a gap of 1 from level 1) calls onSuperPlayerNeeded. 1 vs 3 or 2 vs 3
            // calls onSuperPlayerExceeded. In the allowed case the listener runs before the
            // selection is marked.
            if (superPlayer.getSuperPlayer() >= occupation.getSuperPlayer()) {
                itemClickListener.onClick(position, occupation);
                setSelectedPosition(occupation.getId());
            } else if (superPlayer.getSuperPlayer() == 1 && (occupation.getSuperPlayer() - superPlayer.getSuperPlayer()) == 1) {
                itemClickListener.onSuperPlayerNeeded();
            } else if ((occupation.getSuperPlayer() - superPlayer.getSuperPlayer()) > 0) {
                itemClickListener.onSuperPlayerExceeded();
            }
        }
    }

    public void setOnMoreItemClickListener(OnMoreItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnMoreItemClickListener {
        void onClick(int position, Occupation selectedOccupation);

        void onSuperPlayerNeeded();

        void onSuperPlayerExceeded();
    }
}
