/*
 * Shared constants and localized labels for the tools market. It defines the game folder paths,
 * market tab indices, the MAP/SKIN/PLUGINS kinds, and the category indices inside each kind.
 * NewInstance fills the static label arrays from string resources, and the ToString methods index
 * into those arrays, so NewInstance must run before any lookup; otherwise the array is null and a
 * NullPointerException is thrown. The TypeToInt methods turn a category name or digit text into an
 * index string that the ToString methods can use.
 */
package com.dramevo.multiplayer.data.entity;

import android.content.Context;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.util.GeneralUtils;

public class ToolsTabType {

    //存档的文件夹位置
    public final static String mapPath = "games/com.mojang/minecraftWorlds";
    //老版皮肤的文件夹位置
    public final static String skinPath = "games/com.mojang/minecraftSkin";
    //脚本的文件夹位置
    public final static String pluginPath = "games/com.mojang/minecraftScripts";
    public final static int mapMarket = 10086;
    public final static int skinMarket = 12580;

    /**
     * Indices into tabMarketType, in the same order as the array built in NewInstance.
     */
    public  static final int emBoutique = 0;    //精选
    public static final int emRankings = 1;  //排行
    public static final int emCategory = 2; //分类
    public static final int emSubject = 3;  //专题


    /**
     * Kind codes; each kind has its own category indices below, and each category list starts
     * again at 0.
     */
    public static final int MAP = 0;
    public static final int SKIN = 1;
    public static final int PLUGINS = 2;

    //存档目录
    public static final int MAPS_PARKOUR = 0;    //跑酷
    public static final int MAPS_BUILDING =1;    //建筑
    public static final int MAPS_PASS = 2;   //闯关
    public static final int MAPS_SURVIVAL = 3;   //生存
    public static final int MAPS_PVP = 4;    //竞技
    public static final int MAPS_DECODE = 5; //解密
    public static final int MAPS_SYNTHESIZE = 6; //综合


    //皮肤目录
    public static final int SKIN_CARTOON = 0;   //动漫精品
    public static final int SKIN_ORIGINAL = 1;  //网友原创
    public static final int SKIN_GAME_ROLE = 2; //游戏角色
    public static final int SKIN_SPOOF = 3;     //恶搞娱乐

    //插件目录
    public static final int PLUGINS_CONVENIENCE = 0;    //便利
    public static final int PLUGINS_SPOOF = 1;       //恶搞
    public static final int PLUGINS_EXPAND = 2;    //拓展


    /**
     * The order of each label array must match its constants. For example, mapType[MAPS_PVP] is
     * the maps_pvp label at index 4.
     */
    private  static String[] tabMarketType;
    private  static String[] tabCategoryType;
    public  static String[] mapType;
    public  static String[] skinType;
    public  static String[] jsType;

