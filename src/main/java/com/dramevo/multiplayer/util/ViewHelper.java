/*
 * Static helpers that turn app state into Android view content. Integer codes such as ping, cloud
 * state, network type, game type, VIP role, tribe role and level, and charm rank become colors,
 * strings and drawables. Remote avatars, tribe icons, group icons and honor badges are loaded
 * through the shared ImageLoader singleton. Each load's listener callbacks write a placeholder,
 * the loaded bitmap or a grayscale copy back into the captured view. Several loaders take a
 * caller-owned Map from url to Bitmap, read before a load and filled on completion. Wherever a sex
 * argument is taken, any value other than 1 sends the image through toGrayscale.
 */
package com.dramevo.multiplayer.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.constant.IntConstant;
import com.dramevo.multiplayer.data.entity.FriendCircle;
import com.dramevo.multiplayer.data.entity.GroupChat;
import com.dramevo.multiplayer.data.entity.Honor;
import com.dramevo.multiplayer.data.entity.Tribe;
import com.dramevo.multiplayer.data.sqlite.manage.HonorManage;
import com.dramevo.multiplayer.models.Friend;
import com.dramevo.multiplayer.view.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;
import java.util.Map;

/**
 * The class holds no fields and every member is static, so callers pass in the Context, the views
 * and any url-to-bitmap map they own.
 */
public class ViewHelper {

    /**
     * The three tests split every long value into non-overlapping ranges: at most 200, 201 to 500,
     * and above 500, with a negative ping falling in the first range. For example, ping 350 fails
     * the first test and passes the second, so pingColor200 is applied and the third test is
     * skipped.
     */
    public static void setPingColor(Context context, TextView pingOfServer, long ping) {

        if (ping <= 200) {

            pingOfServer.setTextColor(context.getResources().getColor(R.color.pingColor100));
        }
        if (ping > 200 && ping <= 500) {

            pingOfServer.setTextColor(context.getResources().getColor(R.color.pingColor200));
        }
        if (ping > 500) {

            pingOfServer.setTextColor(context.getResources().getColor(R.color.pingColor500));
        }
    }

    /**
     * Only states 1 to 6 change the view, each setting both text and color. Any other value,
     * including 0, returns without touching it, so the view keeps whatever it showed before. Only
     * states 2 and 4 have their own colors; 1, 3, 5 and 6 share cloudStateOther.
     */
    public static void setCloudStateText(Context context, TextView text, int cloudState) {

        switch (cloudState) {

            case 1:

                text.setText(context.getString(R.string.cloudStateStarting));
                text.setTextColor(context.getResources().getColor(R.color.cloudStateOther));
                break;

            case 2:

                text.setText(context.getString(R.string.cloudStateRunning));
                text.setTextColor(context.getResources().getColor(R.color.cloudStateRunning));
                break;

            case 3:

                text.setText(context.getString(R.string.cloudStateStopping));
                text.setTextColor(context.getResources().getColor(R.color.cloudStateOther));
                break;

            case 4:

                text.setText(context.getString(R.string.cloudStateStateStopped));
                text.setTextColor(context.getResources().getColor(R.color.cloudStateStop));
                break;

            case 5:

                text.setText(context.getString(R.string.cloudStateTerminating));
                text.setTextColor(context.getResources().getColor(R.color.cloudStateOther));
                break;

            case 6:

                text.setText(context.getString(R.string.cloudStateTerminated));
                text.setTextColor(context.getResources().getColor(R.color.cloudStateOther));
                break;

            default:
                break;
        }
    }

    /**
     * Every branch makes the view visible, and any code other than 2, 3 or 4 gets the same wifi
     * icon as code 1. Each call decodes a new Bitmap from the resource rather than using
     * setImageResource, so every call allocates a bitmap.
     */
    public static void setNetworkIcon(Context mContext, int networkState, ImageView view) {

        switch (networkState) {

            case 1:

                view.setVisibility(View.VISIBLE);
                view.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.net_wifi));
                break;

            case 2:

