// Stand-in for the chat SDK's (Rong IM) input provider: an entry of the conversation's input panel. The
// conversation fragment attaches it (current fragment and conversation) and forwards activity results to it.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

public abstract class InputProvider {
    private final RongContext context;
    private Fragment currentFragment;
    private Conversation currentConversation;

    public InputProvider(RongContext context) {
        this.context = context;
    }

    public RongContext getContext() {
        return context;
    }

    public void onAttached(Fragment fragment, Conversation conversation) {
        this.currentFragment = fragment;
        this.currentConversation = conversation;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public Conversation getCurrentConversation() {
        return currentConversation;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        currentFragment.startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** A button of the "+" panel. */
    public abstract static class ExtendProvider extends InputProvider {
        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract Drawable obtainPluginDrawable(Context context);

        public abstract CharSequence obtainPluginTitle(Context context);

        public abstract void onPluginClick(View view);
    }
}
