/*
 * Sets up the RongIM chat SDK and answers its user-profile lookups from a static friend list. init
 * registers the message listener, and only in the app's main process or the io.rong.push process
 * does it run RongIM.init, then the user-info provider, then the private-chat input extensions, so
 * the SDK exists before it is configured. setUserFriend swaps in the list that findUserById scans
 * whenever the SDK asks for a user's name and avatar.
 */
package com.dramevo.multiplayer.logic;

import android.net.Uri;

import com.dramevo.multiplayer.App;
import com.dramevo.multiplayer.interfaces.MyReceiveMessageListener;
import com.dramevo.multiplayer.models.Friend;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RongIMLogic {

    /**
     * Shared by every caller and replaced as a whole by setUserFriend rather than edited in place.
     */
    public static List<Friend> data = new ArrayList<>();

    public static void init() {

        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
        if (App.getContext().getApplicationInfo().packageName.equals(App.getApp().getCurProcessName(App.getContext().getApplicationContext()))
                || "io.rong.push".equals(App.getApp().getCurProcessName(App.getContext().getApplicationContext()))) {
            /**
             * 只在主进程和推送进程中初始化 IMKit SDK
             */
            RongIM.init(App.getContext());
            initFriend();
            initChartExtend();
        }
    }

    public static void initChartExtend() {
        InputProvider.ExtendProvider[] provider = {

                new ImageInputProvider(RongContext.getInstance()),//自定义图片
                new CameraInputProvider(RongContext.getInstance()),//自定义相机

        };
        // Replaces the extension panel of private conversations with just image picking and the
        // camera.
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);

    }

    /**
     * 设置用户
     */
    public static void setUserFriend(List<Friend> friends) {
        data = friends;
    }

    public static void initFriend() {
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

            @Override
            public UserInfo getUserInfo(String userId) {
                UserInfo userInfo = findUserById(userId);
                if (userInfo != null) {

                    return userInfo;
                }
                return null;
            }

        }, true);


    }

    private static UserInfo findUserById(String userid) {
        UserInfo userInfo = null;
        for (Friend f : data
                ) {
            // Ids are compared as strings, so a friend with userId 42 answers a request for "42";
            // the first match wins, and no match leaves null.
            if (String.valueOf(f.getUserId()).equals(userid)) {
                userInfo = new UserInfo("" + f.getUserId(), f.getNickName(), Uri.parse(f.getPicUrl()));

                break;
            }
        }
        return userInfo;
    }

}
