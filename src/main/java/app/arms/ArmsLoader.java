/*
 * Builds the list of Arms from two bundled JSON assets: the arm list, and a map from each arm's
 * key to its attribute list. Each attribute is raised to its max level and given a string resource
 * id, and each arm's icon name becomes a drawable id.
 */
package app.arms;

import android.content.Context;

import com.google.gson.Gson;
import com.dramevo.minecraft.mcfloat.entity.Arms;
import com.dramevo.minecraft.mcfloat.entity.ArmsAttr;
import com.dramevo.multiplayer.webapi.WebDataLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

public class ArmsLoader {

    public static List<Arms> loadArms(Context context) {
        List<Arms> arms;
        try {
            // Any exception from here to the end of the loop discards every parsed arm, so callers
            // get either the full list or an empty one.
            arms = new Gson().fromJson(WebDataLoader.readAssetText(context, "arms.json"), new TypeToken<List<Arms>>() {
            }.getType());
            Map<String, List<ArmsAttr>> armsAttrs = new Gson().fromJson(WebDataLoader.readAssetText(context, "arms_attrs.json"), new TypeToken<Map<String, List<ArmsAttr>>>() {
            }.getType());
            for (Arms arm : arms) {
                List<ArmsAttr> attrs = armsAttrs.get(arm.getKey());
                if (attrs != null) {
                    for (ArmsAttr attr : attrs) {
                        // Overwrites whatever level was parsed with the max.
                        attr.setLevel(attr.getMax());
                        attr.setName(getAttrStringId(context, attr.getAttr()));
                    }
                    arm.setAttrs(attrs);
                } else {
                    // An arm with no entry in the attribute map still gets a non-null, empty list.
                    arm.setAttrs(new ArrayList<>());
                }
                arm.setIconRes(getIconResId(context, arm.getIcon()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            arms = new ArrayList<>();
        }
        return arms;
    }

    private static int getAttrStringId(Context context, String attr) {
        // An attr of "speed" is looked up as string "attr_speed"; Resources.getIdentifier returns
        // 0 when no such resource exists.
        int imgResource = context.getResources().getIdentifier("attr_" + attr, "string", context.getPackageName());
        return imgResource;
    }

    public static int getIconResId(Context context, String icon) {
        int imgResource = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
        return imgResource;
    }
}
