/*
 * Wraps a list of WebSkinItem, which is null if it was never filled.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.sqlite.WebSkinItem;
import java.util.List;

public class GetSkins {
    private List<WebSkinItem> skins;

    public List<WebSkinItem> getSkins() {
        return skins;
    }
}
