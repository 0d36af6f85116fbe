/*
 * Draws a user's avatar, level frame, VIP badge, honor icon and VIP skin into caller-supplied
 * views. All the loadAvatar overloads and their aliases end in the nine-argument loadAvatar, which
 * fills defaults of avatarState 1, no cache refresh, no list retry and no click target. That
 * method shows a bundled default head for a missing or short url, otherwise hands the url to the
 * shared ImageLoader. Its listener falls back to the default head on failure and, outside list
 * rows or when the url changed, on cancel. An avatarState of 1 keeps colours; setImageOrBitmap,
 * setHeadImage, setHeadBitmap and the honor listener gray the image for any other value through
 * ViewHelper.toGrayscale. The level frame is applied synchronously after the load is started, so
 * it appears before the avatar arrives.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.Honor;
import com.dramevo.multiplayer.data.sqlite.manage.HonorManage;
import com.dramevo.multiplayer.listener.NoDoubleClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** 用户头像相关操作 */
public class UserIconHelper {

    /** 设置用户头像（默认头像） */
    public static void setHeadImage(Context context, int avatarState, ImageView mIvIcon) {
        // Only exactly 1 shows the shared drawable; any other state, 0 or negative, decodes a
        // fresh copy of the resource and grays it on every call.
        if (1 == avatarState) {
            Drawable headImg = ContextCompat.getDrawable(context, R.drawable.head_df);
            mIvIcon.setImageDrawable(headImg);
        } else {
            mIvIcon.setImageBitmap(ViewHelper.toGrayscale(decodeBitmap(context, R.drawable.head_df)));
        }
    }

    /** 设置用户头像，账户不可用时显示为灰色 */
    public static void setHeadBitmap(int avatarState, ImageView mIvIcon, Bitmap bitmap) {
        // Same colour rule as setHeadImage, applied to an already loaded bitmap: any state except
        // 1 is grayed.
        Bitmap finalBitmap = bitmap;
        if (1 != avatarState) {
            finalBitmap = ViewHelper.toGrayscale(bitmap);
        }
        mIvIcon.setImageBitmap(finalBitmap);
    }

    /**
     * Forwards its second argument in the lvl position, so that value picks the frame drawn by
     * setLevelIcon; the other defaults are state 1 and no click target.
     */
    public static void loadAvatar(Context context, int vipType, String avatarUrl, ImageView mIvIcon, ImageView mIvIconBorder) {
        loadAvatar(context, vipType, avatarUrl, mIvIcon, mIvIconBorder, 1, false, false, null);
    }

    /**
     * As the overload above, with the caller's avatarState deciding whether avatar and frame are
     * grayed.
     */
    public static void loadAvatar(Context context, int vipType, String avatarUrl, ImageView mIvIcon, ImageView mIvIconBorder, int avatarState) {
        loadAvatar(context, vipType, avatarUrl, mIvIcon, mIvIconBorder, avatarState, false, false, null);
    }

    /**
     * Allows a forced reload: true makes the full method pass null display options to the loader.
     */
    public static void loadAvatar(Context context, int vipType, String avatarUrl, ImageView mIvIcon, ImageView mIvIconBorder, boolean isNeedRefreshCache) {
        loadAvatar(context, vipType, avatarUrl, mIvIcon, mIvIconBorder, 1, isNeedRefreshCache, false, null);
    }

    /**
     * Adds a click target: a non-empty userId opens that user's profile when the avatar is tapped.
     */
    public static void loadAvatar(Context context, int lvl, String url, ImageView iv, ImageView ivBackGround, String userId) {
        loadAvatar(context, lvl, url, iv, ivBackGround, 1, false, false, userId);
    }

    public static void loadAvatar(Context context, int lvl, String url, ImageView iv, ImageView ivBackGround, int avatarState, boolean isNeedRefreshCache) {
        loadAvatar(context, lvl, url, iv, ivBackGround, avatarState, isNeedRefreshCache, false, null);
    }

    /** 加载头像 */
    public static void loadAvatar(Context context, int lvl, String url, ImageView iv, ImageView ivBackGround, int avatarState, String userId) {
        loadAvatar(context, lvl, url, iv, ivBackGround, avatarState, false, false, userId);
    }

