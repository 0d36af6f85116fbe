/*
 * Holds one loaded mod script's name, its Rhino scope and a count of errors reported against it.
 */
package com.dramevo.minecraft.launcher.mcjavascript;

import org.mozilla.javascript.Scriptable;

/**
 * A mod script loaded into the game: its file name and the scope it runs in.
 */
public class ScriptState {
    public final String name;
    public final Scriptable scope;
    /**
     * Raised by reportScriptError on each failure that names this state.
     */
    public int errors = 0;

    public ScriptState(String name, Scriptable scope) {
        this.name = name;
        this.scope = scope;
    }
}
