/*
 * Defines the messages for following or unfollowing a find-job record: a request naming the
 * record, the user and the desired state, and a response carrying only a status pair. Request
 * nests RequestBean under FindJob exactly as FindJobDetail's request does, adding the Follow flag.
 */
package cn.talmevo.www.talmevo_1.model;

/**
 * FindJobFollow
 * 找工作关注
 */

public class FindJobFollow {

    /**
     * The only constructor requires all three values; Follow is a primitive boolean, so it is
     * never null and a request always states one of the two actions.
     */
    public static class RequestBean {
        private String FindJobId;
        private String AppUserId;
        private boolean Follow;//true 关注，false取消关注

        public RequestBean(String findJobId, String appUserId, boolean follow) {
            FindJobId = findJobId;
            AppUserId = appUserId;
            Follow = follow;
        }

        public String getFindJobId() {
            return FindJobId;
        }

        public void setFindJobId(String findJobId) {
            FindJobId = findJobId;
        }

        public String getAppUserId() {
            return AppUserId;
        }

        public void setAppUserId(String appUserId) {
            AppUserId = appUserId;
        }

        public boolean isFollow() {
            return Follow;
        }

        public void setFollow(boolean follow) {
            Follow = follow;
        }
    }

    public static class Request {
        private RequestBean FindJob;

        public Request(RequestBean findJob) {
            FindJob = findJob;
        }

        public RequestBean getFindJob() {
            return FindJob;
        }

        public void setFindJob(RequestBean findJob) {
            FindJob = findJob;
        }
    }

    /**
     * Has no record fields; the outcome is read from ReturnStatus and ReturnValue alone, both null
     * until set.
     */
    public static class Response {

        private String ReturnStatus;
        private String ReturnValue;

        public String getReturnStatus() {
            return ReturnStatus;
        }

        public void setReturnStatus(String returnStatus) {
            ReturnStatus = returnStatus;
        }

        public String getReturnValue() {
            return ReturnValue;
        }

        public void setReturnValue(String returnValue) {
            ReturnValue = returnValue;
        }
    }

}
