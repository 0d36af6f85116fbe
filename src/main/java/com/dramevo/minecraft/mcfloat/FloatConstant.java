/*
 * Holds the shared constants of the floating in-game menu: script file names, preference keys,
 * view tags and raw resource ids for the item lists. It also has one helper that sorts script
 * names into strict and non-strict. The backup map keys are not used as they stand;
 * FloatBackupMapView puts the current world name in front of each one.
 */
package com.dramevo.minecraft.mcfloat;

import com.evdatra.peonlinebox.mcmultiplayer.R;

public class  FloatConstant {
    public static final String BACKUP_IMAGE_FOLDER = "dramevo/backupImages";
    public static final String SCRIPT_MINMAP="minmap_0.10.js";
    public static final String SCRIPT_SHOW_ANIMAL_BLOOD="show_animal_blood_0.10.js";
    public static final String SCRIPT_RUN="fastrun_0.10.js";
    public static final String SCRIPT_NODROP_ITEM="death_nodrop_item_0.10.js";
//   --------mod js脚本存放文件夹
    public static final String NATIVE_MOD_SCRIPT_DIR = "modscripts";
    public static final String NATIVE_JS_ZIP_NAME = "jsnative.zip";
    /**
     * Slot key suffixes for the three backup slots. getBackupKey puts the world name in front, so
     * each world gets its own three slots.
     */
    public static final String BACKUP_MAP_KEY_1 = "BACKUP_MAP_KEY_1";
    public static final String BACKUP_MAP_KEY_2 = "BACKUP_MAP_KEY_2";
    public static final String BACKUP_MAP_KEY_3 = "BACKUP_MAP_KEY_3";
    public static final String LOCATION_1 = "LOCATION_1";
    public static final String LOCATION_2 = "LOCATION_2";
    public static final String LOCATION_3 = "LOCATION_3";

    // constants for Entry Map or not
    public static final int HAS_ENTRY_MAP = 0;
    public static final int HAS_NOT_ENTRY_MAP = 1;
    public static final String FLOAT_ICON_POSITION = "FLOAT_ICON_POSITION";
    public static final String ENABLE_SCRIPT_METHOD_NAME = "enable_script_func";
    public static final String DISABLE_SCRIPT_METHOD_NAME = "disable_script_func";
    /**
     * Semicolon-joined list in this order: minimap, no-drop, animal blood, fast run.
     */
    public static final String COMMON_USE_JS = SCRIPT_MINMAP+";"+SCRIPT_NODROP_ITEM+";"+SCRIPT_SHOW_ANIMAL_BLOOD+";"+SCRIPT_RUN;

    /**
     * Returns true only for the minimap and no-drop scripts, with case ignored; every other name
     * returns false. scriptName must not be null, because equalsIgnoreCase is called on it.
     */
    public static boolean judgeStrict(String scriptName) {
        boolean isStrict = true;
        if (scriptName.equalsIgnoreCase(SCRIPT_MINMAP)||scriptName.equalsIgnoreCase(SCRIPT_NODROP_ITEM)) {
            isStrict = true;//开启
        }else {
            isStrict = false;
        }
        return isStrict;

    }
    /**
     * FloatWindow's click listener compares view tags to this with ==, so a tag must be this same
     * String instance, not just an equal string.
     */
    public static final String ID_LOGO = "LOGO";
    /**
     * Android raw resource ids for the item category lists, one per category.
     */
    public static final int ITEM_BLOCKS_RAW_ID = R.raw.mc_item_blocks;
    public static final int ITEM_FOOD_RAW_ID = R.raw.mc_item_food;
    public static final int ITEM_ORE_RAW_ID = R.raw.mc_item_ore;
    public static final int ITEM_PLANT_RAW_ID = R.raw.mc_item_plant;
    public static final int ITEM_DYE_RAW_ID = R.raw.mc_item_dye;
    public static final int ITEM_TOOL_RAW_ID = R.raw.mc_item_tool;
    public static final int ITEM_OTHERS_RAW_ID = R.raw.mc_item_others;
    public static final String ID_MAIN_VIEW = "MAIN_VIEW";
    public static final String ID_GROWTH_VALUE = "GROWTH_VALUE";
}
