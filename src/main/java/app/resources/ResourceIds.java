/*
 * Gathers fixed integer resource identifiers into nested holder classes, one per resource kind:
 * colors, strings, views, a theme, a version entry, styleable attribute groups, attributes and
 * drawables. Nothing here runs; callers read the constants by qualified name. Every scalar is a
 * compile-time constant, so the compiler copies its value into each class that uses it, and a
 * change takes effect there only once those classes are recompiled. StyleableAttrs ties the groups
 * together: its int arrays list AttrIds values, and its scalar constants are positions within
 * those arrays.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed; it serves only as a namespace for the nested classes.
 */
public final class ResourceIds {

    /**
     * One constant name can appear in more than one nested class with a different value, as
     * common_google_signin_btn_text_dark does here and in DrawableIds, so references must keep the
     * nested class qualifier.
     */
    public static final class ColorIds {
        public static final int common_google_signin_btn_text_dark = 2131755553;

        public static final int common_google_signin_btn_text_dark_default = 2131755010;

        public static final int common_google_signin_btn_text_dark_disabled = 2131755011;

        public static final int common_google_signin_btn_text_dark_focused = 2131755012;

        public static final int common_google_signin_btn_text_dark_pressed = 2131755013;

        public static final int common_google_signin_btn_text_light = 2131755554;

        public static final int common_google_signin_btn_text_light_default = 2131755014;

        public static final int common_google_signin_btn_text_light_disabled = 2131755015;

        public static final int common_google_signin_btn_text_light_focused = 2131755016;

        public static final int common_google_signin_btn_text_light_pressed = 2131755017;

        public static final int common_google_signin_btn_tint = 2131755555;
    }

    /**
     * Values run one apart from common_google_play_services_enable_button through s6, while
     * fcm_fallback_notification_channel_label sits outside that run, so the order of names does
     * not imply the order of values.
     */
    public static final class StringIds {
        public static final int common_google_play_services_enable_button = 2131361834;

        public static final int common_google_play_services_enable_text = 2131361835;

        public static final int common_google_play_services_enable_title = 2131361836;

        public static final int common_google_play_services_install_button = 2131361837;

        public static final int common_google_play_services_install_text = 2131361838;

        public static final int common_google_play_services_install_title = 2131361839;

        public static final int common_google_play_services_notification_ticker = 2131361840;

        public static final int common_google_play_services_unknown_issue = 2131361841;

        public static final int common_google_play_services_unsupported_text = 2131361842;

        public static final int common_google_play_services_update_button = 2131361843;

        public static final int common_google_play_services_update_text = 2131361844;

        public static final int common_google_play_services_update_title = 2131361845;

        public static final int common_google_play_services_updating_text = 2131361846;

        public static final int common_google_play_services_wear_update_text = 2131361847;

        public static final int common_open_on_phone = 2131361848;

        public static final int common_signin_button_text = 2131361849;

        public static final int common_signin_button_text_long = 2131361850;

        public static final int fcm_fallback_notification_channel_label = 2131364228;

        public static final int s1 = 2131361851;

        public static final int s2 = 2131361852;

        public static final int s3 = 2131361853;

        public static final int s4 = 2131361854;

        public static final int s5 = 2131361855;

        public static final int s6 = 2131361856;
    }

    /**
     * Names here are short common words such as center, none or text, so a static import of this
     * class can clash with other identifiers, and qualified access avoids that.
     */
    public static final class ViewIds {
        public static final int adjust_height = 2131820673;

        public static final int adjust_width = 2131820674;

        public static final int auto = 2131820640;

        public static final int button = 2131820702;

        public static final int center = 2131820642;

        public static final int classic = 2131820687;

        public static final int dark = 2131820694;

        public static final int icon_only = 2131820691;

        public static final int light = 2131820695;

        public static final int none = 2131820619;

        public static final int normal = 2131820615;

        public static final int progressBar = 2131821111;

        public static final int radio = 2131820737;

        public static final int standard = 2131820692;

        public static final int text = 2131822331;

        public static final int text2 = 2131822329;

        public static final int toolbar = 2131820763;

        public static final int wide = 2131820693;

        public static final int wrap_content = 2131820635;
    }

    /**
     * Holds a single constant read as ThemeIds.Theme_IAPTheme, and VersionIds below follows the
     * same one-constant pattern.
     */
    public static final class ThemeIds {
        public static final int Theme_IAPTheme = 2131558752;
    }

    public static final class VersionIds {
        public static final int google_play_services_version = 2131689486;
    }

