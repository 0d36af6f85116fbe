/*
 * Holds the localized version labels for tools and formats a version badge TextView. NewInstance
 * caches the labels and the context whose resources setBg uses for colors. Both versionToString
 * and setBg need NewInstance to have run first.
 */
package com.dramevo.multiplayer.data.entity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;

public class ToolsVersion {

    /**
     * Version ids that match the indices of the label array and the cases in setBg.
     */
    public static int GENERAL = 0;
    public static int VERSION10 = 1;
    public static int VERSION11 = 2;
    public static int VERSION12 = 3;

    private static String[] version;

    private static Context mContext;
    /**
     * The context is replaced on every call, but the labels are built only on the first call, so
     * the colors can come from a later context than the labels.
     */
    public  static void NewInstance(Context context){
        mContext = context;
        if (version == null){
            version = new String[] {
                    context.getString(R.string.toolsVersionGeneral),
                    context.getString(R.string.toolsVersion10),
                    context.getString(R.string.toolsVersion11),
                    context.getString(R.string.toolsVersion12)
            };
        }

    }

    /**
     * Narrows the long id to int and uses it as an array index, so an id outside 0–3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String versionToString(long version_id){
        return version[(int) version_id];
    }
    /**
     * Sets the label text first, so an unknown id throws before the switch runs. Ids 0 to 2 end
     * hidden, with 1 and 2 still given their colors. Id 3 gets its color and keeps the visibility
     * the view already had.
     */
    public static void setBg(long version_id, TextView versionTv){
        versionTv.setText(versionToString(version_id));
        switch ((int) version_id){
            case 0:
                versionTv.setVisibility(View.GONE);
                break;
            case 1:
                versionTv.setBackgroundColor(mContext.getResources().getColor(R.color.tools_version_10));
                versionTv.setVisibility(View.GONE);
                break;
            case 2:
                versionTv.setBackgroundColor(mContext.getResources().getColor(R.color.tools_version_11));
                versionTv.setVisibility(View.GONE);
                break;
            case 3:
                versionTv.setBackgroundColor(mContext.getResources().getColor(R.color.tools_version_12));
                break;
        }
    }
}
