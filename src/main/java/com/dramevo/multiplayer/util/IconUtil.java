/*
 * Shows a user picture or a rank badge in a RoundImageView, chosen by the level fixed in the
 * constructor. Level 0 loads a picture from the stored URL through the shared image loader, or
 * shows a bundled default head when the URL is null or ten characters or fewer. Levels 1 to 6
 * decode a bundled badge and make the view visible. setOfflineIcon takes the same paths but passes
 * every bitmap through grey, so the two methods differ only in colour; any other level leaves the
 * view untouched.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class IconUtil {

    private int level;

    private RoundImageView view;

    private Context mContext;

    private String picUrl;

    /**
     * All four values are stored as given and read by both icon methods. Nothing is checked here,
     * so a null view or context fails only when one of those methods runs.
     */
    public IconUtil(int level, Context context, RoundImageView view, String imageUrl) {
        this.level = level;
        mContext = context;
        this.view = view;
        picUrl = imageUrl;
    }

    public void setOnlineIcon() {
        switch (level) {
            case 0:
                // The URL must be longer than ten characters to be loaded; a null, empty or
                // ten-character string falls through to the default head drawable.
                if (picUrl != null && picUrl.length() > 10) {

                    ImageLoader.getInstance().displayImage(picUrl.replace("null:","http:"), view, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // The listener's own view parameter shadows the field, so the
                            // outer-class reference is needed to reach the RoundImageView held by
                            // this instance.
                            IconUtil.this.view.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
                } else {
                    view.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.head_df));
                }
                break;
            case 1:
                // Badge levels set visibility explicitly and level 0 does not, so a view hidden
                // elsewhere stays hidden when it shows a user picture.
                view.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv_1_bronze));
                view.setVisibility(View.VISIBLE);
                break;
            case 2:
                view.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv_2_silver));
                view.setVisibility(View.VISIBLE);
                break;
            case 3:
                view.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv_3_gold));
                view.setVisibility(View.VISIBLE);
                break;
            case 4:
                view.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv_4_platinum));
                view.setVisibility(View.VISIBLE);
                break;
            case 5:
                view.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv_5_diamond));
                view.setVisibility(View.VISIBLE);
                break;
            case 6:
                view.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv_6_crown));
                view.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setOfflineIcon() {
        switch (level) {
            case 0:
                if (picUrl != null && picUrl.length() > 10) {
                    ImageLoader.getInstance().displayImage(picUrl.replace("null", "http"), view, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // The loaded bitmap is converted before it is set, so the view ends up
                            // with the grey copy rather than the coloured original.
                            IconUtil.this.view.setImageBitmap(grey(bitmap));
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                        }
                    });
                } else {
                    view.setImageBitmap(grey(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.head_df)));
                }
                break;
            case 1:
                view.setImageBitmap(grey(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv_1_bronze)));
                view.setVisibility(View.VISIBLE);
                break;
            case 2:
                view.setImageBitmap(grey(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv_2_silver)));
                view.setVisibility(View.VISIBLE);
                break;
            case 3:
                view.setImageBitmap(grey(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv_3_gold)));
                view.setVisibility(View.VISIBLE);
                break;
            case 4:
                view.setImageBitmap(grey(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv_4_platinum)));
                view.setVisibility(View.VISIBLE);
                break;
            case 5:
                view.setImageBitmap(grey(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv_5_diamond)));
                view.setVisibility(View.VISIBLE);
                break;
            case 6:
                view.setImageBitmap(grey(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv_6_crown)));
                view.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same width and height, drawn from the source through a
     * colour matrix with saturation 0. That matrix maps each pixel to a grey of matching luminance
     * and keeps its alpha. The source bitmap is only read, and a null source throws at getWidth.
     */
    private Bitmap grey(Bitmap bitmap) {
        //得到图片的长和宽
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //创建目标灰度图像
        Bitmap faceIconGreyBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //创建画布
        Canvas canvas = new Canvas(faceIconGreyBitmap);
        Paint paint = new Paint();
        //创建颜色矩阵
        ColorMatrix colorMatrix = new ColorMatrix();
        //设置饱和度
        colorMatrix.setSaturation(0);
        //建立颜色过滤器
        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
        //设置画笔
        paint.setColorFilter(colorMatrixFilter);
        //使用颜色过滤器画位图
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return faceIconGreyBitmap;
    }

}
