// Stand-in for the Unity engine's UnityPlayer, which is not rebuilt: only the field AssistTool reads.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
