/*
 * Shows a top-three ranking page in a WebView and feeds it data through a JavaScript bridge.
 * initData reads the RankingItem argument, sets up the WebView, registers this fragment as the
 * page object "js" and starts RankLoadTask on the shared executor. The task makes one weekly
 * ranking request per sub-title and builds a RankTopThree list. On the main thread that list
 * becomes the JSON in rankJson, and only then is the page loaded, so the page's getRank call finds
 * data. The page calls iconClick and clanClick to open user or tribe screens.
 */
package com.dramevo.multiplayer.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.RankResponse;
import com.dramevo.multiplayer.data.entity.RankTopThree;
import com.dramevo.multiplayer.data.entity.RankingItem;
import com.dramevo.multiplayer.data.entity.RankingText;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.template.TemplateUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.WebViewHelper;
import com.dramevo.multiplayer.view.ProgressWebView;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物排行榜
 */
public class RankingTopThreeFragment extends TemplateFragment {

    private ProgressWebView webView;
    /**
     * JSON array of RankTopThree objects; null until handleResult runs, and rewritten on each run
     * of the task.
     */
    private String rankJson;
    /**
     * Read from the "ranking.item" argument; stays null when the fragment has no arguments.
     */
    private RankingItem rankingItem;


    @Override
    protected void createView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_gift_ranking_top_three);
        webView = (ProgressWebView) getViewById(R.id.wvGiftRankingTop3);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            rankingItem = (RankingItem) getArguments().getSerializable("ranking.item");
        }

        WebViewHelper.create(webView, mContext);
        // Only methods marked @JavascriptInterface are reachable from the page. Android calls them
        // on the WebView's bridge thread, not the main thread.
        webView.addJavascriptInterface(this, "js");
        // Runs on App.executorService instead of AsyncTask's default serial executor.
        new RankLoadTask().executeOnExecutor(App.executorService);
    }

    /**
     * Returns rankJson as it stands: the JSON string once the task has finished, null before that.
     */
    @JavascriptInterface
    public String getRank() {
        if (rankJson != null) {
            return rankJson;
        } else {
            return null;
        }
    }

    /**
     * Builds a bundle holding the signed-in user's id and the tapped user id, both as strings, and
     * opens UserInfoActivity with it under UserInfoActivity.PARAMS.
     */
    @JavascriptInterface
    public void iconClick(long userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", "" + AccountCenter.NewInstance().getUserId());
        bundle.putString("targetId", "" + userId);
        mContext.startActivity(new Intent(mContext, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, bundle));

    }

    /**
     * Opens TribeInfoFragment through TemplateUtils, titled with the tribe string, passing
     * "me.or.others.info" = 1 and the tapped tribe id.
     */
    @JavascriptInterface
    public void clanClick(long tribeId) {

        Bundle bundle = new Bundle();
        bundle.putInt("me.or.others.info", 1);
        bundle.putLong("tribe.id", tribeId);
        TemplateUtils.startTemplate(mContext, TribeInfoFragment.class, mContext.getString(R.string.tribe), bundle);
    }

    /**
     * Fetches rankings off the main thread; the result is handled on the main thread in
     * onPostExecute.
     */
    public class RankLoadTask extends AsyncTask<Void, Void, List<RankTopThree>> {

        @Override
        protected List<RankTopThree> doInBackground(Void... params) {

            List<RankTopThree> result = null;
                // One entry per sub-title, in list order; for example, three sub-titles give three
                // requests and three entries.
                int count = rankingItem.getSubTitleList().size();
                result = new ArrayList<>();


                for (int i = 0; i < count; i++) {
                    RankTopThree rankTopThree = new RankTopThree();
                    // Each request uses the item title, the sub-title, the "week" period and the
                    // sub-title's item type, plus the fixed trailing arguments 1 and 3.
                    RankResponse rankResponse = WebApiClient.getRanks(rankingItem.getTitle(),
                            rankingItem.getSubTitleList().get(i).getSubTitle(), "", "week",
                            rankingItem.getSubTitleList().get(i).getItemType(), 1, 3);
                    rankTopThree.setName(rankingItem.getSubTitleList().get(i).getName());
                    rankTopThree.setType(rankingItem.getSubTitleList().get(i).getItemType());
                    rankTopThree.setTitle(rankingItem.getTitle());
                    rankTopThree.setItemName(rankingItem.getSubTitleList().get(i).getLabelRankScore());
                    // A null response still adds the entry with its name, type, title and score
                    // label, just without a rank list.
                    if (rankResponse != null) {
                        rankTopThree.setRankList(rankResponse.getRankList());
                    }

                    result.add(rankTopThree);

                }
            return result;
        }

        @Override
        protected void onPostExecute(List<RankTopThree> rankTopThrees) {
            // Runs on the main thread, so writing rankJson and calling loadUrl here both happen on
            // the UI thread.
            handleResult(rankTopThrees);
        }

        protected void handleResult(List<RankTopThree> rankTopThrees) {
            super.onPostExecute(rankTopThrees);

            rankJson = new Gson().toJson(rankTopThrees);
            Log.e("rankingItem", rankJson);
            // Example: "en_US" becomes "enUS" and then "en"; "zh_CN" becomes "zhCN" and then "zh";
            // "zh_TW" becomes "zhTW" and stays that way.
            String lang = GeneralUtils.getLocaleString().replace("_", "");
            // Chinese variants other than zhCN keep the full locale, everything else uses the two-letter language
            if (!lang.contains("zh") || lang.equals("zhCN")) {
                lang = lang.substring(0, 2);
            }
            // The page is loaded only after rankJson is set, so when the page calls getRank it
            // gets the JSON just built.
            webView.loadUrl("https://static.games.example/rank/newRanking.html?lang=" + lang + "&" + "111");

        }

    }
}
