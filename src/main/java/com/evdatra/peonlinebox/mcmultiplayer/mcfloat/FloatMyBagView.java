/*
 * Wraps the my_bag_layout panel of the floating view; initView is empty, leaving only the
 * inherited show and hide.
 */
package com.evdatra.peonlinebox.mcmultiplayer.mcfloat;

import android.content.Context;
import android.view.View;

import com.evdatra.peonlinebox.mcmultiplayer.R;

public class FloatMyBagView extends FloatViewBase {
    public FloatMyBagView(Context context, View view) {
        super(context, view, R.id.my_bag_layout);
    }

    @Override
    public void initView() {
    }
}
