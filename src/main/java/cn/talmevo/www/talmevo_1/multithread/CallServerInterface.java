/*
 * Only the first parameter is sent through NetworkUtils on the worker thread, and the object that
 * call returns goes to onPostExecute, which runs on the UI thread. The owner that receives it is
 * fixed at construction: the given Context or Fragment, and only if it implements
 * ServerInterfaceCallBack.
 */
package cn.talmevo.www.talmevo_1.multithread;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

/**
 * 在后台线程请求服务器接口，完成后把结果交给实现了ServerInterfaceCallBack的Context或Fragment。
 */

public class CallServerInterface  extends AsyncTask<ServerInterfaceParameter, Integer, ServerInterfaceParameter>
{
   Context context;
   Fragment fragment;

     public interface ServerInterfaceCallBack
   {
      void onServerInterfaceListener(ServerInterfaceParameter sip);
   }

    private ServerInterfaceCallBack callBack;

    public CallServerInterface(Context context)
    {
        this.context = context;

        if (context instanceof ServerInterfaceCallBack)
            this.callBack =(ServerInterfaceCallBack)context;
    }

    public CallServerInterface(Fragment fragment)
    {
        this.fragment = fragment;

        if (fragment instanceof ServerInterfaceCallBack)
            this.callBack =(ServerInterfaceCallBack)fragment;
    }



    @Override
    protected ServerInterfaceParameter doInBackground(ServerInterfaceParameter... params)
    {
        ServerInterfaceParameter sip = null;

        // If the task is called with no parameters, it returns null and the callback receives
        // null.
        if ((params!=null)&&(params.length!=0))
        {
            sip = params[0];
            NetworkUtils nu = new NetworkUtils();
            sip = nu.requestServerData(sip);
        }
        return sip;
    }

    @Override
    protected void onPostExecute(ServerInterfaceParameter sip) {

        // An owner that does not implement the callback gets no result.
        if (callBack != null)
            callBack.onServerInterfaceListener(sip);
        super.onPostExecute(sip);
    }
}
