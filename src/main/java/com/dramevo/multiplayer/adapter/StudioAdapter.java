/*
 * Renders a grouped studio list on top of GroupedAdapter. bindItem branches on the row's view
 * type: type 0 is a group header whose object is a title String, and type 1 is a studio row that
 * gets its name, synopsis and avatar icon.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.Group;
import com.dramevo.multiplayer.data.sqlite.Studio;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.RoundImageView;

import java.util.List;

public class StudioAdapter extends GroupedAdapter<Studio> {

    public StudioAdapter(Context context, List<Group<Studio>> data, int childLayout, int headerLayout) {
        super(context, data, childLayout, headerLayout);
    }

    @Override
    public void bindItem(ViewHolder2 holder, Object object) {
        // The view type decides how object is cast, so a header given a Studio or a child given a
        // String fails with ClassCastException.
        switch (getItemViewType(holder.getPosition())) {
            case 0: // group header
                String title = (String) object;
                TextView tvGroupName = (TextView) holder.getView(R.id.tvGroupName);
                tvGroupName.setText(title);
                break;
            case 1: // child item
                TextView tvName = (TextView) holder.getView(R.id.tvName);
                TextView tvSynopsis = (TextView) holder.getView(R.id.tvSynopsis);
                RoundImageView ivIcon = (RoundImageView) holder.getView(R.id.ivIcon);
                Studio studio = (Studio) object;
                tvName.setText(studio.getName());
                tvSynopsis.setText(studio.getSynopsis());

                ViewHelper.loadAvatar(context, ivIcon, studio.getIconUrl());
                break;
            // Any other view type leaves the row as it is.
            default:
        }
    }

}
