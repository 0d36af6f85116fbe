// The float windows' push-to-talk button over the game (io.rong.imkit.voicefloat.views.VoiceFloatIcon, not in the
// tree; written from its callers): an overlay icon; holding it records a voice clip for the chat room with
// io.rong.imkit.util.Record, which broadcasts the clip for sending when released.
package io.rong.imkit.voicefloat.views;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import io.rong.imkit.util.Record;

/**
 * newInstance shares one icon per room and user; while shown is true the window manager holds
 * iconView, and recycle takes it off.
 */
public class VoiceFloatIcon {
    /**
     * The icon newInstance last made; recycle clears it so the next newInstance builds a new one.
     */
    private static VoiceFloatIcon instance;

    private final Context context;
    private final String chatRoomId;
    private final String userId;
    private final String nickName;
    private final WindowManager windowManager;
    private final ImageView iconView;
    /**
     * Tracks whether iconView is attached, so setVisibility never adds it twice or removes it when
     * absent, both of which WindowManager rejects with an exception.
     */
    private boolean shown;

    public VoiceFloatIcon(Context context, String chatRoomId, String userId, String nickName) {
        this.context = context;
        this.chatRoomId = chatRoomId;
        this.userId = userId;
        this.nickName = nickName;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.iconView = new ImageView(context);
        iconView.setImageResource(android.R.drawable.ic_btn_speak_now);
        // Press starts a recording and release or cancel stops it; returning true for the press
        // keeps the rest of the gesture coming to this listener.
        iconView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Record.init is called afresh on each press, with this icon's room, user
                        // and nick name.
                        Record.init(VoiceFloatIcon.this.context, VoiceFloatIcon.this.chatRoomId,
                                VoiceFloatIcon.this.userId, VoiceFloatIcon.this.nickName).startRec();
                        v.setPressed(true);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        // Guarded because a cancel can arrive when no recorder exists, and
                        // getRecord would then give null.
                        if (Record.getRecord() != null) Record.getRecord().stopRec();
                        return true;
                }
                // Moves and all other actions are not consumed.
                return false;
            }
        });
    }

    /** The icon of the given chat room; a new one (the old one removed) when the room or user changed. */
    public static VoiceFloatIcon newInstance(Context context, String chatRoomId, String userId, String nickName) {
        // The same room and user reuse the icon even when the nick name changed; a different room
        // or user takes the old icon off the screen before the new one is built.
        if (instance == null || !equal(instance.chatRoomId, chatRoomId) || !equal(instance.userId, userId)) {
            if (instance != null) instance.recycle();
            instance = new VoiceFloatIcon(context, chatRoomId, userId, nickName);
        }
        return instance;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** @param hide true takes the icon off the screen, false puts it on */
    public void setVisibility(boolean hide) {
        // hide true removes only a shown icon and false adds only a hidden one; the other two
        // cases do nothing.
        if (hide && shown) {
            windowManager.removeView(iconView);
            shown = false;
        } else if (!hide && !shown) {
            // From API 26 apps must use TYPE_APPLICATION_OVERLAY and earlier releases use
            // TYPE_PHONE; either way addView needs the draw-over-other-apps permission.
            // FLAG_NOT_FOCUSABLE leaves key input with the window beneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // Pinned to the end edge (right, or left in right-to-left layouts), centred
            // vertically.
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            windowManager.addView(iconView, params);
            shown = true;
        }
    }

    /** Takes the icon off the screen for good. */
    public void recycle() {
        setVisibility(true);
        // Only the shared icon clears the static slot, so recycling an older icon leaves the
        // current one registered.
        if (instance == this) instance = null;
    }
}
