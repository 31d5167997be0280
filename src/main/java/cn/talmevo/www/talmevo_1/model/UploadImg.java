/*
 * Describes one picture to upload: its file path, whether it came from the album or the camera,
 * and whether it may still be edited.
 */
package cn.talmevo.www.talmevo_1.model;

/**
 * 待上传图片（路径为空时是“添加图片”按钮）
 */

public class UploadImg {
    /**
     * 图片来源：相册 / 拍照
     */
    public enum Source {
        Source_Album, Source_Shot
    }

    private String path;
    private Source source;
    /**
     * Starts as true, so a new UploadImg from either constructor is editable until
     * setCanEdit(false) is called.
     */
    private boolean canEdit = true;

    public UploadImg() {
    }

    public UploadImg(String path, Source source) {
        this.path = path;
        this.source = source;
    }

    public String getPath() {
        return path;
    }

    public Source getSource() {
        return source;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    @Override
    public String toString() {
        return "UploadImg{path=" + path + ", source=" + source + ", canEdit=" + canEdit + "}";
    }
}
