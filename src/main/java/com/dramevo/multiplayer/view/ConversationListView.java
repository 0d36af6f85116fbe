/*
 * Adds nothing to ListView: both constructors pass straight to the superclass, so it measures,
 * lists and scrolls exactly like one.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list that shows the chat conversations of the Friend tab.
 */
public class ConversationListView extends ListView {

    public ConversationListView(Context context) {
        super(context);
    }

    public ConversationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
