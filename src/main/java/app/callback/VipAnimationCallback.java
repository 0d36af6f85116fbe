/*
 * Callback fired when the VIP animation is done.
 */
package app.callback;

public interface VipAnimationCallback {

    void onVipAnimationDone();
}
