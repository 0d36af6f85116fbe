/*
 * Declares the same postData signature as PostDataListener, under a different type.
 */
package com.dramevo.multiplayer.interfaces;

import java.util.List;

/**
 * Receives one page of a paged list: whether more pages follow, and whether this is the first
 * page (which replaces what was shown).
 */
public interface PagedDataListener<T> {
    void postData(List<T> data, boolean hasMore, boolean init);
}
