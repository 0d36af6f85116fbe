/*
 * Binds each group chat row: icon, name, and a grid of tags filled by a new LabelAdapter. Tapping
 * the row or any tag opens the group's conversation through ChatHelper. Tapping the icon instead
 * opens GroupDetailFragment, passing the group id and an is.join.group flag set to true.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.ChatHelper;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.fragment.GroupDetailFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.ViewHelper;

import java.util.List;

public class GroupChatAdapter extends BaseAdapter<GroupChat> {

    public GroupChatAdapter(Context context, List<GroupChat> data, @android.support.annotation.LayoutRes int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void convert(final ViewHolder holder, final GroupChat data) {
        ImageView ivGroupIcon = (ImageView) holder.getView(R.id.ivGroupIcon);
        TextView tvGroupName = (TextView) holder.getView(R.id.tvGroupName);
        GridView rvTeamLabel = (GridView) holder.getView(R.id.rvTeamLabel);

        // A new LabelAdapter is made on every bind, so a recycled row never shows the previous
        // group's tags.
        rvTeamLabel.setAdapter(new LabelAdapter(mContext, data.getTags(), R.layout.list_group_label_item));

        ViewHelper.loadGroupChatIcon(data, ivGroupIcon);
        tvGroupName.setText(data.getGroupName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatHelper.startGroupConversation(mContext, data.getGroupId(), data.getGroupName());
            }
        });

        // Taps on tags reach the grid, not the row. So the grid repeats the row's action and marks
        // the row pressed to show the touch.
        rvTeamLabel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                holder.itemView.setPressed(true);
                ChatHelper.startGroupConversation(mContext, data.getGroupId(), data.getGroupName());
            }
        });

        ivGroupIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group id is passed as a Serializable under group.chat.id, along with
                // is.join.group set to true, for the detail fragment to read.
                Bundle bundle = new Bundle();
                bundle.putSerializable("group.chat.id", data.getGroupId());
                bundle.putBoolean("is.join.group", true);
                TemplateUtils.startTemplate(mContext, GroupDetailFragment.class, "", bundle);
            }
        });
    }
}
