/*
 * Carries a fragment name and five resource ids, for a top bar's left text, left image, center
 * title, right text and right image buttons, and can pass through an Android Parcel. writeToParcel
 * writes the name and then the five ints, and the Parcel constructor, which CREATOR calls when
 * unpacking, reads them back in that same order.
 */
package cn.talmevo.www.talmevo_1.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * function:包装Fragment 的顶部布局要素
 */
public class ActivityDynamicLayoutModel implements Parcelable {
    private String fragmentName;
    private int topBarLeftTextButtonResId;
    private int topBarLefImageButtonResId;
    private int topBarCenterTitleButtonResId;
    private int topBarRightTextButtonResId;
    private int topBarRightImageButtonResId;


    /**
     * Required by Parcelable; createFromParcel hands the Parcel to the Parcel constructor, and
     * newArray returns an array of the requested size with every slot null.
     */
    public static final Creator<ActivityDynamicLayoutModel> CREATOR = new Creator<ActivityDynamicLayoutModel>() {
        @Override
        public ActivityDynamicLayoutModel createFromParcel(Parcel source) {
            return new ActivityDynamicLayoutModel(source);
        }

        @Override
        public ActivityDynamicLayoutModel[] newArray(int size) {
            return new ActivityDynamicLayoutModel[size];
        }
    };

    public String getFragmentName() {
        return fragmentName;
    }

    public void setFragmentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public int getTopBarCenterTitleButtonResId() {
        return topBarCenterTitleButtonResId;
    }

    public void setTopBarCenterTitleButtonResId(int topBarCenterTitleButtonResId) {
        this.topBarCenterTitleButtonResId = topBarCenterTitleButtonResId;
    }

    public int getTopBarLefImageButtonResId() {
        return topBarLefImageButtonResId;
    }

    public void setTopBarLefImageButtonResId(int topBarLefImageButtonResId) {
        this.topBarLefImageButtonResId = topBarLefImageButtonResId;
    }

    public int getTopBarLeftTextButtonResId() {
        return topBarLeftTextButtonResId;
    }

    public void setTopBarLeftTextButtonResId(int topBarLeftTextButtonResId) {
        this.topBarLeftTextButtonResId = topBarLeftTextButtonResId;
    }

    public int getTopBarRightImageButtonResId() {
        return topBarRightImageButtonResId;
    }

    public void setTopBarRightImageButtonResId(int topBarRightImageButtonResId) {
        this.topBarRightImageButtonResId = topBarRightImageButtonResId;
    }

    public int getTopBarRightTextButtonResId() {
        return topBarRightTextButtonResId;
    }

    public void setTopBarRightTextButtonResId(int topBarRightTextButtonResId) {
        this.topBarRightTextButtonResId = topBarRightTextButtonResId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is name, left text, left image, center title, right text, right image; adding
        // or moving a field here without the same change in the Parcel constructor shifts each
        // later value into the wrong slot.
        dest.writeString(getFragmentName());
        dest.writeInt(getTopBarLeftTextButtonResId());
        dest.writeInt(getTopBarLefImageButtonResId());
        dest.writeInt(getTopBarCenterTitleButtonResId());
        dest.writeInt(getTopBarRightTextButtonResId());
        dest.writeInt(getTopBarRightImageButtonResId());
    }

    public ActivityDynamicLayoutModel(Parcel in) {
        setFragmentName(in.readString());
        setTopBarLeftTextButtonResId(in.readInt());
        setTopBarLefImageButtonResId(in.readInt());
        setTopBarCenterTitleButtonResId(in.readInt());
        setTopBarRightTextButtonResId(in.readInt());
        setTopBarRightImageButtonResId(in.readInt());

    }

    /**
     * Leaves the name null and every resource id 0 until the setters are called.
     */
    public ActivityDynamicLayoutModel() {

    }
}