    /**
     * Each int array lists the attribute ids of one group, and each Group_attr constant is that
     * attribute's index within its group's array, so Group[Group_attr] yields the matching AttrIds
     * value.
     */
    public static final class StyleableAttrs {
        /**
         * Worked example: AdsAttrs[AdsAttrs_adSize] is AdsAttrs[0], which is 2130772003, equal to
         * AttrIds.adSize; indices 1 and 2 likewise give adSizes and adUnitId.
         */
        public static final int AdsAttrs_adSize = 0;

        public static final int AdsAttrs_adSizes = 1;

        public static final int AdsAttrs_adUnitId = 2;

        /**
         * Indices follow array order, not declaration order: imageAspectRatioAdjust is 0 because
         * LoadingImageView[0] is 2130772219, and circleCrop is 2 because LoadingImageView[2] is
         * 2130772221.
         */
        public static final int LoadingImageView_circleCrop = 2;

        public static final int LoadingImageView_imageAspectRatio = 1;

        public static final int LoadingImageView_imageAspectRatioAdjust = 0;

        /**
         * SignInButton[0] is 2130772332 and SignInButton[1] is 2130772333, matching
         * AttrIds.buttonSize and AttrIds.colorScheme.
         */
        public static final int SignInButton_buttonSize = 0;

        public static final int SignInButton_colorScheme = 1;

        /**
         * Entries are in ascending order, which fixes the index constants, so inserting or
         * reordering one shifts every later index and the matching constants must change with it;
         * these arrays are not compile-time constants and are read at run time.
         */
        public static final int[] AdsAttrs = new int[] {
                2130772003, 2130772004, 2130772005
        };

        public static final int[] LoadingImageView = new int[] {
                2130772219, 2130772220, 2130772221
        };

        /**
         * Declared after the arrays but part of the same scheme: SignInButton[2] is 2130772334,
         * which is AttrIds.scopeUris.
         */
        public static final int SignInButton_scopeUris = 2;

        public static final int[] SignInButton = new int[] {
                2130772332, 2130772333, 2130772334
        };
    }

    /**
     * Each value here appears exactly once across the three StyleableAttrs arrays, so changing one
     * requires changing the matching array entry.
     */
    public static final class AttrIds {
        public static final int adSize = 2130772003;

        public static final int adSizes = 2130772004;

        public static final int adUnitId = 2130772005;

        public static final int buttonSize = 2130772332;

        public static final int circleCrop = 2130772221;

        public static final int colorScheme = 2130772333;

        public static final int imageAspectRatio = 2130772220;

        public static final int imageAspectRatioAdjust = 2130772219;

        public static final int scopeUris = 2130772334;
    }

    /**
     * Values run one apart from common_full_open_on_phone to
     * common_google_signin_btn_text_light_normal_background, while the googleg and ic_plusone
     * entries form separate runs further up.
     */
    public static final class DrawableIds {
        public static final int common_full_open_on_phone = 2130838078;

        public static final int common_google_signin_btn_icon_dark = 2130838079;

        public static final int common_google_signin_btn_icon_dark_focused = 2130838080;

        public static final int common_google_signin_btn_icon_dark_normal = 2130838081;

        public static final int common_google_signin_btn_icon_dark_normal_background = 2130838082;

        public static final int common_google_signin_btn_icon_disabled = 2130838083;

        public static final int common_google_signin_btn_icon_light = 2130838084;

        public static final int common_google_signin_btn_icon_light_focused = 2130838085;

        public static final int common_google_signin_btn_icon_light_normal = 2130838086;

        public static final int common_google_signin_btn_icon_light_normal_background = 2130838087;

        public static final int common_google_signin_btn_text_dark = 2130838088;

        public static final int common_google_signin_btn_text_dark_focused = 2130838089;

        public static final int common_google_signin_btn_text_dark_normal = 2130838090;

        public static final int common_google_signin_btn_text_dark_normal_background = 2130838091;

        public static final int common_google_signin_btn_text_disabled = 2130838092;

        public static final int common_google_signin_btn_text_light = 2130838093;

        public static final int common_google_signin_btn_text_light_focused = 2130838094;

        public static final int common_google_signin_btn_text_light_normal = 2130838095;

        public static final int common_google_signin_btn_text_light_normal_background = 2130838096;

        public static final int googleg_disabled_color_18 = 2130838235;

        public static final int googleg_standard_color_18 = 2130838236;

        public static final int ic_plusone_medium_off_client = 2130838447;

        public static final int ic_plusone_small_off_client = 2130838448;

        public static final int ic_plusone_standard_off_client = 2130838449;

        public static final int ic_plusone_tall_off_client = 2130838450;
    }
}
