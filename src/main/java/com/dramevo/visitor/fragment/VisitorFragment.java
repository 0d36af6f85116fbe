/*
 * Reads the message from its arguments in onCreate and shows it in onCreateView. Both buttons
 * share one click handler that closes the hosting activity and opens AccountActivity; they differ
 * only in the isRegister extra and the analytics label.
 */
package com.dramevo.visitor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.activity.AccountActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * The guest home's friend page (VisitorRgAdapter page 3): friends and chat need an account, so it
 * shows the given message with log-in and register buttons, which leave the guest home for the
 * account screen the way the guest More page does.
 */
public class VisitorFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Stays null without arguments and is then shown as empty text.
     */
    private String message;

    public static VisitorFragment newInstance(String message, String param2) {
        VisitorFragment fragment = new VisitorFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, message);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            message = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visitor, container, false);
        ((TextView) view.findViewById(R.id.tvGuestMsg)).setText(message != null ? message : "");
        view.findViewById(R.id.btnLogin).setOnClickListener(this);
        view.findViewById(R.id.btnRegister).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        // A click after the fragment has left its activity does nothing.
        if (activity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnLogin:
                // finish only schedules the close, so the start below still runs from this
                // activity, and the guest home is not kept under the account screen.
                activity.finish();
                // isRegister tells AccountActivity which of the two buttons was chosen; both
                // buttons send logout as true.
                activity.startActivity(new Intent(activity, AccountActivity.class)
                        .putExtra("isRegister", false).putExtra("logout", true));
                // Records the choice under the VisitorFragment event, labelled "login" or
                // "register".
                MobclickAgent.onEvent(activity, "VisitorFragment", "login");
                break;
            case R.id.btnRegister:
                activity.finish();
                activity.startActivity(new Intent(activity, AccountActivity.class)
                        .putExtra("isRegister", true).putExtra("logout", true));
                MobclickAgent.onEvent(activity, "VisitorFragment", "register");
                break;
        }
    }
}
