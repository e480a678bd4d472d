/*
 * Declares one method for each Activity callback of the same name and arguments, so a listener can
 * follow the activity's lifecycle, saved state, results, permissions, configuration and key input.
 */
package com.pellalix.android;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * The activity's lifecycle and input callbacks, handed on by the player activity.
 */
public interface ActivityListener {
    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Returning true takes the key; NirvanaPlayerActivity lets its agent see a key first and gives
     * the activity the key only on false.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    void onBackPressed();

    void onNewIntent(Intent intent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);
}
