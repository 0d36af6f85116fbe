/*
 * Drives the marriage tab of the floating window. One of two layouts, married or unmarried, is
 * shown, and a checkbox expands or collapses the list with a height animation while the checkbox
 * rotates. initView binds the views and starts in the unmarried state with the list collapsed.
 * Clicks go to onClick, which acts only on the search button, checking that a nickname was typed.
 */
package com.dramevo.minecraft.pmfloat.views;

import android.content.Context;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.base.RightPanel;
import com.dramevo.multiplayer.util.GeneralUtils;

public class PMMarriageView extends RightPanel implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView girlNameView;
    private TextView boyNameView;

    private ListView marriageList;
    private CheckBox userCheck;
    private EditText nickNameInput;

    public PMMarriageView(Context context, View parent, @IdRes int rightViewId) {
        super(context, parent, rightViewId);
    }

    @Override
    protected void initView() {
        marriageList = (ListView) getViewById(R.id.lv);
        userCheck = (CheckBox) getViewById(R.id.cbUser);
        nickNameInput = (EditText) getViewById(R.id.etNickName);

        getViewById(R.id.ibSearch).setOnClickListener(this);
        getViewById(R.id.btnPropose).setOnClickListener(this);
        userCheck.setOnCheckedChangeListener(this);
        // Called after the listener is attached. CompoundButton notifies only on a change, so this
        // runs the collapse animation only if the layout had the box checked.
        userCheck.setChecked(false);


        girlNameView = (TextView) getViewById(R.id.tvGirlName);
        boyNameView = (TextView) getViewById(R.id.tvBoyName);
        getViewById(R.id.btnTransmit).setOnClickListener(this);
        getViewById(R.id.btnDivorce).setOnClickListener(this);

        showMarriageState(false);
    }

    /**
     * Shows exactly one of the two containers; when married, the name labels get the fixed texts
     * "girlName" and "boyName".
     */
    public void showMarriageState(boolean isMarriaged) {
        if (isMarriaged) {
            girlNameView.setText("girlName");
            boyNameView.setText("boyName");

            getViewById(R.id.viewMarried).setVisibility(View.VISIBLE);
            getViewById(R.id.viewUnmarried).setVisibility(View.GONE);
        } else {
            getViewById(R.id.viewMarried).setVisibility(View.GONE);
            getViewById(R.id.viewUnmarried).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibSearch:
                // A search with an empty nickname field only shows a toast asking for a nickname.
                if (nickNameInput.getText().toString().length() == 0) {
                   showToast("请输入昵称");
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbUser:
                // Checking expands the list: its height animates from 0 to 121, converted by
                // GeneralUtils.pxToDpWithContext, over 200 ms while the box turns from 0 to 180
                // degrees. Unchecking runs both animations in reverse.
                if (isChecked) {
                    ValueAnimator va = ValueAnimator.ofInt(new int[]{0, GeneralUtils.pxToDpWithContext(mContext, 121.0F)});
                    va.setDuration(200L);
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Integer value = (Integer) animation.getAnimatedValue();
                            // New LayoutParams are built on each frame so the list height follows
                            // the animated value. The margins, 15 left and 57 right after the same
                            // conversion, are set again each time because the new params replace
                            // the old ones.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, value);
                            params.setMargins(GeneralUtils.pxToDpWithContext(mContext, 15.0F), 0, GeneralUtils.pxToDpWithContext(mContext, 57.0F), 0);
                            marriageList.setLayoutParams(params);
                        }

                    });
                    va.start();
                    ObjectAnimator.ofFloat(userCheck, "rotation", new float[]{0f, 180f}).setDuration(200L).start();
                } else {
                    ValueAnimator va = ValueAnimator.ofInt(new int[]{GeneralUtils.pxToDpWithContext(mContext, 121.0F), 0});
                    va.setDuration(200L);
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Integer value = (Integer) animation.getAnimatedValue();
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, value);
                            params.setMargins(GeneralUtils.pxToDpWithContext(mContext, 15.0F), 0, GeneralUtils.pxToDpWithContext(mContext, 57.0F), 0);
                            marriageList.setLayoutParams(params);
                        }

                    });
                    va.start();
                    ObjectAnimator.ofFloat(userCheck, "rotation", new float[]{180f, 0f}).setDuration(200L).start();
                }
                break;
        }
    }
}
