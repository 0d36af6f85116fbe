/*
 * Generic host screen. TemplateUtils writes the fragment class name, the title, the button image
 * and the arguments into the intent, and this activity reads them back to build its bar and add
 * the fragment. Bar clicks and results of the activity's own requests are forwarded to the hosted
 * fragment, so each screen decides how its bar behaves.
 */
package com.dramevo.multiplayer.template;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseActivity;

/**
 * Hosts the fragment named in the intent (TemplateUtils) under a title bar: the left button and
 * the right button (shown when an image is given) are handed to a TemplateFragment.
 */
public class TemplateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These keys are shared with TemplateUtils, which is why they are package-private; changing
     * one on only one side makes that extra read as missing.
     */
    static final String EXTRA_FRAGMENT = "template.fragment";
    static final String EXTRA_TITLE = "template.title";
    static final String EXTRA_RIGHT_DRAWABLE = "template.right.drawable";
    static final String EXTRA_ARGS = "template.args";

    /**
     * The hosted fragment, assigned in initView on a first start and on recreation alike, so
     * onClick and onActivityResult can always reach it.
     */
    private Fragment fragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_template);
        ((TextView) getViewById(R.id.tvTemplateTitle)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        getViewById(R.id.btnTemplateLeft).setOnClickListener(this);

        ImageButton rightButton = getViewById(R.id.ibTemplateRight);
        // 0 is the value TemplateUtils sends when no image is given, and the right button is then
        // removed from the layout.
        int rightDrawable = getIntent().getIntExtra(EXTRA_RIGHT_DRAWABLE, 0);
        if (rightDrawable != 0) {
            rightButton.setImageResource(rightDrawable);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(this);
        } else {
            rightButton.setVisibility(View.GONE);
        }

        // On recreation the fragment manager has already restored the fragment; adding a new one
        // here would stack a second copy in the container.
        if (savedInstanceState == null) {
            fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT), getIntent().getBundleExtra(EXTRA_ARGS));
            getSupportFragmentManager().beginTransaction().add(R.id.flTemplateContainer, fragment).commit();
        } else {
            fragment = getSupportFragmentManager().findFragmentById(R.id.flTemplateContainer);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of the activity's own requests go on to the hosted fragment; the support library
        // hands a fragment the results of its own requests (request code above 16 bits).
        if ((requestCode >> 16) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnTemplateLeft) {
            // Only a TemplateFragment can change the bar's behavior: with any other fragment the
            // left button closes the screen and clicks on the right button are ignored.
            if (fragment instanceof TemplateFragment) {
                ((TemplateFragment) fragment).onLeftButtonClick(v);
            } else {
                finish();
            }
        } else if (v.getId() == R.id.ibTemplateRight && fragment instanceof TemplateFragment) {
            ((TemplateFragment) fragment).onRightButtonClick(v);
        }
    }
}
