/*
 * Holds one shared album photo list by reference, so one activity can store its AlbumPhoto objects
 * here and another can read and edit them.
 */
package cn.talmevo.www.talmevo_1;

import android.app.Application;

import cn.talmevo.www.talmevo_1.helper.AlbumHelper;

import java.util.List;

/**
 * 应用基础类<br>
 */
public class BaseApplication extends Application {

    private List<AlbumHelper.AlbumPhoto> photos = null;

    public void setPhotos(List<AlbumHelper.AlbumPhoto> photos) {
        this.photos = photos;
    }

    public List<AlbumHelper.AlbumPhoto> getPhotos() {
        return photos;
    }
}
