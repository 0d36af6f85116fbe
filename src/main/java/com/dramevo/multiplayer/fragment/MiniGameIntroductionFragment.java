/*
 * Shows the introduction for one mini game, identified by the "GameType" argument, as a header
 * image and color plus a list of items. The header is set first from the type and the arguments.
 * The data then comes from LocalDataCache when a fresh copy exists, or from
 * LoadMiniGameIntroductionTask, which reports back through postData. postData fills the list the
 * adapter holds and ends the PageLoadingView in success or failure, and the refresh button runs
 * the whole load again.
 */
package com.dramevo.multiplayer.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.MiniGameIntroductionAdapter;
import com.dramevo.multiplayer.data.entity.MiniGameIntroduction;
import com.dramevo.multiplayer.data.entity.MiniGameIntroductionItem;
import com.dramevo.multiplayer.data.loader.LoadMiniGameIntroductionTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.template.TemplateFragment;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.lanlalin.refresh.view.PageLoadingView;

import java.util.ArrayList;
import java.util.List;

public class MiniGameIntroductionFragment extends TemplateFragment implements DataPoster<MiniGameIntroduction>, PageLoadingView.OnRefreshClickListener {
    private ImageView titleImage;
    private TextView titleText;
    private MiniGameIntroductionAdapter adapter;
    private List<MiniGameIntroductionItem> items;
    private ListView listView;
    /**
     * Required: loadIntroduction and postData call equals on it, so a missing "GameType" argument
     * ends in a NullPointerException.
     */
    private String gameType;
    private String bgColor, titlePic;
    private PageLoadingView loadingView;
    private FrameLayout topLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gameType = getArguments().getString("GameType");
            bgColor = getArguments().getString("BgColor");
            titlePic = getArguments().getString("TitlePic");
        }
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.fragment_mini_game_introduction);
        listView = (ListView) getViewById(R.id.lv);
        titleText = (TextView) getViewById(R.id.tvTitle);
        titleImage = (ImageView) getViewById(R.id.ivTitleImage);
        loadingView = (PageLoadingView) getViewById(R.id.plvLoading);
        topLayout = (FrameLayout) getViewById(R.id.flTop);
    }

    @Override
    protected void initData(Bundle bundle) {
        loadIntroduction();
    }

    private void loadIntroduction() {
        // Each call builds a new list and adapter, so a refresh replaces both instead of reusing
        // the old ones.
        items = new ArrayList<>();

        // Tribe and territory get a bundled image and a fixed color, while other types load
        // titlePic at 720x510. A non-null bgColor then overrides the background in either case,
        // and Color.parseColor throws IllegalArgumentException if it cannot be parsed.
        if (gameType.equals("tribe") || gameType.equals("territory")) {
            titleImage.setImageResource(R.drawable.bg_tribe_main);
            topLayout.setBackgroundColor(Color.parseColor("#7b6b51"));
        } else {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(this.titlePic, titleImage, new ImageSize(720, 510));
        }

        adapter = new MiniGameIntroductionAdapter(mContext, items, R.layout.list_mini_game_introduction);
        listView.setAdapter(adapter);
        loadingView.setOnRefreshClickListener(this);


        if (bgColor != null)
            topLayout.setBackgroundColor(Color.parseColor(bgColor));
        MiniGameIntroduction introduction = LocalDataCache.getInstance().getMiniGameIntroduction(gameType);
        // Reload when nothing is cached or the cache is older than six hours
        if (introduction == null || Math.abs(System.currentTimeMillis() - LocalDataCache.getInstance().getDefaultLong("loadMiniGameIntroduction", 0L)) > 21600000L) {
            new LoadMiniGameIntroductionTask(gameType, this).executeOnExecutor(App.executorService);
        } else {
            // A fresh cached value is posted at once, without starting the task.
            postData(introduction);
        }
    }

    @Override
    public void postData(MiniGameIntroduction data) {
        if (data != null) {
            titleText.setText(data.getTitle());

            if (data.getItems() != null) {
                items.clear();
                items.addAll(data.getItems());

                if (gameType.equals("partner")) { //合作游戏
                    // For this type, the header image and color from the result replace those set
                    // in loadIntroduction, but only when items are present.
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(data.getTitleImage(), titleImage, new ImageSize(720, 510));
                    topLayout.setBackgroundColor(Color.parseColor("#fEA98A"));
                }
                adapter.notifyDataSetChanged();
            }
            loadingView.success();
        } else {
            loadingView.failed(R.string.not_faq_data);
        }
    }

    @Override
    public void onRefreshClick() {
        // Loading is shown before the reload starts, so a fresh cache's synchronous postData ends it.
        loadingView.start();
        loadIntroduction();
    }

}
