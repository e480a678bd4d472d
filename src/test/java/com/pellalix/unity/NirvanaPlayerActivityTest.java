/*
 * Checks that the app's launch path ends in NirvanaPlayerActivity, that this activity is
 * UnityPlayer.currentActivity and that it carries the dev channel agent.
 */
package com.pellalix.unity;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pellalix.channel.DevChannelAgent;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NirvanaPlayerActivityTest {
    @Test
    public void launcherOpensThePlayerWithTheDevChannel() throws Exception {
        Activity player = UnityHost.launch();
        assertTrue(player instanceof NirvanaPlayerActivity);
        // UnityPlayerActivity.onCreate sets this field, so the check shows the player's
        // super.onCreate has run.
        assertSame(player, UnityPlayer.currentActivity);
        assertTrue(((NirvanaPlayerActivity) player).getChannelAgent() instanceof DevChannelAgent);
    }
}
