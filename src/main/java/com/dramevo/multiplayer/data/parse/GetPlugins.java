/*
 * Wraps a list of WebPluginsItem, which is null if it was never filled.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.sqlite.WebPluginsItem;
import java.util.List;

public class GetPlugins {
    private List<WebPluginsItem> plugins;

    public List<WebPluginsItem> getPlugins() {
        return plugins;
    }
}