    public static void loadAvatar(Context context, int lvl, String url, ImageView iv, ImageView ivBackGround, boolean isNeedRefreshCache, String userId) {
        loadAvatar(context, lvl, url, iv, ivBackGround, 1, isNeedRefreshCache, false, userId);
    }

    /**
     * Every optional setting except list retry, which stays false, so a cancelled load is never
     * reissued.
     */
    public static void loadAvatar(Context context, int lvl, String url, ImageView iv, ImageView ivBackGround, int avatarState, boolean isNeedRefreshCache, String userId) {
        loadAvatar(context, lvl, url, iv, ivBackGround, avatarState, isNeedRefreshCache, false, userId);
    }

    /** 加载头像
     * 
     * @param lvl 等级
     * @param url 头像Url
     * @param iv 头像
     * @param ivBackGround 头像框
     * @param isNeedRefreshCache 是否需要更新缓存（对于头像出错情况重新加载）
     * @param avatarState 账户可用状态 1：可用  0：不可用
     * @param isListadapter 加载被取消时是否重新加载
     * @param userId 不为空时点击头像打开该用户资料 */
    public static void loadAvatar(Context context, int lvl, String url, ImageView iv, ImageView ivBackGround, int avatarState, boolean isNeedRefreshCache, boolean isListadapter,
            String userId) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (TextUtils.isEmpty(url) || url.length() <= 10) {
            UserIconHelper.setHeadImage(context, avatarState, iv);
        } else {
            // Null options make the loader use its configured defaults instead of this builder.
            // The builder caches in memory only and decodes to RGB_565 at 2 bytes per pixel
            // instead of 4, so a 200×200 avatar takes 80,000 bytes rather than 160,000.
            DisplayImageOptions options = isNeedRefreshCache ? null : new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.RGB_565).build();
            // The listener handles all four outcomes, so iv ends with a real avatar or the default
            // head rather than staying blank.
            imageLoader.displayImage(url, iv, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // Any drawable already in the view stays until the result arrives; only an
                    // empty view gets the placeholder while loading.
                    if (iv.getDrawable() == null) {
                        UserIconHelper.setHeadImage(context, avatarState, iv);
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failure always replaces whatever is shown with the default head for this
                    // state.
                    UserIconHelper.setHeadImage(context, avatarState, iv);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    // Routing through setHeadBitmap keeps disabled accounts gray even for network
                    // images.
                    UserIconHelper.setHeadBitmap(avatarState, iv, bitmap);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    // In list adapters a cancel is treated as a recycle-induced interruption, so
                    // the same load is issued again while the view still carries this url (not
                    // once it was given, or has shown, another one). There is no retry limit.
                    String loadingKey = imageLoader.getLoadingUriForView(iv);
                    // The loader's key for a view holds the url followed by size details, so a
                    // prefix match identifies the same url still pending on this view.
                    if (isListadapter && loadingKey != null && loadingKey.startsWith(url)) {
                        // The retry re-enters the full method with identical arguments, so the
                        // click listener and level frame are applied again as well.
                        UserIconHelper.loadAvatar(context, lvl, url, iv, ivBackGround, avatarState, isNeedRefreshCache, isListadapter, userId);
                    } else if (iv.getDrawable() == null) {
                        UserIconHelper.setHeadImage(context, avatarState, iv);
                    }
                }
            });
        }
        // With an empty userId no listener is set, and any listener the view already holds is left
        // as it was.
        if (!TextUtils.isEmpty(userId)) {
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Bundle bundle = new Bundle();
                        // Concatenating with "" turns the current account's id into a String
                        // whatever type getUserId returns.
                        bundle.putString("userId", "" + AccountCenter.NewInstance().getUserId());
                        bundle.putString("targetId", userId + "");

                        // UserInfoActivity reads both ids from this one Bundle stored under
                        // UserInfoActivity.PARAMS.
                        context.startActivity(new Intent(context, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle));

                    } catch (Exception e) {
                        // A failed launch is only printed, so a tap can never crash the screen.
                        e.printStackTrace();
                    }
                }
            });
        }
        // Runs on every path, including the short-url one, so the frame is always set to match lvl
        // and avatarState.
        UserIconHelper.setLevelIcon(context, avatarState, lvl, ivBackGround);
    }

    /*
     * Other screens' names for the avatar and VIP helpers above.
     */

    public static void showUserIcon(Context context, int lvl, String url, ImageView iv, ImageView ivBackGround) {
        // Alias of the five-argument loadAvatar, so it forwards lvl the same way.
        loadAvatar(context, lvl, url, iv, ivBackGround);
    }

    public static void setIcon(Context context, int lvl, String url, ImageView iv, ImageView ivBackGround) {
        loadAvatar(context, lvl, url, iv, ivBackGround);
    }

    /**
     * Alias that keeps both the refresh flag and the click target.
     */
    public static void loadAvatarWithUserId(Context context, int lvl, String url, ImageView iv, ImageView ivBackGround, boolean isNeedRefreshCache, String userId) {
        loadAvatar(context, lvl, url, iv, ivBackGround, isNeedRefreshCache, userId);
    }

    public static void loadUserIcon(Context context, int lvl, String url, ImageView iv, ImageView ivBackGround, int avatarState, String userId) {
        loadAvatar(context, lvl, url, iv, ivBackGround, avatarState, userId);
    }

    /**
     * Alias of setVipBadge with the same argument order.
     */
    public static void setVipStyle(Context context, TextView textVipName, ImageView ivVipBadgeSimple, View rlBg, int vipType, int avatarState) {
        setVipBadge(context, textVipName, ivVipBadgeSimple, rlBg, vipType, avatarState);
    }

    /** 设置等级图标 */
    public static void setLevelIcon(Context context, int avatarState, int level, ImageView ivBackGround) {
        // The frame view is made visible first, so a frame hidden earlier returns. Levels below 5,
        // including 0 and negatives, share the default frame; otherwise the first upper bound
        // above the level wins. For example, level 37 fails every check up to "< 30" and matches
        // "< 40", and anything from 80 up takes the last branch.
        ivBackGround.setVisibility(View.VISIBLE);
        if (level < 1) {
            setImageOrBitmap(ivBackGround, context, avatarState, R.drawable.ic_head_border_default);
        } else if (level < 5) {// 1-4
            setImageOrBitmap(ivBackGround, context, avatarState, R.drawable.ic_head_border_default);
        } else if (level < 10) {// 5-9
            setImageOrBitmap(ivBackGround, context, avatarState, R.drawable.user_icon_one_to_four);
        } else if (level < 15) {// 10-14
            setImageOrBitmap(ivBackGround, context, avatarState, R.drawable.user_icon_five_to_nine);
        } else if (level < 20) {// 15-19
            setImageOrBitmap(ivBackGround, context, avatarState, R.drawable.user_icon_ten_to_fourteen);
        } else if (level < 25) {// 20-24
            setImageOrBitmap(ivBackGround, context, avatarState, R.drawable.user_icon_fifteen_to_nineteen);
        } else if (level < 30) {// 25-29
            setImageOrBitmap(ivBackGround, context, avatarState, R.drawable.user_icon_twenty_to_twentyfour);
        } else if (level < 40) {// 30-39
            setImageOrBitmap(ivBackGround, context, avatarState, R.drawable.user_icon_twentyfive_to_twentynine);
        } else if (level < 50) {// 40-49
            setImageOrBitmap(ivBackGround, context, avatarState, R.drawable.user_icon_thirdty_to_thirdtynine);
        } else if (level < 60) {// 50-59
            setImageOrBitmap(ivBackGround, context, avatarState, R.drawable.user_icon_fourty_to_fourtynine);
        } else if (level < 80) {// 60-79
            setImageOrBitmap(ivBackGround, context, avatarState, R.drawable.user_icon_fifty_to_fiftynine);
        } else {
            setImageOrBitmap(ivBackGround, context, avatarState, R.drawable.user_icon_sixty_to_seventynine);
        }
    }

    public static void setVipBadge(Context context,TextView textVipName, ImageView ivVipBadgeSimple, View rlBg,
            int vipType, int avatarState) {
        // Types 1 to 4 each map to one badge drawable; any other value, including 0, hides the
        // badge.
        if (ivVipBadgeSimple != null) {
            ivVipBadgeSimple.setVisibility(View.VISIBLE);
            switch (vipType) {
                case 1: {
                    setImageOrBitmap(ivVipBadgeSimple, context, avatarState, R.drawable.vip_vip);
                }
                    break;
                case 2: {
                    setImageOrBitmap(ivVipBadgeSimple, context, avatarState, R.drawable.vip_vip_up);
                }
                    break;
                case 3: {
                    setImageOrBitmap(ivVipBadgeSimple, context, avatarState, R.drawable.vip_mvp);
                }
                    break;
                case 4: {
                    setImageOrBitmap(ivVipBadgeSimple, context, avatarState, R.drawable.vip_mvp_up);
                }
                    break;
                default: {
                    ivVipBadgeSimple.setVisibility(View.GONE);
                }
            }
        }
        if (rlBg != null) {
            // The background shows for any positive vipType, so a type above 4 shows it with no
            // badge.
            rlBg.setVisibility(vipType > 0 ? View.VISIBLE : View.GONE);
        }

        if (textVipName != null) {
            // Only avatarState 0 selects the muted colour here; any other state colours the name
            // by whether vipType is positive.
            if (avatarState == 0) {
                textVipName.setTextColor(ContextCompat.getColor(context, R.color.text_main_content_color));
            } else {
                textVipName.setTextColor(ContextCompat.getColor(context, vipType > 0 ? R.color.vip_name_color : R.color.text_color));
            }
        }
    }

    public static void setHonorIcon(final Context context,boolean isNeedCutChar,
                                    final String id,  ImageView ivFlowers, View ivFlowersBack) {
        // Default form that always draws the honor in colour.
        setHonorIcon(context, 1, isNeedCutChar, id, ivFlowers, ivFlowersBack);
    }

    public static void setHonorIcon(final Context context, int avatarState, boolean isNeedCutChar,
                                    final String id, final ImageView iv, final View ivBck) {
        // An empty id, or one with no stored honor, hides both views instead of leaving an old
        // icon visible.
        if (!TextUtils.isEmpty(id)) {
            final Honor honor = HonorManage.newInstance().findHonorById(id);
            if (null != honor) {
                // isNeedCutChar selects the honor's special icon instead of its normal one; no
                // display options are passed, so the loader's defaults apply.
                ImageLoader.getInstance().displayImage(isNeedCutChar ? honor.getSpecialIcon() : honor.getIcon(), iv,
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                // Both views stay hidden during loading and are shown only on
                                // completion, so a failed or cancelled load leaves them hidden.
                                hideHonorViews(iv, ivBck);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {
                                hideHonorViews(iv, ivBck);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                                          Bitmap loadedImage) {
                                Bitmap finalBitmap = loadedImage;
                                // Same gray rule as the avatar: any state other than 1 is
                                // converted.
                                if (1 != avatarState) {
                                    finalBitmap = ViewHelper.toGrayscale(loadedImage);
                                }
                                iv.setImageBitmap(finalBitmap);
                                iv.setVisibility(View.VISIBLE);
                                ivBck.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                hideHonorViews(iv, ivBck);
                            }
                        });
                // The toast text is looked up again at tap time and falls back to the honor name
                // captured when the icon was set.
                iv.setOnClickListener(new NoDoubleClickListener() {

                    @Override
                    protected void onNoDoubleClick(View v) {
                        String name = HonorManage.newInstance().findHonorName(id);
                        GeneralUtils.showToast(context, null == name ? honor.getName() : name);
                    }

                });
            } else {
                hideHonorViews(iv, ivBck);
            }
        } else {
            hideHonorViews(iv, ivBck);
        }
    }

    /**
     * Null checks let callers pass layouts that lack either view.
     */
    public static void hideHonorViews(ImageView iv, View ivBck) {
        if (iv != null) {
            iv.setVisibility(View.GONE);
        }

        if (ivBck != null) {
            ivBck.setVisibility(View.GONE);
        }
    }

    public static void setVipInfo(final Context context,
                                  TextView textVipName, ImageView ivVipBadgeSimple, View rlBg,
                                  int vipType, boolean isNeedCutChar, String honorId, ImageView ivFlowers,
                                  View ivFlowersBack) {
        setVipInfo(context, 1, textVipName, ivVipBadgeSimple, rlBg, vipType, isNeedCutChar, honorId,
                ivFlowers, ivFlowersBack);
    }


    public static void setVipInfo(final Context context, int avatarState,
                                  TextView textVipName, ImageView ivVipBadgeSimple, View rlBg,
                                  int vipType, boolean isNeedCutChar, String honorId, ImageView ivFlowers,
                                  View ivFlowersBack) {
        // Badge and name colour come first, then the honor icon, which loads asynchronously; both
        // use the same avatarState.
        setVipBadge(context, textVipName, ivVipBadgeSimple, rlBg, vipType, avatarState);
        setHonorIcon(context, avatarState, isNeedCutChar,honorId, ivFlowers, ivFlowersBack);
    }

    /** Vip类型名称 */
    public static String getVipName(int vipType) {
        // Unknown types fall back to "VIP", so 0 and 5 both give "VIP", the same as type 1.
        switch (vipType) {
            case 1:
                return "VIP";
            case 2:
                return "VIP+";
            case 3:
                return "MVP";
            case 4:
                return "MVP+";
            default:
                return "VIP";
        }
    }


    private static void setImageOrBitmap(ImageView iv, Context context, int avatarState, int resource) {
        // Single place where resource images get the 1-means-colour rule, shared by the level
        // frame and the VIP badge.
        if (1 == avatarState) {
            iv.setImageDrawable(loadDrawable(context, resource));
        } else {
            iv.setImageBitmap(ViewHelper.toGrayscale(decodeBitmap(context, resource)));
        }
    }


    private static Drawable loadDrawable(Context context, int resource) {
        return ContextCompat.getDrawable(context, resource);
    }

    /**
     * Decodes the resource's raw bytes at their stored pixel size, with no density scaling as
     * getDrawable would apply, into a 4-byte-per-pixel bitmap that the gray conversion then reads.
     */
    private static Bitmap decodeBitmap(Context context, int resource) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap =
                BitmapFactory.decodeStream(context.getResources().openRawResource(resource), null, options);
        return bitmap;
    }

    public static void setVipSkin(Context context,String vipSkinName, ImageView vipSkinBackground,
                                   ImageView vipSkinText, RelativeLayout rlNameBg) {
        // A String switch throws NullPointerException for a null name. "skin0" and any
        // unrecognised name share the first branch, which hides the skin text; skins 1 to 4 each
        // set a background, a text image and a name-bar colour.
        switch (vipSkinName) {
            case "skin0":
            default:
                vipSkinBackground.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_vip_skin_default));
                vipSkinText.setVisibility(View.GONE);
                rlNameBg.setBackgroundColor(ContextCompat.getColor(context, R.color.allBackgroundColor));
                break;
            case "skin1":
                vipSkinBackground.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_vip_skin_vip));
                vipSkinText.setVisibility(View.VISIBLE);
                vipSkinText.setBackground(ContextCompat.getDrawable(context, R.drawable.iv_vip_skin_vip));
                rlNameBg.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_vip_skin_vip_color));
                break;
            case "skin2":
                vipSkinBackground.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_vip_skin_vip_up));
                vipSkinText.setVisibility(View.VISIBLE);
                vipSkinText.setBackground(ContextCompat.getDrawable(context, R.drawable.iv_vip_skin_vip_up));
                rlNameBg.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_vip_skin_vip_up_color));
                break;
            case "skin3":
                vipSkinBackground.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_vip_skin_mvp));
                vipSkinText.setVisibility(View.VISIBLE);
                vipSkinText.setBackground(ContextCompat.getDrawable(context, R.drawable.iv_vip_skin_mvp));
                rlNameBg.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_vip_skin_mvp_color));
                break;
            case "skin4":
                vipSkinBackground.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_vip_skin_mvp_up));
                vipSkinText.setVisibility(View.VISIBLE);
                vipSkinText.setBackground(ContextCompat.getDrawable(context, R.drawable.iv_vip_skin_mvp_up));
                rlNameBg.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_vip_skin_mvp_up_color));
                break;
        }
    }
}
