/*
 * Turns numeric game-type and permission ids into localized labels. NewInstance must run first,
 * because it fills the static label arrays from string resources. The ...ToString lookups,
 * TypeToList and PermissionTypeToList all read those arrays, so calling any of them earlier throws
 * NullPointerException. The constants give ids 1 to 4, which line up with newTypes, whose index 0
 * holds the all-types label.
 */
package com.dramevo.multiplayer.data.entity;

import android.content.Context;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameType
{
    public final static int emSurvival = 1;
    public final static int emCreate = 2;
    public final static int emPVP = 3;
    public final static int emMiniGame = 4;

    public static String[] newTypes = null;
    public static String[] types = null;
    public static String[] cloudTypes = null;
    public static String[] permissionType = null;

    /**
     * The guard checks three of the four arrays, and all four are filled together. Once one call
     * completes, later calls return early and keep the labels from the first Context's locale,
     * even if the language changes.
     */
    public static void NewInstance(Context con)
    {
        if (types == null || permissionType == null || newTypes == null)
        {
            types = new String[]
            {
                con.getString(R.string.gameTabSurvival), con.getString(R.string.gameTabCreate),
                con.getString(R.string.gameTabPVP), con.getString(R.string.gameTabMiniGame)
            };
            newTypes = new String[]
            {
                con.getString(R.string.gameTabAllType), con.getString(R.string.gameTabSurvival),
                con.getString(R.string.gameTabCreate), con.getString(R.string.gameTabPVP), con.getString(R.string.gameTabMiniGame)
            };
            permissionType = new String[]
            {
                con.getString(R.string.spAll), con.getString(R.string.spLogins)
            };
            cloudTypes = new String[]
            {
                con.getString(R.string.gameTabAllType), con.getString(R.string.gameTabSurvival),
                con.getString(R.string.gameTabCreate), con.getString(R.string.gameTabPVP), con.getString(R.string.gameTabMiniGame)
            };
        }
    }

    /**
     * Index 0 is spAll and index 1 is spLogins. Any id above 1 falls back to index 0, so id 5
     * returns permissionType[0]; a negative id is not caught and throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String PermissionToString(int id)
    {
        return id > permissionType.length - 1 ? permissionType[0] : permissionType[id];
    }
    
    /**
     * Reads newTypes rather than types, so id 1 (emSurvival) gives the survival label. An id above
     * 4 falls back to newTypes[1], and a negative id throws.
     */
    public static String TypeToString(int id)
    {
        return id > newTypes.length - 1 ? newTypes[1] : newTypes[id];
    }

    /**
     * Same lookup and fallback as TypeToString: id 0 gives the all-types label and id 7 gives
     * newTypes[1].
     */
    public static String NewTypeToString(int id)
    {
        return id > newTypes.length -1 ? newTypes[1] : newTypes[id];
    }

    /**
     * cloudTypes holds the same five labels as newTypes, so every id gives the same result as
     * NewTypeToString.
     */
    public static String cloudTypeToString(int id)
    {
        return id > cloudTypes.length -1 ? cloudTypes[1] : cloudTypes[id];
    }

    /**
     * The list leaves out the all-types entry, so each label's position is one less than its id.
     * The list is fixed-size: add or remove throws UnsupportedOperationException.
     */
    public static List<String> TypeToList()
    {
        return Arrays.asList(types);
    }

    /**
     * Reads through the application Context instead of the static arrays, so it works before
     * NewInstance and always returns survival, then create.
     */
    public static List<String> getGameMode() {
        List<String> gameMode = new ArrayList<>();
        gameMode.add(App.instance().getString(R.string.gameTabSurvival));
        gameMode.add(App.instance().getString(R.string.gameTabCreate));
        return gameMode;
    }

    /**
     * Builds a fresh list on every call. Each item's id equals its position, 0 to 4, matching the
     * newTypes indexes.
     */
    public static List<GameTypeItem> NewTypeToList(Context con)
    {
        List<GameTypeItem> gameTypeItems = new ArrayList<>();
        gameTypeItems.add(new GameTypeItem(0, con.getString(R.string.gameTabAllType), R.drawable.type_all_selector));
        gameTypeItems.add(new GameTypeItem(1, con.getString(R.string.gameTabSurvival), R.drawable.type_survival_selector));
        gameTypeItems.add(new GameTypeItem(2, con.getString(R.string.gameTabCreate), R.drawable.type_create_selector));
        gameTypeItems.add(new GameTypeItem(3, con.getString(R.string.gameTabPVP), R.drawable.type_pvp_selector));
        gameTypeItems.add(new GameTypeItem(4, con.getString(R.string.gameTabMiniGame), R.drawable.type_mini_game_selector));
        return gameTypeItems;
    }

    public static List<String> PermissionTypeToList()
    {
        return Arrays.asList(permissionType);
    }
}
