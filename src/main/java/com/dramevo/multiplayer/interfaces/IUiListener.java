/*
 * Callback contract with one no-argument hook, ui, that the caller triggers.
 */
package com.dramevo.multiplayer.interfaces;

public interface IUiListener {
    void ui();
}
