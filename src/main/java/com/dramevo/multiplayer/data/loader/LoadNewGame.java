package com.dramevo.multiplayer.data.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.visitor.data.VisitorCenter;
import com.lanlalin.game.entity.GameData;
import com.lanlalin.game.entity.GameListParam;
import com.lanlalin.game.entity.GameListResult;

import teamnet.AreaLocator;
import teamnet.ConnectionChecker;

import game.web.GameWebApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the game list for one game mode and version from the web API and caches the last delivered
 * list in mData, so a restart can hand it back without a new request.
 */
public class LoadNewGame extends AsyncTaskLoader<List<GameData>> {

	private int gameMode;
	private List<GameData> mData;

	private String gameVersion;

	private Context mContext;

	public LoadNewGame(Context mContext, int gameMode, String gameVersion) {
		super(mContext);
		this.mContext = mContext;
		this.gameMode = gameMode;
		this.gameVersion = gameVersion;
	}

	@Override
	public List<GameData> loadInBackground() {
		List<GameData> gameList;
		// With no context, an empty list comes back instead of null, so callers never have to
		// null-check the result.
		if (mContext == null) {
			gameList = new ArrayList<GameData>();
		} else {
			if (ConnectionChecker.getInstance(App.getContext()).isConnected()) {
				GameListParam param = new GameListParam();
				// The cursor value that the previous response stored under "getNewGameList" is
				// sent back with the request. It is null on the first call.
				param.setiTor(LocalDataCache.getInstance().getValue("getNewGameList", null));
				param.setGameType(gameMode);
				param.setGameVersion(gameVersion);
				int region = AreaLocator.getInstance(App.getContext()).getRegionId();
				GameListResult result;
				if (LocalDataCache.getInstance().isGuestMode()) {
					// The guest info is loaded lazily. The call below assumes loadGuestInfo leaves
					// newInstance non-null.
					if (VisitorCenter.newInstance() == null) {
						VisitorCenter.loadGuestInfo();
					}
					result = GameWebApi.getGameList(param, VisitorCenter.newInstance().getUserId(),
							VisitorCenter.newInstance().getToken(), region);

				} else {
					if (AccountCenter.getObject() == null) {
						AccountCenter.loadUserInfo(App.getContext());
					}
					result = GameWebApi.getGameList(param, AccountCenter.NewInstance().getUserId(),
							AccountCenter.NewInstance().getToken(), region);
				}

				// The cursor is saved before the list is checked, so the next call continues from
				// this response even when it returns no games.
				LocalDataCache.getInstance().putValue("getNewGameList", result.getITor());

				if (result.getGameList() != null) {
					gameList = result.getGameList();
				} else {
					gameList = new ArrayList<GameData>();
				}
			} else {
				// When offline, an empty list is returned without touching the stored cursor.
				gameList = new ArrayList<GameData>();
			}
		}

		return gameList;
	}

	@Override
	public void deliverResult(List<GameData> data) {

		if (isReset()) {
			// An async query came in while the loader is stopped
			if (data != null) {
				onReleaseResources(data);
			}
		}
		// The old list is released only after the new one has been delivered, so observers never
		// hold a released result.
		List<GameData> oldApps = mData;
		mData = data;

		if (isStarted()) {
			// If the Loader is currently started, we can immediately
			// deliver its results.
			super.deliverResult(data);
		}

		// At this point we can release the resources associated with
		// 'oldApps' if needed; now that the new result is delivered we
		// know that it is no longer in use.
		if (oldApps != null) {
			onReleaseResources(oldApps);
		}
	}

	/**
	 * Handles a request to start the Loader.
	 */
	@Override
	protected void onStartLoading() {

		if (mData != null) {
			deliverResult(mData);
		}

		// A cached list has already been delivered above. A reload happens only when there is no
		// cache or the content has changed.
		if (takeContentChanged() || mData == null) {

			forceLoad();

		}
	}

	/**
	 * Handles a request to stop the Loader.
	 */
	@Override
	protected void onStopLoading() {
		// Attempt to cancel the current load task if possible.
		cancelLoad();
	}

	/**
	 * Handles a request to cancel a load.
	 */
	@Override
	public void onCanceled(List<GameData> data) {
		super.onCanceled(data);

		// At this point we can release the resources associated with 'apps' if needed.
		onReleaseResources(data);
	}

	/**
	 * Handles a request to completely reset the Loader.
	 */
	@Override
	protected void onReset() {
		super.onReset();

		// Ensure the loader is stopped
		onStopLoading();

		// At this point we can release the resources associated with 'apps' if needed.
		if (mData != null) {
			onReleaseResources(mData);
			mData = null;
		}
	}

	protected void onReleaseResources(List<GameData> apps) {
		// For a simple List<> there is nothing to do. For something like a Cursor, we
		// would close it here.
	}
}
