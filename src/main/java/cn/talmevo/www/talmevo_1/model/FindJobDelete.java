/*
 * Defines the delete payloads for a find-job posting. Request carries only the FindJobId at the
 * top level, with no wrapping object, and Response returns ReturnStatus and ReturnValue through
 * getters and setters.
 */
package cn.talmevo.www.talmevo_1.model;

/**
 * function:找工作删除
 * <p/>
 */
public class FindJobDelete {
    public static class Request {


        /**
         * FindJobId : 1
         */

        private String FindJobId;

        /**
         * FindJobId starts null because the class has no constructor, so it must be set before the
         * request is used.
         */
        public String getFindJobId() {
            return FindJobId;
        }

        public void setFindJobId(String FindJobId) {
            this.FindJobId = FindJobId;
        }


    }

    public static class Response {

        /**
         * ReturnStatus : 1
         * ReturnValue : 系统错误或者该找工作信息不存在。
         */

        private String ReturnStatus;
        private String ReturnValue;

        public String getReturnStatus() {
            return ReturnStatus;
        }

        public void setReturnStatus(String ReturnStatus) {
            this.ReturnStatus = ReturnStatus;
        }

        public String getReturnValue() {
            return ReturnValue;
        }

        public void setReturnValue(String ReturnValue) {
            this.ReturnValue = ReturnValue;
        }
    }
}
