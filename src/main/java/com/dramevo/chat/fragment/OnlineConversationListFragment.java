/*
 * Builds a conversation list from the chat client's conversations of the types chosen by setUri,
 * and rebuilds it through load on resume, on each chat change while resumed, and on the reload
 * broadcast. setUri has to run before a load can ask for any type: it fills types and stores each
 * type's gather flag in RongContext, and load reads that flag back to fold all conversations of a
 * gathered type into one row. onCreateView makes the list view and adapter and registers one
 * receiver for the gift, hint and reload actions; onDestroyView unregisters it from the same
 * context. Each gift received is stored as JSON in the local cache before the header is refreshed.
 */
package com.dramevo.chat.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.conversation.sort.ConversationSorter;

import com.dramevo.chat.adapter.OnlineConversationListAdapter;
import com.dramevo.multiplayer.chat.AcceptGiftMessage;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.view.ConversationListView;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Friend tab's conversation list: the header row of new gifts and new notices, then the conversations of the
 * types named in the uri (each type's query value says whether its conversations are gathered into one row),
 * pinned first and newest first, with their unread counts. It follows the chat while shown, and keeps the header
 * up to date from the new-gift and new-notice broadcasts.
 */
public class OnlineConversationListFragment extends Fragment implements RongIM.OnChatChangedListener {
    /**
     * Types whose name appeared as a query key in the last uri given to setUri, in enum order;
     * empty until setUri runs.
     */
    private final List<Conversation.ConversationType> types = new ArrayList<>();
    private OnlineConversationListAdapter adapter;
    private BroadcastReceiver receiver;
    /**
     * The context the receiver was registered with, kept so onDestroyView unregisters from that
     * same context.
     */
    private Context receiverContext;

    public static OnlineConversationListFragment getInstance() {
        return new OnlineConversationListFragment();
    }

    public void setUri(Uri uri) {
        // Cleared first, so a second call replaces the types rather than adding to them.
        types.clear();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            String gathered = uri.getQueryParameter(type.getName());
            // A type is included whenever its name is a query key, whatever the value; only the
            // exact value "true" marks it gathered, so a key with "false" or an empty value still
            // adds the type as ungathered.
            if (gathered != null) {
                types.add(type);
                // Without a RongContext the type is still kept, but no gather flag is stored for
                // it.
                if (RongContext.getInstance() != null) {
                    RongContext.getInstance().setConversationGatherState(type.getName(), "true".equals(gathered));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One context serves the adapter, the conversation started on a click, and the receiver
        // registration.
        final Context context = inflater.getContext();
        ConversationListView listView = new ConversationListView(context);
        adapter = new OnlineConversationListAdapter(context, listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the header; its gift and notice parts handle their own clicks.
                if (position > 0 && RongIM.getInstance() != null) {
                    // The adapter is asked by list position, which counts the header row.
                    UIConversation conversation = adapter.getConversationAt(position);
                    RongIM.getInstance().startConversation(context, conversation.getConversationType(),
                            conversation.getConversationTargetId(), conversation.getUIConversationTitle());
                }
            }
        });

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter built below lists exactly these four actions; any other action
                // matches no case and does nothing.
                switch (intent.getAction()) {
                    case "com.evdatra.peonlinebox.mcmultiplayer.intent.action.new.gift":
                        // The gift is stored before refreshNewGift runs, so the header reads the
                        // new cache; a missing sendTime falls back to the current time.
                        saveGift((AcceptGiftMessage) intent.getParcelableExtra("giftMessage"),
                                intent.getLongExtra("sendTime", System.currentTimeMillis()));
                        adapter.refreshNewGift(false);
                        break;
                    case "com.evdatra.peonlinebox.mcmultiplayer.action.reset.gift.message.hint":
                        adapter.refreshNewGift(true);
                        break;
                    case "com.evdatra.peonlinebox.mcmultiplayer.action.reset.new.notice.hint":
                        adapter.refreshNewNotice(false);
                        break;
                    case "action.load.conversion.list":
                        load();
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.intent.action.new.gift");
        filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.action.reset.gift.message.hint");
        filter.addAction("com.evdatra.peonlinebox.mcmultiplayer.action.reset.new.notice.hint");
        filter.addAction("action.load.conversion.list");
        // Stored before registering so onDestroyView can unregister from this context.
        receiverContext = context;
        GeneralUtils.registerAppReceiver(context, receiver, filter);
        return listView;
    }

    @Override
    public void onDestroyView() {
        // Setting receiver to null afterwards means a second onDestroyView without a new
        // onCreateView does not unregister again.
        if (receiver != null) {
            receiverContext.unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added on resume and removed on pause, so onChatChanged reloads only while the list is in
        // front; the load here picks up changes made while paused.
        if (RongIM.getInstance() != null) RongIM.getInstance().addOnChatChangedListener(this);
        load();
    }

    @Override
    public void onPause() {
        if (RongIM.getInstance() != null) RongIM.getInstance().removeOnChatChangedListener(this);
        super.onPause();
    }

    @Override
    public void onChatChanged() {
        load();
    }

    /**
     * The last gift received is kept as JSON with its time; the header row reads it back (the portrait uri is
     * written as its text).
     */
    private void saveGift(AcceptGiftMessage gift, long time) {
        if (gift == null) return;
        // Gson has no built-in handling for Uri; a hierarchy adapter applies to every Uri subclass
        // and writes the value as its toString text.
        String json = new GsonBuilder().registerTypeHierarchyAdapter(Uri.class, new JsonSerializer<Uri>() {
            @Override
            public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(src.toString());
            }
        }).create().toJson(gift);
        // Both keys are overwritten on each gift, so only the latest gift and its time are kept.
        LocalDataCache.getInstance().saveDefaultString("giftMessageCache", json);
        LocalDataCache.getInstance().saveDefaultLong("giftMessageCacheTime", time);
    }

    @SuppressWarnings("unchecked")
    private void load() {
        // Before onCreateView has run (adapter null) or without a chat client, load returns and
        // leaves the list as it was.
        RongIMClient client = RongIM.getInstance() == null ? null : RongIM.getInstance().getRongIMClient();
        if (adapter == null || client == null) return;
        // The rows are rebuilt from scratch on each load.
        adapter.clear();
        // Holds one row per gathered type; ungathered types never enter it, so each of their
        // conversations gets a row of its own.
        Map<Conversation.ConversationType, UIConversation> gatheredRows = new HashMap<>();
        for (Conversation conversation : client.getConversationList(types.toArray(new Conversation.ConversationType[0]))) {
            Conversation.ConversationType type = conversation.getConversationType();
            boolean gathered = RongContext.getInstance().getConversationGatherState(type.getName());
            UIConversation row = gatheredRows.get(type);
            // For a gathered type with conversations of 2, 0 and 5 unread, the first one creates
            // the row and the next two add 0 and then 5 to that row's count.
            if (row != null) {
                row.setUnReadMessageCount(row.getUnReadMessageCount() + conversation.getUnreadMessageCount());
                continue;
            }
            row = UIConversation.obtain(conversation, gathered);
            // Only gathered rows are remembered, so the following conversations of that type fold
            // into this row.
            if (gathered) gatheredRows.put(type, row);
            // The position comes from ConversationSorter against the rows already added, so the
            // final order does not depend on the order the client returns.
            adapter.add(row, ConversationSorter.findInsertIndex(row, adapter));
        }
        // One notify after all inserts, instead of one per row.
        adapter.notifyDataSetChanged();
    }
}
