/*
 * Keeps two static collections: the names of enabled scripts and the states of loaded ones, shared
 * with the v11 subclass. loadEnabledScriptsNames fills the names from the preferences through
 * Utils, and must come before loadEnabledScripts. Loading evaluates a file in a fresh Rhino scope
 * and registers it with ScriptManager. Entity callbacks then call each loaded script's hook by
 * name. Every change to the enabled set is written back with saveEnabledScripts.
 */
package com.dramevo.minecraft.launcher.mcsdk.v10;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dramevo.minecraft.launcher.mcjavascript.ScriptState;
import com.dramevo.minecraft.launcher.mcsdk.SDKManager;
import com.mojang.minecraftpe.MainActivity;

import net.zhuoweizhang.mcpelauncher.ScriptManager;
import net.zhuoweizhang.mcpelauncher.Utils;

import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Mod scripts (JavaScript, run with Rhino) for the game versions before 0.11: which scripts are
 * enabled (kept in the launcher preferences as "enabledScripts", names separated by ";"), loading
 * them from the game's "modscripts" folder into the game, and passing entity events to them.
 */
public class ScriptManagerExt {
    private static final String TAG = "ScriptManagerExt";
    /**
     * Script file names within the modscripts folder. Being a HashSet, the saved order is not
     * kept.
     */
    protected static final Set<String> enabledScripts = new HashSet<String>();
    /**
     * One state per loaded name, because loadScript unloads the old entry before adding the new
     * one.
     */
    protected static final List<ScriptState> scripts = new ArrayList<ScriptState>();

    public static void loadEnabledScriptsNames(Context context) {
        // Utils gets the context before the enabled names are read through it.
        Utils.setContext(context);
        enabledScripts.clear();
        enabledScripts.addAll(Utils.getEnabledScripts());
    }

    public static void saveEnabledScripts() {
        Utils.getPrefs(0).edit().putString("enabledScripts", TextUtils.join(";", enabledScripts)).apply();
    }

    public static void saveEnabledScripts(Set<String> scriptNames) {
        enabledScripts.clear();
        enabledScripts.addAll(scriptNames);
        saveEnabledScripts();
    }

    private static File scriptDir() {
        return MainActivity.mInstance.getDir("modscripts", Context.MODE_PRIVATE);
    }

    /**
     * Loads every enabled script; names whose file is gone are dropped from the enabled set.
     */
    public static void loadEnabledScripts() throws IOException {
        // The iterator is used so missing files can be removed during the loop.
        Iterator<String> names = enabledScripts.iterator();
        while (names.hasNext()) {
            String name = names.next();
            File file = new File(scriptDir(), name);
            if (file.isFile()) {
                loadScript(file, name);
            } else {
                names.remove();
            }
        }
        // Saves even when nothing was dropped, so the preferences match the set.
        saveEnabledScripts();
    }

    public static void setEnabled(String scriptName, boolean enabled) throws IOException {
        if (enabled) {
            // If opening the file throws, the name is never added or saved as enabled.
            loadScript(new File(scriptDir(), scriptName), scriptName);
            enabledScripts.add(scriptName);
        } else {
            enabledScripts.remove(scriptName);
            unloadScript(scriptName);
        }
        saveEnabledScripts();
    }

    public static void loadScript(File scriptFile) throws IOException {
        loadScript(scriptFile, scriptFile.getName());
    }

    private static void loadScript(File scriptFile, String scriptName) throws IOException {
        // The reader is closed even when the load throws.
        Reader reader = new FileReader(scriptFile);
        try {
            loadScript(reader, scriptName);
        } finally {
            reader.close();
        }
    }

    /**
     * Runs the script in a scope of its own and registers it with the game under its name; a
     * script that fails to run is reported and not registered.
     */
    public static void loadScript(Reader reader, String scriptName) throws IOException {
        // Every enter is paired with the exit in the finally block, including the early return
        // after an error.
        org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
        try {
            // Level -1 makes Rhino interpret the script instead of compiling it to class files.
            cx.setOptimizationLevel(-1);
            Scriptable scope = cx.initStandardObjects();
            ScriptState state = new ScriptState(scriptName, scope);
            try {
                // The script runs before the old version is unloaded. A script that fails is
                // reported, and any earlier load under the same name stays registered.
                cx.evaluateReader(scope, reader, scriptName, 0, null);
            } catch (RhinoException e) {
                reportScriptError(state, e);
                return;
            }
            unloadScript(scriptName);
            scripts.add(state);
            ScriptManager.addScript(scriptName, scope);
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }

    private static void unloadScript(String scriptName) {
        Iterator<ScriptState> states = scripts.iterator();
        while (states.hasNext()) {
            // Removes every state with this name, not just the first.
            if (states.next().name.equals(scriptName)) {
                states.remove();
            }
        }
        ScriptManager.removeScript(scriptName);
    }

    public static void reportScriptError(ScriptState scriptState, Throwable t) {
        if (scriptState != null) {
            scriptState.errors++;
        }
        // The log names the script, or "?" when there is no state, as for errors outside a script.
        Log.e(TAG, "Error in script " + (scriptState != null ? scriptState.name : "?"), t);
    }

    /**
     * One "prefix.method(ParamType, ...);" line per public static method the class declares.
     */
    public static void appendApiMethods(StringBuilder sb, Class<?> clazz, String prefix) {
        // For example, a public static method foo(int, String) gives "SDKManager.foo(int,
        // String);". The order follows getDeclaredMethods.
        for (Method method : clazz.getDeclaredMethods()) {
            int modifiers = method.getModifiers();
            if (!Modifier.isPublic(modifiers) || !Modifier.isStatic(modifiers)) {
                continue;
            }
            sb.append(prefix).append(method.getName()).append('(');
            Class<?>[] params = method.getParameterTypes();
            for (int i = 0; i < params.length; i++) {
                sb.append(i > 0 ? ", " : "").append(params[i].getSimpleName());
            }
            sb.append(");\n");
        }
    }

    public static String getAllApiMethodsDescriptions() {
        StringBuilder sb = new StringBuilder();
        appendApiMethods(sb, SDKManager.class, "SDKManager.");
        return sb.toString();
    }

    protected static void callHook(String hook, Object id) {
        // Iterates over a copy, so a hook that loads or unloads scripts does not change the list
        // being walked.
        for (ScriptState state : new ArrayList<ScriptState>(scripts)) {
            try {
                ScriptManager.callScriptMethod(state.name, hook, new Object[]{id});
            } catch (RuntimeException e) {
                reportScriptError(state, e);
            }
        }
    }

    public static void entityAddedCallback(int entityId) {
        callHook("entityAddedHook", entityId);
    }

    public static void entityRemovedCallback(int entityId) {
        callHook("entityRemovedHook", entityId);
    }
}
