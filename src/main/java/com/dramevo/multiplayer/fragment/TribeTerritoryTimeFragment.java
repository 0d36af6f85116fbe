/*
 * Lets a tribe spend tickets to open its territory and shows a countdown of the remaining open
 * time, updated each minute. initData loads prices, starts LoadTicketsTask, whose onLoadTicket
 * sets ticketCount, and starts the countdown. Opening first asks checkCanOpen. Then
 * purchaseTerritoryTime checks that a price is selected and affordable and calls
 * openTerritoryByTicket. On success the ticket count is updated and territory data is reloaded
 * through postData. The open button is disabled during the requests and re-enabled on each
 * outcome.
 */
package com.dramevo.multiplayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.base.ui.BaseBuyVipFragment;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.ThirdPartySdkManager;
import com.dramevo.multiplayer.data.account.TribeCenter;
import com.dramevo.multiplayer.data.entity.BuyTicketResult;
import com.dramevo.multiplayer.data.entity.HttpResponse;
import com.dramevo.multiplayer.data.entity.HttpResult;
import com.dramevo.multiplayer.data.entity.TribeTerritoryData;
import com.dramevo.multiplayer.data.loader.GetTerritoryDataTask;
import com.dramevo.multiplayer.data.loader.LoadTicketsTask;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.LogHelper;
import com.dramevo.multiplayer.view.SelectOpenTerritoryTimeLayout;
import com.dramevo.multiplayer.webapi.ApiCallback;
import com.dramevo.multiplayer.webapi.WebApiClient;

import java.util.Timer;
import java.util.TimerTask;

public class TribeTerritoryTimeFragment extends BaseBuyVipFragment implements View.OnClickListener,LoadTicketsTask.OnLoadTicketListener,BuyTerritoryTicketFragment.BuyTicketSuccessListener,DataPoster<TribeTerritoryData>
{
	/**
	 * Written by onLoadTicket, onBuyTicketSuccess and the open response; compared with the
	 * selected price before opening.
	 */
	private int ticketCount;

	private TextView openButton;
	private SelectOpenTerritoryTimeLayout timeLayout;
	private TextView hintText;
	private BuyTerritoryTicketFragment ticketFragment;
	private TextView timeLeftText;
	private TribeTerritoryData territoryData;
	/**
	 * Created once in startCountdown and cancelled in onDestroy.
	 */
	private Timer countdownTimer;


	public TribeTerritoryTimeFragment()
	{
	}

	public TribeTerritoryTimeFragment(TribeTerritoryData territoryData)
	{
		this.territoryData = territoryData;
	}



	@Override
	protected void createView(Bundle savedInstanceState)
	{
		setContentView(R.layout.fragment_tribe_territory_time);

		timeLayout = (SelectOpenTerritoryTimeLayout) getViewById(R.id.sttTribeOpenDays);
		timeLeftText = (TextView) getViewById(R.id.tvTimeLeft);
		hintText = (TextView) getViewById(R.id.tvHint);
		openButton = (TextView) getViewById(R.id.llTribeOpenTerritory);

		openButton.setOnClickListener(this);

		getViewById(R.id.tvDonationTicket).setOnClickListener(this);
	}



	@Override
	protected void initData(Bundle savedInstanceState)
	{
		timeLayout.loadPrices();
		ThirdPartySdkManager.getInstance().onContextListenerPurchase(mContext, this);

		// Shows zero until LoadTicketsTask reports the real count.
		hintText.setText(mContext.getString(R.string.current_usable_tribe_ticket, 0));

		// Only members with territory-manage permission see the open button.
		openButton.setVisibility(TribeCenter.shareInstance().getTribe().hasTerritoryManagePermissions() ? View.VISIBLE : View.GONE);

		new LoadTicketsTask(TribeCenter.shareInstance().getTribeId(), this).executeOnExecutor(App.executorService);

		startCountdown();

	}



	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.llTribeOpenTerritory:
			{
				openButton.setEnabled(false);
				WebApiClient.checkCanOpen(mContext, new ApiCallback()
				{
					@Override
					public void onSuccess(Object result)
					{
						handleResult((HttpResult)result);
					}

					public void handleResult(HttpResult result)
					{
						// A null result or any code other than 1 means no server can open the
						// territory; the button is re-enabled for a retry.
						if ((result == null || result.getCode() != 1))
						{
							showToast("not available server, we will add more servers soon.");

							openButton.setEnabled(true);
						}
						else
						{
							// The button stays disabled here; each path in purchaseTerritoryTime
							// re-enables it.
							purchaseTerritoryTime();
						}
					}

					@Override
					public void onError(String error)
					{
						showToast(mContext.getString(R.string.requestError));
						openButton.setEnabled(true);
					}
				});

				break;
			}

