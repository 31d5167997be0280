/*
 * Binds a list of account response beans to rows of item_account_list, one row per bean, using its
 * position as the item id. Each getView call reuses or inflates a row and shows a default logo
 * thumbnail from a shared ImageCache, decoding and caching it on the first miss. It then asks
 * ImageHelper.loadImage to put the bean's picture into the same ImageView and fills the text
 * fields. The constructor fetches the cache and builds the thumbnail key that getView relies on.
 */
package cn.talmevo.www.talmevo_1.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.helper.ImageHelper;
import cn.talmevo.www.talmevo_1.model.AccountList;
import cn.trinea.android.common.entity.CacheObject;
import cn.trinea.android.common.service.impl.ImageCache;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied; getCount and getItem read it directly, so its size bounds the
     * positions getView can receive.
     */
    private List<AccountList.ResponseBean> beans;

    public AccountListAdapter(Context context,List<AccountList.ResponseBean> beans){
        super();
        this.context = context;
        this.beans = beans;

        imageCache = ImageHelper.getImageCacheInstance(context,null);
        strCacheKey_LogoDefaultThumbnail = this.getClass().getSimpleName() + context.getResources().getResourceEntryName(R.drawable.iv_logo_default_thumbnail);

    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AccountList.ResponseBean bean = beans.get(position);

        final Holder holder;

        if (convertView == null) {
            // Inflated without a parent; the Holder stored as the view's tag lets later binds of a
            // recycled row skip the findViewById lookups.
            convertView = View.inflate(context, R.layout.item_account_list, null);
            holder = new Holder();
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_accounttype = (TextView) convertView.findViewById(R.id.tv_acccount_type);
            holder.tv_vehicle = (TextView) convertView.findViewById(R.id.tv_vehicletype);
            holder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // One thumbnail bitmap serves every row through the cache; it is decoded and stored only
        // when the key is missing.
        CacheObject<Bitmap> coDefaultThumbnail = imageCache.get(strCacheKey_LogoDefaultThumbnail);
        if (imageCache.get(strCacheKey_LogoDefaultThumbnail) == null) {
            // Sized from the ImageView's current width and height, which View reports as 0 until
            // the view has been laid out.
            Bitmap bm = ImageHelper.getSmallBitmap(context, R.drawable.iv_logo_default_thumbnail, 0, holder.iv.getWidth(), holder.iv.getHeight());
            coDefaultThumbnail = new CacheObject<Bitmap>(bm);
            imageCache.put(strCacheKey_LogoDefaultThumbnail, coDefaultThumbnail);
        }

        // Skipped when the cache holds no bitmap, leaving whatever image the recycled row last
        // showed until loadImage replaces it.
        if (coDefaultThumbnail != null && coDefaultThumbnail.getData() != null) {
            holder.iv.setImageBitmap(coDefaultThumbnail.getData());
        }

        ImageHelper.loadImage(context, holder.iv, bean.getPicturePath());

        holder.tv_name.setText(bean.getName());
        holder.tv_accounttype.setText(bean.getAccountTypeName());
        holder.tv_vehicle.setText(bean.getVehicleTypeName());
        holder.tv_brand.setText(bean.getBrandName());
        // Null parts become empty strings before joining with no separator, e.g. province "A",
        // city null, address "B" gives "AB".
        holder.tv_address.setText((bean.getProvinceName() == null ? "":bean.getProvinceName()) + (bean.getCityName() == null ? "":bean.getCityName()) +(bean.getAddress() == null ? "":bean.getAddress()));

        return convertView;
    }

    private ImageCache imageCache;
    /**
     * Class simple name followed by the drawable's entry name, e.g. "AccountListAdapter" +
     * "iv_logo_default_thumbnail" gives "AccountListAdapteriv_logo_default_thumbnail".
     */
    private String strCacheKey_LogoDefaultThumbnail;


    static class Holder {
        ImageView iv;
        TextView tv_name;
        TextView tv_address;
        TextView tv_accounttype;
        TextView tv_vehicle;
        TextView tv_brand;
    }
}
