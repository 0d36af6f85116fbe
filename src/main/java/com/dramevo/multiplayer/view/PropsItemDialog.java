/*
 * Shows a purchase dialog for one PropsItem, where the user picks a quantity from 1 to 99 and sees
 * the total price. The constructor sets up the window, looks up the views and calls bindData.
 * bindData fills in the icon, name and currency icon and attaches the click handlers. Each
 * quantity change goes through refreshCount, and confirming sends "propsId:count" to the
 * FragmentInteractionListener.
 */
package com.dramevo.multiplayer.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.PropsItem;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 说明：显示道具的弹窗.
 */
public class PropsItemDialog extends Dialog implements View.OnClickListener {
    private final int minCount = 1, maxCount = 99;
    private View contentView;
    private ImageView iconView, addView, reduceView;
    private TextView titleView, countView, priceView;
    private ImageView paymentView;
    private PropsItem propsItem;
    private FragmentInteractionListener listener;
    private String propsId;
    /**
     * Selected quantity. onClick keeps it between 1 and 99, and refreshCount must run after each
     * change so the text and button images match it.
     */
    private int count = 1;

    public PropsItemDialog(Context context, PropsItem propsItem, FragmentInteractionListener listener) {
        super(context, R.style.DialogFullscreen);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_app_props_item, null);

        getWindow().setWindowAnimations(R.style.cloudDialogWindowAnim);
        // requestWindowFeature has to be called before setContentView, which is why the title is
        // removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(contentView);

        // Before KitKat, or on a device with a navigation bar, the window drops the decor padding,
        // spans the full width with content height and gets a transparent background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || ScreenUtils.hasNavigationBar(context)) {
            Window dialogWindow = getWindow();
            View decorView = getWindow().getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        this.propsItem = propsItem;
        this.listener = listener;
        iconView = (ImageView) findViewById(R.id.mall_icon);
        addView = (ImageView) findViewById(R.id.mall_add_iv);
        reduceView = (ImageView) findViewById(R.id.mall_reduce_iv);
        titleView = (TextView) findViewById(R.id.dialog_props_title);
        countView = (TextView) findViewById(R.id.mall_count_tv);
        priceView = (TextView) findViewById(R.id.props_price_diamonds);
        paymentView = (ImageView) findViewById(R.id.props_price_payment);

        bindData();
    }

    private void bindData() {
        // A null item is replaced with an empty PropsItem so the getters below have an object to
        // call.
        if (propsItem == null) {
            propsItem = new PropsItem();
        }
        propsId = propsItem.getPropsId();
        ImageLoader.getInstance().displayImage(propsItem.getPropsUrl(), iconView);
        titleView.setText(propsItem.getPropsName());
        // Only the exact pay type "diamond" gets the diamond icon; every other value shows the
        // gold icon.
        if (propsItem.getPayType().equals("diamond")) {
            paymentView.setImageResource(R.drawable.ic_diamonds);
        } else {
            paymentView.setImageResource(R.drawable.ic_gold);
        }

        refreshCount();
        addView.setOnClickListener(this);
        reduceView.setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnSure).setOnClickListener(this);
    }

    private void refreshCount() {
        countView.setText(String.valueOf(count));
        // The total is unit price times quantity, cut to an int by the cast: if the unit price is
        // 2.5 and count is 3, the product 7.5 is shown as 7.
        priceView.setText(String.valueOf((int) (propsItem.getPropsPrice() * count)));
        // The minus and plus buttons switch to their second drawable when the count sits at the
        // lower or upper limit.
        if (count == 1) {
            reduceView.setImageResource(R.drawable.props_reduce2);
        } else {
            reduceView.setImageResource(R.drawable.props_reduce1);
        }

        if (count == 99) {
            addView.setImageResource(R.drawable.props_add2);
        } else {
            addView.setImageResource(R.drawable.props_add1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mall_add_iv:
                // At 99 a toast says the maximum is reached instead of increasing; at 1 a minus
                // tap does nothing.
                if (count == 99) {
                    GeneralUtils.showToast(getContext(), getContext().getString(R.string.props_max));
                } else {
                    count++;
                    refreshCount();
                }
                break;
            case R.id.mall_reduce_iv:
                if (count != 1) {
                    count--;
                    refreshCount();
                }
                break;
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnSure:
                // The result string joins id and quantity with a colon, e.g. id "p7" and count 3
                // give "p7:3".
                String propsResult = propsId + ":" + count;
                listener.onFragmentInteraction(propsResult);
                dismiss();
                break;
            default:
                break;
        }
    }


}
