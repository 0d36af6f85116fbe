/*
 * Decides whether and how the app joins a multiplayer room. It checks the network type, compares
 * the requested Minecraft version with the installed one, and shows a prompt for no network,
 * mobile data, a version mismatch, a room of more than 6 guests or a password; otherwise it starts
 * a background task on App.executorService. One shared instance, kept in a static field by
 * newInstance, holds the room parameters set by enterGame or cloudEnter. Dialog click handlers
 * read those fields when tapped, so a later entry call changes what a pending dialog will send.
 * The regular path is enterGame, then checkMcVer, then joinPriGame or enterGameForHttp, which
 * starts EnterGameTask; cloudEnter follows a parallel path to EnterCloudTask, and realmsEnter and
 * enterCoupleGame return whether the caller may proceed.
 */
package com.dramevo.multiplayer.router;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.logic.McVersionUpdater;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.minecraft.launcher.ApkVersion;
import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.data.entity.Cloud;
import com.evdatra.peonlinebox.mcmultiplayer.data.defines.NetType;
import com.dramevo.multiplayer.data.loader.DownLoadMcTask;
import com.dramevo.multiplayer.data.loader.EnterCloudTask;
import com.dramevo.multiplayer.data.loader.EnterGameTask;
import com.dramevo.multiplayer.data.sqlite.McVersion;
import com.dramevo.multiplayer.data.sqlite.manage.McVerManage;
import com.dramevo.multiplayer.interfaces.DataPoster;
import com.dramevo.multiplayer.util.McVersionUtil;
import com.dramevo.multiplayer.util.LocalDataCache;
import com.dramevo.multiplayer.util.UmengUtil;
import com.dramevo.multiplayer.util.StartupPrefs;
import com.dramevo.multiplayer.util.CheckNetType;
import com.dramevo.multiplayer.util.GeneralUtils;
import com.dramevo.multiplayer.util.DialogUtils;
import com.dramevo.multiplayer.view.AppDialog;
import com.umeng.analytics.MobclickAgent;

import teamnet.AreaLocator;

import java.io.File;
import java.util.List;

/**
 * 进入游戏入口判断
 */
public class EnterGameUtils {
	/**
	 * Used for dialogs, strings and network checks; newInstance and setContext replace it so that
	 * later dialogs attach to the current screen.
	 */
	private Context mContext;

	/**
	 * Holds the most recently started EnterGameTask so cancelEnterGame can cancel it.
	 */
	private EnterGameTask mEnterGameTask;
	private String mGameID;
	private String mVer;
	/**
	 * Stays null until the user types a password in joinPriGame; newInstance resets it so one
	 * room's password is not sent with the next request.
	 */
	private String mPassword = null;
	/**
	 * 0 means a public room that is joined directly; any other value routes through the password
	 * dialog.
	 */
	private int mPri;
	/**
	 * 0 or the device's current region joins directly; any other value goes through a region
	 * gateway in enterOtherRegion.
	 */
	private int mRegion;
	/**
	 * Only the five-argument enterGame sets this, so the four-argument overload and cloudEnter
	 * leave whatever an earlier call stored.
	 */
	private int mMaxGuest;
	/**
	 * Tells joinPriGame and notWifi whether to continue with the cloud request or the regular one.
	 */
	private boolean mIsCloud = false;
	/**
	 * Versions the cloud room accepts, copied from Cloud.getVersions in cloudEnter.
	 */
	private List<String> mVersions;

	private Cloud mCloud = null;

	/**
	 * Shared instance created or refreshed by newInstance and readable through getMe.
	 */
	private static EnterGameUtils mMe;

	public static EnterGameUtils getMe() {
		// Returns null until newInstance or setMe has stored an instance.
		return mMe;
	}

	public static void setMe(EnterGameUtils me) {
		mMe = me;
	}

