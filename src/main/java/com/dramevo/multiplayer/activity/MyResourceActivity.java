/*
 * Lists local maps and skins in two pager pages and acts on whichever page is current. The
 * overflow menu starts a file chooser (request 0 for a zip, 1 for a png), puts a fragment into
 * delete mode, or opens the market screen. onActivityResult takes the chosen file. A world zip is
 * unpacked on a background thread by WorldImportTask, which posts message 0 or 1 to the handler so
 * the map list reloads and a toast shows on the main thread. A skin png is copied at once on the
 * main thread. Analytics page timing is opened in onResume and closed in onPause.
 */
package com.dramevo.multiplayer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.multiplayer.adapter.MyResourceFragmentAdapter;
import com.dramevo.multiplayer.fragment.ToolsFragment;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.GiftGridAdapter;
import com.dramevo.multiplayer.util.ZipUtils;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.FileChooserUtil;
import com.dramevo.multiplayer.view.More;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen listing the user's local maps (page 0) and skins (page 1), with a menu to import or
 * delete entries or open the map and skin markets; world imports unzip on a worker thread and
 * report back through the handler.
 */
public class MyResourceActivity extends AppCompatActivity implements View.OnClickListener, FragmentInteractionListener {
    /**
     * Set to this activity in onCreate so the anonymous menu listener, the handler and the result
     * code can reach it.
     */
    private Context context;

    private TabLayout tabLayout;
    private TextView titleView;
    private ViewPager viewPager;

    private MyResourceFragmentAdapter adapter;
    /**
     * Both fragments are created in onCreate before the adapter, and are used later by the
     * handler, the menu and onActivityResult.
     */
    private ToolsFragment mapFragment;
    private ToolsFragment skinFragment;

