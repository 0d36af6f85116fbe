/*
 * Holds the running game's version as a parsed ApkVersion and answers version checks against it
 * for the rest of the launcher. init stores the version, taken from the caller's string or, when
 * that is null, from the installed game package's versionName. Every check and conversion that
 * reads the static ver needs init to have run first; getMcVersion, isSupportScript, isExactMatch
 * and versionCmp do not read it. The conversion helpers turn the version into packed integers or a
 * short string.
 */
package com.dramevo.minecraft.launcher;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.dramevo.multiplayer.util.McVersionUtil;

public class McVersion {
	public static ApkVersion ver;
	
	public static void init(Context context,String version) {
		if (version != null) {
			ver = ApkVersion.fromVersionString(version);
		} else {
			String version14 = getMcVersion(context);
			ver =  ApkVersion.fromVersionString(version14);
		}
	}

	public static boolean isSupportScript() {
		return false;
	}
	
	/**
	 * Returns true when ver is at or above fun_version, comparing major, minor, patch and then
	 * test in order; only the test step accepts equality, so equal versions pass. Example: ver
	 * 0.14.1 against "0.14.0" passes at the patch step.
	 */
	public static boolean isSupportFunction(String fun_version){
		
		ApkVersion scVer = ApkVersion.fromVersionString(fun_version);
		
		if (ver.getMajor() > scVer.getMajor()) {
			return true;
		} else if (ver.getMajor() == scVer.getMajor()){

			if (ver.getMinor() > scVer.getMinor()) {
				return true;
			} else if (ver.getMinor() == scVer.getMinor()){

				if (ver.getPatch() > scVer.getPatch()) {
					return true;
				} else if (ver.getPatch() == scVer.getPatch()) {

					if (ver.getTest() >= scVer.getTest()) {
						return true;
					} else {
						return false;
					}
				}
			}
		}
		return false;
	}

	public static boolean isV14() {
		return isVer(14);
	}
	public static boolean isV12() {
		return isVer(12);
	}
	public static boolean isV13() { return isVer(13);}

	public static boolean isV11() {
		return isVer(11);
	}
	
	public static boolean isV10() {
		return isVer(10);
	}
	
	public static boolean isAbove(int vNo) {
		// Any major of 1 or more passes whatever vNo is; otherwise the minor must be at least vNo.
		if (ver.getMajor() >= 1 || ver.getMinor() >= vNo) return true;
		return false;
	}   
	
	public static boolean isAbove(int max,int min) {
		if (ver.getMajor() >= 1 || ver.getMinor() > max || (ver.getMinor() == max && ver.getPatch() >= min)) return true;
		return false;
	}   
	
	public static boolean isAbove(int x,int y,int z) {
		// Strictly greater: ver 1.2.3 checked against (1, 2, 3) returns false.
		if (ver.getMajor() > x || (ver.getMajor() == x && ver.getMinor() > y)
				|| (ver.getMajor() == x && ver.getMinor() == y && ver.getPatch() > z)) return true;
		return false;
	}   
	
	public static int getMcVersionPath() {
		// Example: 0.14.2 gives 142 and 1.1.0 gives 1010.
		return ver.getMajor()*1000 + ver.getMinor()*10 +ver.getPatch();
	}
	
	public static int getIMcVersion() {
		return (ver.getMajor()<<24 & 0xFF000000) +(ver.getMinor()<<16 & 0x00FF0000) + (ver.getPatch()<<8 & 0x0000FF00) + (ver.getTest() & 0x000000FF);
	}   
	
	public static String getVersion() {
		// Drops the major part: 0.14.2 gives "142".
		return "" + (ver.getMinor()*10 + ver.getPatch());
	}   

	private static boolean isVer(int vNo) {
		if (ver.getMajor() >= 0 && ver.getMinor() == vNo) return true;
		return false;
		}
	
	public static String MC_APK_NAME="com.mojang.minecraftpe";
	public static String FakeMCVersion = null;


	public static String getMcVersion(Context context) {
		// Fallback returned when the package is missing or the lookup throws; this local shadows
		// the static ver.
		String ver = "0.14.0";

		try {
			PackageInfo pkgInfo = (PackageInfo) context.getPackageManager().getPackageInfo(MC_APK_NAME, 0);
			ver = pkgInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ver;
	}

	// true when the installed game version supports the float window
	public static boolean isExactMatch(Context context) {
		boolean isUnSupport = McVersionUtil.isFloatWindowUnsupported(ApkVersion.forthPart(McVersionUtil.getShortVersion(context)));
		Log.e("isExactMatch", "isUnSupportFloatWindowGameVersion: " + isUnSupport);
		return isUnSupport ? false : true;
	}

	public static int versionCmp(String ver1, String ver2) {
		// Compares only the second and third dot-separated parts and returns 1, -1 or 0: "0.14.2"
		// against "0.14.10" gives -1 because 2 < 10 numerically.
		int ret = 1;
		String[] vals1 = ver1.split("\\.");
		String[] vals2 = ver2.split("\\.");
		int v1 = Integer.parseInt(vals1[1]);
		int v2 = Integer.parseInt(vals2[1]);

		if (v1 > v2) {
		} else if (v1 < v2) {
			ret = -1;
		} else {
			v1 = Integer.parseInt(vals1[2]);
			v2 = Integer.parseInt(vals2[2]);
			if (v1 > v2) {
			} else if (v1 < v2) {
				ret = -1;
			} else {
				ret = 0;
			}
		}

		return ret;
	}

}
