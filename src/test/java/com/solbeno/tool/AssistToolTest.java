/*
 * Checks two things. Once SetFullScreen's posted work runs on the main looper, the player window
 * extends into the display cutout on the short edges. On the test display, which has no cutout,
 * GetSafetyArea returns null.
 */
package com.solbeno.tool;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.WindowManager;

import com.pellalix.unity.UnityHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AssistToolTest {
    @Test
    public void fullScreenReachesIntoTheCutoutAndNoCutoutHasNoSafetyArea() throws Exception {
        Activity player = UnityHost.launch();
        AssistTool.SetFullScreen();
        shadowOf(getMainLooper()).idle();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                player.getWindow().getAttributes().layoutInDisplayCutoutMode);
        assertNull(AssistTool.GetSafetyArea());
    }
}
