/*
 * Callback contract delivering a list of T plus two flags, getMore and haveNew.
 */
package com.dramevo.multiplayer.interfaces;

import java.util.List;

public interface IDataListener<T> {
    void postData(List<T> data,boolean getMore,boolean haveNew);
}
