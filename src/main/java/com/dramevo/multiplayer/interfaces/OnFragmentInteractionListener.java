/*
 * Fragment-to-host callback with two overloads, one taking a Uri and one a String.
 */
package com.dramevo.multiplayer.interfaces;

import android.net.Uri;

public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
    void onFragmentInteraction(String message);
}
