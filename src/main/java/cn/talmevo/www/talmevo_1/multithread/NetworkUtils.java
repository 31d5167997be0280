/*
 * Sends JSON to a server endpoint by HTTP POST and writes either the reply or an error text back
 * into the same ServerInterfaceParameter. toServerUrl lets one system property redirect every
 * http(s) address; requestServerData applies it, and so does the image loader.
 */
package cn.talmevo.www.talmevo_1.multithread;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络访问：以POST方式把JSON发给服务器接口，取回服务器的返回。
 */
public class NetworkUtils {

    /**
     * 设置了系统属性 talmevo.server（如 http://127.0.0.1:8099）时，用它替换 http(s) 地址的协议和主机(:端口)；
     * 没有设置，或者不是 http(s) 地址（本地文件路径），原样返回。
     */
    public static String toServerUrl(String url) {
        String server = System.getProperty("talmevo.server");
        if (server == null || server.isEmpty() || url == null || !url.matches("(?is)https?://.*")) {
            return url;
        }
        // The scheme and host part up to the first slash is dropped and the property value is put
        // in front, so the path and query stay as they were.
        return server + url.replaceFirst("(?i)^https?://[^/]*", "");
    }

    /**
     * 请求服务器接口：成功(2xx)时存入服务器的返回，否则存入客户端的异常信息
     */
    public ServerInterfaceParameter requestServerData(ServerInterfaceParameter sip) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(toServerUrl(sip.getRequestUrl())).openConnection();
            // 15 seconds to connect and 30 seconds per read before a timeout exception ends the
            // request.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(sip.getRequestJson().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // A status outside 200 to 299 is thrown so it reaches the same catch as connection
            // failures, with the code and status message as the error text.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
            }
            InputStream in = conn.getInputStream();
            sip.setResponseJson(new String(in.readAllBytes(), "UTF-8"));
            in.close();
            sip.setLocalExceptionMessage(null);//同一个参数对象可能被再次使用
        } catch (Exception e) {
            String message = e.getLocalizedMessage();
            // An exception without a message falls back to its class name, so a failure never
            // leaves the error text empty, which UploadHelper reads as success.
            sip.setLocalExceptionMessage(message == null || message.isEmpty() ? e.getClass().getSimpleName() : message);
        } finally {
            if (conn != null) {
                // Runs after success and failure alike, releasing the connection.
                conn.disconnect();
            }
        }
        return sip;
    }
}
