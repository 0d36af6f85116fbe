/*
 * In onCheckStateChanged, position is the index of the row whose check box changed.
 */
package com.dramevo.multiplayer.interfaces;

/**
 * Operations on a list of local resources: entering delete mode (for a resource type) and an
 * item's check box changing.
 */
public interface OperationListener {
    void setDeleteMode(boolean deleteMode, int type);

    void onCheckStateChanged(boolean isChecked, int position);
}
