/*
 * Base for fragments shown in a template screen: the button handlers close the host activity or
 * wait for a subclass override, and the title is written into the host's layout.
 */
package com.dramevo.multiplayer.template;

import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;

/**
 * 模板Fragment，需要使用的Fragment需要继承此类
 */
public abstract class TemplateFragment extends BaseFragment {
    /**
     * 左按钮点击后调用的方法，这里做关闭操作
     */
    public void onLeftButtonClick(View view) {
        finish();
    }

    /**
     * 右按钮做为普通按钮，需要对其按钮点击事件进行处理
     */
    public void onRightButtonClick(View view) {

    }

    /**
     * 编辑模板的标题
     */
    public void editTemplateTitle(String title) {
        // Both checks guard the cast and the view lookup, so a detached fragment or any other kind
        // of host activity leaves the title unchanged.
        if(getActivity() != null && getActivity() instanceof TemplateActivity) {
            TextView textView = (TextView) getActivity().findViewById(R.id.tvTemplateTitle);
            textView.setText(title);
        }
    }

    /**
     * 关闭Activity
     */
    public void finish() {
        if(getActivity() != null) {
            getActivity().finish();
        }
    }
}
