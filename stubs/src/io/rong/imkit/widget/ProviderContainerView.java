// Stand-in for the chat SDK's (Rong IM) io.rong.imkit.widget.ProviderContainerView: holds the view a row provider
// makes; inflate(provider) makes it once per provider, shows it and returns it for binding.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.widget.provider.IContainerItemProvider;

public class ProviderContainerView extends FrameLayout {
    private final Map<IContainerItemProvider, View> views = new HashMap<>();

    public ProviderContainerView(Context context) {
        super(context);
    }

    public ProviderContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View inflate(IContainerItemProvider provider) {
        View view = views.get(provider);
        if (view == null) {
            view = provider.newView(getContext(), this);
            views.put(provider, view);
            addView(view);
        }
        for (View v : views.values()) {
            v.setVisibility(v == view ? View.VISIBLE : View.GONE);
        }
        return view;
    }
}
