/*
 * Single-method callback that receives a list of TribeMap entries.
 */
package com.dramevo.multiplayer.interfaces;

import com.dramevo.multiplayer.data.entity.TribeMap;

import java.util.List;

public interface TribeMapListener {
    void onLoadTribeMap(List<TribeMap> tribeMaps);
}
