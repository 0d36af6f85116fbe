/*
 * Builds its view in code as a ViewPager with a tab strip and prepares the shared helpers and the
 * Room. It then fills one VLanHostListFragment per game type and enters the hall room if it is not
 * already in one. Room is given this activity as its context before LoginRoom is called at the
 * end.
 */
package com.evdatra.peonlinebox.mcmultiplayer;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.ViewGroup;

import com.evdatra.peonlinebox.mcmultiplayer.data.defines.GameType;
import com.evdatra.peonlinebox.mcmultiplayer.data.vlanserver.GameJni;
import com.evdatra.peonlinebox.mcmultiplayer.data.vlanserver.JniCBUIDispatcher;
import com.evdatra.peonlinebox.mcmultiplayer.data.vlanserver.Room;
import com.evdatra.peonlinebox.mcmultiplayer.fragment.VLanHostListFragment;
import com.evdatra.peonlinebox.mcmultiplayer.interfaces.OnFragmentInteractionListener;
import com.evdatra.peonlinebox.mcmultiplayer.util.CommonHelper;

/**
 * The hall of the phone-hosted rooms: it enters a hall room (Room.LoginRoom) and shows the hosts
 * there, one page per game type. CustomDialog opens it after a host to create was kept while no
 * room was entered; Room creates that host once the room is entered.
 */
public class MobileActivity extends AppCompatActivity implements OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPager pager = new ViewPager(this);
        // FragmentPagerAdapter names its fragments after the pager's id, so a pager made in code
        // needs one.
        pager.setId(R.id.viewPager);
        PagerTabStrip tabs = new PagerTabStrip(this);
        ViewPager.LayoutParams tabParams = new ViewPager.LayoutParams();
        tabParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        tabParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tabParams.gravity = Gravity.TOP;
        // Added as a decor child at the top, so the strip shows the page titles above the pages.
        pager.addView(tabs, tabParams);
        setContentView(pager);

        CommonHelper.Init(this);
        GameJni.Init(this);
        Room.newInstance().SetContext(this);
        // Made here first so the native callbacks are handled on this (the main) thread.
        JniCBUIDispatcher.NewInstance();

        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The position is passed as text and doubles as the game type, as the page title
                // below also assumes.
                return VLanHostListFragment.newInstance(String.valueOf(position), null);
            }

            @Override
            public int getCount() {
                // One page per game type, so positions 0 to types.length - 1 are the type values.
                return GameType.types.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return GameType.TypeToString((short) position);
            }
        });

        // Reopening the hall while already in a room keeps that room instead of entering again.
        if (!Room.newInstance().IsInRoom()) {
            Room.newInstance().LoginRoom(false);
        }
    }

    /**
     * Interaction events from the host list pages are ignored here.
     */
    @Override
    public void onFragmentInteraction(String id) {
    }

    @Override
    public void onFragmentInteraction(Uri params) {
    }
}
