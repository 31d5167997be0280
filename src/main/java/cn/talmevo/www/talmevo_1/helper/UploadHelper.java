/*
 * Uploads the local pictures of one record. uploadImages runs on AsyncTask's shared thread pool
 * and sends each path that does not start with http, in list order, through upload. upload
 * Base64-encodes the file into an Upload request, posts it through NetworkUtils and checks the
 * reply. The first failure stops the loop, and exactly one callback, finished or failed, then runs
 * on the main looper.
 */
package cn.talmevo.www.talmevo_1.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;

import cn.talmevo.www.talmevo_1.model.Upload;
import cn.talmevo.www.talmevo_1.multithread.NetworkUtils;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/**
 * 图片上传：在后台线程逐张上传（Base64），完成或失败后在主线程回调。
 */
public class UploadHelper {
    private static final String UPLOAD_URL = "https://203.0.113.10/Picture/PictureServices.svc/UploadPicture";

    public interface UploadCallback {
        void onUploadFinished();

        void onUploadFailed();
    }

    /**
     * 上传图片，图片模块(Section)为 1
     */
    public static void uploadImages(Context context, List<String> paths, String entityId, String entityName,
                                    UploadCallback callback) {
        // Same as the full overload with the section fixed to 1.
        uploadImages(context, paths, entityId, 1, entityName, callback);
    }

    /**
     * 上传图片；已在服务器上的图片(http地址)跳过
     *
     * @param entityId   记录的ID
     * @param modelType  图片模块(Section)
     * @param entityName 业务类型，如 Sales
     */
    public static void uploadImages(Context context, final List<String> paths, final String entityId,
                                    final int modelType, final String entityName, final UploadCallback callback) {
        // Created on the calling thread but bound to the main looper, so the callback reaches the
        // main thread whichever thread calls this method.
        final Handler handler = new Handler(Looper.getMainLooper());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            boolean isSucceeded = true;
            for (String path : paths) {
                // Paths starting with http are already on the server and count as done. The first
                // failed upload stops the loop, so later pictures are not sent while earlier ones
                // stay uploaded. An empty list reports success.
                if (!path.startsWith("http") && !upload(path, entityId, modelType, entityName)) {
                    isSucceeded = false;
                    break;
                }
            }
            // Copied into an effectively final variable so the posted lambda can read it.
            final boolean blnSucceeded = isSucceeded;
            handler.post(() -> {
                if (blnSucceeded) {
                    callback.onUploadFinished();
                } else {
                    callback.onUploadFailed();
                }
            });
        });
    }

    private static boolean upload(String path, String entityId, int modelType, String entityName) {
        File file = new File(path);
        Upload.RequestBean bean = new Upload.RequestBean();
        bean.setEntityName(entityName);
        bean.setEntityGuid(entityId);
        // The section number is sent as the Subject string, so 1 becomes "1".
        bean.setSubject(String.valueOf(modelType));
        bean.setFileName(file.getName());
        // The extension is the text after the last dot; with no dot, lastIndexOf gives -1 and the
        // whole file name is used.
        bean.setExtName(file.getName().substring(file.getName().lastIndexOf('.') + 1));
        try {
            // NO_WRAP keeps the Base64 text on one line inside the JSON. A file that cannot be
            // read counts as a failed upload and sends nothing.
            bean.setByteContext(Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
        } catch (IOException e) {
            return false;
        }
        Upload.Request request = new Upload.Request();
        request.setUpload(bean);
        // Blocking request, made on the pool thread.
        ServerInterfaceParameter sip = new NetworkUtils().requestServerData(
                new ServerInterfaceParameter(UPLOAD_URL, JsonHelper.getInstance().toJson(request), 0));
        // Success needs both an empty client-side error and a reply whose ReturnStatus is exactly
        // "S".
        return TextUtils.isEmpty(sip.getLocalExceptionMessage()) && "S".equals(JsonHelper.getInstance()
                .parse(sip.getResponseJson(), new TypeToken<Upload.Response>() {}).getReturnStatus());
    }
}
