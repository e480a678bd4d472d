/*
 * Launch screen that opens another activity at once from onCreate and picks the target class at
 * run time. It first tries a class named by a "splash_class" string resource, then a built-in
 * default, then a second fallback class.
 */
package com.pellalix.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class StartActivity extends Activity {
    public String logTag = "StartActivityTAG";

    public void StartUnityActiviy() {
        String activiyClassName = "com.pellalix.unity.NirvanaPlayerActivity";

        // A "splash_class" string resource overrides the default activity class
        String pkgName = getPackageName();
        // getIdentifier returns 0 when the package has no such resource, which leaves the default
        // name in place.
        int resId = getResources().getIdentifier("splash_class", "string", pkgName);
        if(resId != 0){
            activiyClassName = getResources().getString(resId);
        }

        Class<?> playerActivityClass = null;
        try {
            playerActivityClass = Class.forName(activiyClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        try {
            // This fallback class is loaded only when the earlier lookup found nothing.
            activiyClassName = "com.pellalix.channelapp.MainActivity";

            if (playerActivityClass == null)
                playerActivityClass = Class.forName(activiyClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Log.d(this.logTag, "StartActivity:StartUnityActiviy()" + resId + "; " + playerActivityClass);
        Intent splashIntent = new Intent(StartActivity.this, playerActivityClass);
        startActivity(splashIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(this.logTag, "SplashActivity:onCreate");

        // Runs on every creation, so each new instance of this activity launches the target again.
        StartUnityActiviy();
    }
}
