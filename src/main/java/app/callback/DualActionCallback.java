/*
 * Two-outcome callback: one hook for confirm, one for cancel.
 */
package app.callback;

public interface DualActionCallback {

    void onConfirm();

    void onCancel();
}
