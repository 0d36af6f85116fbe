/*
 * Routes script-engine calls to one of two ScriptManagerExt implementations, the imported v10
 * class or the fully qualified v11 one, based on the isV1 and isV2 flags that init derives from
 * McVersion. It also converts Rhino values passed by scripts into Java arrays and ids for native
 * calls, and wraps a few player actions that call ScriptManager natives directly. Because init
 * reads McVersion, McVersion.init must run before it, and dispatching calls made before init take
 * the v10 path through the default flags.
 */
package com.dramevo.minecraft.launcher.mcsdk;

import android.content.Context;

import com.dramevo.minecraft.launcher.McVersion;
import com.dramevo.minecraft.launcher.mcjavascript.ScriptState;
import com.dramevo.minecraft.launcher.mcsdk.v10.ScriptManagerExt;
import com.dramevo.minecraft.mceditor.WorldMapHelper;
import com.dramevo.multiplayer.util.FloatPrefs;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.Set;

import net.zhuoweizhang.mcpelauncher.ScriptManager;

import org.mozilla.javascript.NativeJavaObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class SDKManager {
	/**
	 * init always sets these as a complementary pair; the defaults select v10.
	 */
	public static boolean isV2 = false;
	public static boolean isV1 = true;

	public static void init(){
		// Minor versions 11, 12 and 13 use the v11 implementation; any other minor, including
		// higher ones, uses v10.
		if(McVersion.isV11() || McVersion.isV12() || McVersion.isV13()){
			isV2 = true;
			isV1 = false;
		} else {
			isV2 = false;
			isV1 = true;
		}

	}

	public static void loadNativeModScripts(){
	}

	public static void appendApiMethods(StringBuilder sb, Class<?> clazz, String prefix){
		// Only the v10 path appends API methods; under isV2 nothing is written to sb.
		if(isV1){
			ScriptManagerExt.appendApiMethods(sb, clazz, prefix);
		}
	}

	public static void reportScriptError(ScriptState scriptState, Throwable t){
		ScriptManagerExt.reportScriptError(scriptState, t);
	}

	public static void loadEnabledScripts() throws IOException {
		if(isV1){
			ScriptManagerExt.loadEnabledScripts();
		}else if(isV2){
			com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.loadEnabledScripts();
		}
	}

	public static void loadScript(File scriptFile) throws IOException{
		if(isV1){
			ScriptManagerExt.loadScript(scriptFile);
		}else if(isV2){
			com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.loadScript(scriptFile);
		}
	}

	public static void loadEnabledScriptsNames(Context ctx){
		if(isV1){
			ScriptManagerExt.loadEnabledScriptsNames(ctx);
		}else if(isV2){
			com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.loadEnabledScriptsNames(ctx);
		}
	}

	public static void setEnabled(String scriptName, boolean enabled) throws IOException {
		if(isV1){
			ScriptManagerExt.setEnabled(scriptName, enabled);
		}else{
			com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.setEnabled(scriptName, enabled);
		}
	}

	public static void setEnabled(File scriptFile, boolean enabled) throws IOException {
		// Only the file name is passed on, so scripts are matched by name, not by path.
		String scriptFileName = scriptFile.getName();
		setEnabled(scriptFileName, enabled);
	}

	public static void callScriptMethod(String scriptName, String methodName) {
		// Invokes the named script function with no arguments.
		ScriptManager.callScriptMethod(scriptName, methodName, new Object[0]);
	}

	public static void setScriptEnableFunction(String scriptName, boolean enabled){
		String funName;
		if (enabled) {
			funName = "enable_script_func";
		} else {
			funName = "disable_script_func";
		}
		callScriptMethod(scriptName, funName);
	}

	public static void loadScript(Reader reader, String scriptName) throws IOException {
		if(isV1){
			ScriptManagerExt.loadScript(reader, scriptName);
		}else if(isV2){
			com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.loadScript(reader, scriptName);
		}
	}

	public static void saveEnabledScripts(Set<String> scriptsNames){
		if(isV1){
			ScriptManagerExt.saveEnabledScripts(scriptsNames);
		}else if(isV2){
			com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.saveEnabledScripts(scriptsNames);
		}
	}

	public static void saveEnabledScripts(){
		if(isV1){
			ScriptManagerExt.saveEnabledScripts();
		}else if(isV2){
			com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.saveEnabledScripts();
		}
	}

	public static String getAllApiMethodsDescriptions(){
		if(isV1){
			return ScriptManagerExt.getAllApiMethodsDescriptions();
		}else if(isV2){
			return com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.getAllApiMethodsDescriptions();
		}else{
			return "";
		}
	}

	//round up a Rhino array of colors to bitmap size
	public static  int[] expandColorsArray(Scriptable colorArray) {
		// Fills 16 slots; slots past the array's length repeat element 0, so a 3-color array gives
		// colors 0, 1, 2 and then thirteen copies of color 0. Going through longValue before the
		// int cast keeps the low 32 bits, so a JS number such as 0xFF00FF00 (4278255360) becomes
		// -16711936 instead of being clamped.
		int len = ((Number) ScriptableObject.getProperty(colorArray, "length")).intValue();
		int[] finalArray = new int[16];
		for (int i = 0; i < finalArray.length; i++) {
			if (i  < len) {
				finalArray[i] = (int) ((Number) ScriptableObject.getProperty(colorArray, i)).longValue();
			} else {
				finalArray[i] = (int) ((Number) ScriptableObject.getProperty(colorArray, 0)).longValue();
			}
		}
		return finalArray;

	}

	public static  ScriptManager.c_2 expandTexturesArray(Object objTextureArray) {
		// 96 slots, each a texture name plus an index; indices not set below stay 0.
		int[] finalIndexArray = new int[16*6];
		String[] finalTextureArray = new String[16*6];
		ScriptManager.c_2 retVal = new ScriptManager.c_2();
		retVal.a = finalIndexArray;
		retVal.b = finalTextureArray;
		if (objTextureArray instanceof String) {
			String textName = (String) objTextureArray;
			// A bare string names every slot, with every index left at 0.
			Arrays.fill(finalTextureArray, textName);
		} else {

			Scriptable textureArray = (Scriptable) objTextureArray;

			// [name] or [name, index] applies to every slot; otherwise each entry is [name, index],
			// and missing slots repeat the first six entries (length a multiple of 6) or the first one

			int texArrayLength = ((Number) ScriptableObject.getProperty(textureArray, "length")).intValue();

			int divisor = 0;
			// Example: a 12-entry array uses divisor 6, so slot 20 repeats entry 20 % 6 = 2; a
			// 4-entry array uses divisor 1, so every slot from 4 upward repeats entry 0.
			if (texArrayLength % 6 == 0){
				divisor = 6;
			} else {
				divisor = 1; // if passed array length is not multiple of 6 we will go different route
			}

			Object texObj = ScriptableObject.getProperty(textureArray, 0);
			if ((texArrayLength == 1 || texArrayLength == 2) && texObj instanceof String) {
				Arrays.fill(finalTextureArray, (String) texObj);
				if (texArrayLength == 2) {
					int side2Index = ((Number) ScriptableObject.getProperty(textureArray, 1)).intValue();
					Arrays.fill(finalIndexArray, side2Index);
				}
			} else {
				for (int i = 0; i < finalIndexArray.length; i++) {

					Scriptable curArray;
					if (i < texArrayLength) {
						curArray = (Scriptable) ScriptableObject.getProperty(textureArray, i);
					} else {
						curArray = (Scriptable) ScriptableObject.getProperty(textureArray, i%divisor);
					}

					String chosenTexUrl = (String) ScriptableObject.getProperty(curArray, 0);
					int chosenTexVar = ((Number) ScriptableObject.getProperty(curArray, 1)).intValue();
					finalIndexArray[i] = chosenTexVar;
					finalTextureArray[i] = chosenTexUrl;
				}
			}
		}
		return retVal;
	}

	public static void clearAllEnableScripts(){
		// Calls the v10 saveEnabledScripts with no argument whatever the flags are.
		ScriptManagerExt.saveEnabledScripts();
	}

	public static long getEntityId(Object jsobj) {
		long retEnt;
		// A wrapped Java object is expected to hold a Long and undefined maps to id 0; any other
		// type throws with its class in the message.
		if (jsobj instanceof NativeJavaObject) {
			retEnt = (Long) ((NativeJavaObject) jsobj).unwrap();
		} else if (jsobj instanceof Number) {
			retEnt =  ((Number) jsobj).longValue();
		} else if (jsobj instanceof Undefined) {
			retEnt = 0;
		} else {
			throw new RuntimeException("Not an entity: " + jsobj + " (" + jsobj.getClass().toString() + ")");
		}
		return retEnt;
	}

	public static String getEntityUUID(long entId){
		return com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.getEntityUUID(entId);
	}

	public static int[] expandShapelessRecipe(Scriptable recipeArray){
		return com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.expandShapelessRecipe(recipeArray);
	}

	public static void overrideTexture(String originalTexture, String newTexture){
		com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.overrideTexture(originalTexture, newTexture);
	}

	/**
	 * The int overload goes to v10 and the long overload to v11; Java picks the overload by the
	 * argument's static type, so callers choose the version by passing an int or a long.
	 */
	public static void entityAddedCallback(int entity_id){
		ScriptManagerExt.entityAddedCallback(entity_id);
	}


	public static void entityAddedCallback(long entity_id){
		com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.entityAddedCallback(entity_id);
	}

	public static void entityRemovedCallback(int entity_id){
		ScriptManagerExt.entityRemovedCallback(entity_id);
	}

	public static void entityRemovedCallback(long entity_id){
		com.dramevo.minecraft.launcher.mcsdk.v11.ScriptManagerExt.entityRemovedCallback(entity_id);
	}

	public static void makePlayerJumping(){
		float playerYVel;

		// Reads velocity component 1 and, only when it lies strictly between -0.08 and -0.07, sets
		// it to 0.45; minor versions 11 to 13 pass the entity id as a long, others narrow it to
		// int.
		Long playerEnt = ScriptManager.nativeGetPlayerEnt();
		if(McVersion.isV11() || McVersion.isV12() || McVersion.isV13()){
			playerYVel = ScriptManager.nativeGetEntityVel(playerEnt.longValue(), 1);
		} else {
			playerYVel = ScriptManager.nativeGetEntityVel(playerEnt.intValue(), 1);
		}

		if (playerYVel < -0.07 && playerYVel > -0.08) {
			if(McVersion.isV11() || McVersion.isV12() || McVersion.isV13()){
				ScriptManager.nativeSetVel(playerEnt.longValue(), (float)0.45, 1);
			} else {
				ScriptManager.nativeSetVel(playerEnt.intValue(), (float)0.45, 1);
			}
		}
	}

	public static void setPlayerInvincible(boolean isOn){
		if (isOn) {
			ScriptManager.nativeHurtTo(60);
		} else {
			ScriptManager.nativeHurtTo(20);
		}
		// Records the state under the current world's name.
		String worldName = WorldMapHelper.getWorldName();
		FloatPrefs.setPlayerInvincible(worldName, isOn);
	}

	public static void setPlayerFly(boolean isOn){
		// Sets both whether the player may fly and whether the player is flying to the same value.
		ScriptManager.nativePlayerSetCanFly(isOn);
		ScriptManager.nativePlayerSetFlying(isOn);
	}


}