                view.setVisibility(View.VISIBLE);
                view.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.net_2g));
                break;

            case 3:

                view.setVisibility(View.VISIBLE);
                view.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.net_3g));
                break;

            case 4:

                view.setVisibility(View.VISIBLE);
                view.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.net_4g));
                break;

            default:

                view.setVisibility(View.VISIBLE);
                view.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.net_wifi));
                break;
        }
    }

    /**
     * Codes 1 to 6 each have a drawable. Any other code, including 0, falls back to the survival
     * icon used for code 1, so the image is always replaced.
     */
    public static void setGameTypeIcon(Context mContext, ImageView gameTypeImage, int gameType) {

        switch (gameType) {

            case 1: {

                gameTypeImage.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.type_survival_nor));
                break;
            }
            case 2: {

                gameTypeImage.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.type_create_green));
                break;
            }
            case 3: {
                gameTypeImage.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.type_pvp_green));
                break;
            }
            case 4: {
                gameTypeImage.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.type_mini_game_green));
                break;
            }
            case 5: {
                gameTypeImage.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.type_decryption_green_nor));
                break;
            }
            case 6: {
                gameTypeImage.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.type_par_kour_green_nor));
                break;
            }
            default: {

                gameTypeImage.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.type_survival_nor));
                break;
            }
        }
    }

    /**
     * Fixes sex at 1, so neither the loaded avatar nor the default head is converted to grayscale.
     */
    public static void loadAvatar(Context context, final RoundImageView avatarView, String url) {
        loadAvatarBySex(context, 1, avatarView, url);
    }

    /**
     * A url that is null or at most 10 characters long counts as absent, and the default head is
     * shown at once without a load. Otherwise ImageLoader runs with its configured default
     * options, and every callback except completion shows the default head. When sex is not 1, the
     * placeholder and the loaded image both pass through toGrayscale, which builds a new bitmap
     * each time.
     */
    public static void loadAvatarBySex(final Context context, final int sex, final RoundImageView avatarView, String url) {

        if (url != null && url.length() > 10) {

            ImageLoader.getInstance().displayImage(url, avatarView, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                    // Unlike loadAvatarFrame, the placeholder is written even when the view
                    // already holds an image, so a reused view briefly shows the default head
                    // before the new avatar arrives.
                    avatarView.setImageBitmap(sex == 1 ? BitmapFactory.decodeResource(context.getResources(), R.drawable.head_df) : toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.head_df)));
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    avatarView.setImageBitmap(sex == 1 ? BitmapFactory.decodeResource(context.getResources(), R.drawable.head_df) : toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.head_df)));
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    // Setting the bitmap here replaces what ImageLoader displayed itself, which is
                    // how the grayscale copy ends up in the view for sex other than 1.
                    avatarView.setImageBitmap(sex == 1 ? loadedImage : toGrayscale(loadedImage));
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                    avatarView.setImageBitmap(sex == 1 ? BitmapFactory.decodeResource(context.getResources(), R.drawable.head_df) : toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.head_df)));
                }
            });
        } else {

            avatarView.setImageBitmap(sex == 1 ? BitmapFactory.decodeResource(context.getResources(), R.drawable.head_df) : toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.head_df)));
        }
    }

    /**
     * Passes retryWhenCancelled true, no map and null options, so the first attempt uses
     * ImageLoader's configured default options. If that load is cancelled, it restarts through
     * loadAvatarFrameWithOptions, which passes retry false, so at most one extra attempt is made.
     */
    public static void loadAvatarWithFrame(Context context,
                                           int sex,
                                           int level,
                                           RoundImageView avatarView,
                                           RoundImageView borderView,
                                           String url) {

        loadAvatarFrame(true, null, context, sex, level, avatarView, borderView, url, null);
    }

    /**
     * The caller's map is checked by url before any load and filled when a load completes. The
     * options handed on come from App.buildUncachedDisplayOptions.
     */
    public static void loadAvatarWithFrameCached(Map<String, Bitmap> avatarCache,
                                                 Context context,
                                                 int sex,
                                                 int level,
                                                 RoundImageView avatarView,
                                                 RoundImageView borderView,
                                                 String url) {

        loadAvatarFrameWithOptions(avatarCache, context, sex, level, avatarView, borderView, url, App.buildUncachedDisplayOptions());
    }

    /**
     * With no map, every call goes through ImageLoader. Because retry is off, a cancelled load
     * falls to the placeholder rule in loadAvatarFrame instead of trying again.
     */
    public static void loadAvatarWithFrameUncached(Context context,
                                                   int sex,
                                                   int level,
                                                   RoundImageView avatarView,
                                                   RoundImageView borderView,
                                                   String url) {

        loadAvatarFrameWithOptions(null, context, sex, level, avatarView, borderView, url, App.buildUncachedDisplayOptions());
    }

    /**
     * Loads the avatar with an optional map for bitmap lookup; the given options are not used,
     * the app's display options are passed on instead.
     */
    private static void loadAvatarFrameWithOptions(Map<String, Bitmap> avatarCache,
                                                   Context context,
                                                   int sex,
                                                   int level,
                                                   RoundImageView avatarView,
                                                   RoundImageView borderView,
                                                   String url,
                                                   DisplayImageOptions options) {

        // Hard-codes retryWhenCancelled false, which is what ends the single retry started from
        // loadAvatarWithFrame.
        loadAvatarFrame(false, avatarCache, context, sex, level, avatarView, borderView, url, App.buildUncachedDisplayOptions());
    }

    /**
     * Sets the avatar image and its level border.
     *
     * @param retryWhenCancelled retry the load when ImageLoader cancels it
     * @param avatarCache        optional url->bitmap cache
     */
    private static void loadAvatarFrame(final boolean retryWhenCancelled,
                                        final Map<String, Bitmap> avatarCache,
                                        final Context context,
                                        final int sex,
                                        final int level,
                                        final RoundImageView avatarView,
                                        final RoundImageView borderView,
                                        final String url,
                                        final DisplayImageOptions options) {

        // Uses the same length rule as loadAvatarBySex: a null url or one of 10 characters or
        // fewer skips loading. The level border below is set within this call on every path,
        // whatever the avatar load later does.
        if (url != null && url.length() > 10) {

            // A map hit shows the stored bitmap directly and never calls ImageLoader, so no
            // listener callback runs for that call. The map is read up to three times for the same
            // key.
            if (avatarCache != null && avatarCache.get(url) != null) {

                avatarView.setImageBitmap(sex == 1 ? avatarCache.get(url) : toGrayscale(avatarCache.get(url)));
            } else {

                ImageLoader.getInstance().displayImage(url, avatarView, options, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                        // The default head is written only into an empty view, so a recycled view
                        // keeps its previous avatar during the load instead of flashing the
                        // placeholder.
                        if (avatarView.getDrawable() == null) {

                            avatarView.setImageBitmap(sex == 1
                                    ? BitmapFactory.decodeResource(context.getResources(), R.drawable.head_df)
                                    : toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.head_df)));
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        // On failure the default head is written unconditionally, replacing any
                        // older avatar still in the view.
                        avatarView.setImageBitmap(sex == 1
                                ? BitmapFactory.decodeResource(context.getResources(), R.drawable.head_df)
                                : toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.head_df)));
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        // The stored bitmap is the original one, not the grayscale copy. A later
                        // map hit for the same url applies the same sex rule when it is shown.
                        if (avatarCache != null) {

                            avatarCache.put(url, loadedImage);
                        }
                        avatarView.setImageBitmap(sex == 1 ? loadedImage : toGrayscale(loadedImage));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                        // With retry on, the whole load restarts with the same map, url and
                        // options but with retry off. Without retry, the default head is shown
                        // unless the view already has a drawable and sex is 1. For sex other than
                        // 1, the gray default head therefore always replaces the current drawable.
                        if (retryWhenCancelled) {

                            loadAvatarFrameWithOptions(avatarCache, context, sex, level, avatarView, borderView, url, options);
                        } else if (!(avatarView.getDrawable() != null && sex == 1)) {

                            avatarView.setImageBitmap(sex == 1
                                    ? BitmapFactory.decodeResource(context.getResources(), R.drawable.head_df)
                                    : toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.head_df)));
                        }
                    }
                });
            }
        } else {

            avatarView.setImageBitmap(sex == 1
                    ? BitmapFactory.decodeResource(context.getResources(), R.drawable.head_df)
                    : toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.head_df)));
        }

        // The border bands are half-open: below 1 gets the default border, then 1 to 4, 5 to 9, 10
        // to 14, 15 to 19, 20 to 24, 25 to 29, 30 to 39, 40 to 49, 50 to 59 and 60 to 79, and 80
        // and up. The chain covers every int, so a border is always set and made visible. For
        // example, level 35 fails every test up to level < 30 and matches 30 to 39.
        if (level < 1) {

            borderView.setImageBitmap(sex == 1
                    ? BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_head_border_default)
                    : toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_head_border_default)));
            borderView.setVisibility(View.VISIBLE);
        } else if (level >= 1 && level < 5) {

            borderView.setImageBitmap(sex == 1
                    ? BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_one_to_four)
                    : toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_one_to_four)));
            borderView.setVisibility(View.VISIBLE);
        } else if (level >= 5 && level < 10) {

            borderView.setImageBitmap(sex == 1
                    ? BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_five_to_nine)
                    : toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_five_to_nine)));
            borderView.setVisibility(View.VISIBLE);
        } else if (level >= 10 && level < 15) {

            borderView.setImageBitmap(sex == 1
                    ? BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_ten_to_fourteen)
                    : toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_ten_to_fourteen)));
            borderView.setVisibility(View.VISIBLE);
        } else if (level >= 15 && level < 20) {

            borderView.setImageBitmap(sex == 1
                    ? BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_fifteen_to_nineteen)
                    : toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_fifteen_to_nineteen)));
            borderView.setVisibility(View.VISIBLE);
        } else if (level >= 20 && level < 25) {

            borderView.setImageBitmap(sex == 1
                    ? BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_twenty_to_twentyfour)
                    : toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_twenty_to_twentyfour)));
            borderView.setVisibility(View.VISIBLE);
        } else if (level >= 25 && level < 30) {

            borderView.setImageBitmap(sex == 1
                    ? BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_twentyfive_to_twentynine)
                    : toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_twentyfive_to_twentynine)));
            borderView.setVisibility(View.VISIBLE);
        } else if (level >= 30 && level < 40) {

            borderView.setImageBitmap(sex == 1
                    ? BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_thirdty_to_thirdtynine)
                    : toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_thirdty_to_thirdtynine)));
            borderView.setVisibility(View.VISIBLE);
        } else if (level >= 40 && level < 50) {

            borderView.setImageBitmap(sex == 1
                    ? BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_fourty_to_fourtynine)
                    : toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_fourty_to_fourtynine)));
            borderView.setVisibility(View.VISIBLE);
        } else if (level >= 50 && level < 60) {

            borderView.setImageBitmap(sex == 1
                    ? BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_fifty_to_fiftynine)
                    : toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_fifty_to_fiftynine)));
            borderView.setVisibility(View.VISIBLE);
        } else if (level >= 60 && level < 80) {

            borderView.setImageBitmap(sex == 1
                    ? BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_sixty_to_seventynine)
                    : toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_sixty_to_seventynine)));
            borderView.setVisibility(View.VISIBLE);
        } else if (level >= 80) {

            borderView.setImageBitmap(sex == 1
                    ? BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_eighty_to_more)
                    : toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon_eighty_to_more)));
            borderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Roles 1 to 4 all share vip_name_color, and any other role gets text_color. nickName may be
     * null so that only the badge is updated, and the badge step skips a null icon by itself.
     */
    public static void setVipNameStyle(Context context, TextView nickName, ImageView vipMvpIcon, int role) {

        if (nickName != null) {

            switch (role) {
                case 1: {

                    nickName.setTextColor(context.getResources().getColor(R.color.vip_name_color));
                    break;
                }
                case 2: {

                    nickName.setTextColor(context.getResources().getColor(R.color.vip_name_color));
                    break;
                }
                case 3: {

                    nickName.setTextColor(context.getResources().getColor(R.color.vip_name_color));
                    break;
                }
                case 4: {

                    nickName.setTextColor(context.getResources().getColor(R.color.vip_name_color));
                    break;
                }
                default: {

                    nickName.setTextColor(context.getResources().getColor(R.color.text_color));
                }
            }
        }

        setVipBadge(vipMvpIcon, role);

    }

    /**
     * Colors the name with the same role rule as setVipNameStyle. The only difference is that the
     * badge uses the crown drawables.
     */
    public static void setVipNameStyleWithCrown(Context context, TextView nickName, ImageView vipMvpIcon, int role) {

        if (nickName != null) {

            switch (role) {
                case 1: {

                    nickName.setTextColor(context.getResources().getColor(R.color.vip_name_color));
                    break;
                }
                case 2: {

                    nickName.setTextColor(context.getResources().getColor(R.color.vip_name_color));
                    break;
                }
                case 3: {

                    nickName.setTextColor(context.getResources().getColor(R.color.vip_name_color));
                    break;
                }
                case 4: {

                    nickName.setTextColor(context.getResources().getColor(R.color.vip_name_color));
                    break;
                }
                default: {

                    nickName.setTextColor(context.getResources().getColor(R.color.text_color));
                }
            }
        }

        setVipCrownBadge(vipMvpIcon, role);

    }

    /**
     * Each of roles 1 to 4 shows its own drawable and makes the icon visible. Any other role sets
     * GONE, so the icon takes no layout space. A null icon makes the whole call do nothing.
     */
    public static void setVipBadge(ImageView vipMvpIcon, int role) {

        if (vipMvpIcon != null) {

            switch (role) {
                case 1: {

                    vipMvpIcon.setVisibility(View.VISIBLE);
                    vipMvpIcon.setImageResource(R.drawable.vip_vip);
                    break;
                }
                case 2: {

                    vipMvpIcon.setVisibility(View.VISIBLE);
                    vipMvpIcon.setImageResource(R.drawable.vip_vip_up);
                    break;
                }
                case 3: {

                    vipMvpIcon.setVisibility(View.VISIBLE);
                    vipMvpIcon.setImageResource(R.drawable.vip_mvp);
                    break;
                }
                case 4: {

                    vipMvpIcon.setVisibility(View.VISIBLE);
                    vipMvpIcon.setImageResource(R.drawable.vip_mvp_up);
                    break;
                }
                default: {

                    vipMvpIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Mirrors setVipBadge role for role, with crown drawables. Within this class it is reached
     * only through setVipNameStyleWithCrown.
     */
    private static void setVipCrownBadge(ImageView vipMvpIcon, int role) {

        if (vipMvpIcon != null) {

            switch (role) {
                case 1: {

                    vipMvpIcon.setVisibility(View.VISIBLE);
                    vipMvpIcon.setImageResource(R.drawable.vip_vip_crown);
                    break;
                }
                case 2: {

                    vipMvpIcon.setVisibility(View.VISIBLE);
                    vipMvpIcon.setImageResource(R.drawable.vip_vip_up_crown);
                    break;
                }
                case 3: {

                    vipMvpIcon.setVisibility(View.VISIBLE);
                    vipMvpIcon.setImageResource(R.drawable.vip_mvp_crown);
                    break;
                }
                case 4: {

                    vipMvpIcon.setVisibility(View.VISIBLE);
                    vipMvpIcon.setImageResource(R.drawable.vip_mvp_up_crown);
                    break;
                }
                default: {

                    vipMvpIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Both views are made visible first and hidden again only when getCharmRankLevel returns 0,
     * which happens for positions of 0, below 0 or above 100. For example, position 37 gives level
     * 5 and the eleven-to-fifty icon.
     */
    public static void setCharmRankIcon(int position, ImageView rankIcon, View includeRank) {

        rankIcon.setVisibility(View.VISIBLE);
        includeRank.setVisibility(View.VISIBLE);

        switch (getCharmRankLevel(position)) {
            case 1:
                rankIcon.setImageResource(R.drawable.charm_ranking_first);
                break;
            case 2:
                rankIcon.setImageResource(R.drawable.charm_ranking_second);
                break;
            case 3:
                rankIcon.setImageResource(R.drawable.charm_ranking_third);
                break;
            case 4:
                rankIcon.setImageResource(R.drawable.charm_ranking_four_to_ten);
                break;
            case 5:
                rankIcon.setImageResource(R.drawable.charm_ranking_eleven_to_fifty);
                break;
            case 6:
                rankIcon.setImageResource(R.drawable.charm_ranking_fiftyone_to_hundred);
                break;
            default:
                rankIcon.setVisibility(View.GONE);
                includeRank.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Maps a 1-based position to a band. Positions 1, 2 and 3 get levels 1, 2 and 3; 4 to 10 give
     * 4; 11 to 50 give 5; 51 to 100 give 6. Anything else, including 0 and negatives, gives 0. The
     * ternaries are evaluated top to bottom and the ranges do not overlap.
     */
    private static int getCharmRankLevel(int position) {
        return 1 == position ?
                1 :
                2 == position ?
                        2 :
                        3 == position ?
                                3 :
                                position > 3 && position <= 10 ?
                                        4 :
                                        position > 10 && position <= 50 ?
                                                5 :
                                                position > 50 && position <= 100 ?
                                                        6 : 0;
    }

    /**
     * Picks which of the two ranks to show, with 0 meaning no rank. When both are nonzero, the
     * smaller and better position wins: charm 3 and contribution 8 choose charm, level 3. When
     * either is 0, the larger value wins, which is the nonzero one: charm 0 and contribution 12
     * choose contribution, level 5. Ties go to contribution. When both are 0 the result is level 0
     * and an empty string.
     */
    public static String getRankHonorTitle(int charmRank, int contributionRank) {
        boolean isChamerMax = false;

        isChamerMax = (charmRank != 0 && contributionRank != 0)
                ? charmRank < contributionRank
                : charmRank > contributionRank;

        switch (getCharmRankLevel(isChamerMax ? charmRank : contributionRank)) {
            case 1:
                return isChamerMax ? App.getInstance().getString(R.string.charm_honor_title_first) :
                        App.getInstance().getString(R.string.contribution_honor_title_first);
            case 2:
                return isChamerMax ? App.getInstance().getString(R.string.charm_honor_title_second) :
                        App.getInstance().getString(R.string.contribution_honor_title_second);
            case 3:
                return isChamerMax ? App.getInstance().getString(R.string.charm_honor_title_third) :
                        App.getInstance().getString(R.string.contribution_honor_title_third);
            case 4:
                return isChamerMax ? App.getInstance().getString(R.string.charm_honor_title_fourth_to_tenth) :
                        App.getInstance().getString(R.string.contribution_honor_title_fourth_to_tenth);
            case 5:
                return isChamerMax ? App.getInstance().getString(R.string.charm_honor_title_eleventh_to_fiftieth) :
                        App.getInstance().getString(R.string.contribution_honor_title_eleventh_to_fiftieth);
            case 6:
                return isChamerMax ? App.getInstance().getString(R.string.charm_honor_title_fifty_first_to_hundredth) :
                        App.getInstance().getString(R.string.contribution_honor_title_fifty_first_to_hundredth);
            default:
                return "";
        }
    }

    /**
     * Builds options that keep nothing in ImageLoader's memory or disk caches, so repeat lookups
     * depend on the caller's map. EXACTLY_STRETCHED scales the decoded image to the target size,
     * and RGB_565 stores two bytes per pixel with no alpha channel. Non-null options also select
     * the cancellation branch that shows ic_tribe.
     */
    public static void loadTribeIconCached(Map<String, Bitmap> cache, final ImageView imageView, final String url) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        loadTribeIconWithOptions(cache, imageView, url, options);
    }

    /**
     * Passes no map and null options, so ImageLoader applies its configured defaults and every
     * call performs a load.
     */
    public static void loadTribeIcon(final ImageView imageView, final String url) {

        loadTribeIconWithOptions(null, imageView, url, null);
    }

    private static void loadTribeIconWithOptions(final Map<String, Bitmap> cache,
                                                 final ImageView imageView,
                                                 final String url,
                                                 final DisplayImageOptions options) {
        // Only a null url shows the default icon directly. There is no length check here, unlike
        // the avatar loaders, so an empty url is still passed to ImageLoader.
        if (url == null) {
            imageView.setImageResource(R.drawable.ic_tribe_icon_default);
        } else {
            // A map hit shows the stored bitmap and skips ImageLoader, so none of the listener
            // callbacks below run.
            if (cache != null && cache.get(url) != null) {
                imageView.setImageBitmap(cache.get(url));
            } else {

                ImageLoader.getInstance().displayImage(url, imageView, options, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                        // The default icon is written only into an empty view, so a reused view
                        // keeps its old tribe icon until the new one loads or fails.
                        if (imageView.getDrawable() == null) {

                            imageView.setImageResource(R.drawable.ic_tribe_icon_default);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        imageView.setImageResource(R.drawable.ic_tribe_icon_default);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The bitmap is stored under the caller's url before display, so the next
                        // call with the same url and map takes the direct path above.
                        if (cache != null) {
                            cache.put(url, loadedImage);
                        }

                        imageView.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                        // On the plain loadTribeIcon path, where options are null, the placeholder
                        // only fills an empty view. The cached path shows ic_tribe instead.
                        if (options == null) {
                            if (imageView.getDrawable() == null) {
                                imageView.setImageResource(R.drawable.ic_tribe_icon_default);
                            }
                        } else {
                            imageView.setImageResource(R.drawable.ic_tribe);
                        }
                    }
                });
            }
        }
    }

    /**
     * Draws the source onto a new bitmap of the same size through a color matrix with saturation
     * 0. This turns each pixel's color channels into a weighted gray and leaves alpha as it was.
     * The result uses ARGB_4444, so each channel keeps 4 bits, and the source bitmap is not
     * modified. Every call allocates a new bitmap.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }

    /**
     * A non-empty alias goes in the first view with the nickname in parentheses in the second.
     * Otherwise the first view gets the nickname and the second is cleared. A null nickname is
     * replaced by the game name, or by the literal text null when the game object is null too. An
     * alias of only spaces still counts as present.
     */
    public static void setFriendName(TextView alias, TextView nickName,Friend friend) {

        if (friend.getAlias() != null && !"".equals(friend.getAlias())) {

            alias.setText(friend.getAlias());
            nickName.setText(String.format("(%s)", (friend.getNickName() == null ? (friend.getGame() == null ? "null" : friend.getGame().getGameName()) : friend.getNickName())));
        } else {

            alias.setText(friend.getNickName() == null ? (friend.getGame() == null ? "null" : friend.getGame().getGameName()) : friend.getNickName());
            nickName.setText("");
        }
    }

    /**
     * The label is shown first and then hidden only for TRIBE_MEMBER. A role outside the four
     * constants stays visible with whatever text and background it had before.
     */
    public static void setTribeRoleLabel(Context context, TextView roleLabel, int role) {

        roleLabel.setVisibility(View.VISIBLE);

        switch (role) {

            case IntConstant.TRIBE_CHIEF: {

                roleLabel.setText(context.getString(R.string.tribe_info_chief));
                roleLabel.setBackgroundResource(R.drawable.bg_tribe_chief);
                break;
            }
            case IntConstant.TRIBE_ELDERS: {

                roleLabel.setText(context.getString(R.string.tribe_info_elders));
                roleLabel.setBackgroundResource(R.drawable.bg_tribe_older);
                break;
            }
            case IntConstant.TRIBE_CREATOR: {

                roleLabel.setText(context.getString(R.string.tribe_info_creator));
                roleLabel.setBackgroundResource(R.drawable.bg_tribe_creator);
                break;
            }
            case IntConstant.TRIBE_MEMBER: {

                roleLabel.setVisibility(View.GONE);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Levels 0 to 9 map to fixed drawables, where 0 shows the no-tribe icon. Every other value,
     * including 10 and up and negatives, is drawn at run time by drawTribeLevelNumber. Any
     * exception is printed and swallowed, and if drawing fails before the bitmap is set, the view
     * keeps its previous image.
     */
    public static void setTribeLevelIcon(ImageView tribeLevel, int level) {

        switch (level) {
            case 0:
                tribeLevel.setImageResource(R.drawable.ic_user_info_no_tribe);
                break;
            case 1:
                tribeLevel.setImageResource(R.drawable.tribe_level_1);
                break;
            case 2:
                tribeLevel.setImageResource(R.drawable.tribe_level_2);
                break;
            case 3:
                tribeLevel.setImageResource(R.drawable.tribe_level_3);
                break;
            case 4:
                tribeLevel.setImageResource(R.drawable.tribe_level_4);
                break;
            case 5:
                tribeLevel.setImageResource(R.drawable.tribe_level_5);
                break;
            case 6:
                tribeLevel.setImageResource(R.drawable.tribe_level_6);
                break;
            case 7:
                tribeLevel.setImageResource(R.drawable.tribe_level_7);
                break;
            case 8:
                tribeLevel.setImageResource(R.drawable.tribe_level_8);
                break;
            case 9:
                tribeLevel.setImageResource(R.drawable.tribe_level_9);
                break;
            default:
                try {
                    drawTribeLevelNumber(tribeLevel, level);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Roles 2, 3 and 4 share the VIP border and each shows its own icon. Any other value,
     * including 1, gets the default border and hides the icon with GONE. The border is set as the
     * frame's background, so it is drawn behind the frame's own image content.
     */
    public static void setTribeHeadBorder(ImageView img_tribe_user_frame, ImageView icon_vip_level, int level) {
        switch (level) {
            case 2:
                img_tribe_user_frame.setBackgroundResource(R.drawable.ic_tribe_head_border_vip);
                icon_vip_level.setVisibility(View.VISIBLE);
                icon_vip_level.setImageResource(R.drawable.ic_tribe_vip_up);
                break;
            case 3:
                img_tribe_user_frame.setBackgroundResource(R.drawable.ic_tribe_head_border_vip);
                icon_vip_level.setVisibility(View.VISIBLE);
                icon_vip_level.setImageResource(R.drawable.ic_tribe_mvp);
                break;
            case 4:
                img_tribe_user_frame.setBackgroundResource(R.drawable.ic_tribe_head_border_vip);
                icon_vip_level.setVisibility(View.VISIBLE);
                icon_vip_level.setImageResource(R.drawable.ic_tribe_mvp_up);
                break;
            default:
                img_tribe_user_frame.setBackgroundResource(R.drawable.ic_tribe_head_border_default);
                icon_vip_level.setVisibility(View.GONE);
        }
    }

    /**
     * Differs from setTribeLevelIcon only in treating 0 like 1, so levels 0 to 9 always show a
     * tribe level drawable instead of the no-tribe icon.
     */
    public static void setTribeLevelIconWithFallback(ImageView tribeLevel, int level) {

        switch (level) {
            case 0:
            case 1:
                tribeLevel.setImageResource(R.drawable.tribe_level_1);
                break;
            case 2:
                tribeLevel.setImageResource(R.drawable.tribe_level_2);
                break;
            case 3:
                tribeLevel.setImageResource(R.drawable.tribe_level_3);
                break;
            case 4:
                tribeLevel.setImageResource(R.drawable.tribe_level_4);
                break;
            case 5:
                tribeLevel.setImageResource(R.drawable.tribe_level_5);
                break;
            case 6:

                tribeLevel.setImageResource(R.drawable.tribe_level_6);
                break;
            case 7:
                tribeLevel.setImageResource(R.drawable.tribe_level_7);
                break;
            case 8:
                tribeLevel.setImageResource(R.drawable.tribe_level_8);
                break;
            case 9:
                tribeLevel.setImageResource(R.drawable.tribe_level_9);
                break;
            default:
                try {
                    drawTribeLevelNumber(tribeLevel, level);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Scales the tribe_level_10_up artwork to the view's measured size and writes the level number
     * over it in white. measure(0, 0) passes UNSPECIFIED specs, so the size is the view's wanted
     * size rather than its laid-out size. A measured width or height of 0 makes
     * Bitmap.createBitmap throw, and both callers catch that. For a 70-pixel-wide view the text
     * size is 70 * 2 / 7 = 20, and the baseline sits at 70 / 2 = 35.
     */
    private static void drawTribeLevelNumber(ImageView imageView, int level) {
        imageView.measure(0, 0);
        Bitmap oldbmp = BitmapFactory.decodeResource(imageView.getResources(), R.drawable.tribe_level_10_up);
        int bmpWidth = oldbmp.getWidth();
        int bmpHeight = oldbmp.getHeight();

        int tribeLevelWidth = imageView.getMeasuredWidth();
        int tribeLevelHeight = imageView.getMeasuredHeight();

        Matrix matrix = new Matrix();
        // The x and y factors are computed separately, so the artwork is stretched to fill the
        // view exactly even when its aspect ratio differs.
        matrix.postScale((float) tribeLevelWidth / bmpWidth, (float) tribeLevelHeight / bmpHeight);
        Bitmap srcBmp = Bitmap.createBitmap(oldbmp, 0, 0, bmpWidth, bmpHeight, matrix, true);
        //创建一个bitmap
        Bitmap bitmap = Bitmap.createBitmap(tribeLevelWidth, tribeLevelHeight, Bitmap.Config.ARGB_8888);// 创建一个新的和SRC长度宽度一样的位图
//      3.创建一个画布
        Canvas canvas = new Canvas(bitmap);

        canvas.drawColor(0);
//        4.创建一个画笔
        Paint p = new Paint();
        // The typeface is loaded from assets on every call. A missing font file throws, and the
        // callers' catch absorbs that.
        Typeface tf = Typeface.createFromAsset(imageView.getContext().getAssets(), "fonts/number.ttf");
        p.setColor(Color.WHITE);// 画笔颜色
        p.setTypeface(tf);
        p.setFakeBoldText(true);
        p.setTextSize(tribeLevelWidth * 2 / 7);// 字体大小
//        5.把src主图片画上去
        canvas.drawBitmap(srcBmp, 0, 0, p);

//        6.在画纸上写上水印
        canvas.drawText(String.valueOf(level), (tribeLevelWidth - p.measureText(String.valueOf(level))) / 2, tribeLevelWidth / 2, p);
//        7.保存
        canvas.save(Canvas.ALL_SAVE_FLAG);
//        8.展示
        imageView.setImageBitmap(bitmap);
        canvas.restore();

    }

    /**
     * Unlike setTribeRoleLabel, every role other than chief, elders and creator, including unknown
     * values, is named a member. Strings come from the application instance, so no Context
     * argument is needed.
     */
    public static String getTribeRoleName(int role) {

        switch (role) {

            case IntConstant.TRIBE_CHIEF: {

                return App.getInstance().getString(R.string.tribe_info_chief);
            }
            case IntConstant.TRIBE_ELDERS: {

                return App.getInstance().getString(R.string.tribe_info_elders);
            }
            case IntConstant.TRIBE_CREATOR: {

                return App.getInstance().getString(R.string.tribe_info_creator);
            }
        }

        return App.getInstance().getString(R.string.tribe_info_member);
    }

    /**
     * Passes cached false, so the avatar and border go through loadAvatarWithFrameUncached with no
     * url-to-bitmap map.
     */
    public static void setHonorBadge(View view, Context context, boolean isSpecial, String honorId, int sex, int level, String avatarUrl) {
        bindHonorView(false, view, context, isSpecial, honorId, sex, level, avatarUrl);
    }

    /**
     * The view must contain ivIcon, ivHonor and ivIconBg. The honor is looked up locally by id,
     * and its special or normal icon url is loaded into ivHonor. The badge stays hidden unless
     * that image completes. The avatar and level border are then loaded whether or not the honor
     * was found.
     */
    private static void bindHonorView(boolean cached, final View view, final Context context, final boolean isSpecial, final String honorId, final int sex, int level, final String avatarUrl) {
        final RoundImageView ivImage = (RoundImageView) view.findViewById(R.id.ivIcon);
        final ImageView ivHonor = (ImageView) view.findViewById(R.id.ivHonor);
        final RoundImageView ivIconBg = (RoundImageView) view.findViewById(R.id.ivIconBg);

        if (honorId != null) {

            final Honor honor = HonorManage.newInstance().findHonorById(honorId);

            if (honor != null) {

                ImageLoader.getInstance().displayImage(isSpecial ? honor.getSpecialIcon() : honor.getIcon(), ivHonor, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                        // The badge is hidden while its image loads, so it only becomes visible in
                        // onLoadingComplete once the new bitmap is in place.
                        ivHonor.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                        ivHonor.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                        // The honor icon follows the same sex rule as the avatar, graying it for
                        // any value other than 1.
                        ivHonor.setImageBitmap(sex == 1 ? loadedImage : toGrayscale(loadedImage));
                        ivHonor.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                        ivHonor.setVisibility(View.GONE);
                    }
                });

                ivHonor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabling the badge at tap time makes further taps do nothing until the
                        // posted task re-enables it after the 1000 passed to
                        // HandlerUtil.postDelayed, so a burst of taps shows one toast. The name
                        // from HonorManage is preferred, with the Honor object's own name as
                        // fallback.
                        ivHonor.setEnabled(false);
                        String honorName = HonorManage.newInstance().findHonorName(honorId);
                        GeneralUtils.showToast(context, honorName == null ? honor.getName() : honorName);

                        HandlerUtil.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ivHonor.setEnabled(true);
                            }
                        }, 1000);
                    }
                });
            } else {

                ivHonor.setVisibility(View.GONE);
            }
        } else {

            ivHonor.setVisibility(View.GONE);
        }

        // A true flag would choose loadAvatarWithFrame, which retries once on cancel.
        // setHonorBadge always passes false.
        if (cached) {
            loadAvatarWithFrame(context, sex, level, ivImage, ivIconBg, avatarUrl);
        } else {
            loadAvatarWithFrameUncached(context, sex, level, ivImage, ivIconBg, avatarUrl);
        }
    }

    /**
     * When honor.getNum() is 0, the icon is grayed; otherwise it is shown in color. On failure,
     * the default honor icon follows the same rule. A null honor does nothing, and neither loading
     * start nor cancel changes the view.
     */
    public static void loadHonorIcon(final Honor honor, final ImageView imageIcon) {

        if (honor != null) {

            ImageLoader.getInstance().displayImage(honor.isSpecial() ? honor.getSpecialIcon() : honor.getIcon(), imageIcon, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                    imageIcon.setImageBitmap(honor.getNum() == 0 ? toGrayscale(BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.icon_honor_default)) : BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.icon_honor_default));
                }

                @Override
                public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {

                    imageIcon.setImageBitmap(honor.getNum() == 0 ? toGrayscale(loadedImage) : loadedImage);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                    // A cancelled load leaves the view as it is.
                }
            });
        }
    }

    /**
     * context must be an Activity, because it is cast to read the display metrics; any other
     * Context throws ClassCastException. Those metrics build a Resources object, so the grayscale
     * BitmapDrawable is scaled for the screen density. Sex 0 shows the girl icon in color and
     * grays the boy icon, sex 1 does the reverse, and any other value leaves both buttons
     * unchanged.
     */
    public static void setSexRadioIcons(Context context, int sex, RadioButton maleBtn, RadioButton femaleBtn) {
        DisplayMetrics metrics = new DisplayMetrics();
        Activity context1 = (Activity) context;
        context1.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Resources resources = new Resources(context.getAssets(), metrics, null);

        switch (sex) {
            case 0:
                femaleBtn.setButtonDrawable(R.drawable.sex_girl);

                maleBtn.setButtonDrawable(new BitmapDrawable(resources, toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.sex_boy))));
                break;
            case 1:
                maleBtn.setButtonDrawable(R.drawable.sex_boy);

                femaleBtn.setButtonDrawable(new BitmapDrawable(resources, toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.sex_girl))));
                break;
            default:
                break;
        }
    }

    /**
     * With no map, displayImage receives null options, so ImageLoader uses its configured
     * defaults.
     */
    public static void loadGroupChatIcon(GroupChat groupChat, ImageView iv_group_chat_head) {
        loadGroupChatIconCached(null, groupChat, iv_group_chat_head);
    }

    /**
     * Uses the group owner's picture as the group icon. The member list is scanned for the first
     * friend whose user id equals the owner id. If no member matches, or the match has a null or
     * empty url, the default head is shown. The owner url also serves as the map key. With a map
     * present, ImageLoader gets App.buildUncachedDisplayOptions; without one, it gets null.
     */
    public static void loadGroupChatIconCached(final Map<String, Bitmap> cache, final GroupChat groupChat, final ImageView iv_group_chat_head) {
        String groupOwnerPicUrl = "";

        for (Friend friend : groupChat.getGroupMember()) {

            if (friend.getUserId() == groupChat.getGroupOwnerId()) {

                groupOwnerPicUrl = friend.getPicUrl();
                break;
            }
        }

        if (cache != null && groupOwnerPicUrl != null && !groupOwnerPicUrl.isEmpty() && cache.get(groupOwnerPicUrl) != null) {
            iv_group_chat_head.setImageBitmap(cache.get(groupOwnerPicUrl));
        } else {
            if (groupOwnerPicUrl != null && !groupOwnerPicUrl.isEmpty()) {
                ImageLoader.getInstance().displayImage(groupOwnerPicUrl, iv_group_chat_head, cache == null ? null : App.buildUncachedDisplayOptions(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        // The default head is written only into an empty view, so an existing icon
                        // stays until the new one loads or the load fails.
                        if (iv_group_chat_head.getDrawable() == null) {
                            iv_group_chat_head.setImageResource(R.drawable.head_df);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        iv_group_chat_head.setImageResource(R.drawable.head_df);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        ((ImageView) view).setImageBitmap(bitmap);
                        if (cache != null) {
                            // The bitmap is stored under the uri ImageLoader reports for this
                            // load, the owner url passed to displayImage, so the map check above
                            // finds it on the next call.
                            cache.put(s, bitmap);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        // A cancelled load leaves the placeholder or the old image in place.
                    }
                });

            } else {

                iv_group_chat_head.setImageResource(R.drawable.head_df);
            }

        }
    }

    /**
     * Treats the desc url as an honor id. When it matches a known honor, the field is overwritten
     * in place with that honor's icon url; otherwise the entity is left as it is.
     */
    public static void resolveDescIcon(FriendCircle friendCircle) {
        Honor honor = HonorManage.newInstance().findHonorById(friendCircle.getDescUrl());

        if (honor != null) {

            friendCircle.setDescUrl(honor.getIcon());
        }
    }

    /*
     * Other screens' names for the helpers above.
     */

    public static void setClanLevelIcon(ImageView tribeLevel, int level) {
        // Has the same mapping as setTribeLevelIcon, so level 0 shows the no-tribe icon rather
        // than the level 1 drawable.
        setTribeLevelIcon(tribeLevel, level);
    }

    public static void setTribeVip(ImageView frame, ImageView vipIcon, int vip) {
        // vip is read as the role code of setTribeHeadBorder, so only values 2 to 4 show the VIP
        // border and an icon.
        setTribeHeadBorder(frame, vipIcon, vip);
    }

    public static void setGameModeIcon(Context context, ImageView gameTypeImage, int gameType) {
        // Forwards unchanged, so unknown game types also fall back to the survival icon.
        setGameTypeIcon(context, gameTypeImage, gameType);
    }

    public static void loadGroupIcon(Map<String, Bitmap> cache, GroupChat groupChat, ImageView groupIcon) {
        // Forwards the caller's map, so a null map gives the same behavior as loadGroupChatIcon.
        loadGroupChatIconCached(cache, groupChat, groupIcon);
    }

    public static void processShareCircle(FriendCircle friendCircle) {
        // Rewrites the entity in place through resolveDescIcon and returns nothing.
        resolveDescIcon(friendCircle);
    }

    /**
     * Finds the current account among the tribe managers and reads its money. If the account is
     * not a manager, money stays 0. The loop does not break, so when the id appears more than once
     * the last match wins.
     */
    public static int getContributionLevel(Tribe tribe) {
        long money = 0l;

        for (int i = 0; i < tribe.getManagerList().size(); i++) {

            if (tribe.getManagerList().get(i).getUserId() == AccountCenter.NewInstance().getUserId()) {

                money = tribe.getManagerList().get(i).getMoney();
            }
        }

        // The money bands are: up to 5000 inclusive gives 5, below 10000 gives 10, below 20000
        // gives 15, below 35000 gives 25, and 35000 and up gives 35. For example, 12000 fails the
        // first two tests and gives 15, and 0 for a non-manager gives 5.
        return money <= 5000 ? 5 :
                money < 10000 ? 10 :
                        money < 20000 ? 15 :
                                money < 35000 ? 25 :
                                        money >= 35000 ? 35 : 5;
    }

    /**
     * All reward views are hidden first, and then one is revealed for each recognized item, so the
     * list alone decides what shows. A null list leaves every view as it was. exp and energy may
     * be null, while killOrTime and coin are used without a null check.
     */
    public static void showRewardItems(Context context, List<String> list, TextView killOrTime, TextView exp, TextView coin, TextView energy, int integral) {

        if (list != null) {

            killOrTime.setVisibility(View.GONE);

            if (exp != null) {
                exp.setVisibility(View.GONE);
            }
            coin.setVisibility(View.GONE);

            if (energy != null) {
                energy.setVisibility(View.GONE);
            }

            for (String item : list) {

                if (!TextUtils.isEmpty(item)) {

                    // A String switch compares with equals, so matching is case-sensitive and
                    // unrecognized names are skipped. Kill, Time and Integral all reveal
                    // killOrTime; when Time and Integral both appear, the later one in the list
                    // sets the final text.
                    switch (item) {

                        case "Kill": {

                            killOrTime.setVisibility(View.VISIBLE);
                            break;
                        }
                        case "EXP": {

                            if (exp != null) {
                                exp.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                        case "Gold": {

                            coin.setVisibility(View.VISIBLE);
                            break;
                        }
                        case "Stamina": {

                            if (energy != null) {
                                energy.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                        case "Time": {

                            killOrTime.setVisibility(View.VISIBLE);
                            // The same integral argument fills the survival-time format here and
                            // the integral format in the next case.
                            killOrTime.setText(context.getString(R.string.reward_dialog_survival_time, integral));
                            break;
                        }

                        case "Integral": {

                            killOrTime.setVisibility(View.VISIBLE);
                            killOrTime.setText(context.getString(R.string.reward_dialog_integral, integral));
                            break;
                        }
                    }
                }
            }
        }
    }

    //根据名字返回资源id
    public static int getResourceIdByName(Context context ,String removePrefixName,String inheritName,String defType) {
        // Joins the two name parts and asks Resources.getIdentifier for that name and type in this
        // app's package. getIdentifier returns 0 when nothing matches, so callers must check for 0
        // before using the id. For example, parts ic_ and tribe with type drawable find the id of
        // R.drawable.ic_tribe.
        return context.getResources().getIdentifier(removePrefixName+inheritName, defType, context.getPackageName());
    }

    /**
     * Sets the text and icon of one privilege, chosen by name, for roles 1 to 4. privilegeName
     * must be non-null for those roles, because equals is called on it. For group_member, roles 1
     * and 2 set only the text and keep the current icon. growth_value is handled only for role 4.
     * Any other role or name leaves both views unchanged.
     */
    public static void setVipPrivilege(Context context, int role, String privilegeName, TextView tvDesc, ImageView ivPrivilege) {

        switch (role) {
            case 1: {
                //vip_logo
                if (privilegeName.equals("vip_logo")) {
                    ivPrivilege.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vip_privilege_vip_logo));
                }
                //anti_kick
                if (privilegeName.equals("anti_kick")) {
                    tvDesc.setText(context.getString(R.string.vip_page_vip_part3_min_kick_out));
                    ivPrivilege.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vip_privilege_anti_kick));
                }
                //group_member
                if (privilegeName.equals("group_member")) {
                    tvDesc.setText(context.getString(R.string.vip_privilege_group_member_20));
                }
                break;
            }
            case 2: {
                //vip_logo
                if (privilegeName.equals("vip_logo")) {
                    ivPrivilege.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vip_privilege_vip_up_logo));
                }
                //anti_kick
                if (privilegeName.equals("anti_kick")) {
                    tvDesc.setText(context.getString(R.string.vip_page_vip_part3));
                    ivPrivilege.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vip_privilege_anti_kick_5));
                }
                //group_member
                if (privilegeName.equals("group_member")) {
                    tvDesc.setText(context.getString(R.string.vip_privilege_group_member_20));
                }
                break;
            }
            case 3: {
                //vip_logo
                if (privilegeName.equals("vip_logo")) {
                    ivPrivilege.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vip_privilege_mvp_logo));
                }
                //anti_kick
                if (privilegeName.equals("anti_kick")) {
                    tvDesc.setText(context.getString(R.string.vip_privilege_anti_kick_forever));
                    ivPrivilege.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vip_privilege_anti_kick_forever));
                }
                //group_member
                if (privilegeName.equals("group_member")) {
                    tvDesc.setText(context.getString(R.string.vip_privilege_group_member_25));
                    ivPrivilege.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vip_privilege_group_member_10));
                }
                break;
            }
            case 4: {
                //vip_logo
                if (privilegeName.equals("vip_logo")) {
                    ivPrivilege.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vip_privilege_mvp_up_logo));
                }
                //anti_kick
                if (privilegeName.equals("anti_kick")) {
                    tvDesc.setText(context.getString(R.string.vip_privilege_anti_kick_forever));
                    ivPrivilege.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vip_privilege_anti_kick_forever));
                }
                //group_member
                if (privilegeName.equals("group_member")) {
                    tvDesc.setText(context.getString(R.string.vip_privilege_group_member_30));
                    ivPrivilege.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vip_privilege_group_member_15));
                }
                //growth_value
                if (privilegeName.equals("growth_value")) {
                    tvDesc.setText(context.getString(R.string.vip_privilege_growth_value_mvp_up));
                    ivPrivilege.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vip_privilege_growth_value_5));
                }
                break;
            }
        }
    }

    /**
     * Works like loadAvatarBySex but with no placeholder: loading start, failure and cancel leave
     * the view as ImageLoader left it. Only a null url, or one of 10 characters or fewer, shows
     * the default ring at once. For sex other than 1, the loaded image and the default ring are
     * both grayed.
     */
    public static void loadPartnerRing(final Context context, final int sex, final RoundImageView avatarView, String url) {
        if (url != null && url.length() > 10) {
            ImageLoader.getInstance().displayImage(url, avatarView, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    avatarView.setImageBitmap(sex == 1 ? loadedImage : toGrayscale(loadedImage));
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        } else {

            avatarView.setImageBitmap(sex == 1 ? BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_partner_ring_default) : toGrayscale(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_partner_ring_default)));
        }
    }
}