	public EnterGameUtils(Context ctx) {
		mContext = ctx;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	private void setPassword() {
		mPassword = null;
	}

	/**
	 * Reuses the single instance if one exists and only swaps its context, then clears the stored
	 * password either way.
	 */
	public static EnterGameUtils newInstance(Context ctx) {
		if (mMe == null) {
			mMe = new EnterGameUtils(ctx);
		} else {
			mMe.setContext(ctx);
		}

		mMe.setPassword();

		return mMe;
	}

	public enum VERSION_MATCH {
		EQUAL,
		HIGHER,
		LOWER,
		NOT_INSTALL,
	}

	/**
	 * 进入游戏，校验网络状态
	 */
	public void enterGame(int region, String ver, String gameID, int pri) {
		// Stores the room parameters first, because the dialogs shown below read them later from
		// the fields.
		mRegion = region;
		mVer = ver;
		mGameID = gameID;
		mPri = pri;
		mIsCloud = false;

		// Analytics event counted only for users that StartupPrefs marks as new today.
		if (StartupPrefs.isNewUserToday()) {
			UmengUtil.onEvent("Newenterroom");
		}

		// 0: 无网络, 1: WiFi
		if (CheckNetType.getNetType(mContext) == 0) {
			AppDialog.showNoNetwork(mContext);
		} else if (CheckNetType.getNetType(mContext) == 1) {
			enterGame();
		} else {
			// Any network type other than 0 or 1 is treated as a non-WiFi connection and asks for
			// confirmation before continuing.
			notWifi();
		}
	}

	/**
	 * 进入游戏，校验网络状态
	 */
	public void enterGame(int region, String ver, String gameID, int pri, int maxGuest) {
		mRegion = region;
		mVer = ver;
		mGameID = gameID;
		mPri = pri;
		mMaxGuest = maxGuest;
		mIsCloud = false;

		if (StartupPrefs.isNewUserToday()) {
			UmengUtil.onEvent("Newenterroom");
		}

		// 0: 无网络, 1: WiFi
		if (CheckNetType.getNetType(mContext) == 0) {
			AppDialog.showNoNetwork(mContext);
		} else if (CheckNetType.getNetType(mContext) == 1) {
			enterGame();
		} else {
			notWifi();
		}
	}


	/**
	 * 校验网络状态
	 */
	private void enterGame() {
		// Checks connectivity again because this is also reached from the notWifi confirm button,
		// possibly after the network has dropped.
		if (CheckNetType.getNetType(mContext) == 0) {
			AppDialog.showNoNetwork(mContext);
		} else {
			checkMcVer();
		}
	}

	/**
	 * 中国版本判断版本是否正确
	 */
	private void chinaCheckMcVer() {
		// Same gate as checkMcVer, but a mismatch offers to switch to a locally stored version
		// package instead of showing the mismatch dialog.
		if (copyRightVersionMatch(mVer, McVersionUtil.getInstalledVersion(mContext)) == VERSION_MATCH.EQUAL) {
			if (McVersionUpdater.isAbiCompatible()) {
				AppDialog.showDownloadMcPrompt(mContext);
			} else {
				if (mMaxGuest > 6) {
					enterGameDialog();
				} else {
					if (mPri == 0) {
						enterGameForHttp();
					} else {
						joinPriGame();
					}
				}
			}

		} else {
			// Looks up a stored version record for the requested version; without one the user
			// only gets the doNotVersion message.
			final McVersion mcVersion = McVerManage.getInstance().getMcVersionItem(mVer);
			if (mcVersion != null) {
				AppDialog.showTextYesWithListener(
						mContext,
						mContext.getString(R.string.mcVersionUnMatch),
						null,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								File file = new File(
										Environment.getExternalStorageDirectory(),
										"LanlaLin/McVersion/" +
												mcVersion.getFileName() + ".zip");
								if (file.exists()) {
									// Records the record's id as the selected game version and the
									// zip path as versionPath, then reruns this check against the
									// new selection.
									LocalDataCache.getInstance().saveGameVersion(Integer.parseInt("" + mcVersion.getId()));
									LocalDataCache
											.getInstance()
											.saveDefaultString(
													"versionPath",
													file.getPath());
									chinaCheckMcVer();
								} else {
									/* 下载国内版MC */
									DownLoadMcTask downLoadMcTask = new DownLoadMcTask(mContext, mcVersion);
									downLoadMcTask.setIMoreDataListener(new DataPoster<Boolean>() {
										@Override
										public void postData(Boolean data) {
											// A null or false download result ends the flow with
											// no message; success rechecks that the zip now exists
											// before switching.
											if (data != null && data) {
												File file = new File(Environment.getExternalStorageDirectory(),
														"LanlaLin/McVersion/" +
																mcVersion.getFileName() + ".zip");
												if (file.exists()) {
													LocalDataCache.getInstance().saveGameVersion(Integer.parseInt("" + mcVersion.getId()));
													LocalDataCache
															.getInstance()
															.saveDefaultString(
																	"versionPath",
																	file.getPath());
													chinaCheckMcVer();
												} else {
													AppDialog.showMessage(mContext, mContext.getString(R.string.mc_version_switch_failure));
												}
											}
										}
									});
									downLoadMcTask.executeOnExecutor(App.executorService);
								}
							}
						});
			} else {
				AppDialog.showMessage(mContext,
						mContext.getString(R.string.doNotVersion));
				if (StartupPrefs.isNewUserToday()) {
					UmengUtil.onEvent("NewUserMCVersionNotMatch");
				}
			}
		}
	}

	/**
	 * 判断版本是否正确
	 */
	private void checkMcVer() {
		// rs is reused below to choose the wording of the mismatch dialog.
		VERSION_MATCH rs = copyRightVersionMatch(mVer, McVersionUtil.getInstalledVersion(mContext));
		if (rs == VERSION_MATCH.EQUAL) {
			// When isAbiCompatible returns true, entry is blocked and the download prompt is shown
			// instead.
			if (McVersionUpdater.isAbiCompatible()) {
				AppDialog.showDownloadMcPrompt(mContext);
			} else {
				// Rooms for more than 6 guests need a confirmation first: a maxGuest of 8 opens
				// the dialog, while 6 goes straight to the request or password step.
				if (mMaxGuest > 6) {
					enterGameDialog();
				} else {
					if (mPri == 0) {
						enterGameForHttp();
					} else {
						joinPriGame();
					}
				}
			}
		} else {
			DialogUtils.showVersionMismatchDialog(mContext, rs);
		}
	}

	/**
	 * 进入超过6人游戏，提示
	 */
	private void enterGameDialog() {
		// Confirming continues with the same public or private choice that checkMcVer would have
		// made.
		final AppDialog dialog = new AppDialog(mContext,
				R.layout.dialog_app_yes_no);
		View view = dialog.getContentView();
		TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
		tvMsg.setText(mContext.getText(R.string.enterGameMsg));
		view.findViewById(R.id.btnCancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
		view.findViewById(R.id.btnSure).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						if (mPri == 0) {
							enterGameForHttp();
						} else {
							joinPriGame();
						}
					}
				});
		dialog.show();
	}

	/**
	 * 输入进入游戏密码
	 */
	private void joinPriGame() {
		final AppDialog dialog = new AppDialog(mContext, false,
				R.layout.dialog_app_title_edit_text_yes_no);
		View view = dialog.getContentView();
		TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		final EditText etMsg = (EditText) view.findViewById(R.id.etMsg);
		etMsg.setHint("");
		tvTitle.setText(mContext.getString(R.string.inputRoomPassword));
		view.findViewById(R.id.btnCancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
		view.findViewById(R.id.btnSure).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Empty input keeps the dialog open with a toast; non-empty input is
						// stored in mPassword before the request so the task receives it.
						if (etMsg.getText().length() != 0) {
							mPassword = etMsg.getText().toString();
							if (mIsCloud) {
								cloudEnterForHttp();
							} else {
								enterGameForHttp();
							}
							dialog.dismiss();
						} else {
							GeneralUtils.showToast(mContext,
									mContext.getString(R.string.inputRoomPassword));
						}
					}
				});
		dialog.show();
	}

	/**
	 * 进入游戏时，不在wifi环境下
	 */
	private void notWifi() {
		final AppDialog dialog = new AppDialog(mContext,
				R.layout.dialog_app_yes_no);
		View mAppDialogCustomer = dialog.getContentView();
		TextView mTextView = (TextView) mAppDialogCustomer
				.findViewById(R.id.tvMsg);
		String content;
		// The current network type is converted to text by NetType and inserted into the notWifi
		// message.
		int netStat = CheckNetType.getNetType(mContext);
		content = String.format(mContext.getString(R.string.notWifi),
				NetType.NetClassToString(netStat));
		mTextView.setText(content);
		ImageView btnSure = (ImageView) mAppDialogCustomer
				.findViewById(R.id.btnSure);
		ImageView btnCancel = (ImageView) mAppDialogCustomer
				.findViewById(R.id.btnCancel);
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Confirming resumes the cloud path at its version check, or the regular path
				// through enterGame(), which checks connectivity again.
				if (mIsCloud) {
					cloudCheckMcVer();
				} else {
					enterGame();
				}
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * 进入其他地区房间
	 */
	private void enterOtherRegion() {
		// Asks the connection checker for the gateway of the room's region; a null gateway gives a
		// failure toast and an analytics event, and no task is started.
		String gateway = teamnet.ConnectionChecker.getInstance(App.getAppContext()).getGateway(mRegion);
		if (gateway == null) {
			GeneralUtils.showToast(mContext,
					mContext.getString(R.string.enterRoomFailure));
			MobclickAgent.onEvent(mContext, "joinGame", "switchLocalFail");
		} else {
			mEnterGameTask = new EnterGameTask(mContext, mGameID, mPassword,
					gateway, true);
			mEnterGameTask.executeOnExecutor(App.executorService);
			MobclickAgent.onEvent(mContext, "joinGame", "switchLocal");
		}
	}

	/**
	 * Returns NOT_INSTALL when the installed version parses to major and minor 0. Returns EQUAL
	 * whenever isNewEnterSupported accepts the fourth part of the requested version. Otherwise it
	 * compares major, then minor, patch and test in turn, and the first difference decides. For
	 * example, requested 1.2.5 against installed 1.2.10 gives HIGHER, and requested 2.0 against
	 * installed 1.16 gives LOWER.
	 */
	private VERSION_MATCH copyRightVersionMatch(String reqVer, String sdVer) {
		ApkVersion version = ApkVersion.fromVersionString(reqVer);
		ApkVersion sdApkVersion = ApkVersion.fromVersionString(sdVer);
		if (sdApkVersion.getMajor() == 0 && sdApkVersion.getMinor() == 0) {
			return VERSION_MATCH.NOT_INSTALL;
		} else {
			if (McVersionUtil.isNewEnterSupported(ApkVersion.forthPart(reqVer))) {
				return VERSION_MATCH.EQUAL;
			}

			if (version.getMajor() == sdApkVersion.getMajor()) {
				if (version.getMinor() < sdApkVersion.getMinor()) {
					return VERSION_MATCH.HIGHER;
				} else if (version.getMinor() > sdApkVersion.getMinor()) {
					return VERSION_MATCH.LOWER;
				} else {
					if (version.getPatch() < sdApkVersion.getPatch()) {
						return VERSION_MATCH.HIGHER;
					} else if (version.getPatch() > sdApkVersion.getPatch()) {
						return VERSION_MATCH.LOWER;
					} else {
						if (version.getTest() < sdApkVersion.getTest()) {
							return VERSION_MATCH.HIGHER;
						} else if (version.getTest() > sdApkVersion.getTest()) {
							return VERSION_MATCH.LOWER;
						} else {
							return VERSION_MATCH.EQUAL;
						}
					}
				}
			} else {
				if(version.getMajor() > sdApkVersion.getMajor()){
					return VERSION_MATCH.LOWER;
				}else {
					return VERSION_MATCH.HIGHER;
				}
			}
		}
	}

	/**
	 * 快速进入游戏
	 */
	public void fastEnterGame() {
		// Quick join clears the coupleGameHideFloat flag and passes no room id or password, so the
		// task chooses the room.
		LocalDataCache.getInstance().saveDefaultBoolean("coupleGameHideFloat", false);
		mEnterGameTask = new EnterGameTask(mContext, true, null, null);
		mEnterGameTask.executeOnExecutor(App.executorService);
	}

	/**
	 * 向服务器发进入游戏请求，进入游戏房间
	 */
	private void enterGameForHttp() {
		LocalDataCache.getInstance().saveDefaultBoolean("coupleGameHideFloat", false);
		// With mRegion 0 or equal to the region that AreaLocator reports, the request goes out
		// directly; any other region is routed through enterOtherRegion.
		if (mRegion == 0 || AreaLocator.getInstance(App.getAppContext()).getRegionId() == mRegion) {
			mEnterGameTask = new EnterGameTask(mContext, false, mGameID,
					mPassword);
			mEnterGameTask.executeOnExecutor(App.executorService);
		} else {
			enterOtherRegion();
		}
	}

	/**
	 * 约伴游戏
	 */
	public void enterSexGame() {
		// Unlike the other entry paths, this one sets coupleGameHideFloat to true before starting
		// the task.
		LocalDataCache.getInstance().saveDefaultBoolean("coupleGameHideFloat", true);
		mEnterGameTask = new EnterGameTask(mContext, null);
		mEnterGameTask.executeOnExecutor(App.executorService);
	}

	/**
	 * 取消进入游戏
	 */
	public void cancelEnterGame() {
		// Only the task stored in mEnterGameTask is cancelled; any exception is printed and
		// swallowed.
		try {
			if (mEnterGameTask != null) {
				mEnterGameTask.cancel(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 进入 realms
	 */
	public boolean realmsEnter(boolean isCoppa, String version) {
		// Returns false after showing the no-network dialog; otherwise returns true at once for
		// isCoppa, or whatever overseasRealmsEnter decides.
		if (CheckNetType.getNetType(mContext) == 0) {
			AppDialog.showNoNetwork(mContext);
			return false;
		} else {
			if (isCoppa) {
				return true;
			}

			return overseasRealmsEnter(mContext);
		}
	}

	/**
	 * 进入多人约会游戏
	 */
	public boolean enterCoupleGame(Context context, String version) {
		// Uses the context passed in rather than mContext for both the network check and the
		// dialogs.
		if (CheckNetType.getNetType(context) == 0) {
			AppDialog.showNoNetwork(context);
			return false;
		} else {
			return overseaCoupleGameEnter(context);
		}
	}

	/**
	 * Passes when the given version equals the version name stored for the saved game version id;
	 * otherwise it offers to switch through mcVersionMatchDialog.
	 */
	private boolean chinaCoupleGameEnter(Context context, String version) {
		if (version.equals(McVerManage.getInstance().getMcVersion(LocalDataCache.getInstance().getValidGameVersion()))) {
			return true;
		} else {
			mcVersionMatchDialog(context, version);
			return false;
		}
	}

	/**
	 * Checks run in order: game not installed, then isAbiCompatible, then a saved version id other
	 * than 0 or the game package being present. Only the third case returns true, and each other
	 * case shows a dialog.
	 */
	private boolean overseaCoupleGameEnter(Context context) {
		if (!McVersionUtil.isMinecraftInstalled(context)) {
			DialogUtils.showVersionMismatchDialog(context, VERSION_MATCH.NOT_INSTALL);
			if (StartupPrefs.isNewUserToday()) {
				UmengUtil.onEvent("NewUserNeverInstallMC");
			}
		} else if (McVersionUpdater.isAbiCompatible()) {
			AppDialog.showDownloadMcPrompt(context);
		} else if (LocalDataCache.getInstance().getValidGameVersion() != 0
				|| GeneralUtils.isPackageInstalled(context, com.dramevo.minecraft.launcher.McVersion.MC_APK_NAME)) {
			return true;
		} else {
			AppDialog.showDownloadMcPrompt(context);
		}
		return false;
	}


	/**
	 * 中国版Realms进入
	 */
	private boolean chinaRealmsEnter(String version) {
		// Passes when the installed game supports mini games; otherwise it offers to switch to the
		// given version.
		if (McVersionUtil.isMiniGameVersionSupported()) {
			return true;
		} else {
			mcVersionMatchDialog(mContext, version);
		}
		return false;
	}

	/**
	 * Same switch and download flow as chinaCheckMcVer, but it reports success with a message
	 * instead of rechecking and entering a room.
	 */
	private void mcVersionMatchDialog(final Context context, final String dfMcVersion) {
		AppDialog.showTextYesWithListener(
				context,
				context.getString(R.string.realms_mc_version_un_matching),
				null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final McVersion mcVersion = McVerManage.getInstance().getMcVersionItem(dfMcVersion);
						if (mcVersion != null) {
							File file = new File(
									Environment.getExternalStorageDirectory(),
									"LanlaLin/McVersion/" +
											mcVersion.getFileName() + ".zip");
							if (file.exists()) {
								LocalDataCache.getInstance().saveGameVersion(Integer.parseInt("" + mcVersion.getId()));
								LocalDataCache
										.getInstance()
										.saveDefaultString(
												"versionPath",
												file.getPath());
								AppDialog.showMessage(context, context.getString(R.string.mc_version_switch_successful));
							} else {
								/* 下载国内版MC */
								DownLoadMcTask downLoadMcTask = new DownLoadMcTask(context, mcVersion);
								downLoadMcTask.setIMoreDataListener(new DataPoster<Boolean>() {
									@Override
									public void postData(Boolean data) {
										if (data != null && data) {
											File file = new File(
													Environment.getExternalStorageDirectory(),
													"LanlaLin/McVersion/" +
															mcVersion.getFileName() + ".zip");
											if (file.exists()) {
												LocalDataCache.getInstance().saveGameVersion(Integer.parseInt("" + mcVersion.getId()));
												LocalDataCache
														.getInstance()
														.saveDefaultString(
																"versionPath",
																file.getPath());
												AppDialog.showMessage(context, context.getString(R.string.mc_version_switch_successful));
											} else {
												AppDialog.showMessage(context, context.getString(R.string.mc_version_switch_failure));
											}
										}
									}
								});
								downLoadMcTask.executeOnExecutor(App.executorService);
							}
						} else {
							AppDialog.showMessage(context,
									context.getString(R.string.doNotVersion));
						}
					}
				});
	}

	/**
	 * 海外版Realms进入
	 */
	private boolean overseasRealmsEnter(Context context) {
		// Builds the supported version list as bracketed text, so versions 1.2 and 1.3 become
		// "<1.2><1.3>". The message differs depending on whether the game package is installed.
		if (GeneralUtils.isPackageInstalled(context, com.dramevo.minecraft.launcher.McVersion.MC_APK_NAME)) {
			if (McVersionUtil.isMiniGameVersionSupported()) {
				return true;
			} else {
				StringBuilder builder = new StringBuilder();
				for (String ver : McVersionUtil.getMiniGameVersions()) {
					builder.append("<").append(ver).append(">");
				}
				DialogUtils.showTextDialog(
						context,
						context.getString(R.string.realms_version_un_matching,
								builder.toString()));
			}
		} else {
			StringBuilder builder = new StringBuilder();
			for (String ver : McVersionUtil.getMiniGameVersions()) {
				builder.append("<").append(ver).append(">");
			}
			DialogUtils.showTextDialog(
					context,
					context.getString(
							R.string.realms_version_un_install_mc,
							builder.toString()));
		}

		return false;
	}

	/**
	 * 进入云加速游戏
	 */
	public void cloudEnter(Cloud cloud) {
		// Copies id, privacy and versions from the cloud entry; mRegion and mMaxGuest are left as
		// they were because the cloud path does not read them.
		mCloud = cloud;
		mGameID = cloud.getId();
		mPri = cloud.getPri();
		mVersions = cloud.getVersions();
		mIsCloud = true;

		if (CheckNetType.getNetType(mContext) == 0) {
			AppDialog.showNoNetwork(mContext);
		} else if (CheckNetType.getNetType(mContext) == 1) {
			cloudCheckMcVer();
		} else {
			notWifi();
		}
	}

	/**
	 * 判断云加速游戏支持的版本是否包含本地MC版本
	 */
	private void cloudCheckMcVer() {
		// A cloud whose getVersions() returned null is treated as not supporting the local
		// version.
		if (mVersions != null && mVersions.contains(McVersionUtil.getShortVersion(mContext))) {
			if (mPri == 0) {
				cloudEnterForHttp();
			} else {
				joinPriGame();
			}
		} else {
			// For the "anzhi" channel a mismatch shows the version dialog. Other channels only
			// copy the cloud's first supported version into mVer, and no dialog or request follows
			// here.
			if (mContext.getString(R.string.channel_id).equals("anzhi")) {
				AppDialog.showMcVersionMismatch(mContext);
			} else {
				if (mVersions != null && mVersions.size() > 0) {
					mVer = mVersions.get(0);//取云加速游戏支持的第一个版本
				}
			}

		}
	}

	/**
	 * 向服务器发进入云加速游戏请求，进入游戏房间
	 */
	private void cloudEnterForHttp() {
		// The cloud task is held in a local variable, so cancelEnterGame cannot cancel it.
		EnterCloudTask mEnterCloudTask = new EnterCloudTask(mContext, mCloud,
				mPassword);
		mEnterCloudTask.executeOnExecutor(App.executorService);
	}
}
