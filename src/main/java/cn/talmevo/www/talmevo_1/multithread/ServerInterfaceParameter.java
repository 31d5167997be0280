/*
 * Carries one server request through CallServerInterface. The caller fills the URL, JSON body and
 * action code, and the same kind of object reaches the callback with fields for the server
 * response and a local error message. All fields are Strings or an int, so an instance can be
 * serialized whole.
 */
package cn.talmevo.www.talmevo_1.multithread;

import java.io.Serializable;

public class ServerInterfaceParameter  implements Serializable
{

    private String requestUrl;  //请求的url
    private String requestJson; //内容
    private String responseJson; //服务器的返回
    private String localExceptionMessage;//客户端的异常信息，比如说：网络断了，网络提示timeout等
    private int  requestAction;  //请求动作

    public ServerInterfaceParameter()
    {}

    /**
     * This constructor leaves responseJson and localExceptionMessage null until their setters are
     * called.
     */
    public ServerInterfaceParameter(String requestUrl, String requestJson, int requestAction)
    {
        setRequestUrl(requestUrl);
        setRequestJson(requestJson);
        setRequestAction(requestAction);
    }
    public int getRequestAction() {
        return requestAction;
    }

    public void setRequestAction(int requestAction) {
        this.requestAction = requestAction;
    }

    public String getRequestJson() {
        return requestJson;
    }

    public void setRequestJson(String requestJson) {
        this.requestJson = requestJson;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getLocalExceptionMessage() {
        return localExceptionMessage;
    }

    public void setLocalExceptionMessage(String localExceptionMessage) {
        this.localExceptionMessage = localExceptionMessage;
    }

    public String getResponseJson() {
        return responseJson;
    }

    public void setResponseJson(String responseJson) {
        this.responseJson = responseJson;
    }
}
