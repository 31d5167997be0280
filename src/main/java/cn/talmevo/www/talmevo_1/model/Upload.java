/*
 * Groups three nested data types for a file upload exchange; the outer class has no members of its
 * own and serves only as a namespace. Request wraps a single RequestBean under a property named
 * Upload. RequestBean carries EntityName, EntityGuid, subject, file name, extension and content.
 * Response carries a status and a value string plus subject, file name, extension and content.
 * Every value is a String, including the content, and none of the accessors validate anything.
 */
package cn.talmevo.www.talmevo_1.model;

/**
 * 文件上传 实体
 */

public class Upload {
    public static class Request {
        /**
         * Starts null, so a Request built without calling setUpload holds no payload.
         */
        private RequestBean Upload;

        public RequestBean getUpload() {
            return Upload;
        }

        public void setUpload(RequestBean Upload) {
            this.Upload = Upload;
        }
    }

    public static class RequestBean {
        private String EntityName;
        private String EntityGuid;
        private String Subject;
        private String FileName;
        private String ExtName;
        /**
         * ByteContext holds the file content as a String, not a byte array; converting between
         * bytes and this text is left to callers.
         */
        private String ByteContext;

        public String getEntityName() {
            return EntityName;
        }

        /**
         * The parameters share the field names, so this. is required. Without it the assignment
         * would write the parameter to itself and leave the field unchanged.
         */
        public void setEntityName(String EntityName) {
            this.EntityName = EntityName;
        }

        public String getEntityGuid() {
            return EntityGuid;
        }

        public void setEntityGuid(String EntityGuid) {
            this.EntityGuid = EntityGuid;
        }

        public String getSubject() {
            return Subject;
        }

        public void setSubject(String Subject) {
            this.Subject = Subject;
        }

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String FileName) {
            this.FileName = FileName;
        }

        public String getExtName() {
            return ExtName;
        }

        public void setExtName(String ExtName) {
            this.ExtName = ExtName;
        }

        public String getByteContext() {
            return ByteContext;
        }

        public void setByteContext(String ByteContext) {
            this.ByteContext = ByteContext;
        }
    }

    public static class Response {
        /**
         * Response has no EntityName or EntityGuid. ReturnStatus and ReturnValue are kept as plain
         * strings and are not interpreted here.
         */
        private String ReturnStatus;
        private String ReturnValue;
        private String Subject;
        private String FileName;
        private String ExtName;
        private String ByteContext;

        public String getByteContext() {
            return ByteContext;
        }

        /**
         * Here the parameter names differ from the fields in case, so the bare assignment reaches
         * the field without this.
         */
        public void setByteContext(String byteContext) {
            ByteContext = byteContext;
        }

        public String getExtName() {
            return ExtName;
        }

        public void setExtName(String extName) {
            ExtName = extName;
        }

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String fileName) {
            FileName = fileName;
        }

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

        public String getSubject() {
            return Subject;
        }

        public void setSubject(String subject) {
            Subject = subject;
        }
    }
}
