/*
 * Stand-in for the Blockman game engine's activity (com.lanlalin.blockmango.EchoesActivity), in
 * which the Blockman mini-games run instead of the block game. Not a game engine: a screen that
 * stands for the running mini-game and takes the props the overlay uses.
 */
package com.lanlalin.blockmango;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class EchoesActivity extends Activity {
    private final List<String> usedProps = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout screen = new FrameLayout(this);
        screen.setBackgroundColor(Color.rgb(90, 140, 90));
        setContentView(screen);
    }

    public void useProp(String propsId) {
        usedProps.add(propsId);
    }
}
