/*
 * Fetches the URL into the target file on a new thread and posts each callback to the main looper,
 * with onLoading posted after every read.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for xUtils 2's HttpUtils (not served by any registry), download only: fetches the URL into the target
 * file on a background thread and reports start, progress, success or failure on the main thread.
 * It always downloads the whole file afresh (autoResume and autoRename are not applied).
 */
public class HttpUtils {

    /**
     * Returns nothing, whereas xUtils 2's download returns an HttpHandler that can cancel the
     * transfer.
     */
    public void download(final String url, final String target, boolean autoResume, boolean autoRename,
                         final RequestCallBack<File> callBack) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(callBack::onStart);
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (conn.getResponseCode() / 100 != 2) {
                    throw new HttpException("HTTP " + conn.getResponseCode() + " " + conn.getResponseMessage());
                }
                final long total = conn.getContentLengthLong();
                final File file = new File(target);
                file.getParentFile().mkdirs();
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[64 * 1024];
                long current = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    current += count;
                    final long loaded = current;
                    handler.post(() -> callBack.onLoading(total, loaded, false));
                }
                out.close();
                in.close();
                handler.post(() -> callBack.onSuccess(new ResponseInfo<File>(file)));
            } catch (Exception e) {
                final String message = e.getMessage() != null ? e.getMessage() : e.toString();
                final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(message);
                handler.post(() -> callBack.onFailure(error, message));
            }
        }).start();
    }
}
