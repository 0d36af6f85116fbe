/*
 * T and K are the view types, so each row can pass in its own text and progress widgets.
 */
package com.dramevo.multiplayer.interfaces;

/**
 * Updates a row's progress views (for example a download button's text and its progress bar) for
 * the row at a position.
 */
public interface ProgressUpdater<T, K> {
    void updateUi(T textView, K progressView, int position);
}
