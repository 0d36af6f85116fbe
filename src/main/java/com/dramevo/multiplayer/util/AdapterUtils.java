/*
 * Static helpers that fill list-row widgets from plain values: a ping figure picks a text colour,
 * network and game-type codes pick a fixed drawable, and image URLs are loaded asynchronously
 * through Universal Image Loader, with a bundled drawable shown when there is no image. Avatar
 * URLs are first rewritten by dealUrl. The loaded or fallback avatar goes through grey whenever
 * the online flag is anything other than 1. Drawables are decoded from resources on each call, and
 * no state is kept between calls.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class AdapterUtils {

    /**
     * Three bands by ping: up to 200 inclusive, 201 to 500, and above 500. For example, 350 fails
     * the first test, passes the second and gets pingColor200. The bands do not overlap, so
     * exactly one colour is set, and a negative ping falls in the first band.
     */
    public static void setPingColor(Context mContext, TextView tv, long ping) {
        if (ping <= 200) {
            tv.setTextColor(mContext.getResources().getColor(R.color.pingColor100));
        }
        if (ping > 200 && ping <= 500) {
            tv.setTextColor(mContext.getResources().getColor(R.color.pingColor200));
        }
        if (ping > 500) {
            tv.setTextColor(mContext.getResources().getColor(R.color.pingColor500));
        }
    }

    /**
     * The welcome drawable is shown while loading and again on failure or cancellation, so the
     * view is not left empty. Only a completed load replaces it with the fetched bitmap. The
     * callbacks write to the captured view, not to the view argument they receive.
     */
    public static void setBg(final Context context, final ImageView view, String picUrl) {
        ImageLoader.getInstance().displayImage(picUrl, view, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View v) {
                view.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.welcome));
            }

            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                view.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.welcome));
            }

            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap b) {
                view.setImageBitmap(b);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View v) {
                view.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.welcome));
            }
        });
    }

    /**
     * Shorthand for the online case: it passes isOnline as 1, so the avatar is shown in colour.
     */
    public static void setIcon(final Context mContext, RoundImageView view, String picUrl) {
        AdapterUtils.setIcon(mContext, 1, view, picUrl);
    }

    /**
     * A null URL, or one of 10 characters or fewer, skips loading and shows head_df at once.
     * Otherwise the URL is normalised by dealUrl and loaded, with failure and cancellation falling
     * back to head_df. In every branch an isOnline of 1 keeps the image in colour, and any other
     * value passes it through grey.
     */
    public static void setIcon(final Context mContext, final int isOnline, final RoundImageView view, String picUrl) {
        if (picUrl != null && picUrl.length() > 10) {
            String url = dealUrl(picUrl);

            ImageLoader.getInstance().displayImage(url, view, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View v, FailReason failReason) {
                    view.setImageBitmap(isOnline == 1 ? BitmapFactory.decodeResource(mContext.getResources(), R.drawable.head_df) : grey(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.head_df)));
                }

                @Override
                public void onLoadingComplete(String s, View v, Bitmap bitmap) {
                    view.setImageBitmap(isOnline == 1 ? bitmap : grey(bitmap));
                }

                @Override
                public void onLoadingCancelled(String s, View v) {
                    view.setImageBitmap(isOnline == 1 ? BitmapFactory.decodeResource(mContext.getResources(), R.drawable.head_df) : grey(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.head_df)));
                }
            });
        } else {
            view.setImageBitmap(isOnline == 1 ? BitmapFactory.decodeResource(mContext.getResources(), R.drawable.head_df) : grey(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.head_df)));
        }
    }

    /**
     * Loads the avatar exactly as the four-argument overload does, then sets the level badge in
     * iconBg. Level 0 hides the badge, levels 1 to 6 show the matching lv drawable (greyed when
     * isOnline is not 1), and any other level leaves iconBg as it was.
     */
    public static void setIcon(final Context mContext, final int isOnline, int level, final RoundImageView view, RoundImageView iconBg, String picUrl) {
        if (picUrl != null && picUrl.length() > 10) {
            String url = dealUrl(picUrl);

            ImageLoader.getInstance().displayImage(url, view, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View v, FailReason failReason) {
                    view.setImageBitmap(isOnline == 1 ? BitmapFactory.decodeResource(mContext.getResources(), R.drawable.head_df) : grey(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.head_df)));
                }

                @Override
                public void onLoadingComplete(String s, View v, Bitmap bitmap) {
                    view.setImageBitmap(isOnline == 1 ? bitmap : grey(bitmap));
                }

                @Override
                public void onLoadingCancelled(String s, View v) {
                    view.setImageBitmap(isOnline == 1 ? BitmapFactory.decodeResource(mContext.getResources(), R.drawable.head_df) : grey(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.head_df)));
                }
            });
        } else {
            view.setImageBitmap(isOnline == 1 ? BitmapFactory.decodeResource(mContext.getResources(), R.drawable.head_df) : grey(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.head_df)));
        }
        // The badge is set synchronously while the avatar load above may still be running, so it
        // can appear before the avatar does.
        switch (level) {
            case 0:
                iconBg.setVisibility(View.GONE);
                break;
            case 1:
                iconBg.setImageBitmap(isOnline == 1 ? BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv1) : grey(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv1)));
                iconBg.setVisibility(View.VISIBLE);
                break;
            case 2:
                iconBg.setImageBitmap(isOnline == 1 ? BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv2) : grey(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv2)));
                iconBg.setVisibility(View.VISIBLE);
                break;
            case 3:
                iconBg.setImageBitmap(isOnline == 1 ? BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv3) : grey(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv3)));
                iconBg.setVisibility(View.VISIBLE);
                break;
            case 4:
                iconBg.setImageBitmap(isOnline == 1 ? BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv4) : grey(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv4)));
                iconBg.setVisibility(View.VISIBLE);
                break;
            case 5:
                iconBg.setImageBitmap(isOnline == 1 ? BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv5) : grey(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv5)));
                iconBg.setVisibility(View.VISIBLE);
                break;
            case 6:
                iconBg.setImageBitmap(isOnline == 1 ? BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv6) : grey(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lv6)));
                iconBg.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Codes 1 to 4 select the wifi, 2G, 3G and 4G icons. Every other code, including 0 and 6 from
     * CheckNetType.getNetType, shows the wifi icon. The view is made visible in every case.
     */
    public static void netIcon(Context mContext, int netType, ImageView iv) {
        switch (netType) {
            case 1:
                iv.setVisibility(View.VISIBLE);
                iv.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.net_wifi));
                break;
            case 2:
                iv.setVisibility(View.VISIBLE);
                iv.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.net_2g));
                break;
            case 3:
                iv.setVisibility(View.VISIBLE);
                iv.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.net_3g));
                break;
            case 4:
                iv.setVisibility(View.VISIBLE);
                iv.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.net_4g));
                break;
            default:
                iv.setVisibility(View.VISIBLE);
                iv.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.net_wifi));
                break;
        }
    }

    /**
     * Game types 1 to 6 map to their own drawables; any other value, including 0, uses the same
     * icon as type 1.
     */
    public static void setGameTypeIcon(Context mContext, ImageView icon, int gameType) {
        switch (gameType) {
            case 1:
                icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.type_survival_nor));
                break;
            case 2:
                icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.type_create_nor));
                break;
            case 3:
                icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.type_pvp_nor));
                break;
            case 4:
                icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.type_mini_game_nor));
                break;
            case 5:
                icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.type_decryption_nor));
                break;
            case 6:
                icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.type_par_kour_nor));
                break;
            default:
                icon.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.type_survival_nor));
                break;
        }
    }

    /**
     * Every null: substring becomes http:, then URLs on two known avatar hosts are trimmed. For
     * the first host, with /100 present, everything from the first /100 onward becomes /100, so a
     * URL ending in /100/40 ends in /100 instead. For the second host, everything after the first
     * .jpg is dropped the same way. Other URLs get only the scheme rewrite.
     */
    private static String dealUrl(String picUrl) {
        String url = picUrl.replace("null:", "http:");

        if (url.contains("q.qlogo.cn") && url.contains("/100")) {
            // String.replace swaps every occurrence of the tail, but a tail starting at the first
            // /100 and running to the end can occur only once, so only the end is trimmed.
            url = url.replace(url.substring(url.indexOf("/100")), "/100");
        } else if (url.contains("avatars.example") && url.contains(".jpg")) {
            url = url.replace(url.substring(url.indexOf(".jpg")), ".jpg");

        }
        return url;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size, with the source drawn through a colour
     * matrix whose saturation is 0. This turns each pixel grey while keeping its alpha, and the
     * source bitmap is left as it was.
     */
    private static Bitmap grey(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap faceIconGreyBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(faceIconGreyBitmap);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(colorMatrixFilter);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return faceIconGreyBitmap;
    }
}