    /**
     * Created on the first More click and reused afterwards.
     */
    private More moreMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resource);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        context = this;

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        titleView = (TextView) findViewById(R.id.tvTitle);
        viewPager = (ViewPager) findViewById(R.id.resourcePager);

        titleView.setText(getString(R.string.myResource));

        // The arguments "0" and "1" are the same numbers later passed to loadTools and
        // setDeleteMode for the map page and the skin page.
        mapFragment = ToolsFragment.newInstance("0", null);
        skinFragment = ToolsFragment.newInstance("1", null);

        findViewById(R.id.ibBack).setOnClickListener(this);
        findViewById(R.id.ibMore).setOnClickListener(this);

        initViewPager();
    }

    private void initViewPager() {
        adapter = new MyResourceFragmentAdapter(getSupportFragmentManager(), mapFragment, skinFragment);
        viewPager.setAdapter(adapter);
        // With only two pages, this keeps both fragments retained whichever page is shown.
        viewPager.setOffscreenPageLimit(2);
        for (int i = 0; i < adapter.getCount(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(adapter.getPageTitle(i)));
        }
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibBack:
                finish();
                break;
            case R.id.ibMore:
                // The menu is built once and reused; its entries are in the order of the positions
                // the click listener handles.
                if (moreMenu == null) {
                    List<String> menus = new ArrayList<>();
                    menus.add(getString(R.string.importResource));
                    menus.add(getString(R.string.deleteResource));
                    menus.add(getString(R.string.mapMarket));
                    menus.add(getString(R.string.skinMarket));
                    moreMenu = new More(this, menus);
                }
                if (moreMenu.isShowing()) {
                    moreMenu.dismiss();
                } else {
                    moreMenu.showAtAnchor(view);
                    // The listener is set again each time the menu opens.
                    moreMenu.setItemClickListener(new More.OnMoreItemClickListener() {

                        @Override
                        public void onClick(int position, long id) {
                            if (position == 0) {
                                // The request code follows the current page, and onActivityResult
                                // tells the two imports apart by it: page 0 asks for a zip with
                                // code 0, page 1 asks for a png with code 1.
                                if (viewPager.getCurrentItem() == 0) {
                                    Intent intent = FileChooserUtil.createGetContentIntent();
                                    intent.setType("application/zip");
                                    intent.setClass(context, FileChooserActivity.class);
                                    startActivityForResult(intent, 0);
                                    MobclickAgent.onEvent(context, "MyResourceActivity", "importMapResource");
                                } else if (viewPager.getCurrentItem() == 1) {
                                    Intent intent = FileChooserUtil.createGetContentIntent();
                                    intent.setType("image/png");
                                    intent.setClass(context, FileChooserActivity.class);
                                    startActivityForResult(intent, 1);
                                    MobclickAgent.onEvent(context, "MyResourceActivity", "importSkinResource");
                                }
                            } else if (position == 1) {
                                if (viewPager.getCurrentItem() == 0) {
                                    // The second argument repeats the page number, 0 for maps here
                                    // and 1 for skins below.
                                    mapFragment.getOperationListener().setDeleteMode(true, 0);
                                    MobclickAgent.onEvent(context, "MyResourceActivity", "deleteMap");
                                } else if (viewPager.getCurrentItem() == 1) {
                                    skinFragment.getOperationListener().setDeleteMode(true, 1);
                                    MobclickAgent.onEvent(context, "MyResourceActivity", "deleteSkin");
                                }
                            } else if (position == 2) {
                                // The map market is started for a result with code 12581, so that
                                // a result of 12580 also closes this screen. The skin market below
                                // is started without a result.
                                startActivityForResult(new Intent(context, MarketActivity.class).putExtra("marketType", 10086), 12581);
                                MobclickAgent.onEvent(context, "MyResourceActivity", "openMapMarket");
                            } else if (position == 3) {
                                startActivity(new Intent(context, MarketActivity.class).putExtra("marketType", 12580));
                                MobclickAgent.onEvent(context, "MyResourceActivity", "openSkinMarket");
                            }
                        }
                    });
                }
                break;
        }

    }

    /**
     * Created during activity construction, so messages are handled on the main thread. Message 0
     * means the world import succeeded and 1 means it failed; both reload the map list with type
     * 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mapFragment.loadTools(0);
                    GeneralUtils.showToast(context, getString(R.string.input_map_successful));
                    break;
                case 1:
                    mapFragment.loadTools(0);
                    GeneralUtils.showToast(context, getString(R.string.input_map_failure));
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // The world name is the file name with ".zip" removed wherever it occurs, e.g.
            // "castle.zip" gives "castle". The unzip runs on a new thread to keep it off the main
            // thread.
            File file = FileUtil.getFile(data.getData());
            WorldImportTask task = new WorldImportTask(file.getPath(), file.getName().replace(".zip", ""));
            new Thread(task).start();
        }
        // Only the combination of request 12581 and result 12580 closes the screen.
        if (requestCode == 12581 && resultCode == 12580) {
            finish();
        }
        // Checked for every request code: a result of 113 from any child passes 111 back to this
        // screen's caller and closes it.
        if (113 == resultCode) {
            setResult(111, new Intent());
            finish();
        }

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            File source = FileUtil.getFile(GiftGridAdapter.getPath(context, uri));
            File directory = new File(Environment.getExternalStorageDirectory(), "games");
            // The parent folders are created one level at a time with mkdir, so each check depends
            // on the previous one.
            if (!directory.exists()) {
                directory.mkdir();
            }
            File filesPath = new File(Environment.getExternalStorageDirectory(), "games/com.mojang");
            if (!filesPath.exists()) {
                filesPath.mkdir();
            }
            File minecraftSkin = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftSkin");
            // The copy keeps the source file's name inside the skin folder.
            File skin = new File(minecraftSkin, source.getName());
            try {
                FileUtil.copyFile(source, skin);
                GeneralUtils.showToast(context, getString(R.string.input_skin_successful));
                // The skin list is reloaded on skinFragment with type 1, both on success and on
                // failure.
                skinFragment.loadTools(1);
            } catch (IOException e) {
                e.printStackTrace();
                skinFragment.loadTools(1);
                GeneralUtils.showToast(context, getString(R.string.input_skin_failure));
            }
        }
    }

    /**
     * Runs off the main thread and reports back only through handler messages, so no views are
     * touched here.
     */
    private final class WorldImportTask implements Runnable {
        private String path;
        private String name;

        public WorldImportTask(String path, String name) {
            this.path = path;
            this.name = name;
        }

        @Override
        public void run() {
            File dest = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
            // mkdirs creates every missing folder in the chain.
            if (!dest.isDirectory()) {
                dest.mkdirs();
            }

            // The return value is the top-level folder name from the archive; an empty name takes
            // the failure branch below and sends message 1.
            String rootName = ZipUtils.unzipAndGetRootName(path, dest.getPath() + File.separator);
            if (rootName.length() > 0) {
                try {
                    // If the archive's folder differs from the file name, the folder is renamed to
                    // the file name so later paths use it. For example, "castle.zip" holding
                    // "world1/" ends up at ".../minecraftWorlds/castle".
                    if (!name.equals(rootName)) {
                        new File(dest.getPath() + File.separator + rootName).renameTo(new File(dest.getPath() + File.separator + name));
                        rootName = name;
                    }
                    // level.dat is read, renamed and written back. Any exception during the
                    // rename, read or write sends message 1 instead of 0.
                    Level level = LevelDataConverter.read(new File(dest.getPath() + File.separator + rootName, "level.dat"));
                    // Strip the release tag from the world's display name
                    level.setLevelName(name.replace("(多玩mc盒子授权发布)", ""));
                    LevelDataConverter.write(level, new File(dest.getPath() + File.separator + rootName, "level.dat"));
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    handler.sendEmptyMessage(1);
                }
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Both fragment callbacks are required by the interface and do nothing here.
     */
    @Override
    public void onFragmentInteraction(String uri) {

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here is paired with the page end in onPause.
        MobclickAgent.onPageStart("MyResourceActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyResourceActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void finish() {
        // Every close path ends here (the back button, the market result and result 113), so the
        // soft keyboard is hidden first whenever a focused view still has a window token.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(MyResourceActivity.this.getCurrentFocus().getWindowToken(), 0);
        }
        super.finish();
    }
}
