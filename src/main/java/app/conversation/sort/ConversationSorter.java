/*
 * Computes positions in an adapter of conversations ordered pinned-first, then by descending time,
 * so a conversation can be placed or moved without re-sorting. Each method scans forward and stops
 * at the first item that should follow the one being placed.
 */
package app.conversation.sort;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.BaseAdapter;

public class ConversationSorter {
    // Counts the items after the first one that sort before the given conversation (pinned first, then newer first).
    public static int findInsertIndex(UIConversation conversation, BaseAdapter<UIConversation> adapter) {
        int index = 0;
        // Position 0 is never examined. Example: items 1 to 3 are pinned at 50, pinned at 30,
        // unpinned at 40; a pinned conversation at 40 passes item 1, stops at item 2 and returns
        // 1.
        for (int i = 1, n = adapter.getCount(); i < n; i++, index++) {
            if (conversation.isTop()) {
                if (!adapter.getItem(i).isTop()) {
                    break;
                }
                if (adapter.getItem(i).getUIConversationTime() <= conversation.getUIConversationTime()) {
                    break;
                }
            } else if (!adapter.getItem(i).isTop() && adapter.getItem(i).getUIConversationTime() <= conversation.getUIConversationTime()) {
                break;
            }
        }
        return index;
    }

    /**
     * Counts consecutive pinned items from position 1 that are newer than the conversation,
     * ignoring whether the conversation itself is pinned; an unpinned item, or one no newer, ends
     * the count.
     */
    public static int countTopItemsNewerThan(UIConversation conversation, BaseAdapter<UIConversation> adapter) {
        int count = 0;
        for (int i = 1, n = adapter.getCount(); i < n; i++, count++) {
            if (!adapter.getItem(i).isTop()) {
                break;
            }
            if (adapter.getItem(i).getUIConversationTime() <= conversation.getUIConversationTime()) {
                break;
            }
        }
        return count;
    }

    // Moves past the following items that are pinned or newer than the item at the given index.
    public static int skipSortedAfter(int index, BaseAdapter<UIConversation> adapter) {
        int n = adapter.getCount();
        // An index equal to the count is allowed; the loop then never runs and the count is
        // returned.
        if (index > n) {
            throw new IllegalArgumentException("the index for the position is error!");
        }
        int skip = 0;
        for (int i = index + 1; i < n; i++, skip++) {
            if (!adapter.getItem(i).isTop() && adapter.getItem(index).getUIConversationTime() >= adapter.getItem(i).getUIConversationTime()) {
                break;
            }
        }
        return index + skip;
    }
}
