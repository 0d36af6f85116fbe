/*
 * Shows and changes the signed-in account's level, experience and energy, read from the
 * CultivateInfo held by the AccountCenter singleton. A purchase moves through buyEnergy, which
 * checks remaining purchases and whether energy is full, then confirmBuyEnergy, which prices the
 * next purchase and compares it with local diamonds. After that, requestBuyEnergy calls the server
 * and writes the reply into that shared CultivateInfo, AccountCenter's diamonds and any views
 * passed in. refreshEnergy loads the info asynchronously when it is missing, or fetches the
 * current energy when the stored timestamp is stale, then broadcasts "updateCultivate". The same
 * CultivateInfo object is changed in place, so every holder of it sees the updates.
 */
package com.dramevo.multiplayer.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.activity.DiamondActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.data.entity.BuyEnergyResult;
import com.dramevo.multiplayer.data.entity.CultivateInfo;
import com.dramevo.multiplayer.data.entity.Energy;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.loader.LoadCultivateInfoTask;
import com.dramevo.multiplayer.view.AppDialog;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.Map;

public class EnergyUtils {

    /**
     * Runs the load task on App.executorService, so the load is asynchronous. AccountCenter's info
     * may still be null right after this returns.
     */
    public static void loadCultivateInfo() {
        new LoadCultivateInfoTask().executeOnExecutor(App.executorService, new Void[0]);
    }

    public static void showCultivateInfo(TextView tvLv, TextView tvExp, ProgressBar progressBar, TextView
            tvHunger, ProgressBar pbHunger) {
        final CultivateInfo cultivateInfo = AccountCenter.NewInstance().getCultivateInfo();
        // Everything is gated on pbHunger alone. The other views are used without null checks and
        // must be non-null whenever pbHunger is. With no info loaded, every field shows zero and
        // both bars get a max of 100.
        if (pbHunger != null) {
            if (cultivateInfo != null) {
                tvLv.setText(String.format(tvLv.getContext().getString(R.string.me_fragment_lv), cultivateInfo.getLevel()));
                tvExp.setText(String.format("%1$s/%2$s", cultivateInfo.getExperience(), cultivateInfo.getExperienceMax()));
                tvHunger.setText(String.format("%1$s/%2$s", cultivateInfo.getEnergy(), cultivateInfo.getEnergyMax()));
                // Max is set before progress on purpose. ProgressBar clamps progress to the
                // current max, so the reverse order could cut the value against a smaller old max.
                progressBar.setMax(cultivateInfo.getExperienceMax());
                progressBar.setProgress(cultivateInfo.getExperience());
                pbHunger.setMax(cultivateInfo.getEnergyMax());
                pbHunger.setProgress(cultivateInfo.getEnergy());
            } else {
                tvLv.setText("0");
                tvExp.setText("0" + "/" + "0");
                tvHunger.setText("0" + "/" + "0");
                progressBar.setProgress(0);
                progressBar.setMax(100);
                pbHunger.setProgress(0);
                pbHunger.setMax(100);
            }
        }
    }

    /**
     * The "Buy" event is logged even when no info is loaded. In that case nothing else happens. A
     * remaining purchase count of 0 means sold out and is checked first. Otherwise a purchase is
     * offered only while energy is below its max.
     */
    public static void buyEnergy(final Context context, final TextView tvDiamond, final ProgressBar progressBar, final TextView tvHunger) {
        UmengUtil.onEvent("BuyHunger", "Buy");
        final CultivateInfo cultivateInfo = AccountCenter.NewInstance().getCultivateInfo();
        if (cultivateInfo != null) {
            if (cultivateInfo.getEnergyBuyTimes() == 0) {
                showStaminaSoldOutDialog(context);
                return;
            }
            if (cultivateInfo.getEnergy() < cultivateInfo.getEnergyMax()) {
                confirmBuyEnergy(context, cultivateInfo, tvDiamond, progressBar, tvHunger);
            } else {
                showEnergyFullDialog(context);
            }

        }
    }

    /**
     * The map is keyed from 1, and buyTimes counts the purchases still left. The key is size −
     * buyTimes + 1, which selects the next purchase's price. For example, with 5 prices and 5
     * left, key 1 is read; with 1 left, key 5 is read. A missing key gives 0, and the float is cut
     * to an int.
     */
    public static int getEnergyPriceAt(Map<Integer, Float> priceMap, int buyTimes) {
        Float price = priceMap.get(priceMap.size() - buyTimes + 1);
        return price != null ? (int) (float) price : 0;
    }

    private static void showStaminaSoldOutDialog(Context context) {
        final AppDialog dialog = new AppDialog(context, R.layout.dialog_app_text_yes);
        View loader = dialog.getContentView();
        ((TextView) loader.findViewById(R.id.tvMsg)).setText(context.getString(R.string.stamina_dialog_sole_out_msg));
        loader.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private static void showEnergyFullDialog(Context context) {
        final AppDialog dialog = new AppDialog(context, R.layout.dialog_app_text_yes);
        View loader = dialog.getContentView();
        ((TextView) loader.findViewById(R.id.tvMsg)).setText(context.getString(R.string.energy_is_full));
        loader.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private static void confirmBuyEnergy(final Context context, final CultivateInfo cultivateInfo, final TextView tvDiamond, final ProgressBar progressBar, final TextView tvHunger) {
        // The price is held as a float only for the %-format of the confirmation message,
        // alongside the remaining purchase count. The cancel listener is null.
        final float price = getEnergyPriceAt(cultivateInfo.getEnergyPrice(), cultivateInfo.getEnergyBuyTimes());
        AppDialog.showYesNoWithListeners(context, String.format(context.getString(R.string.stamina_dialog_sale_msg), price, cultivateInfo.getEnergyBuyTimes()), null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This local check only avoids a request that would obviously fail. The server can
                // still reply with code 101, which leads to the same lack-of-diamonds dialog.
                if (price > AccountCenter.NewInstance().getDiamonds()) {
                    showDiamondLackDialog(context);
                } else {
                    requestBuyEnergy(context, cultivateInfo, tvDiamond, progressBar, tvHunger);
                }
            }
        });
    }

