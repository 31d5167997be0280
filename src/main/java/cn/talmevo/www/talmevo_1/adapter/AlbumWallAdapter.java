/*
 * Shows album photos as square cells one third of the screen wide, each with a checkbox icon, and
 * tracks how many are selected against maxPhotos. The count is shared by all rows and by the
 * external button. That button's label is rewritten as action plus "(count/maxPhotos)" on every
 * checkbox click and on setCount. A click on an unchecked photo is refused with a toast once count
 * reaches maxPhotos.
 */
package cn.talmevo.www.talmevo_1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.helper.AlbumHelper;
import cn.talmevo.www.talmevo_1.helper.CommonHelper;
import cn.talmevo.www.talmevo_1.helper.ImageHelper;

import java.util.List;

public class AlbumWallAdapter extends BaseAdapter {

    private String action = "完成";
    private int ImgWidth;
    private Context context;
    private List<AlbumHelper.AlbumPhoto> photos;
    /**
     * Taken from the caller and changed only by checkbox clicks and setCount; it is never
     * recomputed from the photos' checked flags.
     */
    private int count;
    private int maxPhotos;
    private TextView button;

    public AlbumWallAdapter(Context context, List<AlbumHelper.AlbumPhoto> photos,TextView button,int maxPhotos,int count) {
        super();
        ImgWidth = CommonHelper.getScreenWidth(context) / 3;

        this.maxPhotos = maxPhotos;
        this.count = count;
        this.button = button;
        this.context = context;
        this.photos = photos;
    }

    public void setPhotos(List<AlbumHelper.AlbumPhoto> photos){
        this.photos = photos;
        notifyDataSetChanged();
    }

    /**
     * Updates the label at once but does not call notifyDataSetChanged, so checkbox icons change
     * only when rows are bound again.
     */
    public void setCount(int count){
        this.count = count;
        button.setText(action + "(" + count + "/" + maxPhotos + ")");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final AlbumHelper.AlbumPhoto photo = photos.get(position);

        final Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album_wall, null);
            holder = new Holder();
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.iv_checkbox = (ImageView) convertView.findViewById(R.id.iv_photo_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // A new listener is set on every bind because the Holder is reused across positions; it
        // captures this position's photo, so a recycled cell toggles the photo it now shows.
        holder.iv_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photo.isChecked()) {
                    holder.iv_checkbox.setImageResource(R.drawable.checkbox_no);
                    photo.setChecked(false);
                    count--;
                } else {
                    // With maxPhotos 9: at count 8 the click checks the photo and count becomes 9;
                    // at count 9 a further click only shows the toast, though the label is still
                    // rewritten.
                    if (count < maxPhotos) {
                        holder.iv_checkbox.setImageResource(R.drawable.checkbox_ok);
                        photo.setChecked(true);
                        count++;
                    } else {
                        Toast.makeText(context, "最多只能选" + maxPhotos + "张", Toast.LENGTH_SHORT).show();
                    }
                }
                button.setText(action + "(" + count + "/" + maxPhotos + ")");
            }
        });

        holder.iv.setLayoutParams(new RelativeLayout.LayoutParams(ImgWidth, ImgWidth));

        // Reset before loading so a recycled cell does not show the previous photo while the new
        // one loads.
        holder.iv.setImageResource(R.drawable.default_img);

        ImageHelper.loadImage(context, holder.iv, photo.getPath());

        // Set from the photo's own flag so a recycled cell matches this position's selection
        // state.
        holder.iv_checkbox.setImageResource(photo.isChecked() ? R.drawable.checkbox_ok : R.drawable.checkbox_no);

        return convertView;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class Holder {
        ImageView iv;
        ImageView iv_checkbox;
    }
}
