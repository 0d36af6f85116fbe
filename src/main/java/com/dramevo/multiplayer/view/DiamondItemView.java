/*
 * Selectable diamond package tile whose icon and hot badge come from XML attributes and whose
 * texts are set by callers. The checked flag only decides which background drawable is used, and
 * setChecked keeps the two in step.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;

public class DiamondItemView extends RelativeLayout {
    private TextView headText;
    private TextView giftText;
    private TextView bottomText;
    private ImageView middlePic;
    private int type = 0;
    private Boolean isChecked = false;

    public DiamondItemView(Context context) {
        this(context,null);
    }

    public DiamondItemView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public DiamondItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context,AttributeSet attrs) {
        // Index 0 of the DiamondItemView styleable picks the icon type, and index 1 shows or hides
        // the hot badge, which defaults to shown.
        TypedArray typedArray= context.obtainStyledAttributes(attrs, R.styleable.DiamondItemView);
        type = typedArray.getInt(0,0);
        boolean visible=typedArray.getBoolean(1,true);
        LayoutInflater.from(context).inflate(R.layout.diamond_item_view,this,true);
        headText = (TextView)findViewById(R.id.diamond_item_title);
        giftText = (TextView)findViewById(R.id.diamond_item_gift);
        middlePic = (ImageView)findViewById(R.id.diamond_item_pic);
        bottomText = (TextView)findViewById(R.id.diamond_item_money);
        findViewById(R.id.ivHot).setVisibility(visible?VISIBLE:GONE);
        // Applies the background for the initial unchecked state, since the field starts false.
        setChecked(isChecked);
        setMiddlePic();
        typedArray.recycle();
    }

    /**
     * Every change immediately swaps the background between the on and off drawables.
     */
    public void setChecked(Boolean checked){
        isChecked = checked;
        setBackground();
    }

    public Boolean getChecked(){
        return isChecked;
    }

    private void setBackground(){
        if(isChecked){
            setBackgroundResource(R.drawable.diamond_btn_on);
        }else{
            setBackgroundResource(R.drawable.diamond_btn_off);
        }
    }

    private void setMiddlePic(){
        // Types 0 to 5 map to six icons; any other value leaves the layout's own image.
        switch (type){
            case 0:
                middlePic.setImageResource(R.drawable.diamond_icon_0);
                break;
            case 1:
                middlePic.setImageResource(R.drawable.diamond_icon_1);
                break;
            case 2:
                middlePic.setImageResource(R.drawable.diamond_icon_2);
                break;
            case 3:
                middlePic.setImageResource(R.drawable.diamond_icon_3);
                break;
            case 4:
                middlePic.setImageResource(R.drawable.diamond_icon_4);
                break;
            case 5:
                middlePic.setImageResource(R.drawable.diamond_icon_5);
                break;
            default:
        }
    }

    public void setHeadText(String text){
        headText.setText(text);
    }

    public void setBottomText(String text){
        bottomText.setText(text);
    }

    /**
     * Any gift text, even an empty one, also makes the view visible, and nothing in this class
     * hides it again.
     */
    public void setGiftText(String text){
        giftText.setText(text);
        giftText.setVisibility(VISIBLE);
    }
}
