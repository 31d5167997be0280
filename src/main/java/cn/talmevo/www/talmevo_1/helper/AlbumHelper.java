/*
 * Lists the file paths of images in the device's external media store, newest first, wrapping each
 * path in a selectable photo record that starts unchecked.
 */
package cn.talmevo.www.talmevo_1.helper;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：读取手机上的图片（最新的在前）
 */
public class AlbumHelper {
    private static final AlbumHelper instance = new AlbumHelper();

    public static AlbumHelper getInstance() {
        return instance;
    }

    public List<AlbumPhoto> getAlbums(Context context) {
        List<AlbumPhoto> photos = new ArrayList<AlbumPhoto>();
        // Only the DATA column is requested, so index 0 below is the file path; ordering by
        // DATE_ADDED descending puts recent images first.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The resolver may return null, in which case an empty list is returned.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(new AlbumPhoto(cursor.getString(0)));
            }
            cursor.close();
        }
        return photos;
    }

    /**
     * 相册中的一张图片：文件路径及是否选中
     */
    public static class AlbumPhoto {
        private String path;
        private boolean checked;

        public AlbumPhoto(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
