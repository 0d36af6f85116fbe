/*
 * Unpacks a version-specific bundle of built-in JavaScript mods from the app's assets into a
 * private directory and lets callers switch each one on or off through SDKManager. initAllJs keys
 * both the directory and the asset name on McVersion.getIMcVersion, so McVersion.init must run
 * first. It then rewrites the three script name fields to paths under that directory, which the
 * switch methods pass to SDKManager.setEnabled, so initAllJs must run before any switch.
 */
package com.dramevo.minecraft.launcher.mcsdk;

import android.content.Context;
import android.content.res.AssetManager;

import com.dramevo.minecraft.launcher.McVersion;
import com.dramevo.multiplayer.util.ZipUtils;
import com.mojang.minecraftpe.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public class InnerScript {
	private static String scriptDir = "modscripts";
	private static String deathNoDropName    = "deathNoDrop.js";
	private static String autoAddBloodName   = "autoAddBlood.js";
	private static String miniMapName              = "miniMap.js";

	private static String deathNoDropPath    = null;
	private static String autoAddBloodPath   = null;
	private static String miniMapPath              = null;
	private static String innerScriptDir = null;

	public static void assertFileToDir(String inPath, String jsPath){
		// Context.getDir creates the modscripts directory if it does not exist yet.
		MainActivity.mInstance.getDir(scriptDir, Context.MODE_PRIVATE);
		File dataDir = new File(jsPath);
		InputStream in;
		FileOutputStream fileOutputStream;
		try {
			in = MainActivity.mInstance.getAssets().open(inPath, AssetManager.ACCESS_UNKNOWN);
			fileOutputStream = new FileOutputStream(dataDir);
			byte[] buff = new byte[1];
			// Copies one byte per read until end of stream; exceptions are printed, not rethrown.
			while(in.read(buff)!=-1){
				fileOutputStream.write(buff);
			}
			in.close();
			fileOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void initAllJs(){
		String innerZipPath = "innerjs_" + McVersion.getIMcVersion() + ".zip";
		innerScriptDir = MainActivity.mInstance.getDir(scriptDir, Context.MODE_PRIVATE) + "/innerjs_" + McVersion.getIMcVersion();
		File file = new File(innerScriptDir);
		// 判断对应版本的js是否存在，不存在就释放
		if (file.listFiles() == null || file.listFiles().length == 0){
			file.mkdirs();
			// The zip is copied into the target directory, unpacked in place, then deleted so only
			// the scripts remain.
			assertFileToDir(innerZipPath, innerScriptDir + "/" + innerZipPath);
			ZipUtils.unzipAndGetRootName(innerScriptDir + "/" + innerZipPath, innerScriptDir);
			new File(innerScriptDir + "/" + innerZipPath).delete();
		}
		// Names become relative to the modscripts directory, matching the innerjs_ subdirectory
		// built above.
		deathNoDropName = ("innerjs_" + McVersion.getIMcVersion() + "/" + deathNoDropName);
		autoAddBloodName = ("innerjs_" + McVersion.getIMcVersion() + "/" + autoAddBloodName);
		miniMapName = ("innerjs_" + McVersion.getIMcVersion() + "/" + miniMapName);
		// Saves a set holding only autoAddBloodName as the enabled scripts.
		Set<String> enabledScriptNames = new HashSet<String>();
		enabledScriptNames.add(autoAddBloodName);
		SDKManager.saveEnabledScripts(enabledScriptNames);
	}

	public static String getinnerScriptDir(){
		return innerScriptDir;
	}
	/**
	 * 死亡不掉落物品
	 */
	public static void switchDeathNoDrop(boolean on) {

		try {
			// Errors from SDKManager are printed and swallowed, so a switch never throws to its
			// caller; the other two switches behave the same.
			SDKManager.setEnabled(deathNoDropName, on);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 自动回血
	 */
	public static void switchAutoAddBlood(boolean on) {
		try {
			SDKManager.setEnabled(autoAddBloodName, on);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 *显示小地图
	 */
	public static void switchSmallMap(boolean on) {
		try {
			SDKManager.setEnabled(miniMapName, on);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
