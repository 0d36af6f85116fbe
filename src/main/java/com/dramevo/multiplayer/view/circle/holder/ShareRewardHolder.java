/*
 * Renders a shared-reward feed entry on the share layout. Like the plain share row it fills the
 * description, image, kills and gold, and it hides the flag field. When the entry has a
 * description URL, it pulls a game id out of that URL, looks up that game's realm config through
 * PropsManage, and lets ViewHelper restyle the kill and gold fields from the config's reward
 * types. bindView passes on the context that createView stored, so createView has to run first on
 * each instance.
 */
package com.dramevo.multiplayer.view.circle.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.data.entity.FriendCircle;
import com.dramevo.multiplayer.data.sqlite.manage.PropsManage;
import com.dramevo.multiplayer.util.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareRewardHolder extends CircleHolder.ContentHolder<FriendCircle> {
    /**
     * Set only in createView, and read by bindView when it calls ViewHelper.
     */
    private Context context;

    public ShareRewardHolder() {
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        this.context = context;
        return LayoutInflater.from(context).inflate(R.layout.circle_content_share, null);
    }

    @Override
    public void bindView(View itemView, int position, FriendCircle data) {
        TextView tvContent = (TextView) findView(itemView, R.id.tvContent);
        ImageView ivDescImage = (ImageView) findView(itemView, R.id.ivDescImage);
        TextView tvKillNum = (TextView) findView(itemView, R.id.tvKillNum);
        TextView tvFlagNum = (TextView) findView(itemView, R.id.tvFlagNum);
        TextView tvGoldNum = (TextView) findView(itemView, R.id.tvGoldNum);
        tvContent.setText(formatContent(data.getDesc()));
        if (!TextUtils.isEmpty(data.getDescUrl())) {
            ImageLoader.getInstance().displayImage(data.getDescUrl(), ivDescImage);
        }
        tvFlagNum.setVisibility(View.GONE);
        tvKillNum.setText(itemView.getResources().getString(R.string.kill_value, data.getKills()));
        tvGoldNum.setText(itemView.getResources().getString(R.string.gold_value, data.getGold()));

        // Unlike the isEmpty check above, an empty URL passes here, and extractGameId then yields
        // an empty id for the lookup.
        if (data.getDescUrl() != null) {
            if (PropsManage.newInstance().findRealmsByType(extractGameId(data.getDescUrl())) != null) {
                List<String> gameConfigRealm = PropsManage.newInstance().findRealmsByType(extractGameId(data.getDescUrl())).getShowRewardType();
                ViewHelper.showRewardItems(context, gameConfigRealm, tvKillNum, null, tvGoldNum, null, data.getKills());
            }
        }
    }


    /**
     * Returns the shortest text between the first "game_" and the next underscore, so
     * "img/game_abc_2.png" gives "abc". With no match it returns an empty string rather than null.
     */
    private String extractGameId(String input) {
        // 定义正则表达式模式
        String regex = "game_(.*?)_";

        // 创建编译模式
        Pattern pattern = Pattern.compile(regex);

        // 创建匹配器
        Matcher matcher = pattern.matcher(input);

        // 查找匹配项
        if (matcher.find()) {
            // 返回匹配到的内容
            return matcher.group(1);
        } else {
            // 没有匹配到时返回空字符串
            return "";
        }
    }
}
