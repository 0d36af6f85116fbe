/*
 * Shows a per-game super player screen with the user's avatar, name and membership state, a set of
 * benefit pages and a switch between two membership tiers, and it drives the purchase of those
 * tiers. createView binds the views and restores the game arguments. initData then shows locally
 * stored account data, loads the pages from a six-hour cache or through LoadSuperPlayerPageTask
 * (which hands them back through postData), and asks the server for fresh membership state. Either
 * button opens GamerShopFragment, whose choice returns through onDataChange and starts a payment
 * via ThirdPartySdkManager; that manager reports back through onHaveInventory, onSuccess and
 * onError. The page views, pageView and superPlayerType are shared between the refresh,
 * page-building and tier-switch code.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BuyVipParam;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.Purchase;
import com.dramevo.multiplayer.data.entity.SuperPlayer;
import com.dramevo.multiplayer.data.entity.SuperPlayerPage;
import com.dramevo.multiplayer.data.loader.LoadSuperPlayerPageTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.interfaces.DataChangeListener;
import com.dramevo.multiplayer.interfaces.PurchaseListener;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.view.RoundImageView;
import com.dramevo.multiplayer.view.StrokeTextView;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class SuperPlayerFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
         DataPoster<List<SuperPlayerPage>>, DataChangeListener<String>, PurchaseListener {
    /**
     * Request code sent with every payment started in onDataChange; onActivityResult forwards all
     * results to the SDK manager whatever their code.
     */
    private static final int REQUEST_CODE_BUY = 10000;
    private Button gotoButton;

    private Button gotoBottomButton;
    private RoundImageView avatar;
    private TextView nameText;

    private TextView expireText;
    private RadioGroup typeGroup;
    /**
     * Key for the game being shown: it selects the cached pages, the SuperPlayer entry in
     * AccountCenter and the shop, and it is attached to analytics events.
     */
    private String gameType;
    private LinearLayout backgroundLayout;


    private RelativeLayout container;
    private ImageView titleImage;
    private ImageView crownImage;
    private TextView discountText;

    private String gameName;
    /**
     * Stays 0 until refreshPlayerState sees state 1 or 2, and is then passed to GamerShopFragment;
     * nothing in this class sets it back to 0.
     */
    private int superPlayerType;

    /**
     * Checked on every postData that receives a non-null list, so the shop opens again each time
     * pages are posted.
     */
    private boolean autoOpenShop;


    /**
     * Last inflated page, null until postData builds one; onCheckedChanged uses it to tell whether
     * the part4 views have been looked up yet.
     */
    private View pageView;
    /**
     * The part1 to part4 views are looked up inside each inflated page, so after postData they
     * point at the views of the last page built.
     */
    private StrokeTextView part1Text;
    private StrokeTextView part2Text;
    private StrokeTextView part3Text;
    private StrokeTextView part4Text;

    /**
     * Found once in the fragment layout in createView rather than in the page layout, so every
     * page writes into this same view.
     */
    private StrokeTextView part5Text;
    private ImageView part1Image;
    private ImageView part2Image;
    private ImageView part3Image;
    private ImageView part4Image;
    private ImageView part5Image;
    private StrokeTextView gameNameText;

    /**
     * Limits the verification-failure dialog to one per fragment instance, even if several failing
     * purchases are reported.
     */
    private boolean errorShown = false;

    /**
     * Used when the system recreates the fragment; createView then refills the fields from the
     * arguments Bundle.
     */
    public SuperPlayerFragment(){}

    public SuperPlayerFragment(String gameType, String gameName, boolean autoOpenShop) {
        this.gameType = gameType;
        this.gameName = gameName;
        this.autoOpenShop = autoOpenShop;
    }


    /**
     * The game arguments are also stored in the Bundle, so they survive if the system recreates
     * the fragment through the empty constructor.
     */
    public static SuperPlayerFragment newInstance(String gameType, String gameName, boolean autoOpenShop) {
        SuperPlayerFragment fragment = new SuperPlayerFragment(gameType, gameName,
                autoOpenShop);
        Bundle b = new Bundle();
        b.putString("gameType", gameType);
        b.putString("gameName", gameName);
        b.putBoolean("autoOpenShop", autoOpenShop);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void createView(Bundle savedInstanceState) {
        // Bundle values override the constructor values; without a gameType key the constructor
        // fields are kept as they are.
        Bundle args = getArguments();
        if (args != null && args.containsKey("gameType")) {
            gameType = args.getString("gameType");
            gameName = args.getString("gameName");
            autoOpenShop = args.getBoolean("autoOpenShop");
        }
        setContentView(R.layout.fragment_super_player);
        // Runs before initData reads the nickname and picture from AccountCenter.
        AccountCenter.loadUserInfo(mContext);
        gotoButton =  (Button) getViewById(R.id.btnGoto);
        gotoBottomButton =  (Button) getViewById(R.id.btnGotoBottom);
        avatar  = (RoundImageView)getViewById(R.id.ivIcon);
        nameText = (TextView) getViewById(R.id.tvName);
        expireText = (TextView) getViewById(R.id.tvGamerExpire);
        gameNameText = (StrokeTextView) getViewById(R.id.tvGameName);
        container = (RelativeLayout) getViewById(R.id.rlContainer);
        titleImage = (ImageView) getViewById(R.id.ivSuperPlayer);
        crownImage = (ImageView) getViewById(R.id.ivCrown);
        typeGroup = (RadioGroup) getViewById(R.id.rgSuperPlayer);
        part5Text = (StrokeTextView) getViewById(R.id.tvSuperPlayerPart5);
        part5Image = (ImageView) getViewById(R.id.ivSuperPlayerPart5);
        backgroundLayout = (LinearLayout) getViewById(R.id.llBg);
        discountText = (TextView) getViewById(R.id.tvDiscount);
        typeGroup.setOnCheckedChangeListener(this);
        gotoButton.setOnClickListener(this);
        gotoBottomButton.setOnClickListener(this);
    }

    /**
     * Each call inflates a page with no parent, fills its four text and picture slots and appends
     * it to container. The page's fourth text and picture are also written to the shared part5
     * views, so after a loop part5 shows the last page's values.
     */
    private void addPage(SuperPlayerPage superPlayerPage) {
        pageView = LayoutInflater.from(mContext).inflate(R.layout.content_super_player_page, null);

        part1Text = (StrokeTextView) pageView.findViewById(R.id.tvSuperPlayerPart1);
        part2Text = (StrokeTextView) pageView.findViewById(R.id.tvSuperPlayerPart2);
        part3Text = (StrokeTextView) pageView.findViewById(R.id.tvSuperPlayerPart3);
        part4Text = (StrokeTextView) pageView.findViewById(R.id.tvSuperPlayerPart4);
        part1Image = (ImageView) pageView.findViewById(R.id.ivSuperPlayerPart1);
        part2Image = (ImageView) pageView.findViewById(R.id.ivSuperPlayerPart2);
        part3Image = (ImageView) pageView.findViewById(R.id.ivSuperPlayerPart3);
        part4Image = (ImageView) pageView.findViewById(R.id.ivSuperPlayerPart4);

        part1Text.setText(superPlayerPage.getFirstText());
        part2Text.setText(superPlayerPage.getSecondText());
        part3Text.setText(superPlayerPage.getThirdText());
        part4Text.setText(superPlayerPage.getForthText());
        part5Text.setText(superPlayerPage.getForthText());

        ImageLoader.getInstance().displayImage(superPlayerPage.getFirstPic(), part1Image);
        ImageLoader.getInstance().displayImage(superPlayerPage.getSecondPic(), part2Image);
        ImageLoader.getInstance().displayImage(superPlayerPage.getThirdPic(), part3Image);
        ImageLoader.getInstance().displayImage(superPlayerPage.getForthPic(), part4Image);
        ImageLoader.getInstance().displayImage(superPlayerPage.getForthPic(), part5Image);

        container.addView(pageView);
    }


    @Override
    protected void initData(Bundle saveInstance) {
        // Registers this fragment for purchase callbacks; onDestroy passes null to
        // onPurchaseListener.
        ThirdPartySdkManager.getInstance().onContextPurchaseListener(mContext,this);
        AccountCenter accountCenter = AccountCenter.NewInstance();
        if (!TextUtils.isEmpty(accountCenter.getPicUrl()))
        {
            ImageLoader.getInstance().displayImage(accountCenter.getPicUrl(),avatar);
        }
        nameText.setText(accountCenter.getNickName());
        gameNameText.setText(gameName);

        // Shows the locally stored state straight away; loadSuperPlayerInfo later overwrites it
        // with the server's answer.
        refreshPlayerState(AccountCenter.NewInstance().getSuperPlayerByGameType(gameType));


        loadPages();

        loadSuperPlayerInfo();


    }

    private void loadPages() {
        // Cached pages are used only if they exist and the stored loadSuperPlayerPage time is
        // within 21600000 ms (6 × 3600 × 1000) of now in either direction. For example, a stamp 7
        // hours old, or a missing stamp read as 0, falls through to the task. The stamp key does
        // not include gameType.
        List<SuperPlayerPage> superPlayerPages = LocalDataCache.getInstance().getSuperPlayerPages(gameType);
        //6個小時
        if (superPlayerPages != null &&
                Math.abs(System.currentTimeMillis() - LocalDataCache.getInstance().getDefaultLong("loadSuperPlayerPage", 0L)) <=
                        21600000L) {
            postData(superPlayerPages);
        } else {
            // Runs on App.executorService with this fragment as its DataPoster, so the result
            // arrives in postData.
            new LoadSuperPlayerPageTask(gameType, this).executeOnExecutor(App.executorService);
        }
    }

    /**
     * A null entry leaves every view as it is. State 0 only sets the expired text. States 1 and 2
     * relabel both buttons as renew, show the game name with the expiry date, and record the tier
     * in superPlayerType. Any other state changes only the nickname.
     */
    private void refreshPlayerState(SuperPlayer superPlayer) {
        if (superPlayer != null) {
            nameText.setText(AccountCenter.NewInstance().getNickName());
            switch (superPlayer.getSuperPlayer()) {
                case 0:
                    expireText.setText(mContext.getString(R.string.super_player_expire));
                    break;
                case 1:
                    gotoButton.setText(mContext.getString(R.string.vipRenew));
                    gotoBottomButton.setText(mContext.getString(R.string.vipRenew));
                    expireText.setText(mContext.getString(R.string.super_player_due_date, gameName, superPlayer.getExpired()));
                    superPlayerType = 1;
                    break;
                case 2:
                    gotoButton.setText(mContext.getString(R.string.vipRenew));
                    gotoBottomButton.setText(mContext.getString(R.string.vipRenew));
                    expireText.setText(mContext.getString(R.string.super_player_up_due_date, gameName, superPlayer.getExpired()));
                    superPlayerType = 2;
                    break;
            }
        }
    }


    private void loadSuperPlayerInfo() {
        WebApiClient.loadSuperPlayerInfo(mContext, new ApiCallback(){

            @Override
            public void onSuccess(Object o) {
                handleResponse((HttpResponse) o);
            }

            // Only code 1 with data is applied: the map for all games goes to putSuperPlayerAll,
            // and the entry for this gameType is then read back and shown. Other codes are ignored
            // without a message.
            public void handleResponse(HttpResponse<Map<String, SuperPlayer>> response) {
                if ( response.getCode()==1 && response.getData() != null) {
                    AccountCenter.NewInstance().putSuperPlayerAll(response.getData());
                    SuperPlayer superPlayer = AccountCenter.NewInstance().getSuperPlayerByGameType(gameType);
                    refreshPlayerState(superPlayer);
                }
            }

            @Override
            public void onError(String e) {
                // A failure is only logged, so the screen keeps the locally stored state.
                Log.e(TAG, " onError " + e);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Both buttons lead to the same shop and log the same event with the game type.
        switch (v.getId()) {
            case R.id.btnGoto:
            case R.id.btnGotoBottom:
                showGamerShop();
                UmengUtil.onEvent("ClickBecomeSuperPlayer", gameType);
                break;
        }

    }

    private void showGamerShop() {

        try{
            ThirdPartySdkManager.getInstance().onLoad();
            // The current tier goes to the shop so it can offer the matching products, and the
            // shop's choice comes back to onDataChange.
            GamerShopFragment dialog = GamerShopFragment.newInstance(gameType, superPlayerType);
            dialog.setOnDataChangeListener(this);
            if (!dialog.isAdded())
                dialog.show(getChildFragmentManager(), null);
        }catch (Exception e)
        {
            // Any exception while showing is printed, and the shop stays closed.
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before super so the SDK manager sees every result, including its own payment
        // flows, and reports to this fragment.
        ThirdPartySdkManager.getInstance().onContextActivityResultListener(mContext,requestCode,resultCode,data,this);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        ThirdPartySdkManager.getInstance().onPurchaseListener(null);
        super.onDestroy();

    }

    @Override
    public void onDataChange(String type, String productId, String userId) {
        if(type.contains("updateUi"))
        {
            showMessageDialog(mContext.getString(R.string.buy_super_player_up_successful,gameName));
            refreshPlayerState(AccountCenter.NewInstance().getSuperPlayerByGameType(gameType));
        }
        else
        {
            String payload = AccountCenter.NewInstance().getUserId()+"";
            try{

                // The cast requires mContext to be an Activity. Any exception here, including from
                // the SDK, is shown as the googlePlayService message.
                ThirdPartySdkManager.getInstance().onActivityPayCode((Activity)mContext, type, REQUEST_CODE_BUY, payload,productId,userId);
            }catch(Exception e)
            {
                e.printStackTrace();
                showPurchaseError(getString(R.string.googlePlayService));
            }
        }


    }

    /**
     * A purchase counts as this user's only if its payload equals the current user id as text; for
     * example, id 42 must match the payload "42" built in onDataChange.
     */
    private boolean verifyPurchase(Purchase purchase)
    {
        return purchase.getDeveloperPayload().equals(""+AccountCenter.NewInstance().getUserId());
    }
    @Override
    public void onHaveInventory(final Purchase purchase) {
        if(!verifyPurchase(purchase))
        {
            if(!errorShown)
            {
                // Passes through showError, which adds the "Error: " prefix before showing the
                // dialog.
                showError("Error purchasing. Authenticity verification failed.");
            }
            errorShown = true;
        }
        else
        {
            // The purchase's signature and original JSON are sent to the server through
            // buySuperPlayer.
            BuyVipParam param = new BuyVipParam();
            param.setSignature(purchase.getSignature());
            param.setPurchaseData(purchase.getOriginalJson());
            WebApiClient.buySuperPlayer(mContext, param, new ApiCallback() {

                @Override
                public void onSuccess(Object response) {
                    handleResponse((HttpResponse)response);
                }

                public void handleResponse(HttpResponse<SuperPlayer> response){
                    // Code 1 hands the purchase back to the SDK, stores the new membership and
                    // logs its typeId. Code 103 resets the cache stamps and hands the purchase
                    // back without storing anything. Code 2 calls onHide. Any other code does
                    // nothing.
                    if (response.getCode()== 1) {
                        ThirdPartySdkManager.getInstance().onPurchase(purchase);
                        AccountCenter.NewInstance().putSuperPlayerMap(response.getData());
                        UmengUtil.onEvent("BuySuperPlayer30Success", response.getData().getTypeId());
                    }
                    if(response.getCode()==103)
                    {
                        LocalDataCache.getInstance().resetCacheTimestamps();
                        ThirdPartySdkManager.getInstance().onPurchase(purchase);
                    }
                    if (response.getCode()==2)
                    {
                        ThirdPartySdkManager.getInstance().onHide();
                    }
                }

                @Override
                public void onError(String e){
                    // A transport failure also calls onHide, the same as code 2.
                    Log.e(TAG, " onError " + e);

                    ThirdPartySdkManager.getInstance().onHide();
                }

            });
        }
    }

    @Override
    public void onError(String error) {
        showError(error);
    }

    @Override
    public void onSuccess(String type) {
        // Checked by substring in this order, so a type containing several markers takes the first
        // matching branch. This branch marks the account as VIP, saves it and resets the cache
        // stamps without changing any view.
        if (type.contains("Consumption successful.")) {
            SuperPlayer superPlayer = AccountCenter.NewInstance().getSuperPlayerByGameType(gameType);
            AccountCenter.NewInstance().setVip(true);
            AccountCenter.saveUserInfo(mContext);
            LocalDataCache.getInstance().resetCacheTimestamps();
        }
        // 普通买超级用户
        else if (type.contains("superplayer")){

            // With no stored entry for this game, the server is asked again, and the refresh
            // happens in that callback.
            if(AccountCenter.NewInstance().getSuperPlayerByGameType(gameType)==null)
            {
                showMessageDialog(mContext.getString(R.string.buy_energy_success));
                loadSuperPlayerInfo();
            }
            else
            {
                // State 1 picks the normal purchase message; any other state picks the upgrade
                // message. Both include the game name.
                showMessageDialog(mContext.getString(AccountCenter.NewInstance().getSuperPlayerByGameType(gameType).getSuperPlayer() == 1 ? R.string.buy_super_player_successful : R.string.buy_super_player_up_successful,gameName));
                refreshPlayerState(AccountCenter.NewInstance().getSuperPlayerByGameType(gameType));
            }
        }
        else if(type.contains("sp_upgrade"))
        {
            showMessageDialog(mContext.getString(R.string.buy_super_player_up_successful,gameName));
            refreshPlayerState(AccountCenter.NewInstance().getSuperPlayerByGameType(gameType));
        }
    }




    private void logError(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Logs the raw error, then adds the "Error: " prefix and routes it through showPurchaseError.
     */
    void showError(String error) {
        Log.e(TAG, "**** TrivialDrive Error: " + error);
        showPurchaseError("Error: " + error);
    }

    void showPurchaseError(String error) {
        // An error containing -1005 is replaced by the cancel message. The billing-v3 support text
        // is swapped for the googlePlayNoLogin message. Any other error is shown as it is.
        if(error.contains("-1005"))
        {
            error = getString(R.string.cancelBuyVip);
        }

        showMessageDialog( error.contains("Error checking for billing v3 support.") ? getString(R.string.googlePlayNoLogin) : error);
    }

    private void showMessageDialog(String msg) {
        // A new one-button dialog is built each time; the button only dismisses it.
        final AppDialog dialog = new AppDialog(mContext, R.layout.dialog_app_text_yes);
        View _view = dialog.getContentView();
        ((TextView) _view.findViewById(R.id.tvMsg)).setText(msg);
        _view.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void postData(List<SuperPlayerPage> superPlayerPages) {
        // A null list keeps the current pages. Otherwise the pages are rebuilt from scratch, and
        // only page 0 is left visible, which matches the rbSuperPlayer tab.
        if (superPlayerPages != null) {
            container.removeAllViews();
            for (SuperPlayerPage superPlayerPage : superPlayerPages) {
                addPage(superPlayerPage);
            }

            for (int i=0;i<container.getChildCount(); i++) {
                container.getChildAt(i).setVisibility(i==0 ? View.VISIBLE : View.GONE);
            }

            if (autoOpenShop)
            {
                showGamerShop();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        int index = 0;
        ViewGroup.LayoutParams _p = backgroundLayout.getLayoutParams();
        switch (checkedId) {
            case R.id.rbSuperPlayer:
                titleImage.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.super_player_title));
                if (pageView != null) {
                    part4Image.setVisibility(View.VISIBLE);
                    part4Text.setVisibility(View.VISIBLE);
                }
                part5Image.setVisibility(View.GONE);
                part5Text.setVisibility(View.GONE);
                // 1270 and 1365 go through pxToDpWithContext before becoming the background
                // height, so the upgrade layout is taller by the converted difference of 95.
                _p.height = GeneralUtils.pxToDpWithContext(mContext,1270.0F);
                crownImage.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_super_player_crown));
                discountText.setText(mContext.getString(R.string.super_player_discount));
                break;
            case R.id.rbSuperPlayerUp:
                titleImage.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.super_player_up_title));
                if (pageView != null) {
                    part4Image.setVisibility(View.GONE);
                    part4Text.setVisibility(View.GONE);
                }
                part5Image.setVisibility(View.VISIBLE);
                part5Text.setVisibility(View.VISIBLE);
                _p.height = GeneralUtils.pxToDpWithContext(mContext,1365.0F);
                index = 1;
                crownImage.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_super_player_fist));
                discountText.setText(mContext.getString(R.string.super_player_recommend));
                break;
        }
        // Setting the params again is needed for the changed height to be laid out.
        backgroundLayout.setLayoutParams(_p);
        for (int i=0;i<container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(i==index ? View.VISIBLE : View.GONE);
        }


    }
}
