/*
 * Returns the user's region id from AreaLocator, as decimal text, for use as a broadcast topic.
 */
package com.dramevo.multiplayer.util;

import com.dramevo.multiplayer.App;

import teamnet.AreaLocator;

/**
 * The topic a speaker broadcast is sent to: the user's region, whose players receive region
 * broadcasts.
 */
public class TopicUtil {

    public static String getTopic() {
        return String.valueOf(AreaLocator.getInstance(App.getContext()).getRegionId());
    }
}
