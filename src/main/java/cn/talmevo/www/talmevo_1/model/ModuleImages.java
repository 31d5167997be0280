/*
 * Holds the request and response shapes for fetching pictures by id. Request wraps a RequestBean
 * with an Id and an optional BusinessType, and Response returns a status, a value and a list of
 * Picture entries. Picture implements Parcelable so entries can travel inside an Android Bundle or
 * Intent; it writes and reads its four strings in one fixed order.
 */
package cn.talmevo.www.talmevo_1.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ModuleImages {
    /**
     * Unlike FindJobList.Request, this one takes its bean in the constructor and has no
     * no-argument constructor.
     */
    public static class Request {
        private RequestBean PicturesQuery;

        public Request(RequestBean bean) {
            this.PicturesQuery = bean;
        }

        public RequestBean getPicturesQuery() {
            return PicturesQuery;
        }

        public void setPicturesQuery(RequestBean picturesQuery) {
            PicturesQuery = picturesQuery;
        }
    }

    public static class RequestBean {

        private String Id;

        private String BusinessType;

        /**
         * Leaves BusinessType null; use the two-argument form when a type has to be sent.
         */
        public RequestBean(String id) {
            this.Id = id;
        }

        public RequestBean(String id, String type) {
            this.Id = id;
            this.BusinessType = type;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getBusinessType() {
            return BusinessType;
        }

        public void setBusinessType(String businessType) {
            BusinessType = businessType;
        }
    }

    public static class Response {
        private String ReturnStatus;
        private String ReturnValue;
        /**
         * Null until set; the setter keeps the caller's list as is, without copying.
         */
        private List<Picture> Pictures;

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

        public List<Picture> getPictures() {
            return Pictures;
        }

        public void setPictures(List<Picture> pictures) {
            Pictures = pictures;
        }
    }

    public static class Picture implements Parcelable {
        private String PictureId;
        private String No;
        private String Section;
        private String PicturePath;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order No, PictureId, Section, PicturePath differs from field order but
            // must match the reads in Picture(Parcel), since a Parcel is read back by position.
            // Swapping two lines in only one place would, say, put the path into the section
            // field.
            dest.writeString(getNo());
            dest.writeString(getPictureId());
            dest.writeString(getSection());
            dest.writeString(getPicturePath());
        }

        /**
         * Leaves all four fields null; writeString and readString carry null through, so an empty
         * Picture still round-trips.
         */
        public Picture(){}

        public Picture(Parcel in) {
            setNo(in.readString());
            setPictureId(in.readString());
            setSection(in.readString());
            setPicturePath(in.readString());
        }

        /**
         * Android looks up this public static CREATOR field to rebuild Pictures from a parcel;
         * newArray returns an array whose slots are all null.
         */
        public static final Creator<Picture> CREATOR = new Creator<Picture>() {
            @Override
            public Picture createFromParcel(Parcel source) {
                return new Picture(source);
            }

            @Override
            public Picture[] newArray(int size) {
                return new Picture[size];
            }
        };

        public String getPictureId() {
            return PictureId;
        }

        public void setPictureId(String PictureId) {
            this.PictureId = PictureId;
        }

        public String getNo() {
            return No;
        }

        public void setNo(String No) {
            this.No = No;
        }

        public String getSection() {
            return Section;
        }

        public void setSection(String Section) {
            this.Section = Section;
        }

        public String getPicturePath() {
            return PicturePath;
        }

        public void setPicturePath(String PicturePath)
        {
            this.PicturePath = PicturePath;
        }
    }
}
