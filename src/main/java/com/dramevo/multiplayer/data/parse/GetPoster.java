/*
 * Holds a Notice, a Poster and a list of version strings, with getters only. Each stays null
 * unless it is filled by reflection.
 */
package com.dramevo.multiplayer.data.parse;

import com.dramevo.multiplayer.data.entity.Notice;
import com.dramevo.multiplayer.data.entity.Poster;
import java.util.List;

public class GetPoster {
    private Notice notice;
    private Poster poster;
    private List<String> gameVersion;

    public Notice getNotice() {
        return notice;
    }

    public Poster getPoster() {
        return poster;
    }

    public List<String> getGameVersion() {
        return gameVersion;
    }
}
