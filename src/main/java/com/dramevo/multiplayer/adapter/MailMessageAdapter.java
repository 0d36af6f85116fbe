/*
 * Binds mail messages to swipeable rows that can be slid open to reveal a delete action. Each
 * row's slide callbacks record which row is open, so starting to slide any row first closes the
 * previously open one, and callers can query or close the open row. The icon comes from the mail's
 * status and type, an extra line is shown for mail with attachments, and an expiry hint appears
 * when three or fewer days remain. Deleting removes the mail from local storage, from the list and
 * then from the server.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.BaseAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.chat.widget.SlideDeleteView;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.MailMessage;
import com.dramevo.multiplayer.data.sqlite.manage.MailManage;
import com.dramevo.multiplayer.util.TimeUtils;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.List;

/**
 * desc: 邮件消息适配
 */
public class MailMessageAdapter extends BaseAdapter<MailMessage> {

    /**
     * 是否含有打开滑动item的标志位
     */
    private boolean hasOpenItem = false;
    /**
     * The one row recorded as open through onOpen; cleared by onClose and by closeCurrentOpenItem.
     */
    private SlideDeleteView openItemView;

    public MailMessageAdapter(Context context, List<MailMessage> list, @LayoutRes int resourceId) {
        super(context, list, resourceId);
    }

    @Override
    public void convert(final ViewHolder holder, final MailMessage mail) {

        ImageView ivIcon = (ImageView) holder.getView(R.id.ivMailMessageIcon);
        TextView tvTitle = (TextView) holder.getView(R.id.tvMailMessageTitle);
        TextView tvDesc = (TextView) holder.getView(R.id.tvMailMessageDesc);
        TextView tvDate = (TextView) holder.getView(R.id.tvMailMessageDate);
        TextView tvTimeHint = (TextView) holder.getView(R.id.tvMailMessageTimeHint);

        final SlideDeleteView contentView = (SlideDeleteView) holder.getView(R.id.sdvContent);
        // Re-registered on every bind, so callbacks always refer to the mail now shown in this
        // recycled row.
        contentView.setOnContentClickListener(new SlideDeleteView.OnContentClickListener() {
            @Override
            public void onContentClick() {
                // Content taps go to the click listener held by the base adapter, if one is set.
                if (mOnClickListener != null) {
                    mOnClickListener.onClickListener(holder, mail);
                }
            }

            @Override
            public void onDeleteClick() {

            }

            @Override
            public void onOpen() {
                hasOpenItem = true;
                openItemView = contentView;
            }

            @Override
            public void onClose() {
                hasOpenItem = false;
                openItemView = null;
            }

            @Override
            public void onSlideStart(View view) {
                // Closing the recorded open row as soon as any slide begins keeps another row from
                // staying open next to it.
                closeCurrentOpenItem();
            }
        });

        setStatusIcon(mail.getStatus(), mail.getType(), ivIcon);

        // Shown only when status is not 3 and the attachment list is non-null and non-empty.
        if (mail.getStatus() != 3 && mail.getAttachment() != null && mail.getAttachment().size() > 0) {
            tvDesc.setVisibility(View.VISIBLE);
        } else {
            tvDesc.setVisibility(View.GONE);
        }

        // 邮件保留15天，剩余3天及以内时提示
        int remainingDays = 15 - (int) ((System.currentTimeMillis() - mail.getSendDate()) / 86400000L);
        if (remainingDays <= 3) {
            tvTimeHint.setVisibility(View.VISIBLE);
            tvTimeHint.setText(String.format(mContext.getString(R.string.number_day_of_delete), remainingDays));
        } else {
            tvTimeHint.setVisibility(View.GONE);
        }

        tvTitle.setText(mail.getTitle());
        tvDate.setText(TimeUtils.formatDateRange(mContext, mail.getSendDate()));
        // The local store and the list are updated first, so the row disappears without waiting
        // for the server call.
        holder.getView(R.id.ivMailMessageDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除本地的邮件
                MailManage.newInstance().remove(mail.getId());
                //删除数组中的邮件
                removeData(mail);
                //删除邮箱云的邮件
                deleteMail(mail);
            }
        });
    }

    /**
     * Type 0 picks the closed or open icon by whether status is 1. For other types, any status but
     * 1 shows the marry-open icon; status 1 picks a per-type icon, where types 3 and 4 share one
     * and unknown types fall back to marry-open.
     */
    private void setStatusIcon(int status, int type, ImageView iv) {
        if (type == 0) {
            if (status == 1) {
                iv.setImageResource(R.drawable.ic_message_close);
            } else {
                iv.setImageResource(R.drawable.ic_message_open);
            }
        } else {
            if (status != 1) {
                iv.setImageResource(R.drawable.ic_message_marry_open);
            } else {
                switch (type) {
                    case 1:
                        iv.setImageResource(R.drawable.ic_message_courtship);
                        break;
                    case 2:
                        iv.setImageResource(R.drawable.ic_message_marry);
                        break;
                    case 3:
                        iv.setImageResource(R.drawable.ic_message_divorced);
                        break;
                    case 4:
                        iv.setImageResource(R.drawable.ic_message_divorced);
                        break;
                    default:
                        iv.setImageResource(R.drawable.ic_message_marry_open);
                }
            }
        }
    }

    /**
     * By the time this runs the row has already been removed, and neither callback changes the
     * list.
     */
    private void deleteMail(final MailMessage mail) {

        /* 调用接口，删除邮箱云中的邮件 */
        WebApiClient.deleteMail(mContext, mail.getId(), new ApiCallback<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                handleResult(result);
            }

            public void handleResult(HttpResult result) {
            }

            @Override
            public void onError(String result) {

            }
        });
    }

    public void changeAllData(List<MailMessage> datalist) {
        // Compares by reference, so passing the same list object again, even after changing its
        // contents, triggers no refresh; the caller must notify in that case.
        if (mData != datalist) {
            mData = datalist;
            notifyDataSetChanged();
        }
    }

    /**
     * Clears both fields, so isHaveOpenItem reports false afterwards.
     */
    public void closeCurrentOpenItem() {
        if (openItemView != null) {
            openItemView.close(true);
            openItemView = null;
            hasOpenItem = false;
        }
    }

    public boolean isHaveOpenItem() {
        return hasOpenItem;
    }
}
