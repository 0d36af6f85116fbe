// Stand-in for the chat SDK's (Rong IM) conversation-list row providers (private, group, discussion, system,
// chat room): a plain row with the conversation's title, latest message summary and time, built in code.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.utils.RongDateUtils;

@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class DefaultConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {

    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        LinearLayout top = new LinearLayout(context);
        TextView title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView time = new TextView(context);
        top.addView(time);
        row.addView(top);
        TextView content = new TextView(context);
        content.setSingleLine();
        content.setEllipsize(TextUtils.TruncateAt.END);
        row.addView(content);
        row.setTag(new TextView[]{title, content, time});
        return row;
    }

    @Override
    public void bindView(View v, int position, UIConversation data) {
        TextView[] views = (TextView[]) v.getTag();
        views[0].setText(data.getUIConversationTitle());
        views[1].setText(data.getConversationContent() == null ? "" : data.getConversationContent());
        views[2].setText(data.getUIConversationTime() > 0
                ? RongDateUtils.getConversationListFormatDate(new Date(data.getUIConversationTime())) : "");
    }
}
