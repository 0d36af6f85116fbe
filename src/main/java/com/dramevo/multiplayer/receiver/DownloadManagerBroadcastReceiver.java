/*
 * Handles download-complete broadcasts from the system DownloadManager, matching the download id
 * against ids and metadata kept in LocalDataCache. If the id is the stored APK download, it opens
 * the package installer on the file and shows an install notification. The same broadcast then
 * goes through a second check: an advertising download records a per-user flag and broadcasts
 * success. Otherwise, the stored type picks a background task that installs a skin image or
 * imports a zipped world. Each task reports through sendUnzipResult, which uses the context saved
 * by the latest onReceive.
 */
package com.dramevo.multiplayer.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.dramevo.minecraft.mceditor.Level;
import com.dramevo.minecraft.mceditor.io.LevelDataConverter;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.dramevo.multiplayer.listener.MessageReceiverListener;
import com.dramevo.multiplayer.util.DownloadHelper;
import com.dramevo.multiplayer.util.FileUtil;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.LogHelper;
import com.dramevo.multiplayer.util.ZipUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import net.zhuoweizhang.mcpelauncher.LauncherBootstrap;

/**
 * 下载完成广播
 *
 */
public class DownloadManagerBroadcastReceiver extends BroadcastReceiver {
	private LocalDataCache prefs;
	/**
	 * Overwritten on every onReceive and read later by the worker threads when they send their
	 * result broadcasts.
	 */
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		String action = intent.getAction();
		prefs = LocalDataCache.getInstance();

		if (action.equals("android.intent.action.DOWNLOAD_COMPLETE")) {
			// Reads the id from the extras bundle, which yields 0 if the extra is absent; the same
			// id is read again in the second block.
			long downloadId = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
			long downLoadApkId = LocalDataCache.getInstance().getDefaultLong("downLoadApkId", 0L);
			if (downloadId == downLoadApkId) {
				LogHelper.logWebApiError(DownloadManager.class.getSimpleName(), "downLoadApkFileName " + LocalDataCache.getInstance().getDefaultStringOrEmpty("downLoadApkFileName" + downloadId));
				DownloadManager downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
				String localName = new DownloadHelper(downloadManager).getFileName(downloadId);
				if (localName != null) {
					File file = new File(localName.replace("file://", ""));
					if (file.isFile()) {
						Intent installApkIntent = new Intent();
						installApkIntent.setAction(Intent.ACTION_VIEW);
						// The authority, package name plus ".fileprovider", must match a declared
						// FileProvider, or getUriForFile throws.
						installApkIntent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
						// NEW_TASK is needed because the start comes from a non-activity context;
						// the read grant lets the installer open the content URI.
						installApkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
						context.getApplicationContext().startActivity(installApkIntent);
						MessageReceiverListener.showInstallNotification(context, file);
					}
				}
			}
		}

