/*
 * Downloads a file over HTTP on a new background thread into the app's files directory. It posts
 * progress, success or failure back to the main thread through one handler, and on success starts
 * the package installer through a FileProvider content URI. One shared instance serves every
 * caller, and each download call gets its own thread. The file is named only after the package, so
 * two downloads for the same package write to the same file.
 */
package com.syratra.tb_h5.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.syratra.tb_h5.BuildConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadManager {

    private static final DownLoadManager instance = new DownLoadManager();

    /**
     * Bound to the main looper, so every listener callback and the install step run on the UI
     * thread.
     */
    private final Handler handlerMain = new Handler(Looper.getMainLooper());

    public static DownLoadManager get() {
        return instance;
    }

    /**
     * Downloads the file at url into the app's files as "packageName.apk" off the main thread,
     * reports to the listener on the main thread, and hands a downloaded file to the installer.
     */
    public void download(final Activity activity, final String url, final String packageName,
                         final OnDownLoadProgressListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(activity.getFilesDir(), packageName + ".apk");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Any status outside 200–299 fails. For example, 404 / 100 = 4, so the catch
                    // below deletes the file and reports failure.
                    if (connection.getResponseCode() / 100 != 2) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    // This is -1 when the server sends no length. Progress then stays 0, the
                    // increment is never above 0, and no progress callback fires.
                    final int count = connection.getContentLength();
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int last = 0;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // The percent is computed in long so that done * 100 cannot overflow
                            // int. For example, 24576 of 300000 bytes gives 8.
                            final int progress = count > 0 ? (int) (done * 100 / count) : 0;
                            // Only a rise of at least one whole percent posts an update, so a read
                            // that adds under 1% posts nothing. The increment is the rise since
                            // the last posted value.
                            final int incrementProgress = progress - last;
                            if (incrementProgress > 0) {
                                last = progress;
                                handlerMain.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(packageName, progress);
                                        listener.onProgressWithColumn(packageName, progress, incrementProgress, count);
                                    }
                                });
                            }
                        }
                    }
                    // Posted only after the streams have closed, so the installer sees the
                    // complete file.
                    handlerMain.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownLoadSuccess(packageName);
                            install(activity, file);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    file.delete();
                    handlerMain.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownLoadFail(packageName);
                        }
                    });
                }
            }
        }).start();
    }

    private void install(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a provider declared for this application id, or getUriForFile
        // throws.
        intent.setDataAndType(FileProvider.getUriForFile(activity, BuildConfig.APPLICATION_ID + ".fileprovider", file),
                "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK is also added here.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public interface OnDownLoadProgressListener {
        void onProgress(String pkg, int progress);

        void onProgressWithColumn(String pkg, int progress, int incrementProgress, int count);

        void onDownLoadSuccess(String pkg);

        void onDownLoadFail(String pkg);
    }
}
