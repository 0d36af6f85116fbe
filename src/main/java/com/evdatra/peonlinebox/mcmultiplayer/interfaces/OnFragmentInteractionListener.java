package com.evdatra.peonlinebox.mcmultiplayer.interfaces;

import android.net.Uri;

/**
 * This interface must be implemented by activities that contain this
 * fragment to allow an interaction in this fragment to be communicated
 * to the activity and potentially other fragments contained in that
 * activity.
 */
public interface OnFragmentInteractionListener {
    /**
     * Activities must implement both overloads, one taking a string id and one taking a Uri.
     */
    public void onFragmentInteraction(String id);

    public void onFragmentInteraction(Uri params);
}
