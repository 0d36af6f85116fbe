/*
 * Lists local resources of one type, 0 for maps and 1 for skins as given by the first argument,
 * and lets the user check and delete them. Each onResume starts a LoadTools task on the app
 * executor, which reports back through onListLoaded. That callback refills the shared items list
 * the adapter displays. Delete mode is switched on through the OperationListener callbacks, which
 * reveal the cancel, select-all and confirm controls. Confirming deletes the checked files, resets
 * the related stored info and friend-cache entries, and reloads the list.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.adapter.LocalToolsAdapter;
import com.dramevo.multiplayer.data.loader.LoadTools;
import com.dramevo.multiplayer.data.sqlite.LocalToolsItem;
import com.dramevo.multiplayer.data.sqlite.WebMapItem;
import com.dramevo.multiplayer.interfaces.ListCallback;
import com.dramevo.multiplayer.interfaces.OperationListener;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 本地工具界面
 */
public class ToolsFragment extends Fragment implements View.OnClickListener, OperationListener, ListCallback<LocalToolsItem> {


    private static final String PARAM1_ARG = "param1";
    private static final String PARAM2_ARG = "param2";

    private String param1Value;
    private String param2Value;
    private ListView listView;
    private Context context;
    private LocalToolsAdapter adapter;
    private LinearLayout operationLayout;
    private Button cancelButton;
    private Button selectAllButton;
    private Button sureButton;
    private List<LocalToolsItem> items;
    private LocalDataCache dataStore;
    private FragmentInteractionListener listener;
    // 0: map, 1: skin
    private int type = 0;
    /**
     * Tracks the select-all toggle; the button label switches between selectAll and selectAllNot
     * to match it.
     */
    boolean allSelected = false;

