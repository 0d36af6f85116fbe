// Stand-in for the chat SDK's (Rong IM) portrait view io.rong.imkit.widget.AsyncImageView: an ImageView that
// shows a default picture and loads the portrait url with Universal Image Loader when that is set up.
package io.rong.imkit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AsyncImageView extends ImageView {
    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAvatar(String url, int defaultResId) {
        setImageResource(defaultResId);
        if (!TextUtils.isEmpty(url) && ImageLoader.getInstance().isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultResId)
                    .showImageOnFail(defaultResId).showImageForEmptyUri(defaultResId).build();
            ImageLoader.getInstance().displayImage(url, this, options);
        }
    }
}
