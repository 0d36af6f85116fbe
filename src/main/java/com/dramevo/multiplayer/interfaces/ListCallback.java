/*
 * Generic callback that receives a List of T items in one call.
 */
package com.dramevo.multiplayer.interfaces;

import java.util.List;

public interface ListCallback<T> {
    void onListLoaded(List<T> items);
}
