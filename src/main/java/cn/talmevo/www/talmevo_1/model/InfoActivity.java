/*
 * Groups the request and reply shapes for a paged query of news and activity items. Request wraps
 * a RequestBean holding the page number and page size. Response carries a status string and a list
 * of ResponseBean items, each a subject and a file link. The field names spell the keys in the
 * sample JSON comments, including the capital first letters.
 */
package cn.talmevo.www.talmevo_1.model;

import java.util.List;

/**
 * function: 资讯活动列表
 */
public class InfoActivity {
    public static class Request {

        /**
         * ActivitysQuery : {"PageNumber":1,"PageSize":20}
         */

        private RequestBean ActivitysQuery;

        public Request(RequestBean activitysQuery) {
            ActivitysQuery = activitysQuery;
        }
    }

    public static class RequestBean {
        private int PageNumber;
        private int PageSize;

        /**
         * The sample request asks for page 1 with 20 items per page, that is new RequestBean(1,
         * 20).
         */
        public RequestBean(int pageNumber, int pageSize) {
            PageNumber = pageNumber;
            PageSize = pageSize;
        }
    }

    public static class Response {

        /**
         * ReturnStatus : S
         * ReturnValue : 成功
         * Activitys : [{"Subject":"标题","File":"http://.../news/1.html"}]
         */

        private String ReturnStatus;
        /**
         * No setter or constructor here fills Activitys, so getActivitys returns null unless the
         * field is set by other means.
         */
        private List<ResponseBean> Activitys;

        public String getReturnStatus() {
            return ReturnStatus;
        }

        public List<ResponseBean> getActivitys() {
            return Activitys;
        }
    }

    public static class ResponseBean {
        private String Subject;
        private String File;

        public String getSubject() {
            return Subject;
        }

        public String getFile() {
            return File;
        }
    }
}
