/*
 * Lists virtual-LAN hosts of one type and lets the user join one or create a new one. The type is
 * the first string argument, parsed in onCreate; it picks the adapter's contents and the list that
 * Room fills in init. A receiver registered in onCreate and removed in onDestroy reruns init on
 * each host-list refresh broadcast, so the create panel follows the current host count. A row tap
 * checks for the game package, a join cooldown, a version match and a password before
 * Room.JoinHost runs.
 */
package com.evdatra.peonlinebox.mcmultiplayer.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.evdatra.peonlinebox.mcmultiplayer.adpater.VLanServerListAdapter;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.BroadCastType;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.VLanHostInfo;
import com.evdatra.peonlinebox.mcmultiplayer.data.vlanserver.Room;
import com.evdatra.peonlinebox.mcmultiplayer.interfaces.OnFragmentInteractionListener;
import com.evdatra.peonlinebox.mcmultiplayer.util.CommonHelper;
import com.evdatra.peonlinebox.mcmultiplayer.util.MCPEVersion;
import com.evdatra.peonlinebox.mcmultiplayer.view.CustomDialog;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface.
 */
public class VLanHostListFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Parsed from param1; it chooses the hosts Room returns, the adapter's contents and the type
     * offered by the create dialog.
     */
    private short mHostType;

    private OnFragmentInteractionListener mListener;
    private Button btn_create_server;
    private AbsListView lv_HostList;
    private VLanServerListAdapter adapter;
    private LinearLayout linear_create;
    private Context mContext;
    /**
     * Recomputed from mHostType on each create-button click before it is passed to the dialog.
     */
    private int defaultType = 1;

    private MyBroadcastReceive receive;

    /**
     * Refilled by Room on each init; only its size is read here, to toggle the create panel.
     */
    private List<VLanHostInfo> list = new ArrayList<VLanHostInfo>();

    public VLanHostListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment VLanHostListFragment.
     */
    public static VLanHostListFragment newInstance(String param1, String param2) {
        VLanHostListFragment fragment = new VLanHostListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments go into the Bundle so they are restored when the system re-creates the
        // fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            // A non-numeric param1 throws NumberFormatException here; the short cast wraps values
            // outside its range, e.g. 70000 becomes 4464.
            mHostType = (short) Integer.parseInt(mParam1);
        }

        // Reuses an existing receiver rather than building a second one.
        if (receive == null) {
            receive = new MyBroadcastReceive();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadCastType.emRefresh_Host_List);
        GeneralUtils.registerAppReceiver(getActivity(), receive, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receive != null) {
            // Nulling the field keeps a later call from unregistering the same receiver twice.
            getActivity().unregisterReceiver(receive);
            receive = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_vlan_host_list, container, false);
        // The ListView is held as AbsListView; only setAdapter and the item listener are used on
        // it.
        lv_HostList = (ListView) view.findViewById(R.id.lv_recommend);
        linear_create = (LinearLayout) view.findViewById(R.id.linear_create);
        btn_create_server = (Button) view.findViewById(R.id.btn_create_server);
        return view;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CommonHelper.Init(getActivity());
        mContext = getActivity();
        // The adapter is built for the parsed host type, so mHostType must be set in onCreate
        // first.
        adapter = VLanServerListAdapter.newInstance(getActivity(), mHostType);
        lv_HostList.setAdapter(adapter);
        // Taps go through the onItemClickListener field, which runs the install, cooldown, version
        // and password checks.
        lv_HostList.setOnItemClickListener(onItemClickListener);
        // Needs linear_create from onCreateView, so it runs after the view is bound.
        init();
        btn_create_server.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Host type 4 opens the dialog with type 0; any other type, e.g. 2, is passed as
                // is.
                if (mHostType != 4) {
                    defaultType = mHostType;
                } else {
                    defaultType = 0;
                }
                MobclickAgent.onEvent(mContext, "mobileCreate");
                CustomDialog.newInstance().DialogCreateHost(getActivity(),
                        (ViewGroup) getActivity().findViewById(R.id.dialog), defaultType);
            }
        });
    }

    public void init() {
        // Cleared first so a refresh does not append to the previous results.
        list.clear();
        Room.newInstance().GetHostListByType(list, mHostType);
        // An empty result shows the create panel; one or more hosts hide it with GONE.
        if (list.size() == 0) {
            linear_create.setVisibility(View.VISIBLE);
        } else {
            linear_create.setVisibility(View.GONE);
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            // Forwards only while attached, since onDetach clears mListener.
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Joins the host at that position with none of the checks made by the listener field.
        Room.newInstance().JoinHost(adapter.GetHostByPosition(position).getId());
        MobclickAgent.onEvent(mContext, "mobileJoinGame");

    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Without the game package installed, only the not-installed dialog is shown.
            if (!CommonHelper.checkApkExist(mContext, "com.mojang.minecraftpe")) {
                CustomDialog.newInstance().NotMcPE(mContext, (ViewGroup) ((Activity) mContext).findViewById(R.id.dialog));
            } else {
                // A nonzero value is the wait in milliseconds before another join is allowed.
                Long time = CommonHelper.getJoinTime(mContext);
                if (time == 0) {
                    // The versions match if both contain "0.10", or the server string is "v " plus
                    // the local version; e.g. local "0.11.1" matches only server "v 0.11.1".
                    if ((adapter.GetHostByPosition((int) id).getServerVersion().contains("0.10") && (MCPEVersion.getVersion(mContext)).contains("0.10")) ||
                    		adapter.GetHostByPosition((int) id).getServerVersion().equals( "v " + MCPEVersion.getVersion(mContext))) {
                        // 如果有密码
                        if (adapter.GetHostByPosition((int) id).isServerPassword()) {
                            // A password-protected host opens the password dialog with that host
                            // instead of joining.
                            CustomDialog.newInstance().checkRoomPassword(mContext,
                                    (ViewGroup) ((Activity) mContext).findViewById(R.id.dialog), adapter.GetHostByPosition((int) id));
                        } else {
                            Room.newInstance().JoinHost(adapter.GetHostByPosition((int) id).getId());
                        }
                    } else {
                        // On a version mismatch, a notice dialog replaces the join.
                        CustomDialog.newInstance().versionDialog(mContext,
                                (ViewGroup) getActivity().findViewById(R.id.dialog), getString(R.string.dialog_message), getString(R.string.dialog_prompt));
                    }
                } else {
                    // Splits the wait into minutes and seconds; e.g. 125000 ms shows 2 minutes and
                    // 5 seconds.
                    CustomDialog.newInstance().joinTimeDialog(mContext,
                            (ViewGroup) getActivity().findViewById(R.id.dialog),
                            getString(R.string.other_dialog_join_time) + (int)(time / 1000 / 60) + "分"+(int)(time / 1000 % 60)+"秒后再进入！",
                            getString(R.string.dialog_prompt));
                }
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Rethrows with the activity's name, so an activity that lacks the interface fails at
            // attach time.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private class MyBroadcastReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the host-list refresh action reruns init; other actions are ignored.
            if (BroadCastType.emRefresh_Host_List.equals(action)) {
                init();
            }

        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name carries param1, so analytics track each host type apart; onPause ends the
        // same name.
        MobclickAgent.onPageStart("VLanHostListFragment " + mParam1);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VLanHostListFragment " + mParam1);
    }
}
