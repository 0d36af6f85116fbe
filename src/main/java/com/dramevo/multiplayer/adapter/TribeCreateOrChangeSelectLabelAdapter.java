/*
 * Binds a label picker in which each label row is a checkbox, and an optional trailing row adds a
 * new label. Toggling a checkbox adds or removes that label in the caller's selected-labels list,
 * which is the same list object and is changed in place, with at most four labels allowed. A long
 * press on a label shows its delete button, and deleting removes the label from both the data and
 * the selection. The optional UiChangeListener is notified after each accepted selection change
 * and after each delete, so the caller can refresh anything that depends on the selection.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.adapter.MultiItemTypeSupport;
import com.dramevo.base.adapter.MultiTypeAdapter;
import com.dramevo.base.adapter.ViewHolder;
import com.dramevo.multiplayer.interfaces.UiChangeListener;
import com.dramevo.multiplayer.view.AppDialog;

import java.util.List;

public class TribeCreateOrChangeSelectLabelAdapter extends MultiTypeAdapter<String> {
    /**
     * convert switches on these values, which getItemViewType returns for each adapter position
     * through the supplied MultiItemTypeSupport.
     */
    public static final int ITEM_TYPE_DEFAULT = 0;
    public static final int ITEM_TYPE_ADD = 1;
    public static final int ITEM_TYPE_SHOW = 2;
    /**
     * This is the caller's own list, not a copy, so every add and remove here is visible to the
     * caller.
     */
    private List<String> selectedLabels;
    private UiChangeListener uiChangeListener;
    /**
     * It stays false with the four-argument constructor, so that constructor always counts the add
     * row.
     */
    private boolean hideAdd;

    public void setIUiChangeListener(UiChangeListener listener) {
        uiChangeListener = listener;
    }

    public TribeCreateOrChangeSelectLabelAdapter(Context context, List<String> datas, List<String> selectedLabels,
            @android.support.annotation.NonNull MultiItemTypeSupport<String> multiItemTypeSupport) {
        super(context, datas, multiItemTypeSupport);
        this.selectedLabels = selectedLabels;
    }

    public TribeCreateOrChangeSelectLabelAdapter(Context context, List<String> datas, List<String> selectedLabels,
            @android.support.annotation.NonNull MultiItemTypeSupport<String> multiItemTypeSupport, boolean hideAdd) {
        super(context, datas, multiItemTypeSupport);
        this.selectedLabels = selectedLabels;
        this.hideAdd = hideAdd;
    }

    @Override
    public void convert(ViewHolder viewHolder, String obj) {
        // The type comes from the adapter position rather than from obj, because the add row has
        // no label entry of its own.
        int itemType = getItemViewType(viewHolder.getAdapterPosition());
        CheckBox checkBox = viewHolder.getView(R.id.cbLabel);
        switch (itemType) {
        case ITEM_TYPE_DEFAULT:
            final ImageView ivDelete = viewHolder.getView(R.id.ivDelete);
                // The delete button is hidden on every bind, so a recycled view from a row that
                // was long-pressed does not keep showing it.
                ivDelete.setVisibility(View.GONE);
            checkBox.setText(obj);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is also dropped from the selection, so a deleted label no longer
                    // counts towards the four-label limit.
                    removeData(obj);
                    if (selectedLabels.contains(obj)) {
                        selectedLabels.remove(obj);
                    }
                    if ((uiChangeListener != null)) {
                        uiChangeListener.onUiChange();
                    }
                }
            });
            // a long press reveals the delete button for this label
            checkBox.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ivDelete.setVisibility(View.VISIBLE);
                    return true;
                }
            });
            // The old listener is detached before restoring the checked state; otherwise a
            // recycled view would fire the previous row's handler and add or remove the wrong
            // label.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(selectedLabels.contains(obj));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The size is checked before adding. With four labels selected (size 4 > 3) a
                    // fifth check is reverted. With three selected, the label is added and the
                    // size becomes 4. The revert re-enters this listener with isChecked false,
                    // which removes nothing because obj was never added, but it still notifies the
                    // listener.
                    if (isChecked && (selectedLabels.size() > 3)) {
                        checkBox.setChecked(false);
                        showToast(R.string.dialog_create_tribal_select_max_4_label);
                    } else {
                        if (isChecked) {
                            selectedLabels.add(obj);
                        } else {
                            selectedLabels.remove(obj);
                        }
                        if ((uiChangeListener != null)) {
                            uiChangeListener.onUiChange();
                        }
                    }
                }
            });
            break;
        case ITEM_TYPE_ADD:
            RelativeLayout rlAddLabel = viewHolder.getView(R.id.rlAddLabel);
            rlAddLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAddLabelDialog();
                }
            });
            break;
        case ITEM_TYPE_SHOW:
            checkBox.setText(obj);
            // Rows of the show type only display text and cannot be toggled.
            checkBox.setClickable(false);
            break;
        default:
            break;
        }
    }

    /**
     * With three labels and hideAdd false, the count is 4. The extra last position has no entry in
     * mData, so the MultiItemTypeSupport must classify it as the add row.
     */
    @Override
    public int getItemCount() {
        // one extra slot for the "add label" item unless it is hidden
        return hideAdd ? mData.size() : mData.size() + 1;
    }

    /**
     * Only non-empty input is accepted, and the dialog stays open with a toast otherwise. The text
     * is neither trimmed nor checked against existing labels, so whitespace-only text or a
     * duplicate becomes another row.
     */
    private void showAddLabelDialog() {
        final AppDialog dialog = new AppDialog(mContext, R.layout.dialog_app_title_edit_text_text_yes_no);
        final View view = dialog.getContentView();
        final EditText etContent = (EditText) view.findViewById(R.id.etMsg);
        View btnCancel = view.findViewById(R.id.btnCancel);
        View btnSure = view.findViewById(R.id.btnSure);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etContent.getText().length() > 0) {
                    // Inserting at index mData.size() puts the new label after the last label,
                    // just before the add row.
                    TribeCreateOrChangeSelectLabelAdapter.this.addData(etContent.getText().toString(),
                            mData.size());
                    dialog.dismiss();
                } else {
                    showToast(R.string.dialog_create_tribal_input_length_0);
                }
            }
        });
        dialog.show();
    }
}
