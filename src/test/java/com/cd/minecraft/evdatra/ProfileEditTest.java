/*
 * Opens the user's own info card, where the userId and targetId extras are both 1001, and waits
 * for the stubbed profile to load. It then checks that the introduce line is built from the
 * profile's details. The more button starts SpringboardActivity, the edit screen. There the
 * nickname is changed and saved, and the test checks the update request, its token and the
 * nickname now held by the account.
 */
package com.cd.minecraft.evdatra;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.dramevo.multiplayer.activity.SpringboardActivity;
import com.dramevo.multiplayer.activity.UserInfoActivity;
import com.dramevo.multiplayer.data.account.AccountCenter;
import com.evdatra.peonlinebox.mcmultiplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The own info card (Me tab) shows the server's profile; its edit screen saves a new nickname to the server and the account. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends StartJobs {

    @Test
    public void ownCardShowsProfileAndEditSavesIt() throws Exception {
        loggedIn(1001);
        // The path has the same id twice, the viewer and the profile owner, which makes this the
        // user's own card.
        server.reply("GET", "/api/v4/user/1001/profiles/1001", 200, "{\"userId\":1001,\"nickName\":\"Steve\",\"sex\":1,\"details\":\"Builder\",\"skinId\":\"skin0\",\"honor\":[],\"gifts\":[]}");
        server.reply("POST", "/api/v1/user/1001/profiles/update", 200, "{\"userId\":1001,\"nickName\":\"SteveX\",\"sex\":1,\"details\":\"Builder\"}");
        Bundle ids = new Bundle();
        ids.putString("userId", "1001");
        ids.putString("targetId", "1001");
        UserInfoActivity card = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(app, UserInfoActivity.class).putExtra(UserInfoActivity.PARAMS, ids)).setup().get();
        await("GET", "/api/v4/user/1001/profiles/1001");
        // The expected line is formatted from the meIntroduce resource with "Builder", so it
        // follows that resource's wording. text returns null when no visible view reads exactly
        // this.
        assertNotNull(text(card.getWindow().getDecorView(), card.getString(R.string.meIntroduce, "Builder")));

        card.findViewById(R.id.ibMore).performClick();
        SpringboardActivity edit = next(card, SpringboardActivity.class);
        EditText nick = (EditText) edit.findViewById(R.id.etNickName);
        // The kept account and the loaded profile both carry the nickname Steve, so this does not
        // tell which one filled the field.
        assertEquals("Steve", nick.getText().toString());
        nick.setText("SteveX");
        edit.findViewById(R.id.btnSure).performClick();

        ServerStandIn.Request update = await("POST", "/api/v1/user/1001/profiles/update");
        assertEquals("token1001", update.header("Access-Token"));
        assertTrue(update.body.contains("nickName=SteveX"));
        // After the save, the account singleton holds SteveX, the nickname from the server's
        // update reply.
        assertEquals("SteveX", AccountCenter.NewInstance().getNickName());
        assertTrue(edit.isFinishing());
    }
}