		// The APK download id also reaches this block and goes through the same type lookup.
		if (action.equals("android.intent.action.DOWNLOAD_COMPLETE")) {
			LauncherBootstrap.prepare(context);
			// 获取下载的文件ID
			long downloadId = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
			// A zero or negative id cannot map to stored metadata, so it ends in a failure
			// broadcast.
			if (downloadId > 0) {
				if (downloadId == LocalDataCache.getInstance().getDefaultLong("advertisingDownloadId", 0L)) {
					// The key carries the current user id, so the done flag is kept per account.
					LocalDataCache.getInstance().saveDefaultString("hu_lu_xia_" + AccountCenter.NewInstance().getUserId(), "downLoadDone");
					MobclickAgent.onEvent(this.context, "receiveGrowthValueSuccessful", "taskAdvertisingDownLoadDone");
					Intent advertisingDownloadSuccessful = new Intent("com.evdatra.peonlinebox.mcmultiplayer.advertisingDownloadSuccessful");
					this.context.sendBroadcast(advertisingDownloadSuccessful);
					// Returning here keeps an advertising download out of the skin and map
					// handling below.
					return;
				}
				DownloadManager download = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				Intent install = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				DownloadHelper downloadHelper = new DownloadHelper(download);
				if (downloadHelper != null) {
					String fileName = downloadHelper.getFileName(downloadId);
					if (fileName != null) {
						fileName = fileName.replace("file://", "");
						// Metadata is stored under keys suffixed with the id, e.g. id 42 is looked
						// up as download_type_42 and then skin_download_42 or map_download_42.
						String type = prefs.getDefaultStringOrEmpty("download_type_" + downloadId);
						if (type.equals("skin")) {
							String skinName = prefs.getDefaultStringOrEmpty("skin_download_" + downloadId);
							SkinInstallTask task = new SkinInstallTask(fileName, skinName, downloadId);
							// Copying and unzipping run off the broadcast thread; the outcome
							// arrives later as a broadcast, not as a return value.
							new Thread(task).start();
						} else if (type.equals("map")) {
							String mapName = prefs.getDefaultStringOrEmpty("map_download_" + downloadId);
							MapImportTask task = new MapImportTask(fileName, mapName, downloadId);
							new Thread(task).start();
						} else {
							Log.e("BroadcastReceiver", "未知类型");
							sendUnzipResult(false, downloadId);
						}
					} else {
						Log.e("BroadcastReceiver", "fileName 不存在");
						sendUnzipResult(false, downloadId);
					}
				}
			} else {
				Log.e("BroadcastReceiver", "downloadId 不存在");
				sendUnzipResult(false, downloadId);
			}
		}
	}

	/**
	 * Only the success broadcast carries the downloadId extra; the failure broadcast has no
	 * extras.
	 */
	private void sendUnzipResult(boolean isSuccess, Long downloadId) {
		if (isSuccess) {
			Intent result = new Intent("com.evdatra.peonlinebox.mcmultiplayer.Tools_Un_Zip_Successful");
			Bundle bundle = new Bundle();
			bundle.putLong("downloadId", downloadId);
			result.putExtras(bundle);
			this.context.sendBroadcast(result);
		} else {
			Intent result = new Intent("com.evdatra.peonlinebox.mcmultiplayer.Tools_Un_Zip_Failure");
			this.context.sendBroadcast(result);
		}
	}

	private final class SkinInstallTask implements Runnable {
		private String fileName;
		private String sourcePath;
		private Long downloadId;

		/**
		 * The caller passes the downloaded file path first and the skin name second.
		 */
		public SkinInstallTask(String sourcePath, String fileName, Long downloadId) {
			this.sourcePath = sourcePath;
			this.fileName = fileName;
			this.downloadId = downloadId;
		}

		@Override
		public void run() {
			File skinDir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftSkin");
			if (!skinDir.isDirectory()) {
				skinDir.mkdirs();
			}

			File source = new File(this.sourcePath);
			// A skin named "steve" is written as minecraftSkin/steve.png, and any existing file at
			// that path is overwritten.
			File target = new File(skinDir, fileName + ".png");

			try {
				FileUtil.copyFile(source, target);
				SharedPreferences historyPrefs = LauncherBootstrap.getPreferences(1);
				String currentHistory = historyPrefs.getString("skins_history", "");
				String nextHistory;
				// The history is a colon-separated list of absolute paths. Installing the same
				// skin twice appends its path again.
				if (currentHistory.length() > 0) {
					nextHistory = currentHistory + ":" + target.getAbsolutePath();
				} else {
					nextHistory = target.getAbsolutePath();
				}

				SharedPreferences.Editor historyEdit = historyPrefs.edit();
				historyEdit.putString("skins_history", nextHistory);
				historyEdit.apply();
				historyEdit.commit();

				SharedPreferences selfPrefs = LauncherBootstrap.getPreferences(0);
				SharedPreferences.Editor selfEdit = selfPrefs.edit();
				SharedPreferences accountPrefs = LauncherBootstrap.getPreferences(1);
				SharedPreferences.Editor acctEditor = accountPrefs.edit();
				// The copied file's path goes under player_skin in the same preference set as the
				// history.
				acctEditor.putString("player_skin", target.getAbsolutePath());
				selfEdit.apply();
				acctEditor.apply();
				selfEdit.commit();
				acctEditor.commit();

				// The download is removed only after the copy and the preference writes succeed;
				// if an exception occurs, it stays on disk.
				source.delete();
				sendUnzipResult(true, downloadId);
			} catch (Exception e) {
				sendUnzipResult(false, downloadId);
			}
		}
	}

	private final class MapImportTask implements Runnable {
		private String levelName;
		private String sourcePath;
		private Long downloadId;

		public MapImportTask(String sourcePath, String levelName, Long downloadId) {
			this.sourcePath = sourcePath;
			this.levelName = levelName;
			this.downloadId = downloadId;
		}

		@Override
		public void run() {
			File skinDir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
			if (!skinDir.isDirectory()) {
				skinDir.mkdirs();
			}

			// An empty returned name is treated as failure. Otherwise it names the extracted
			// top-level folder under the worlds directory.
			String path = ZipUtils.unzipAndGetRootName(sourcePath, skinDir.getPath() + File.separator);
			if (path.length() > 0) {
				Level level = null;
				try {
					// The extracted folder takes the stored level name, e.g. root "abc" with level
					// name "My World" becomes minecraftWorlds/My World; a failed rename leaves
					// "abc" in place and reports failure.
					if (!levelName.equals(path)) {
						File source = new File(skinDir.getPath() + File.separator + path);
						File target = new File(skinDir.getPath() + File.separator + levelName);
						if (!source.renameTo(target)) {
							sendUnzipResult(false, downloadId);
							return;
						}
						path = levelName;
					}

					File levelDatFile = new File(skinDir.getPath() + File.separator + path, "level.dat");
					level = LevelDataConverter.read(levelDatFile);
					// The marker text is removed only from the name stored in level.dat; the
					// folder keeps the full level name.
					level.setLevelName(levelName.replace("(多玩mc盒子授权发布)", ""));
					LevelDataConverter.write(level, levelDatFile);

					File importFile = new File(sourcePath);
					// The downloaded archive is deleted only after level.dat has been rewritten.
					importFile.delete();
					sendUnzipResult(true, downloadId);
				} catch (Exception e) {
					sendUnzipResult(false, downloadId);
				}
			} else {
				sendUnzipResult(false, downloadId);
			}
		}
	}
}
