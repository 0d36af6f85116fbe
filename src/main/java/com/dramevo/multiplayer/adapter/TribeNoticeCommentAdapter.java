/*
 * Fills one bulletin comment row with the commenter's nickname, the comment date and the comment
 * text, and keeps no state and sets no listeners.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.data.entity.TribeBulletinsComment;
import com.dramevo.multiplayer.util.TimeUtils;

import java.util.List;

public class TribeNoticeCommentAdapter extends BaseAdapter<TribeBulletinsComment> {
    public TribeNoticeCommentAdapter(Context context, List<TribeBulletinsComment> dataList, @LayoutRes int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, TribeBulletinsComment mTribeBulletinsComment) {
        TextView tvUserName = holder.getView(R.id.tvUserName);
        TextView tvCommentTime = holder.getView(R.id.tvCommentTime);
        TextView tvCommentContent = holder.getView(R.id.tvCommentContent);

        tvUserName.setText(mTribeBulletinsComment.getNickName());
        // TimeUtils.formatTime uses the pattern yyyy.MM.dd, so the row shows only the day,
        // separated by dots, with no clock time.
        tvCommentTime.setText(TimeUtils.formatTime(mTribeBulletinsComment.getTime(), "yyyy.MM.dd"));
        tvCommentContent.setText(mTribeBulletinsComment.getContent());
    }
}
