/*
 * Supplies five fixed home-screen pages through FragmentPagerAdapter: game, realms, tribe, friend
 * and me, at positions 0 to 4. The constructor creates all five fragments once, and getItem and
 * the getters return those same instances, so the host can call into the pages it holds.
 */
package com.dramevo.multiplayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dramevo.multiplayer.fragment.FriendFragment;
import com.dramevo.multiplayer.fragment.GameFragment;
import com.dramevo.multiplayer.fragment.MeFragment;
import com.dramevo.multiplayer.fragment.RealmsFragment;
import com.dramevo.multiplayer.fragment.TribeFragment;

public class HomeRgAdapter extends FragmentPagerAdapter {

    private GameFragment gameFragment;
    private RealmsFragment realmsFragment;
    private TribeFragment tribeFragment;
    private FriendFragment friendFragment;
    private MeFragment meFragment;

    public HomeRgAdapter(FragmentManager fm, int gameVersion) {
        super(fm);
        // Only the game page takes an argument, the game version given to this adapter.
        gameFragment = GameFragment.newInstance(gameVersion);
        realmsFragment = RealmsFragment.newInstance();
        friendFragment = FriendFragment.newInstance(null, null);
        meFragment = MeFragment.newInstance(null, null);
        tribeFragment = TribeFragment.newInstance();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return gameFragment;
            case 1:
                return realmsFragment;
            case 2:
                return tribeFragment;
            case 3:
                return friendFragment;
            case 4:
                return meFragment;
            default:
                // Positions outside 0 to 4 yield null; getCount keeps the pager within that range.
                return null;
        }
    }

    @Override
    public int getCount() {
        return 5;
    }

    public GameFragment getGameFragment() {
        return gameFragment;
    }

    public RealmsFragment getRealmsFragment() {
        return realmsFragment;
    }

    public MeFragment getMeFragment() {
        return meFragment;
    }

    public TribeFragment getTribeFragment() {
        return tribeFragment;
    }
}
