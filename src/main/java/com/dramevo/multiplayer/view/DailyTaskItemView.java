/*
 * Row for a daily task. Its text, button label, base value, VIP flag and style type come from XML
 * attributes when it is built, and its button state follows the Tasks object later passed to
 * setItemMsg. initView applies the attributes once, setItemMsg only toggles the button and the
 * received marker, and the button click reports the current task to the registered
 * OnItemClickListener.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.models.Tasks;

public class DailyTaskItemView extends FrameLayout {

    private Context mContext;

    private boolean isVip;
    private String mButtonText;
    private String mText;
    private int mEmpirical;

    private int type;

    private Tasks mTask;

    private OnItemClickListener onItemClickListener;

    public DailyTaskItemView(Context context) {
        this(context, null);
    }

    public DailyTaskItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyTaskItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Attributes are read by index within the DailyTaskItem styleable, so the indices follow
        // the order of that declaration; missing ones fall back to false, 0 or null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DailyTaskItem);
        isVip = typedArray.getBoolean(3, false);
        mText = typedArray.getString(0);
        mButtonText = typedArray.getString(1);
        mEmpirical = typedArray.getInt(2, 0);
        type = typedArray.getInt(4, 0);
        typedArray.recycle();
        initView();
    }

    private void initView() {
        inflate(mContext, R.layout.content_daily_task_item_view, this);

        LinearLayout llContainer = (LinearLayout) findViewById(R.id.llContainer);

        TextView textDesc = (TextView) findViewById(R.id.tvSignIn);

        TextView textGrowth = (TextView) findViewById(R.id.tvGrowthValueAdd);
        TextView textValue = (TextView) findViewById(R.id.tvValue);

        TextView textVipValue = (TextView) findViewById(R.id.tvVipValue);
        TextView textUpValueVip = (TextView) findViewById(R.id.tvVipUpValue);

        Button btnText = (Button) findViewById(R.id.btnSignIn);

        // Types 0 and 1 choose the background and the growth label; any other value keeps what the
        // layout defines.
        if (type == 0) {
            llContainer.setBackgroundResource(R.drawable.bg_one_grid_50);
            textGrowth.setText(R.string.tribe_growth);
        } else if (type == 1) {
            llContainer.setBackgroundResource(R.drawable.bg_partner_dialog);
            textGrowth.setText(R.string.partner_intimacy);
        }

        // The left padding is set after the background, because setBackgroundResource can replace
        // the padding with the drawable's own.
        llContainer.setPadding(mContext.getResources().getDimensionPixelOffset(R.dimen.new_ui_margin), 0, 0, 0);
        textDesc.setText(mText);
        btnText.setText(mButtonText);
        textValue.setText(mContext.getString(R.string.daily_task_item_value, mEmpirical));
        textVipValue.setVisibility(isVip ? VISIBLE : GONE);
        textUpValueVip.setVisibility(isVip ? VISIBLE : GONE);

        if (isVip) {
            textVipValue.setText(Html.fromHtml(
                    mContext.getString(
                            R.string.daily_task_item_vip_value,
                            mEmpirical * 2)
            ));

            textUpValueVip.setText(Html.fromHtml(
                    mContext.getString(
                            R.string.daily_task_item_mvp_value,
                            mEmpirical * 5)
            ));
        }

        // The button stays disabled and the received marker hidden until setItemMsg supplies a
        // task.
        btnText.setEnabled(false);
        findViewById(R.id.ivReceivePre).setVisibility(GONE);

        btnText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the task last given to setItemMsg; with no listener set, the click does
                // nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(mTask);
                }
            }
        });

    }

    /**
     * A null task leaves the current state unchanged. Otherwise the button is enabled once the
     * task is achieved, and it is swapped for the received marker once the task is got.
     */
    public void setItemMsg(Tasks task) {
        mTask = task;
        if (mTask != null) {
            findViewById(R.id.btnSignIn).setEnabled(mTask.isAchive());
            findViewById(R.id.btnSignIn).setVisibility(mTask.isGot() ? GONE : VISIBLE);
            findViewById(R.id.ivReceivePre).setVisibility(mTask.isGot() ? VISIBLE :GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(Tasks task);
    }
}
