/*
 * Static helpers called from the Unity player that report device info and handle the display
 * cutout. InitUIThreadHandler must run before SetFullScreen, because SetFullScreen only posts an
 * empty message to the shared handler. The handler then calls FullScreen on its own thread, which
 * lets callers on other threads change window attributes.
 */
package com.solbeno.tool;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import java.util.List;

public class AssistTool
{
    /**
     * Assigned by InitUIThreadHandler and replaced on each call; SetFullScreen relies on it
     * already being set.
     */
    static Handler mHandler;
    
	static public String getSystemVersion()
	{
		return android.os.Build.VERSION.RELEASE;
	}
	
	static public String getSystemModel()
	{
		return android.os.Build.MODEL;
	}
	
	static public String getDeviceBrand()
	{
		return android.os.Build.BRAND;
	}
	
    public static void SetFullScreen() {         
		// The message carries no data; the handler ignores its contents and only reacts to its
		// arrival.
		Message message = new Message();
		mHandler.sendMessage(message);    	      	     
    }
	
    static void FullScreen() 
    {
    	Activity curActivity =  UnityPlayer.currentActivity;
        // Below API 28 nothing changes. From 28 up, the window may draw into the cutout along the
        // short edges.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = curActivity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            curActivity.getWindow().setAttributes(lp);
        }
    }

    static public void InitUIThreadHandler()
    {
    	// The no-argument Handler binds to the calling thread's Looper, so this must be called
    	// from a thread that has one, normally the UI thread.
    	mHandler = new Handler() {
   	     public void handleMessage(Message msg) { 	
    	         super.handleMessage(msg); 	                    	    	             
   	    		 FullScreen();      		 
   	      } 	 
   	 	};
    }
    
    /**
     * 
     * @return null没有安全区域或获取出错
     * safeInsetLeft,safeInsetRight,safeInsetTop,safeInsetBottom，刘海width，刘海height，没有刘海将返回0,0
     */
    static public String GetSafetyArea()
    {
    	// Returns null below API 28, when the decor view has no root insets yet, or when the
    	// display has no cutout.
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) 
    	{
    		Activity curActivity =  UnityPlayer.currentActivity;
    		View decorView = curActivity.getWindow().getDecorView();
    		WindowInsets windowInsets = decorView.getRootWindowInsets();
    		if (windowInsets != null)
    		{
    			DisplayCutout displayCutout = windowInsets.getDisplayCutout();
    			if (displayCutout != null)
    			{
    				StringBuffer strOutput = new StringBuffer();
    				strOutput.append(displayCutout.getSafeInsetLeft());
    				strOutput.append(',');
    				strOutput.append(displayCutout.getSafeInsetRight());
    				strOutput.append(',');
    				strOutput.append(displayCutout.getSafeInsetTop());
    				strOutput.append(',');
    				strOutput.append(displayCutout.getSafeInsetBottom());
    				strOutput.append(',');
    	
    				// Only the first bounding rect is reported, so a second cutout is left out.
    				// For example, a top notch 400 px wide and 80 px tall might give
    				// "0,0,80,0,400,80".
    				List<Rect> rects = displayCutout.getBoundingRects();
    				if (rects == null || rects.size() == 0) 
    				{
    					strOutput.append(0);
    					strOutput.append(',');
    					strOutput.append(0);
    				} 
    				else 
    				{
    					Rect rect = rects.get(0);
    					strOutput.append(rect.width());
    					strOutput.append(',');
    					strOutput.append(rect.height());
    				}
    				return  strOutput.toString();
    			}
    		}
    	}
    	return null;
    }
}
