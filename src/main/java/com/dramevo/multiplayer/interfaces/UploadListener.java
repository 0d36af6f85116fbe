/*
 * Callback with two parameterless outcomes: onUploadSuccess and onUploadFailed.
 */
package com.dramevo.multiplayer.interfaces;

public interface UploadListener {
    void onUploadSuccess();
    void onUploadFailed();
}
