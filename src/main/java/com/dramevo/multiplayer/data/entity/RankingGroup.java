/*
 * Read-only ranking group: a name, a picture reference and its RankingItem list.
 */
package com.dramevo.multiplayer.data.entity;

import java.util.List;

public class RankingGroup {
    private String name;
    private String pic;
    private List<RankingItem> items;

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public List<RankingItem> getItems() {
        return items;
    }
}
