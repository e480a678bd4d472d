/*
 * Runs the Unity player with a DevChannelAgent attached and forwards each lifecycle, state,
 * result, permission, configuration and input callback to that agent. Each forwarding method calls
 * super first, so the Unity player's own handling (its setup in super.onCreate, for one) runs
 * before the agent's. onKeyDown reverses this order: the agent sees the key first. One agent lives
 * as long as the activity instance and is reached by the scripts and the tests through
 * getChannelAgent.
 */
package com.pellalix.unity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pellalix.channel.DevChannelAgent;
import com.pellalix.channel.NewChannelAgent;
import com.solbeno.tool.AssistTool;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's player activity. It hands the channel agent to the game's scripts and passes its
 * lifecycle and input callbacks on to it.
 */
public class NirvanaPlayerActivity extends UnityPlayerActivity {
    /**
     * Final and made with the activity, so every call to getChannelAgent returns this same agent
     * for the activity's whole life.
     */
    private final NewChannelAgent channelAgent = new DevChannelAgent();

    public NewChannelAgent getChannelAgent() {
        return channelAgent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The agent gets the same saved-state Bundle, which Android passes as null on a first
        // start.
        channelAgent.onCreate(savedInstanceState);
        // Lets the scripts call AssistTool.SetFullScreen() from their own thread.
        AssistTool.InitUIThreadHandler();
    }

    @Override
    protected void onStart() {
        super.onStart();
        channelAgent.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        channelAgent.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        channelAgent.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        channelAgent.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        channelAgent.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The agent is torn down only after the activity's own teardown has run.
        channelAgent.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The agent writes into the same Bundle after super, so its entries are saved beside the
        // activity's and come back in onRestoreInstanceState and onCreate.
        channelAgent.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        channelAgent.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        channelAgent.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The || short-circuits: when the agent returns true, super.onKeyDown is never called and
        // the player never sees the key; only a false result lets it through.
        return channelAgent.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // super runs first, so the agent is told only after the activity has acted on the back
        // press and cannot prevent that action.
        super.onBackPressed();
        channelAgent.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        channelAgent.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        channelAgent.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        channelAgent.onConfigurationChanged(newConfig);
    }
}