			case R.id.tvDonationTicket:
			{
				try
				{
					// Kept in a field so onActivityResult can pass results to the ticket dialog.
					ticketFragment = BuyTerritoryTicketFragment.newInstance(this);
					if(!ticketFragment.isAdded())
					{
						ticketFragment.show(getChildFragmentManager(), null);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				break;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Null until the donation dialog has been opened once.
		if (ticketFragment != null)
		{
			ticketFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// 					If enough ticket, purchase time
	///////////////////////////////////////////////////////////////////////////
	private void purchaseTerritoryTime()
	{
		// A null price means no duration is selected in timeLayout.
		if (timeLayout.getCurrentSelectedPrice() == null)
		{
			showToast(R.string.tribe_territory_open_not_select_price);
			openButton.setEnabled(true);
		}
		else if (timeLayout.getCurrentSelectedPrice().getPrice() > ticketCount)
		{
			showToast(R.string.territory_ticket_not_enough);
			openButton.setEnabled(true);
		}
		else
		{
			WebApiClient.openTerritoryByTicket(mContext, timeLayout.getCurrentSelectedPrice().getProductId(), new ApiCallback()
			{
				@Override
				public void onSuccess(Object result) {
					handleResponse((HttpResponse<BuyTicketResult>) result);
				}

				public void handleResponse(HttpResponse<BuyTicketResult> response)
				{
					// Only code 1 with data updates the count and reloads the territory; the
					// button is re-enabled either way.
					if(response.getCode() == 1 && response.getData() != null) {
						// The response carries the ticket count left after paying, which replaces
						// the local count.
						TribeTerritoryTimeFragment.this.ticketCount = response.getData().getTicket();
						TribeTerritoryTimeFragment.this.hintText.setText(TribeTerritoryTimeFragment.this.mContext.getString(R.string.current_usable_tribe_ticket, new Object[]{Integer.valueOf(TribeTerritoryTimeFragment.this.ticketCount)}));
						TribeTerritoryTimeFragment.this.onTerritoryOpened();
					}

					TribeTerritoryTimeFragment.this.openButton.setEnabled(true);
				}

				@Override
				public void onError(String error)
				{
					LogHelper.logWebApiError("openTerritory onError ", error);
					openButton.setEnabled(true);
					ThirdPartySdkManager.getInstance().onHide();
				}
			});
		}
	}

	private void onTerritoryOpened()
	{
		openButton.setEnabled(true);
		showPaySuccessDialog(mContext.getString(R.string.open_territory_success));
		// The reload lands in postData, which swaps in the new remaining time and redraws the
		// countdown at once. The broadcast asks other screens to refresh tribe info.
		new GetTerritoryDataTask(this, TribeCenter.shareInstance().getTribeId()).executeOnExecutor(App.executorService);
		mContext.sendBroadcast(new Intent("com.evdatra.peonlinebox.mcmultiplayeraction.tribe.info.refresh"));
	}



	private void startCountdown()
	{
		// The null check stops a second timer from being scheduled.
		if (countdownTimer == null)
		{
			countdownTimer = new Timer();
			// Fires immediately, then every 60 000 ms on the timer thread. Drawing is posted to
			// the UI thread, which requires mContext to be an Activity.
			countdownTimer.schedule(new TimerTask()
			{
				@Override
				public void run()
				{
					((Activity)mContext).runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{

							refreshCountdown();
						}
					});

				}
			}, 0, 60 * 1000);
		}
	}

	private void refreshCountdown()
	{
		if (territoryData != null)
		{
			// Remaining time is in seconds. Values from 0 to 59 still show one last "0 0 0" before
			// the text changes to not open.
			if (territoryData.getRemainTime() >= 0)
			{
				// Splits seconds into days, hours and minutes. For example, 90061 gives 1 day, 1
				// hour (3661 / 3600) and 1 minute (61 / 60). Then 60 is subtracted because the
				// next tick comes a minute later.
				timeLeftText.setText(mContext.getString(R.string.tribe_stop_time, String.valueOf(territoryData.getRemainTime() / 60 / 60 / 24), String.valueOf(territoryData.getRemainTime() % (24 * 60 * 60)/60/60), String.valueOf(territoryData.getRemainTime() % (60 * 60)/60)));
				territoryData.setRemainTime(territoryData.getRemainTime() - 60);
			}
			else
			{
				timeLeftText.setText(R.string.tribe_no_open_territory);
			}
		}
	}

	@Override
	public void onDestroy()
	{
		// Stops the timer so it no longer posts updates to the Activity after this screen is
		// destroyed.
		if (countdownTimer != null)
		{
			countdownTimer.cancel();
			countdownTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public void postData(TribeTerritoryData data)
	{
		// Null data is ignored, so the previous countdown keeps running.
		if (data != null)
		{
			this.territoryData = data;
			refreshCountdown();
		}
	}

	@Override
	public void onBuyTicketSuccess(int ticketCount, int gas)
	{
		// Updates the count after a purchase made in the donation dialog.
		this.ticketCount = ticketCount;
		hintText.setText(mContext.getString(R.string.current_usable_tribe_ticket, ticketCount));
	}

	@Override
	public void onLoadTicket(int ticketCount)
	{
		this.ticketCount = ticketCount;
		hintText.setText(mContext.getString(R.string.current_usable_tribe_ticket, ticketCount));
	}
}
