/*
 * Shows seven map categories as buttons, each with a count of cached web map items of that type,
 * and opens a category listing when one with items is tapped. onCreateView only looks up the
 * views; onActivityCreated takes the context and the FriendCacheManager singleton, attaches click
 * handlers and fills in the counts. onResume refreshes the counts again, so they follow cache
 * changes made while the fragment was hidden, and it reports page start and end to analytics
 * together with onPause. The host activity must implement FragmentInteractionListener, which
 * onAttach enforces.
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

public class MapCategoryFragment extends Fragment implements  View.OnClickListener{

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;

    /**
     * Host callback, set in onAttach and cleared in onDetach.
     */
    private FragmentInteractionListener listener;

    /**
     * Each button pairs with the count TextView of the same category below, and both use the same
     * category key string in refreshCounts and onClick.
     */
    private LinearLayout parkourButton; //跑酷
    private LinearLayout buildingButton;//建筑
    private LinearLayout passButton;    //闯关
    private LinearLayout survivalButton;//生存
    private LinearLayout pvpButton;     //竞技
    private LinearLayout decodeButton;  //解密
    private LinearLayout synthesizeButton;  //综合

    private TextView parkourNum;   //跑酷
    private TextView buildingNum;  //建筑
    private TextView passNum;      //闯关
    private TextView survivalNum;  //生存
    private TextView pvpNum;       //竞技
    private TextView decodeNum;    //解密
    private TextView synthesizeNum;    //综合

    /**
     * Both are null until onActivityCreated, so refreshCounts and onClick depend on it having run.
     */
    private Context context;
    private FriendCacheManager counter;


    public MapCategoryFragment() {
        // Required empty public constructor
    }

    /**
     * The strings go into the arguments bundle rather than fields, so the framework restores them
     * when it recreates the fragment through the empty constructor.
     */
    public static MapCategoryFragment newInstance(String param1, String param2) {
        MapCategoryFragment fragment = new MapCategoryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because a fragment made with the plain constructor has no arguments.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_map_category, container, false);

        parkourButton     = (LinearLayout) view.findViewById(R.id.btnParkour);
        buildingButton    = (LinearLayout) view.findViewById(R.id.btnBuilding);
        passButton        = (LinearLayout) view.findViewById(R.id.btnPass);
        survivalButton    = (LinearLayout) view.findViewById(R.id.btnSurvival);
        pvpButton         = (LinearLayout) view.findViewById(R.id.btnPVP);
        decodeButton      = (LinearLayout) view.findViewById(R.id.btnDecode);
        synthesizeButton  = (LinearLayout) view.findViewById(R.id.btnSynthesize);

        parkourNum        = (TextView)     view.findViewById(R.id.tvParkourNum);
        buildingNum       = (TextView)     view.findViewById(R.id.tvBuildingNum);
        passNum           = (TextView)     view.findViewById(R.id.tvPassNum);
        survivalNum       = (TextView)     view.findViewById(R.id.tvSurvivalNum);
        pvpNum            = (TextView)     view.findViewById(R.id.tvPVPNum);
        decodeNum         = (TextView)     view.findViewById(R.id.tvDecodeNum);
        synthesizeNum      = (TextView)     view.findViewById(R.id.tvSynthesizeNum);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be assigned before refreshCounts below, which reads counter.
        context = getActivity();
        counter = FriendCacheManager.getInstance();
        parkourButton.setOnClickListener(this);
        buildingButton.setOnClickListener(this);
        passButton.setOnClickListener(this);
        survivalButton.setOnClickListener(this);
        pvpButton.setOnClickListener(this);
        decodeButton.setOnClickListener(this);
        synthesizeButton.setOnClickListener(this);
        refreshCounts();
    }

    /**
     * Counts are looked up by fixed category key strings that must match those in onClick; the ""
     * + prefix turns the int into text, because setText(int) would treat it as a string resource
     * id.
     */
    private void refreshCounts(){
        parkourNum.setText("" + counter.countWebMapItemsByType("跑酷"));
        buildingNum.setText("" + counter.countWebMapItemsByType("建筑"));
        passNum.setText("" + counter.countWebMapItemsByType("闯关"));
        survivalNum.setText("" + counter.countWebMapItemsByType("生存"));
        pvpNum.setText("" + counter.countWebMapItemsByType("竞技"));
        decodeNum.setText("" + counter.countWebMapItemsByType("解密"));
        synthesizeNum.setText(""+counter.countWebMapItemsByType("综合"));

    }

    @Override
    public void onClick(View view) {
        // Every case follows one pattern: recount the category, open the listing or show a toast,
        // then log an analytics event.
        switch (view.getId()){
            case R.id.btnParkour:
                // The count is read again at click time, so a cache change since the last refresh
                // decides whether the listing opens.
                if(counter.countWebMapItemsByType("跑酷") != 0){
                    Intent intent = new Intent(context, ToolsCategoryActivity.class);
                    // The marketType value and request code are fixed and the same for every
                    // category; typeCategory carries the localized category name from resources,
                    // not the key string used for counting.
                    intent.putExtra("marketType", 10086);
                    intent.putExtra("typeCategory", getString(R.string.map_parkour));
                    startActivityForResult(intent, 12581);
                }else{
                    GeneralUtils.showToast(context, getString(R.string.nothing));
                }
                // The event is logged whether or not the listing opened.
                MobclickAgent.onEvent(context, "MapCategoryFragment", "MapCategoryParkour");
                break;
            case R.id.btnBuilding:
                if(counter.countWebMapItemsByType("建筑") != 0){
                    Intent intent = new Intent(context, ToolsCategoryActivity.class);
                    intent.putExtra("marketType", 10086);
                    intent.putExtra("typeCategory", getString(R.string.map_building));
                    startActivityForResult(intent, 12581);
                }else{
                    GeneralUtils.showToast(context, getString(R.string.nothing));
                }
                MobclickAgent.onEvent(context, "MapCategoryFragment", "MapCategoryBuilding");
                break;
            case R.id.btnPass:
                if(counter.countWebMapItemsByType("闯关") != 0){
                    Intent intent = new Intent(context, ToolsCategoryActivity.class);
                    intent.putExtra("marketType", 10086);
                    intent.putExtra("typeCategory", getString(R.string.map_pass));
                    startActivityForResult(intent, 12581);
                }else{
                    GeneralUtils.showToast(context, getString(R.string.nothing));
                }
                MobclickAgent.onEvent(context, "MapCategoryFragment", "MapCategoryPass");
                break;
            case R.id.btnSurvival:
                if(counter.countWebMapItemsByType("生存") != 0){
                    Intent intent = new Intent(context, ToolsCategoryActivity.class);
                    intent.putExtra("marketType", 10086);
                    intent.putExtra("typeCategory", getString(R.string.map_survival));
                    startActivityForResult(intent, 12581);
                }else{
                    GeneralUtils.showToast(context, getString(R.string.nothing));
                }
                MobclickAgent.onEvent(context, "MapCategoryFragment", "MapCategorySurvival");
                break;
            // Case order does not matter; each case ends in its own break.
            case R.id.btnDecode:
                if(counter.countWebMapItemsByType("解密") != 0){
                    Intent intent = new Intent(context, ToolsCategoryActivity.class);
                    intent.putExtra("marketType", 10086);
                    intent.putExtra("typeCategory", getString(R.string.map_decode));
                    startActivityForResult(intent, 12581);
                }else{
                    GeneralUtils.showToast(context, getString(R.string.nothing));
                }
                MobclickAgent.onEvent(context, "MapCategoryFragment", "MapCategoryDecode");
                break;
            case R.id.btnPVP:
                if(counter.countWebMapItemsByType("竞技") != 0){
                    Intent intent = new Intent(context, ToolsCategoryActivity.class);
                    intent.putExtra("marketType", 10086);
                    intent.putExtra("typeCategory", getString(R.string.map_pvp));
                    startActivityForResult(intent, 12581);
                }else{
                    GeneralUtils.showToast(context, getString(R.string.nothing));
                }
                MobclickAgent.onEvent(context, "MapCategoryFragment", "MapCategoryPVP");
                break;
            case R.id.btnSynthesize:
                if(counter.countWebMapItemsByType("综合") != 0){
                    Intent intent = new Intent(context, ToolsCategoryActivity.class);
                    intent.putExtra("marketType", 10086);
                    intent.putExtra("typeCategory", getString(R.string.map_synthesize));
                    startActivityForResult(intent, 12581);
                }else{
                    GeneralUtils.showToast(context, getString(R.string.nothing));
                }
                MobclickAgent.onEvent(context, "MapCategoryFragment", "MapCategorySynthesize");
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so each visible period is reported once.
        MobclickAgent.onPageEnd("MapCategoryFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MapCategoryFragment");
        // Runs on every resume; counter is already set because onActivityCreated comes before the
        // first onResume.
        refreshCounts();
    }

    /**
     * Forwards the Uri to the host while attached and does nothing after onDetach.
     */
    public void notifyListener(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails fast at attach time if the host does not implement the callback, rethrowing
            // with a readable message.
            listener = (FragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment does not keep a reference to the detached activity.
        listener = null;
    }

}
