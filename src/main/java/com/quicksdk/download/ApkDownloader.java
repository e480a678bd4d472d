package com.quicksdk.download;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.quicksdk.ex.ExUtils;
import com.quicksdk.utility.AppConfig;
import com.quicksdk.utility.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ApkDownloader
{
  private static final String TAG = "BaseLib U";
  private Activity activity;
  private Handler handler;
  private volatile boolean downloading = false;
  private boolean cancelled = false;
  public String apkFileName = "";
  private String saveDir = "";
  private int totalKb = 0;
  private int downloadedKb = 0;
  
  public ApkDownloader(Activity paramActivity, Handler paramHandler)
  {
    this.activity = paramActivity;
    this.handler = paramHandler;
    this.saveDir = getSaveDir();
  }
  
  public final void startDownload(final String paramString1, final String paramString2)
  {
    if (!downloading)
    {
      downloading = true;
      new Thread(new Runnable()
      {

        public final void run()
        {
          HttpURLConnection localHttpURLConnection = null;
          InputStream localInputStream = null;
          FileOutputStream localFileOutputStream = null;
          try
          {
            localHttpURLConnection = (HttpURLConnection)new URL(paramString1).openConnection();
            localHttpURLConnection.setRequestProperty("Accept-Encoding", "identity");
            localHttpURLConnection.connect();
            totalKb = (localHttpURLConnection.getContentLength() / 1024);
            handler.sendMessage(handler.obtainMessage(2));
            localInputStream = localHttpURLConnection.getInputStream();
            apkFileName = (System.currentTimeMillis() + ".apk");
            File localFile = new File(saveDir, apkFileName);
            localFileOutputStream = new FileOutputStream(localFile);
            int i = 0;
            byte[] arrayOfByte = new byte[512];
            do
            {
              int j = localInputStream.read(arrayOfByte);
              i += j;
              downloadedKb = (i / 1024);
              handler.sendMessage(handler.obtainMessage(3));
              if (j <= 0)
              {
            	  localFile.renameTo(resolveInSaveDir(paramString2));
                handler.sendEmptyMessage(5);
                break;
              }
              localFileOutputStream.write(arrayOfByte, 0, j);
            }
            while (!cancelled);
            if (cancelled)
            {
              deleteApkFile();
              cancelled = false;
              handler.sendEmptyMessage(6);
            }
            localFileOutputStream.close();
            localInputStream.close();
          }
          catch (Exception localException) {
        	  Log.e("BaseLib U", "beginDownload ex");
        	  ExUtils.printThrowableInfo(localException);
        	  handler.sendMessage(handler.obtainMessage(4, localException.getMessage()));
        	  deleteApkFile();
          }
          finally
          {
        	  Log.d("BaseLib U", "download finish");
        	  try
        	  {
        	    if (localFileOutputStream != null) localFileOutputStream.close();
        	    if (localInputStream != null) localInputStream.close();
        	  }
        	  catch (IOException localIOException) {}
        	  if (localHttpURLConnection != null) localHttpURLConnection.disconnect();
        	  downloading = false;
          }
        }
      }).start();
    }
  }
  
  public final void cancel() {
    cancelled = true;
  }
  
  public final int getDownloadedKb() { return downloadedKb; }
  
  public final int getTotalKb() {
    return totalKb;
  }
  
  private File resolveInSaveDir(String name) throws IOException {
    File base = new File(saveDir).getCanonicalFile();
    File target = new File(base, name).getCanonicalFile();
    if (!target.getPath().startsWith(base.getPath() + File.separator)) {
      throw new IOException("Invalid file name: " + name);
    }
    return target;
  }
  
  private void deleteApkFile() {
    File localFile = new File(saveDir, apkFileName);
    if (localFile.exists()) {
      localFile.delete();
    }
  }
  
  public final String getSaveDir() {
    String productCode = AppConfig.getInstance().getProductCode();
    String filePath = "/" + StorageUtils.getRootDirName() + "/" + productCode;
    if (Environment.getExternalStorageState().equals("mounted")) {
      filePath = Environment.getExternalStorageDirectory() + filePath;
    }
    else {
      filePath = this.activity.getCacheDir() + filePath;
    }
    File localFile = new File(filePath);
    if (!localFile.exists()) {
      localFile.mkdirs();
    }
    return filePath;
  }
}
