/*
 * Callback with two overloads, accepting either a Uri or a String message.
 */
package com.dramevo.multiplayer.interfaces;

import android.net.Uri;

public interface FragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
    void onFragmentInteraction(String message);
}