    /**
     * Rebuilds all five arrays from the given context if any one of them is null. Once all are
     * set, later calls change nothing, so the labels keep the language of the context that built
     * them.
     */
    public static void NewInstance(Context context){
        if (tabMarketType == null
                || tabCategoryType == null
                || mapType == null
                || skinType == null
                || jsType == null){
            tabMarketType = new String[]{
                    context.getString(R.string.market_title_boutique),
                    context.getString(R.string.market_title_rankings),
                    context.getString(R.string.market_title_category),
                    context.getString(R.string.title_subject)};

            // Reuses the first two market titles, so CategoryTypeToString(0) and
            // MarketTypeToString(0) return the same text.
            tabCategoryType = new String[]{
                    context.getString(R.string.market_title_boutique),
                    context.getString(R.string.market_title_rankings)};
            //存档目录
            mapType = new String[]{
                    context.getString(R.string.maps_parkour),
                    context.getString(R.string.maps_building),
                    context.getString(R.string.maps_pass),
                    context.getString(R.string.maps_survival),
                    context.getString(R.string.maps_pvp),
                    context.getString(R.string.maps_decode),
                    context.getString(R.string.maps_synthesize)
            };

            //皮肤目录
            skinType = new String[]{
                    context.getString(R.string.skin_cartoon),
                    context.getString(R.string.skin_original),
                    context.getString(R.string.skin_game_role),
                    context.getString(R.string.skin_spoof)};

            //插件目录
            jsType = new String[]{
                    context.getString(R.string.plugins_convenience),
                    context.getString(R.string.plugins_spoof),
                    context.getString(R.string.plugins_expand)
            };
        }

    }
    /**
     * Looks up by emBoutique..emSubject. An index outside 0–3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String MarketTypeToString(int i){
        return tabMarketType[i];
    }
    public static String  CategoryTypeToString(int i){
        return  tabCategoryType[i];
    }
    /**
     * 存档类型
     * @param pos 类型或id
     * @return 类型
     */
    public static String mapTypeToString(String pos) {
        // The same lookup pattern is used in skinTypeToString and jsTypeToString: get an index,
        // then read the label array.
        int p ;
        // When containsForbiddenChars reports true, the text is first mapped to a digit string by
        // mapsTypeToInt. Otherwise it must already be numeric, or Integer.valueOf throws
        // NumberFormatException. An index of 7 or more throws ArrayIndexOutOfBoundsException.
        if (GeneralUtils.containsForbiddenChars(pos)){
            p = Integer.valueOf(mapsTypeToInt(pos));
        }else {
            p = Integer.valueOf(pos);
        }
        return mapType[p];
    }
    /**
     * 皮肤类型
     * @param pos 类型或id
     * @return 类型
     */
    public static String skinTypeToString(String pos){
        int p ;
        if (GeneralUtils.containsForbiddenChars(pos)){
            p = Integer.valueOf(skinTypeToInt(pos));
        }else {
            p = Integer.valueOf(pos);
        }
        return skinType[p];
    }

    /**
     * 插件类型
     * @param pos 类型或id
     * @return 类型
     */
    public static String jsTypeToString( String pos){
        int p ;
        if (GeneralUtils.containsForbiddenChars(pos)){
            p = Integer.valueOf(jsTypeToInt(pos));
        }else {
            p = Integer.valueOf(pos);
        }
        return jsType[p];
    }
    /**
     * Tests in a fixed order and returns the first match, testing each label or its digit
     * together. So "12" contains "1" and gives "1", "10" contains "0" and gives "0", and "PVP"
     * gives "4". Text that matches nothing falls through to "6", the MAPS_SYNTHESIZE index.
     */
    public static String mapsTypeToInt(String str){
        String i ;
        if (str.contains("跑酷") || str.contains("0")){
            i = "0";
        }else if (str.contains("建筑") || str.contains("1") ){
            i = "1";
        }else if (str.contains("闯关") || str.contains("2") ){
            i = "2";
        }else if (str.contains("生存") || str.contains("3") ){
            i = "3";
        }else if (str.contains("竞技") || str.contains("4")|| str.contains("PVP") ){
            i = "4";
        }else if (str.contains("解密") || str.contains("5") ){
            i = "5";
        }else{
            i = "6";
        }
        return i;
    }
    /**
     * Same first-match rule over the four skin categories. Anything unmatched becomes "3", the
     * SKIN_SPOOF index.
     */
    public static String skinTypeToInt( String str){
        String i ;
        if (str.contains("动漫精品")|| str.contains("0")){
            i = "0";
        }else if (str.contains("网友原创")|| str.contains("1")){
            i = "1";
        }else if (str.contains("游戏角色")|| str.contains("2")){
            i = "2";
        }else{
            i = "3";
        }
        return i;
    }
    /**
     * Only two categories are tested; any other text, including "2", becomes "2", the
     * PLUGINS_EXPAND index.
     */
    public static String jsTypeToInt(String str){
        String i ;
        if (str.contains("便利游戏") || str.contains("0") ){
            i = "0";
        }else if (str.contains("恶搞娱乐") || str.contains("1") ){
            i = "1";
        }else {
            i = "2";
        }
        return i;
    }


}
