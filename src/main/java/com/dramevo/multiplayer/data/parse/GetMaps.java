/*
 * Wraps a list of WebMapItem, which is null when the field was never set.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import java.util.List;

public class GetMaps {
    private List<WebMapItem> maps;

    public List<WebMapItem> getMaps() {
        return maps;
    }
}
