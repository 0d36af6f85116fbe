/*
 * Lets the user clear the image cache, the other cache or both, and set whether caches are cleaned
 * automatically above a size kept in LocalDataCache. The two cache checkboxes drive confirmButton,
 * and confirm asks for confirmation showing the size of the selection. clearCache then clears it
 * on a background thread and refreshes the labels on the UI thread. The auto-clean checkbox is
 * saved as it changes, and turning it on opens a dialog for the size limit. initData also calls
 * CacheCleaner.autoCleanCache each time the screen is set up.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.CacheCleaner;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.view.AppDialog;

public class CacheManageFragment extends TemplateFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private CheckBox ivCacheBox;
    private CheckBox otherCacheBox;
    private CheckBox openCleanBox;
    private TextView cacheSizeText;
    private Button confirmButton;

    @Override
    protected void createView(android.os.Bundle savedInstanceState) {
        setContentView(R.layout.fragment_cache_manage);
        ivCacheBox = (CheckBox) getViewById(R.id.cbIvCache);
        otherCacheBox = (CheckBox) getViewById(R.id.cbOtherCache);
        openCleanBox = (CheckBox) getViewById(R.id.cbOpenCleanCache);
        cacheSizeText = (TextView) getViewById(R.id.tvAutoCleanCacheSize);
        confirmButton = (Button) getViewById(R.id.btnSure);

        // The saved state, defaulting to true, is restored before the listeners are attached, so
        // restoring neither saves it again nor opens the size dialog.
        openCleanBox.setChecked(LocalDataCache.getInstance().getDefaultBoolean("auto_clean_cache_size_is_open", true));

        confirmButton.setOnClickListener(this);
        ivCacheBox.setOnCheckedChangeListener(this);
        otherCacheBox.setOnCheckedChangeListener(this);
        openCleanBox.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData(android.os.Bundle savedInstanceState) {
        // The button starts disabled because both cache boxes start unchecked.
        confirmButton.setEnabled(false);
        // formatCacheSize takes the same type codes as getSelectedCacheType: 1 for the image
        // cache, 2 for the other cache.
        ivCacheBox.setText(mContext.getString(R.string.clear_the_cache_for_iv, CacheCleaner.formatCacheSize(1)));
        otherCacheBox.setText(mContext.getString(R.string.clear_the_cache_for_other, CacheCleaner.formatCacheSize(2)));
        // 200 is shown when no size has been saved yet.
        cacheSizeText.setText(mContext.getString(R.string.auto_clean_cache_size, LocalDataCache.getInstance().getDefaultLong("auto_clean_cache_size", 200L)));
        CacheCleaner.autoCleanCache();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cbIvCache:
                // The new state of the changed box is combined with the current state of the
                // other, so confirm is enabled while at least one is checked.
                confirmButton.setEnabled(isChecked || otherCacheBox.isChecked());
                break;
            case R.id.cbOtherCache:
                confirmButton.setEnabled(isChecked || ivCacheBox.isChecked());
                break;
            case R.id.cbOpenCleanCache:
                // Unchecking saves false without further action; checking also asks for a size.
                LocalDataCache.getInstance().saveDefaultBoolean("auto_clean_cache_size_is_open", isChecked);
                if (isChecked) {
                    showAutoCleanSizeDialog();
                }
                break;
        }
    }

    private void showAutoCleanSizeDialog() {
        if (isAdded()) {
            final AppDialog dialog = new AppDialog(mContext, false, R.layout.dialog_app_set_auto_clean_cache_layout);
            View contentView = dialog.getContentView();
            final EditText text = (EditText) contentView.findViewById(R.id.etSize);
            text.setText(String.valueOf(LocalDataCache.getInstance().getDefaultLong("auto_clean_cache_size", 200L)));

            ImageView buttonOk = (ImageView) contentView.findViewById(R.id.btnSure);
            ImageView buttonCancel = (ImageView) contentView.findViewById(R.id.btnCancel);

            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unchecking here goes back through onCheckedChanged, which saves false, so
                    // cancelling the dialog turns auto-clean off.
                    openCleanBox.setChecked(false);
                    dialog.dismiss();
                }
            });

            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input only prompts and keeps the dialog open.
                    if (text.getText().toString().length() > 0) {
                        try {
                            // Long.valueOf throws NumberFormatException for input such as "12a" or
                            // a number beyond the long range; the catch shows the failure toast
                            // and the dialog stays open.
                            LocalDataCache.getInstance().saveDefaultLong("auto_clean_cache_size", Long.valueOf(text.getText().toString()));
                            showToast(R.string.auto_clean_cache_set_successful);
                            cacheSizeText.setText(mContext.getString(R.string.auto_clean_cache_size, LocalDataCache.getInstance().getDefaultLong
                                    ("auto_clean_cache_size", 200L)));
                            dialog.dismiss();
                        } catch (Exception e) {
                            showToast(R.string.auto_clean_cache_set_failure);
                            e.printStackTrace();
                        }
                    } else {
                        showToast(R.string.auto_clean_cache_input_size);
                    }
                }
            });

            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSure:
                // The message shows the size of the current selection; the null listener leaves
                // "no" with no action, while "yes" runs clearCache.
                AppDialog.showYesNoWithListeners(mContext, mContext.getString(R.string.sure_clear_cache, CacheCleaner.formatCacheSize
                        (getSelectedCacheType())), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearCache();
                    }
                });
                break;
        }
    }

    private void clearCache() {
        try {
            // Clearing runs off the UI thread, and getSelectedCacheType is read there when the
            // thread runs.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean cleared = CacheCleaner.clearCache(getSelectedCacheType());
                    // mContext must be an Activity, because runOnUiThread is needed to touch the
                    // views after clearing.
                    final Activity activity = (Activity) mContext;

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(cleared ? R.string.clear_the_cache_successful : R.string.clear_the_cache_failure);

                            // Labels are recomputed after clearing so they show the new sizes.
                            ivCacheBox.setText(mContext.getString(R.string.clear_the_cache_for_iv, CacheCleaner.formatCacheSize(1)));
                            otherCacheBox.setText(mContext.getString(R.string.clear_the_cache_for_other, CacheCleaner.formatCacheSize(2)));
                            // Unchecking both boxes also disables confirm through
                            // onCheckedChanged; the explicit call below repeats that.
                            ivCacheBox.setChecked(false);
                            otherCacheBox.setChecked(false);
                            confirmButton.setEnabled(false);
                        }
                    });
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
            // If creating or starting the thread throws, the same reset as after a failed clear
            // runs, with the failure toast.
            final Activity activity = (Activity) mContext;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(R.string.clear_the_cache_failure);

                    ivCacheBox.setText(mContext.getString(R.string.clear_the_cache_for_iv, CacheCleaner.formatCacheSize(1)));
                    otherCacheBox.setText(mContext.getString(R.string.clear_the_cache_for_other, CacheCleaner.formatCacheSize(2)));
                    ivCacheBox.setChecked(false);
                    otherCacheBox.setChecked(false);
                    confirmButton.setEnabled(false);
                }
            });
        }
    }

    // 0: both caches, 1: image cache only, 2: other cache only, 10: none selected
    private int getSelectedCacheType() {
        // Type 10 is passed on only when neither box is checked.
        return ivCacheBox.isChecked() && otherCacheBox.isChecked() ? 0 :
                (ivCacheBox.isChecked() && !otherCacheBox.isChecked() ? 1 :
                        !ivCacheBox.isChecked() && otherCacheBox.isChecked() ? 2 : 10);
    }

}
