/*
 * Same signature as PagedDataListener; hasMore tells the receiver whether to request another page.
 */
package com.dramevo.multiplayer.interfaces;

import java.util.List;

/**
 * Receives a loaded list page: whether more pages follow, and whether it is the first page.
 */
public interface PostDataListener<T> {
    void postData(List<T> data, boolean hasMore, boolean init);
}
