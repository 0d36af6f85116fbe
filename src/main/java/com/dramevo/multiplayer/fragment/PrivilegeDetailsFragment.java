/*
 * Detail page for one VIP privilege, passed in the arguments with the user's level. onCreate reads
 * the arguments, and initData fills the title, icon, target tiers, details, introduction and a
 * remotely loaded image from the privilege type and power. The buy button checks that Google Play
 * is installed, then either shows an error dialog or opens ShopFragment.
 */
package com.dramevo.multiplayer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.data.entity.Privilege;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.ViewHelper;
import com.dramevo.multiplayer.view.AppDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PrivilegeDetailsFragment extends TemplateFragment implements View.OnClickListener{

    private Privilege privilege;
    private TextView privilegeText;
    private TextView targetText;
    private TextView detailsText;
    private TextView introduceText;
    private ImageView privilegeImage;
    private ImageView vipImage;
    private int level;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If there are no arguments, privilege stays null and initData leaves every view at
            // its layout default.
            privilege = (Privilege) getArguments().getSerializable("privilege.details");
            level = getArguments().getInt("privilege.level");
        }
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_privilege_details);

        privilegeText = getViewById(R.id.tvPrivilege);
        targetText = getViewById(R.id.tvVipPrivilegeTarget);
        detailsText = getViewById(R.id.tvVipPrivilegeDetails);
        introduceText = getViewById(R.id.tvPrivilegeIntroduce);
        privilegeImage = getViewById(R.id.ivPrivilege);
        vipImage = getViewById(R.id.ivVipDetailImage);

        getViewById(R.id.btnBuy).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (privilege != null) {
            // Each text and icon is looked up from a name prefix together with the privilege type,
            // so each type needs matching string and drawable resources.
            privilegeText.setText(ViewHelper.getResourceIdByName(mContext, "vip_privilege_", privilege.getType(), "string"));
            privilegeImage.setImageDrawable(ContextCompat.getDrawable(mContext, ViewHelper.getResourceIdByName(mContext, "ic_vip_privilege_", privilege.getType(), "drawable")));
            targetText.setText(getPowerDescription(privilege.getPower()));
            detailsText.setText(ViewHelper.getResourceIdByName(mContext, "vip_privilege_details_", privilege.getType(), "string"));
            introduceText.setText(ViewHelper.getResourceIdByName(mContext, "vip_privilege_introduce_", privilege.getType(), "string"));
            // Receives the level and the title and icon views after their default content is set.
            ViewHelper.setVipPrivilege(mContext, level, privilege.getType(), privilegeText, privilegeImage);
            // The vip_logo part of the URL is replaced by the privilege type, so each type loads
            // its own image through the cached display options.
            ImageLoader.getInstance().displayImage("http://static.example/assets/vipConfig/vipPrivilege/vip_logo.png".replace("vip_logo", privilege.getType()), vipImage, App.buildCachedDisplayOptions());
        }
    }

    /**
     * Lists the tiers that have a privilege, from the required tier upward. Example: power 3 gives
     * "MVP、MVP+". Values outside 1 to 4 fall back to all four tiers.
     */
    private String getPowerDescription(int power) {
        String description = "VIP、VIP+、MVP、MVP+";
        switch (power) {
            case 1: description = "VIP、VIP+、MVP、MVP+";
                break;
            case 2: description = "VIP+、MVP、MVP+";
                break;
            case 3: description = "MVP、MVP+";
                break;
            case 4: description = "MVP+";
                break;
        }

        return description;
    }

    @Override
    public void onClick(View v) {
        // The click is logged before the Google Play check, so it is counted whether or not the
        // purchase can go ahead.
        UmengUtil.onEvent("ClickBecomeVip");
        // com.android.vending is the Google Play Store package; without it the purchase flow is
        // not opened.
        if (!GeneralUtils.isPackageInstalled(mContext, "com.android.vending")){
            String str = getString(R.string.notInstallGooglePlay);
            showPurchaseError(str);
        }else {
            ThirdPartySdkManager.getInstance().onLoad();
            TemplateUtils.startTemplate(mContext, ShopFragment.class, mContext.getString(R.string.vip_page_open));
        }

    }

    /**
     * Known billing messages are swapped for readable strings: text containing -1005 becomes
     * cancelBuyVip, and text containing the billing v3 phrase becomes googlePlayNoLogin. The
     * second check runs last, so it wins if both match; any other text is shown unchanged.
     */
    void showPurchaseError(String message) {
        if (message.contains("-1005")){
            message = getString(R.string.cancelBuyVip);
        }
        if (message.contains("Error checking for billing v3 support.")){
            message = getString(R.string.googlePlayNoLogin);
        }
        AppDialog.showMessageDialog(mContext, message);

    }
}
