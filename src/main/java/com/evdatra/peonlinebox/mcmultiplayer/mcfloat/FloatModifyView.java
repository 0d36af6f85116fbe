/*
 * Wraps the modify_layout panel of the floating view; initView is empty, so only the inherited
 * show and hide act.
 */
package com.evdatra.peonlinebox.mcmultiplayer.mcfloat;

import android.content.Context;
import android.view.View;

import com.evdatra.peonlinebox.mcmultiplayer.R;

public class FloatModifyView extends FloatViewBase {

    public FloatModifyView(Context context, View view) {
        super(context, view, R.id.modify_layout);
    }

    @Override
    public void initView() {
    }
}
