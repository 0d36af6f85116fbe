/*
 * Shows four skin category tiles, each with the number of cached web skins for that category,
 * counted by a fixed category label through the FriendCacheManager singleton. Counts are computed
 * when the activity is created and again on each resume. Tapping a tile recounts that category: a
 * non-zero count opens ToolsCategoryActivity with a marketType value and the localized category
 * name, and a zero count shows a toast. Each tap is logged to analytics whatever the result, and
 * page timing is paired across onResume and onPause.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.activity.ToolsCategoryActivity;
import com.dramevo.multiplayer.interfaces.FragmentInteractionListener;
import com.dramevo.multiplayer.util.FriendCacheManager;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.umeng.analytics.MobclickAgent;

public class SkinCategoryFragment extends Fragment implements View.OnClickListener{
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String firstArg;
    private String secondArg;

    private LinearLayout cartoonButton;
    private LinearLayout originalButton;
    private LinearLayout gameRoleButton;
    private LinearLayout spoofButton;

    private TextView cartoonCountView;
    private TextView originalCountView;
    private TextView gameRoleCountView;
    private TextView spoofCountView;

    /**
     * A shared singleton. The fragment stores no counts of its own and asks it again whenever it
     * needs one.
     */
    private FriendCacheManager statManager;

    /**
     * The host activity, captured in onActivityCreated. Intents, toasts and analytics all use it,
     * and it is null before that point.
     */
    private Context context;

    private FragmentInteractionListener listener;

    public static SkinCategoryFragment newInstance(String param1, String param2) {
        SkinCategoryFragment fragment = new SkinCategoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public SkinCategoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are optional. Without them both fields stay null.
        if (getArguments() != null) {
            firstArg = getArguments().getString(ARG_PARAM1);
            secondArg = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_skin_category, container, false);

        cartoonButton = (LinearLayout)view.findViewById(R.id.btnCartoon);
        originalButton = (LinearLayout)view.findViewById(R.id.btnOriginal);
        gameRoleButton = (LinearLayout)view.findViewById(R.id.btnGameRole);
        spoofButton = (LinearLayout)view.findViewById(R.id.btnSpoof);

        cartoonCountView = (TextView)view.findViewById(R.id.tvCartoonNum);
        originalCountView = (TextView)view.findViewById(R.id.tvOriginalNum);
        gameRoleCountView = (TextView)view.findViewById(R.id.tvGameRoleNum);
        spoofCountView = (TextView)view.findViewById(R.id.tvSpoofNum);

        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // statManager must be set before the listeners are attached, since onClick and
        // refreshCounts both use it.
        statManager = FriendCacheManager.getInstance();

        cartoonButton.setOnClickListener(this);
        originalButton.setOnClickListener(this);
        gameRoleButton.setOnClickListener(this);
        spoofButton.setOnClickListener(this);

        refreshCounts();
    }

    private void refreshCounts(){
        // Each count is joined to "" to make display text. For example, 7 shows as "7", and an
        // empty category shows "0".
        cartoonCountView.setText(statManager.countWebSkinItemsByType("动漫精品") + "");
        originalCountView.setText(statManager.countWebSkinItemsByType("网友原创") + "");
        gameRoleCountView.setText(statManager.countWebSkinItemsByType("游戏角色")+"");
        spoofCountView.setText(statManager.countWebSkinItemsByType("玩家恶搞") + "");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnCartoon:
                // The count is taken again at click time, so the cache's current state decides,
                // not the number last shown.
                if(statManager.countWebSkinItemsByType("动漫精品")!=0){
                    Intent intent=new Intent(context,ToolsCategoryActivity.class);
                    // All four tiles send the same marketType value. They differ only in
                    // typeCategory, which is a localized string resource and not the literal label
                    // used for counting.
                    intent.putExtra("marketType", 12580);
                    intent.putExtra("typeCategory", getString(R.string.skin_cartoon));
                    intent.putExtras(intent);
                    context.startActivity(intent);
                }
                else{
                    GeneralUtils.showToast(context, getString(R.string.nothing));
                }
                // The event is logged whether or not navigation happened.
                MobclickAgent.onEvent(context, "SkinCategoryFragment", "SkinCategoryCartoon");
                break;
            case R.id.btnOriginal:
                if(statManager.countWebSkinItemsByType("网友原创")!=0){
                    Intent intent=new Intent(context,ToolsCategoryActivity.class);
                    intent.putExtra("marketType",12580);
                    intent.putExtra("typeCategory",getString(R.string.skin_original));
                    context.startActivity(intent);
                }
                else{
                    GeneralUtils.showToast(context, getString(R.string.nothing));
                }
                MobclickAgent.onEvent(context, "SkinCategoryFragment", "SkinCategoryOriginal");
                break;
            case R.id.btnGameRole:
                if(statManager.countWebSkinItemsByType("游戏角色")!=0){
                    Intent intent=new Intent(context,ToolsCategoryActivity.class);
                    intent.putExtra("marketType",12580);
                    intent.putExtra("typeCategory",getString(R.string.skin_game_role));
                    context.startActivity(intent);
                }
                else{
                    GeneralUtils.showToast(context, getString(R.string.nothing));
                }
                MobclickAgent.onEvent(context, "SkinCategoryFragment", "SkinCategoryGameRole");
                break;
            case R.id.btnSpoof:
                if(statManager.countWebSkinItemsByType("玩家恶搞")!=0){
                    Intent intent=new Intent(context,ToolsCategoryActivity.class);
                    intent.putExtra("marketType",12580);
                    intent.putExtra("typeCategory",getString(R.string.skin_spoof));
                    context.startActivity(intent);
                }
                else{
                    GeneralUtils.showToast(context, getString(R.string.nothing));
                }
                MobclickAgent.onEvent(context, "SkinCategoryFragment", "SkinCategorySpoof");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the page timing that onPause ends.
        MobclickAgent.onPageStart("SkinCategoryFragment");
        // Recounting on every resume keeps the numbers current after returning from
        // ToolsCategoryActivity.
        refreshCounts();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SkinCategoryFragment");
    }

    public void sendInteraction(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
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
        // Dropped so the fragment keeps no reference to the detached host.
        listener = null;
    }

}
