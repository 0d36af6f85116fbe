/*
 * Holds localized sex labels and sets the matching sex icon on an ImageView. The label array is
 * built once from string resources and cached in a static field. getSexDate returns null until
 * NewInstance has run.
 */
package com.dramevo.multiplayer.data.entity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.evdatra.peonlinebox.mcmultiplayer.R;

public class SexType {

    private static String[] sexType;
    /**
     * Builds the array only on the first call, so the labels stay in the language of the first
     * context. Index 0 is the girl label and index 1 the boy label, matching setSexIcon's codes 0
     * and 1.
     */
    public static void NewInstance(Context context){
        if (sexType == null){
            sexType = new String[]{
                    context.getString(R.string.sexGirl),//"女"
                    context.getString(R.string.sexBoy),   //"男"
            };
        }
    }
    public static String[] getSexDate(){
        return sexType;
    }
    /**
     * Decodes a new bitmap from resources on every call. Code 0 shows the girl icon, and codes 1
     * and 2 both show the boy icon. Any other code leaves the ImageView unchanged.
     */
    public static void setSexIcon(int sex, ImageView imageView, Context context){
        switch (sex){
            case 0://女生

                imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.sex_girl));
                break;
            case 1://男生

                imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.sex_boy));
                break;
            case 2://男生

                imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.sex_boy));
                break;
        }
    }
}
