/*
 * Callback contract that hands a complete list of T to its receiver.
 */
package com.dramevo.multiplayer.interfaces;

import java.util.List;

public interface IToolsListener<T> {
    void postData(List<T> data);
}
