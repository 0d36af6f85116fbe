/*
 * Supplies the five pages of a visitor-mode pager: positions 0 to 4 map to the game, realms,
 * tribe, visitor and more fragments. Each adapter creates its fragments once, three as field
 * initializers and two in the constructor, and getItem hands back those same instances. The
 * getters expose the game and realms pages to the code that holds the adapter.
 */
package com.dramevo.visitor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.fragment.GameFragment;
import com.dramevo.multiplayer.fragment.RealmsFragment;
import com.dramevo.multiplayer.fragment.TribeFragment;
import com.dramevo.visitor.fragment.MoreFragment;
import com.dramevo.visitor.fragment.VisitorFragment;

public class VisitorRgAdapter extends FragmentPagerAdapter {
    private GameFragment gameFragment;
    /**
     * These initializers run before the constructor body, so App.getContext() must already return
     * a context when the adapter is created.
     */
    private VisitorFragment friendFragment = VisitorFragment.newInstance(App.getContext().getString(R.string.guestMsg), null);
    private TribeFragment mTribeFragment;
    private MoreFragment meFragment = MoreFragment.newInstance(null, null);
    private RealmsFragment realmsFragment = RealmsFragment.newInstance();



    public VisitorRgAdapter(FragmentManager fm, int position) {
        super(fm);
        // The position argument is used only to build the game page.
        gameFragment = GameFragment.newInstance(position);
        mTribeFragment = TribeFragment.newInstance();
    }


    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        android.support.v4.app.Fragment fragment = null;
        // Any position outside 0 to 4 returns null; getCount keeps the pager within that range.
        switch (position) {
            case 0:
                fragment = gameFragment;
                break;
            case 1:
                fragment = realmsFragment;
                break;
            case 2:
                fragment = mTribeFragment;
                break;
            case 3:
                fragment = friendFragment;
                break;
            case 4:
                fragment = meFragment;
                break;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        // This count must match the cases handled in getItem.
        return 5;
    }


    public GameFragment getGameFragment() {
        return gameFragment;
    }

    public RealmsFragment getRealmsFragment() {
        return realmsFragment;
    }
}
