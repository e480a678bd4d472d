/*
 * Downloads a file over HTTP on a background thread into a per-product directory and reports
 * progress to the caller's Handler. The constructor resolves the save directory once.
 * startDownload starts a worker that writes to a timestamp-named .apk and then renames it to the
 * requested name inside that directory. cancel sets a flag that the worker checks between reads.
 * getDownloadedKb and getTotalKb return fields the worker updates, so the Handler's receiver can
 * read them when a progress message arrives.
 */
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
  /**
   * Set before the worker starts and cleared in its finally block, so a second startDownload call
   * on this instance during a transfer does nothing.
   */
  private volatile boolean downloading = false;
  private boolean cancelled = false;
  public String apkFileName = "";
  private String saveDir = "";
  private int totalKb = 0;
  private int downloadedKb = 0;
  
  public ApkDownloader(Activity activity, Handler handler)
  {
    this.activity = activity;
    this.handler = handler;
    this.saveDir = getSaveDir();
  }
  
  public final void startDownload(final String url, final String fileName)
  {
    if (!downloading)
    {
      downloading = true;
      new Thread(new Runnable()
      {

        public final void run()
        {
          HttpURLConnection connection = null;
          InputStream inputStream = null;
          FileOutputStream outputStream = null;
          try
          {
            connection = (HttpURLConnection)new URL(url).openConnection();
            // Asks for an unencoded body so the content length matches the bytes actually read.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.connect();
            // Integer division drops partial kilobytes, so 5,242,880 bytes gives 5120. An unknown
            // length of -1 gives 0.
            totalKb = (connection.getContentLength() / 1024);
            handler.sendMessage(handler.obtainMessage(2));
            inputStream = connection.getInputStream();
            apkFileName = (System.currentTimeMillis() + ".apk");
            File apkFile = new File(saveDir, apkFileName);
            outputStream = new FileOutputStream(apkFile);
            int downloadedBytes = 0;
            byte[] buffer = new byte[512];
            do
            {
              int count = inputStream.read(buffer);
              downloadedBytes += count;
              downloadedKb = (downloadedBytes / 1024);
              handler.sendMessage(handler.obtainMessage(3));
              // A read of -1 or 0 is treated as completion: the temporary file is moved to the
              // caller's name and message 5 is sent.
              if (count <= 0)
              {
            	  // If fileName resolves outside the save directory, this throws; the catch then
            	  // sends message 4 and deletes the temporary file.
            	  apkFile.renameTo(resolveInSaveDir(fileName));
                handler.sendEmptyMessage(5);
                break;
              }
              outputStream.write(buffer, 0, count);
            }
            while (!cancelled);
            // Reached after either completion or cancel. Only the cancel path deletes the partial
            // file, resets the flag for the next download and sends message 6.
            if (cancelled)
            {
              deleteApkFile();
              cancelled = false;
              handler.sendEmptyMessage(6);
            }
            outputStream.close();
            inputStream.close();
          }
          catch (Exception e) {
        	  Log.e(TAG, "beginDownload ex");
        	  ExUtils.printThrowableInfo(e);
        	  handler.sendMessage(handler.obtainMessage(4, e.getMessage()));
        	  deleteApkFile();
          }
          finally
          {
        	  Log.d(TAG, "download finish");
        	  try
        	  {
        	    if (outputStream != null) outputStream.close();
        	    if (inputStream != null) inputStream.close();
        	  }
        	  catch (IOException ignored) {}
        	  if (connection != null) connection.disconnect();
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
  
  /**
   * Both paths are canonicalized so that ".." segments and symbolic links are resolved before
   * comparing. Requiring the trailing separator rejects a sibling such as "dir2/x" against base
   * "dir", and also rejects the directory itself.
   */
  private File resolveInSaveDir(String name) throws IOException {
    File base = new File(saveDir).getCanonicalFile();
    File target = new File(base, name).getCanonicalFile();
    if (!target.getPath().startsWith(base.getPath() + File.separator)) {
      throw new IOException("Invalid file name: " + name);
    }
    return target;
  }
  
  private void deleteApkFile() {
    File apkFile = new File(saveDir, apkFileName);
    if (apkFile.exists()) {
      apkFile.delete();
    }
  }
  
  /**
   * Uses external storage when it is mounted, otherwise the activity's cache directory, with the
   * root dir name and product code appended. It creates the directory if missing and returns the
   * path whether or not mkdirs succeeds.
   */
  public final String getSaveDir() {
    String productCode = AppConfig.getInstance().getProductCode();
    String filePath = "/" + StorageUtils.getRootDirName() + "/" + productCode;
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      filePath = Environment.getExternalStorageDirectory() + filePath;
    }
    else {
      filePath = this.activity.getCacheDir() + filePath;
    }
    File dir = new File(filePath);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return filePath;
  }
}
