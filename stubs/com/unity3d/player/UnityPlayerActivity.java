// Stand-in for Unity's player activity, which is not rebuilt: it only makes itself the current
// activity, as Unity's player does.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unity's own activity also builds and shows a player view here.
        UnityPlayer.currentActivity = this;
    }
}
