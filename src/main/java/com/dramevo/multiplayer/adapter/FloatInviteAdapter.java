/*
 * Shows invite entries as a nickname and an "ID:"-prefixed user id, and sends row taps to a
 * FloatChartView chat-item listener. The listener must be set before rows are bound, because rows
 * bound while it is null get no click handler.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mcfloat.views.FloatChartView;
import com.dramevo.multiplayer.data.entity.FloatInvite;

import java.util.List;

public class FloatInviteAdapter extends BaseItemAdapter {

    private FloatChartView.OnChatItemClickListener listener;

    public void setListener(FloatChartView.OnChatItemClickListener listener) {
        this.listener = listener;
    }

    public FloatInviteAdapter(Context context, List dataSource, int layoutId) {
        super(context, dataSource, layoutId);
    }

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        bindFloatInvite(holder, (FloatInvite) item);
    }

    /**
     * Sets both text views. When a listener exists, it replaces the row's click handler on each
     * bind, so a reused row acts on the invite it now shows.
     */
    public void bindFloatInvite(ViewHolder2 holder, final FloatInvite invite) {
        TextView nameView = (TextView) holder.getView(R.id.friend_name);
        TextView idView = (TextView) holder.getView(R.id.friend_id);

        nameView.setText(invite.getNickName());
        idView.setText("ID:" + invite.getUserId());

        if (listener != null) {
            View convertView = holder.getConvertView();
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Concatenating with an empty string turns the numeric user id into the string
                    // the listener takes; for example, 42 becomes "42".
                    listener.onChatItemClick("" + invite.getUserId());
                }
            });
        }
    }
}
