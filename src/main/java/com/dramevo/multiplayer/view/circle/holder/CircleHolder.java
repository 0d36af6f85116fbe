/*
 * Maps a friend-circle post type code to the holder that builds and fills that post's content
 * view. getHolder is the only entry point: a switch on the code picks a ContentHolder subclass,
 * each listed code getting its own class, and falls back to DefaultContentHolder. ContentHolder
 * sets a two-step use: createView once for a new view, then bindView each time that view shows a
 * post. formatDesc and formatContent turn the server's HTML into display text.
 */
package com.dramevo.multiplayer.view.circle.holder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.multiplayer.data.entity.FriendCircle;

/**
 * Makes the content holder for a friend-circle post type. Each call gives a new holder, as a
 * holder belongs to the one content view it created. The type codes come from the server (they
 * are not in the app's sources); types 5 and 41-46 are the ones the circle loaders treat
 * specially (5: a level-up whose level is raised; 41-44 and 46: rankings whose descUrl names an
 * honour icon; 45 a ranking without one). Unknown types show the "download the new app" text.
 */
public class CircleHolder {

    public static final int TYPE_UPDATE_ICON = 1;
    public static final int TYPE_UPDATE_INFO = 2;
    public static final int TYPE_SUPER_PLAYER = 3;
    public static final int TYPE_VIP_LEVEL = 4;
    public static final int TYPE_UPGRADE = 5;
    public static final int TYPE_ABOUT_TRIBE = 11;
    public static final int TYPE_ABOUT_TRIBE_ALT = 12;
    public static final int TYPE_ABOUT_TRIBE_SECOND = 13;
    public static final int TYPE_KILLS = 21;
    public static final int TYPE_SHARE = 31;
    public static final int TYPE_SHARE_SCORE = 32;
    public static final int TYPE_SHARE_REWARD = 33;
    public static final int TYPE_CHARM_RANK = 41;
    public static final int TYPE_CONTRIBUTION_RANK = 42;
    public static final int TYPE_INTIMACY_RANK = 43;
    public static final int TYPE_KILLS_RANK = 44;
    public static final int TYPE_EMPTY_RANK = 45;
    public static final int TYPE_WIN_RANK = 46;
    public static final int TYPE_WINNER = 51;

    /**
     * The factory keeps no state, so one shared instance serves every caller.
     */
    private static final CircleHolder INSTANCE = new CircleHolder();

    public static CircleHolder getInstance() {
        return INSTANCE;
    }

    public ContentHolder<FriendCircle> getHolder(int type) {
        // Any code not listed, including 0 and negative values, falls through to
        // DefaultContentHolder, so this never returns null.
        switch (type) {
            case TYPE_UPDATE_ICON:
                return new UpdateIconHolder();
            case TYPE_UPDATE_INFO:
                return new UpdateInfoHolder();
            case TYPE_SUPER_PLAYER:
                return new SuperPlayerHolder();
            case TYPE_VIP_LEVEL:
                return new VipLevelHolder();
            case TYPE_UPGRADE:
                return new UpgradeHolder();
            case TYPE_ABOUT_TRIBE:
                return new AboutTribeHolder();
            case TYPE_ABOUT_TRIBE_ALT:
                return new AboutTribeAltHolder();
            case TYPE_ABOUT_TRIBE_SECOND:
                return new AboutTribeSecondHolder();
            case TYPE_KILLS:
                return new KillsContentHolder();
            case TYPE_SHARE:
                return new ShareHolder();
            case TYPE_SHARE_SCORE:
                return new ShareScoreHolder();
            case TYPE_SHARE_REWARD:
                return new ShareRewardHolder();
            case TYPE_CHARM_RANK:
                // Charm rankings use the plain RankHolder; the other ranking codes each have their
                // own holder.
                return new RankHolder();
            case TYPE_CONTRIBUTION_RANK:
                return new ContributionRankHolder();
            case TYPE_INTIMACY_RANK:
                return new IntimacyRankHolder();
            case TYPE_KILLS_RANK:
                return new KillsRankHolder();
            case TYPE_EMPTY_RANK:
                return new EmptyRankHolder();
            case TYPE_WIN_RANK:
                return new WinRankHolder();
            case TYPE_WINNER:
                return new WinnerHolder();
            default:
                return new DefaultContentHolder();
        }
    }

    /**
     * Creates the content view of one post type and fills it for each post.
     */
    public abstract static class ContentHolder<T> {

        /**
         * Builds a new content view, which the same holder then fills through bindView.
         */
        public abstract View createView(Context context, ViewGroup parent);

        /**
         * Called with a view made by createView of the same holder type, and called again each
         * time that view is reused for another post.
         */
        public abstract void bindView(View view, int position, T data);

        /**
         * Returns null when the view has no child with that id.
         */
        protected View findView(View view, int id) {
            return view.findViewById(id);
        }

        /**
         * The post text; the server marks names and numbers up with simple HTML tags.
         */
        protected CharSequence formatDesc(String desc) {
            // Null and empty text both give "", so Html.fromHtml is never called with nothing to
            // parse.
            return TextUtils.isEmpty(desc) ? "" : Html.fromHtml(desc);
        }

        protected CharSequence formatContent(String desc) {
            // Subclasses call this for the main text. It formats exactly as formatDesc does unless
            // overridden.
            return formatDesc(desc);
        }
    }
}
