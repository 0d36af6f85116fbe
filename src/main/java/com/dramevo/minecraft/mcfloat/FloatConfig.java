/*
 * Holds shared constants for the floating overlay: preference and view-tag keys, backup slot
 * numbers, Android raw resource ids for the item lists, and script file names. One helper tells
 * whether a script name counts as a default script.
 */
package com.dramevo.minecraft.mcfloat;

import com.evdatra.peonlinebox.mcmultiplayer.R;

public class FloatConfig
{

    public static final String BACKUP_KEY_ONE = "BACKUP_MAP_KEY_1";
    public static final String BACKUP_KEY_TWO = "BACKUP_MAP_KEY_2";
    public static final String BACKUP_KEY_THREE = "BACKUP_MAP_KEY_3";
    public static final String BACKUP_IMAGES_DIR = "LanlaLin/backupImages";
    public static final int BACKUP_SLOT_ONE = 1;
    public static final int BACKUP_SLOT_TWO = 2;
    public static final int BACKUP_SLOT_THREE = 3;
    /**
     * Semicolon-separated list of the same four file names that the script constants below give
     * one by one.
     */
    public static final String DEFAULT_SCRIPTS = "minmap_0.10.js;death_nodrop_item_0.10.js;show_animal_blood_0.10.js;fastrun_0.10.js";
    public static final String LOGO_TAG = "LOGO";
    public static final String MAIN_VIEW_TAG = "MAIN_VIEW";
    public static final String GROWTH_VALUE_TAG = "GROWTH_VALUE";
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_FLOAT = 1;
    public static final String LOCATION_ONE_KEY = "LOCATION_1";
    public static final String LOCATION_TWO_KEY = "LOCATION_2";
    public static final String LOCATION_THREE_KEY = "LOCATION_3";
    public static final String FLOAT_ICON_POSITION_KEY = "FLOAT_ICON_POSITION";
    public static final String PM_FLOAT_ICON_POSITION_KEY = "PM_FLOAT_ICON_POSITION";

    /**
     * These ids come from the generated R class of the imported app package, so their values are
     * fixed at build time.
     */
    public static final int ITEM_BLOCKS_RAW = R.raw.mc_item_blocks;
    public static final int ITEM_ORE_RAW = R.raw.mc_item_ore;
    public static final int ITEM_TOOL_RAW = R.raw.mc_item_tool;
    public static final int ITEM_FOOD_RAW = R.raw.mc_item_food;
    public static final int ITEM_PLANT_RAW = R.raw.mc_item_plant;
    public static final int ITEM_DYE_RAW = R.raw.mc_item_dye;
    public static final int ITEM_OTHERS_RAW = R.raw.mc_item_others;

    public static final String JSNATIVE_ZIP_NAME = "jsnative.zip";
    public static final String MOD_SCRIPTS_DIR = "modscripts";

    public static final String MINMAP_SCRIPT = "minmap_0.10.js";
    public static final String DEATH_NODROP_SCRIPT = "death_nodrop_item_0.10.js";
    public static final String ANIMAL_BLOOD_SCRIPT = "show_animal_blood_0.10.js";
    public static final String FASTRUN_SCRIPT = "fastrun_0.10.js";
    public static final String ENABLE_SCRIPT_FUNC = "enable_script_func";
    public static final String DISABLE_SCRIPT_FUNC = "disable_script_func";

    /**
     * Matching ignores case, so "MINMAP_0.10.JS" returns true. Only the minimap and death-no-drop
     * names return true, so the blood and fastrun scripts give false even though DEFAULT_SCRIPTS
     * lists them. A null argument throws NullPointerException.
     */
    public static boolean isDefaultScript(String scriptName){
        return scriptName.equalsIgnoreCase(MINMAP_SCRIPT) || scriptName.equalsIgnoreCase(DEATH_NODROP_SCRIPT);
    }
}
