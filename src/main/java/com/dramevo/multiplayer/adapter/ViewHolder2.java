/*
 * Holds one inflated row view and caches its child views by ID, so repeated lookups skip
 * findViewById. getHolder either inflates a new row and stores the holder as its tag, or recovers
 * the holder from a recycled view's tag and updates its position. setText2 and setImage go through
 * the same cache and return the holder for chaining.
 */
package com.dramevo.multiplayer.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ViewHolder2 {
    /**
     * Keyed by view ID, filled lazily by getView and kept for the life of the row view.
     */
    private SparseArray<View> views = new SparseArray<View>();
    private int position;
    private Context context;
    private View convertView;

    public View getConvertView() {
        return convertView;
    }

    /**
     * 公共的ViewHolder构造函数
     * 当View为空的时候，就需要创建一个视图
     *
     * @param context  上下文参数，也是为了加载布局资源而准备的
     * @param parent   ListView/GridView等适配器视图
     * @param layoutId 要加载的布局文件
     * @param position 当前加载布局资源的位置
     */
    public ViewHolder2(Context context, ViewGroup parent, int layoutId, int position) {
        //初始化各属性值
        this.position = position;
        this.context = context;
        //加载澳正确的布局文件的视图
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        //设置自定义的ViewHolder到这个视图上，这样就可以通过View来获取自定义的ViewHolder
        convertView.setTag(this);
    }

    /**
     * 公共的getViewHolder方法，这个方法中进行判断，如果参数convertView为空，则会调用自定义的ViewHolder的构造函数，
     * 否则直接返回convertView里的ViewHolder对象
     */
    public static ViewHolder2 getHolder(Context context, View convertView, ViewGroup
            parent, int layputId, int position) {
        ViewHolder2 holder = null;
        if (convertView == null) {
            holder = new ViewHolder2(context, parent, layputId, position);
        } else {
            // Assumes any non-null convertView was produced by this class; a tag of another type
            // throws ClassCastException.
            holder = (ViewHolder2) convertView.getTag();
            // A recycled holder was created for another row, so its position has to be refreshed
            // here.
            holder.position = position;
        }
        return holder;
    }

    /**
     * 来获取资源视图
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the type is inferred from the caller's variable, so a mismatched ID
        // fails with ClassCastException at the caller.
        return (T) view;
    }

    /**
     * 设置文字资源
     */
    public ViewHolder2 setText2(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder2 setImage(int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoader.getInstance().displayImage(url, view);
        return this;
    }

    public int getPosition() {
        return position;
    }
}
