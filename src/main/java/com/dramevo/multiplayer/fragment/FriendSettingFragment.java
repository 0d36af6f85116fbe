/*
 * Shows the setting for whether others may add the user as a friend. It loads the value from the
 * server and shows the toggle row only after a successful load with code 1. A tap sends the
 * opposite value, and the local value and icon change only when the server answers with code 1;
 * errors are ignored in both calls.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.AddFriendPermission;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

public class FriendSettingFragment extends TemplateFragment implements View.OnClickListener {

    private LinearLayout permissionLayout;
    private ImageView permissionSwitch;

    private int permission;

    public FriendSettingFragment() {

    }

    @Override
    protected void createView(Bundle savedInstanceState) {

        setContentView(R.layout.fragment_friend_setting);

        permissionLayout = (LinearLayout) getViewById(R.id.llCanAddFriend);
        permissionSwitch = (ImageView) getViewById(R.id.ivCanAddFriend);

        // The row stays hidden until a permission value has been loaded, so an unknown state
        // cannot be toggled.
        permissionLayout.setVisibility(View.GONE);

        permissionSwitch.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        WebApiClient.loadAddFriendPermissions(mContext, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((HttpResponse<AddFriendPermission>) result);
            }

            @Override
            public void onError(String message) {

            }

            public void handleResponse(HttpResponse<AddFriendPermission> result) {
                // Needs code 1 and non-null data; otherwise the row stays hidden.
                if (result.getCode() == 1 && result.getData() != null) {
                    permission = result.getData().getPermission();
                    permissionLayout.setVisibility(View.VISIBLE);
                    updatePermissionIcon();
                }
            }
        });


    }

    private void updatePermissionIcon() {
        // 0 shows the open icon, and any other value shows the closed one.
        if (permission == 0) {
            permissionSwitch.setBackgroundResource(R.drawable.ic_can_add_friend_open);
        } else {
            permissionSwitch.setBackgroundResource(R.drawable.ic_can_add_friend_close);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCanAddFriend:
                togglePermission();
                break;
        }
    }

    private void togglePermission() {
        // Only the request uses the new value; the field itself changes only in the success
        // callback.
        final int newPermission = permission == 0 ? 1 : 0;

        WebApiClient.setFriendPermission(mContext, newPermission, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((HttpResult) result);
            }

            @Override
            public void onError(String message) {

            }

            public void handleResult(HttpResult result) {
                if (result.getCode() == 1) {
                    // Flips the current field. Example: 0 sends 1, success sets the field to 1 and
                    // the icon to closed.
                    permission = permission == 0 ? 1 : 0;
                    updatePermissionIcon();
                }
            }
        });
    }
}
