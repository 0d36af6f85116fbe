/*
 * Callback contract asking an implementer to confirm a network event from message, event code and
 * target name.
 */
package com.dramevo.multiplayer.interfaces;

public interface NetworkConfirmDialog {
    void networkConfirm(String message,String eventCode,String targetName);
}