    /**
     * Each reply code gets its own handling. Code 1 applies the purchase, 101 shows lack of
     * diamonds, 106 shows sold out and 107 shows energy full. Other codes and network errors show
     * nothing.
     */
    public static void requestBuyEnergy(final Context context, final CultivateInfo cultivateInfo, final TextView tvDiamond, final
    ProgressBar progressBar, final TextView tvHunger) {
        WebApiClient.buyEnergy(context, new ApiCallback<HttpResponse<BuyEnergyResult>>() {

            @Override
            public void onSuccess(HttpResponse<BuyEnergyResult> data) {
                if (data.getCode() == 1) {
                    BuyEnergyResult result = data.getData();
                    // With no local info to update, the method only reloads it. In this case the
                    // success dialog and "Success" event are skipped even though the server
                    // accepted the purchase.
                    if (cultivateInfo == null) {
                        loadCultivateInfo();
                    } else {
                        if (result != null) {
                            AccountCenter.NewInstance().setDiamonds(result.getDiamond());
                            cultivateInfo.setEnergy(result.getEnergy());
                            cultivateInfo.setEnergyBuyTimes(result.getEnergyBuyTimes());
                            cultivateInfo.setEnergyPeriod(result.getEnergyPeriod());
                            if (tvDiamond != null) {
                                tvDiamond.setText(String.valueOf(result.getDiamond()));
                            }
                            if (progressBar != null) {
                                progressBar.setProgress(result.getEnergy());
                            }
                            if (tvHunger != null) {
                                tvHunger.setText(String.format("%1$s/%2$s", result.getEnergy(), cultivateInfo.getEnergyMax()));
                            }
                            // Logs how many purchases have been made: the price map's size minus
                            // the purchases still left. For example, 5 prices with 3 left logs
                            // "2".
                            UmengUtil.onEvent("BuyEnergyTimes", String.valueOf(cultivateInfo.getEnergyPrice().size() - result.getEnergyBuyTimes()));
                        }
                        showBuyEnergySuccessDialog(context);
                        UmengUtil.onEvent("BuyHunger", "Success");
                    }
                } else if (data.getCode() == 101) {
                    showDiamondLackDialog(context);
                } else if (data.getCode() == 106) {
                    showStaminaSoldOutDialog(context);
                } else if (data.getCode() == 107) {
                    showEnergyFullDialog(context);
                }
            }

            @Override
            public void onError(String s) {
            }
        });
    }

    private static void showBuyEnergySuccessDialog(Context context) {
        final AppDialog dialog = new AppDialog(context, R.layout.dialog_app_text_yes);
        View loader = dialog.getContentView();
        ((TextView) loader.findViewById(R.id.tvMsg)).setText(context.getString(R.string.buy_energy_success));
        loader.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private static void showDiamondLackDialog(final Context context) {
        AppDialog.showYesNoWithListeners(context, context.getString(R.string.vip_less_diamond), null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, DiamondActivity.class));
            }
        });
    }

    public static void refreshEnergy(final Context context) {
        final CultivateInfo cultivateInfo = AccountCenter.NewInstance().getCultivateInfo();
        if (cultivateInfo == null) {
            loadCultivateInfo();
        } else if (GeneralUtils.isStaleFor("getEnergy", cultivateInfo.getEnergyPeriod())) {
            // The staleness check uses the key "getEnergy", the same key under which a successful
            // fetch stores the current time. Each refresh therefore resets the timestamp that the
            // next check reads.
            WebApiClient.getEnergy(context, new ApiCallback<HttpResponse<Energy>>() {
                @Override
                public void onSuccess(HttpResponse<Energy> integerHttpResponse) {
                    if (integerHttpResponse != null && integerHttpResponse.getCode() == 1
                            && integerHttpResponse.getData() != null) {
                        // The timestamp is written only for a code-1 reply with data. A failed or
                        // empty reply leaves the old time, so the next call checks again.
                        LocalDataCache.getInstance().saveDefaultLong("getEnergy", System.currentTimeMillis());
                        cultivateInfo.setEnergy(integerHttpResponse.getData().getEnergy());
                        cultivateInfo.setEnergyPeriod(integerHttpResponse.getData().getEnergyPeriod());
                        // Sent through the application context, so receivers listening for
                        // "updateCultivate" can redraw from the updated shared CultivateInfo.
                        App.getAppContext().sendBroadcast(new Intent("updateCultivate"));
                    }
                }

                @Override
                public void onError(String err) {
                    LogHelper.logWebApiError("updateEnergy", err == null ? "null" : err);
                }
            });
        }
    }

}
