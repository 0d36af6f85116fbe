/*
 * Fills one list row per donation record. convert casts each item to DonateTicketRecord and passes
 * it to bindRecord. bindRecord writes three TextViews of the row layout: the donor's nickname, the
 * count formatted through a string resource, and the creation time formatted by RongDateUtils.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.DonateTicketRecord;

import io.rong.imkit.utils.RongDateUtils;

import java.util.Date;
import java.util.List;

public class DonateRecordAdapter extends BaseItemAdapter {


    public DonateRecordAdapter(Context context, List data, int layoutResId) {
        super(context, data, layoutResId);
    }

    @Override
    public void convert(ViewHolder2 holder, Object item) {
        // The cast throws ClassCastException if the list holds anything other than
        // DonateTicketRecord.
        DonateTicketRecord donateTicketRecord = (DonateTicketRecord) item;
        bindRecord(holder, donateTicketRecord);
    }

    /**
     * Bind Donation messages
     *
     * @param holder View holder
     */
    public void bindRecord(ViewHolder2 holder, DonateTicketRecord tr) {
        TextView tvContributorName = (TextView) holder.getView(R.id.tvContributorName);
        TextView tvContributedNum = (TextView) holder.getView(R.id.tvContributedNum);
        TextView tvContributedTime = (TextView) holder.getView(R.id.tvContributedTime);
        tvContributorName.setText(tr.getNickName());
        tvContributedNum.setText(mContext.getString(R.string.donate_ticket_record_hint_num, tr.getNum()));
        // getCreateAt is wrapped in a java.util.Date, so it is taken as milliseconds since the
        // epoch.
        tvContributedTime.setText(RongDateUtils.getConversationListFormatDate(new Date(tr.getCreateAt())));
    }
}