    public static ToolsFragment newInstance(String param1Value, String param2Value) {
        ToolsFragment fragment = new ToolsFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1_ARG, param1Value);
        args.putString(PARAM2_ARG, param2Value);
        fragment.setArguments(args);
        return fragment;
    }

    public ToolsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1Value = getArguments().getString(PARAM1_ARG);
            param2Value = getArguments().getString(PARAM2_ARG);
            // Integer.parseInt throws NumberFormatException when param1 is null or not numeric, so
            // any fragment created with arguments needs a numeric first one.
            type = Integer.parseInt(param1Value);
        }

        items = new ArrayList<>();
        context = getActivity();
        // The adapter receives this same list instance, which is why onListLoaded refills the list
        // in place instead of replacing it.
        adapter = new LocalToolsAdapter(context, items, type, false, R.layout.list_tools_item_layout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tools, container, false);
        listView = (ListView) view.findViewById(R.id.lv);
        operationLayout = (LinearLayout) view.findViewById(R.id.llOperationType);
        selectAllButton = (Button) view.findViewById(R.id.btnSelectAll);
        cancelButton = (Button) view.findViewById(R.id.btnCancel);
        sureButton = (Button) view.findViewById(R.id.btnSure);

        selectAllButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        // Both the operation bar and the confirm button stay hidden until onCheckStateChanged
        // shows them.
        operationLayout.setVisibility(View.GONE);
        sureButton.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        dataStore = LocalDataCache.getInstance();
        listView.setAdapter(adapter);
    }

    public void notifyListener(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                // Cancel turns checkbox mode off for the current type, unchecks every item and
                // hides the delete controls again.
                adapter.updateSelection(false, type);
                uncheckAllItems();
                sureButton.setVisibility(View.GONE);
                operationLayout.setVisibility(View.GONE);
                MobclickAgent.onEvent(context, "ToolsFragment", "cancelDelete" + type);
                break;
            case R.id.btnSelectAll:

                if (allSelected) {
                    uncheckAllItems();
                    allSelected = false;
                    selectAllButton.setText(getString(R.string.selectAll));
                    MobclickAgent.onEvent(context, "ToolsFragment", "cancelSelectAll" + type);
                } else {
                    checkAllItems();
                    allSelected = true;
                    selectAllButton.setText(getString(R.string.selectAllNot));
                    MobclickAgent.onEvent(context, "ToolsFragment", "selectAll" + type);
                }
                break;
            case R.id.btnSure:
                // Holds the stored map or skin record for this type. Its name is compared with
                // each checked item's level name below.
                WebMapItem webMapItem = dataStore.getMapItemByPrefs(getInfoKey());
                int deletedCount = 0;
                List<LocalToolsItem> friendsItems = FriendCacheManager.getInstance().getLocalToolsItemsByType(type);
                for (LocalToolsItem item : items) {
                    if (item.getIsCheck()) {
                        File file = new File(item.getPath());
                        String levelName = item.getLevelName();
                        // If the deleted item is the one recorded under the info key, that record
                        // is reset to zeros and empty strings.
                        if (levelName.equals(webMapItem.getName())) {
                            dataStore.saveMapInfo(getInfoKey(), 0L, "", 0L, "", "");
                        }
                        // For each deleted item, only the first friend-cache entry with the same
                        // level name is removed.
                        for (LocalToolsItem friendsItem : friendsItems) {
                            if (levelName.equals(friendsItem.getLevelName())) {
                                FriendCacheManager.getInstance().deleteLocalToolsItem(friendsItem);
                                break;
                            }
                        }
                        // The key is read from the string stored under infoKey + levelName, and -1
                        // is saved under that key.
                        dataStore.saveDefaultLong(dataStore.getDefaultStringOrEmpty(getInfoKey() + item.getLevelName()), -1L);
                        // Only files that FileUtil.delete reports as removed are counted. For
                        // example, 3 checked items with one failure give 2, which still shows the
                        // success toast and reloads.
                        if (FileUtil.delete(file)) {
                            deletedCount++;
                        }
                    }
                }

                if (deletedCount != 0) {
                    GeneralUtils.showToast(context, getString(R.string.other_delete_success));
                    new LoadTools(context, type, this).executeOnExecutor(App.executorService);
                    MobclickAgent.onEvent(context, "ToolsFragment", "sureDelete");
                } else {
                    // A count of zero covers both no checked items and all deletions failing.
                    GeneralUtils.showToast(context, getString(R.string.select_files));
                }
                break;
        }

    }

    /**
     * Reloads the list for the given type, but does not change the type field used by the other
     * handlers.
     */
    public void loadTools(int type) {
        new LoadTools(context, type, this).executeOnExecutor(App.executorService);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list in step with files changed while the fragment
        // was off screen.
        new LoadTools(context, type, this).executeOnExecutor(App.executorService);
        MobclickAgent.onPageStart("ToolsFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ToolsFragment");
    }

    @Override
    public void onListLoaded(List<LocalToolsItem> t) {
        // A null result keeps the current items, but the adapter is still asked to redraw.
        if (t != null && items != null) {
            items.clear();
            items.addAll(t);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void checkAllItems() {
        for (LocalToolsItem item : items) {
            item.setIsCheck(true);
        }
        adapter.notifyDataSetChanged();
    }

    private void uncheckAllItems() {
        for (LocalToolsItem item : items) {
            item.setIsCheck(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckStateChanged(boolean isChecked, int position) {
        // position is actually a resource type here. Both cases forward it unchanged, and any
        // other value skips the adapter update.
        switch (position) {
            case 0:
                adapter.updateSelection(isChecked, position);
                break;
            case 1:
                adapter.updateSelection(isChecked, position);
                break;
        }
        // The controls are revealed whether isChecked is true or false.
        operationLayout.setVisibility(View.VISIBLE);
        sureButton.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * MyResourceActivity's "delete" menu item: check boxes for the given type (0 map, 1 skin) and
     * the delete controls.
     */
    @Override
    public void setDeleteMode(boolean deleteMode, int type) {
        onCheckStateChanged(deleteMode, type);
    }

    public OperationListener getOperationListener() {
        return this;
    }

    /**
     * Picks the LocalDataCache key prefix for the current type; any type other than 1 falls back
     * to "mapInfo".
     */
    private String getInfoKey() {
        String infoKey;
        switch (type) {
            case 0:
                infoKey = "mapInfo";
                break;
            case 1:
                infoKey = "skinInfo";
                break;
            default:
                infoKey = "mapInfo";
                break;
        }
        return infoKey;
    }

}
