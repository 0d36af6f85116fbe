// Stand-in for the chat SDK kit's (Rong IM) conversation screen io.rong.imkit.fragment.ConversationFragment, built
// in code: the messages of one conversation (from setUri: rong://<package>/conversation/<type>?targetId=) in a
// list, each drawn by the message provider registered for its type (the kit's own types as a text line), a
// text box with a send button, and a "+" panel with the input providers set for the conversation type.
// While shown, the conversation's unread count is cleared.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment implements RongIM.OnChatChangedListener {
    private static final int HISTORY_COUNT = 50;

    private Uri uri;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private final List<UIMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private ListView listView;
    private EditText inputView;
    private LinearLayout pluginPanel;
    private boolean refreshing;

    /** Like the kit's UriFragment, the uri is also kept in the arguments, so a screen the system rebuilds shows the same conversation. */
    public void setUri(Uri uri) {
        Bundle args = new Bundle();
        args.putParcelable("RONG_URI", uri);
        setArguments(args);
        readUri(uri);
    }

    private void readUri(Uri uri) {
        this.uri = uri;
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (uri == null && getArguments() != null && getArguments().getParcelable("RONG_URI") != null) {
            readUri((Uri) getArguments().getParcelable("RONG_URI"));
        }
    }

    public Uri getUri() {
        return uri;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        listView = new ListView(context);
        listView.setDivider(null);
        listView.setStackFromBottom(true);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        List<InputProvider.ExtendProvider> providers = RongContext.getInstance().getExtendProviders(conversationType);
        Conversation current = new Conversation();
        current.setConversationType(conversationType);
        current.setTargetId(targetId);
        pluginPanel = new LinearLayout(context);
        pluginPanel.setVisibility(View.GONE);
        for (final InputProvider.ExtendProvider provider : providers) {
            provider.onAttached(this, current);
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER);
            item.setText(provider.obtainPluginTitle(context));
            item.setCompoundDrawablesWithIntrinsicBounds(null, provider.obtainPluginDrawable(context), null, null);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provider.onPluginClick(v);
                }
            });
            pluginPanel.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        if (!providers.isEmpty()) {
            ImageButton plus = new ImageButton(context);
            plus.setImageResource(android.R.drawable.ic_input_add);
            plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pluginPanel.setVisibility(pluginPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
            bar.addView(plus);
        }
        inputView = new EditText(context);
        bar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageButton send = new ImageButton(context);
        send.setImageResource(android.R.drawable.ic_menu_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        bar.addView(send);
        root.addView(bar);
        root.addView(pluginPanel);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (RongIM.getInstance() != null) RongIM.getInstance().addOnChatChangedListener(this);
        refresh();
    }

    @Override
    public void onPause() {
        if (RongIM.getInstance() != null) RongIM.getInstance().removeOnChatChangedListener(this);
        super.onPause();
    }

    @Override
    public void onChatChanged() {
        refresh();
    }

    /** Reads the latest messages again (oldest first) and marks the conversation read. */
    private void refresh() {
        RongIMClient client = RongIM.getInstance() == null ? null : RongIM.getInstance().getRongIMClient();
        if (client == null || refreshing || adapter == null) return;
        refreshing = true;
        try {
            client.clearMessagesUnreadStatus(conversationType, targetId, null);
            List<Message> list = client.getHistoryMessages(conversationType, targetId, -1, HISTORY_COUNT);
            Collections.reverse(list);
            messages.clear();
            for (Message m : list) messages.add(UIMessage.obtain(m));
            adapter.notifyDataSetChanged();
        } finally {
            refreshing = false;
        }
    }

    private void sendText() {
        String text = inputView.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || RongIM.getInstance() == null) return;
        RongIM.getInstance().sendMessage(conversationType, targetId, TextMessage.obtain(text), null, null, null, null);
        inputView.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (InputProvider.ExtendProvider provider : RongContext.getInstance().getExtendProviders(conversationType)) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Draws the kit's own message types as their summary text. */
    private static class SummaryProvider extends IContainerItemProvider.MessageProvider<MessageContent> {
        @Override
        public View newView(Context context, ViewGroup group) {
            return new TextView(context);
        }

        @Override
        public void bindView(View v, int position, MessageContent content, UIMessage message) {
            ((TextView) v).setText(getContentSummary(content));
        }

        @Override
        public Spannable getContentSummary(MessageContent data) {
            return RongContext.getInstance().getContentSummary(data);
        }

        @Override
        public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        }

        @Override
        public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        }
    }

    private static final SummaryProvider SUMMARY = new SummaryProvider();

    private class MessageAdapter extends android.widget.BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public UIMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessage().getMessageId();
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.VERTICAL);
                int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
                row.setPadding(pad, pad, pad, pad);
                row.addView(new TextView(context));
                row.addView(new ProviderContainerView(context));
            }
            final UIMessage ui = messages.get(position);
            IContainerItemProvider.MessageProvider registered = RongContext.getInstance().getMessageTemplate(ui.getContent().getClass());
            final IContainerItemProvider.MessageProvider provider = registered != null ? registered : SUMMARY;
            ProviderTag tag = registered == null ? null : registered.getClass().getAnnotation(ProviderTag.class);
            boolean center = ui.getContent() instanceof InformationNotificationMessage || (tag != null && tag.centerInHorizontal());
            row.setGravity(center ? Gravity.CENTER_HORIZONTAL
                    : ui.getMessageDirection() == Message.MessageDirection.SEND ? Gravity.END : Gravity.START);

            TextView name = (TextView) row.getChildAt(0);
            name.setVisibility(center || (tag != null && !tag.showPortrait()) ? View.GONE : View.VISIBLE);
            name.setText(ui.getUserInfo() != null ? ui.getUserInfo().getName() : ui.getSenderUserId());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
                    if (l != null) l.onUserPortraitClick(context, conversationType, ui.getUserInfo());
                }
            });
            name.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
                    return l != null && l.onUserPortraitLongClick(context, conversationType, ui.getUserInfo());
                }
            });

            View content = ((ProviderContainerView) row.getChildAt(1)).inflate(provider);
            provider.bindView(content, position, ui);
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
                    if (l == null || !l.onMessageClick(context, v, ui.getMessage())) {
                        provider.onItemClick(v, position, ui.getContent(), ui);
                    }
                }
            });
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationBehaviorListener l = RongIM.getConversationBehaviorListener();
                    if (l == null || !l.onMessageLongClick(context, v, ui.getMessage())) {
                        provider.onItemLongClick(v, position, ui.getContent(), ui);
                    }
                    return true;
                }
            });
            return row;
        }
    }
}
