/*
 * Starts server calls in the background for one page, handing that page to each task so the result
 * returns to it.
 */
package cn.talmevo.www.talmevo_1.common;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

/**
 * 服务器接口的请求者，每个Activity或Fragment各一个：结果回到发出请求的页面。
 */
public class GlobalRequest {
    private Context context;
    private Fragment fragment;

    public static GlobalRequest getDefaultInstance(Context context) {
        GlobalRequest request = new GlobalRequest();
        request.context = context;
        return request;
    }

    public static GlobalRequest getDefaultInstance(Fragment fragment) {
        GlobalRequest request = new GlobalRequest();
        request.fragment = fragment;
        return request;
    }

    /**
     * 在后台线程请求服务器接口，完成后回调主人的 onServerInterfaceListener（可并行）
     */
    public void callServerInterface(ServerInterfaceParameter sip) {
        // A new task is built per call, since an AsyncTask can run only once; a fragment owner
        // takes precedence over a context.
        CallServerInterface task = fragment != null ? new CallServerInterface(fragment) : new CallServerInterface(context);
        // The thread pool executor lets several requests run at once instead of queuing on the
        // serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sip);
    }
}
