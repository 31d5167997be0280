/*
 * Binds search-result rows for rental, job-seeking and second-hand listings into one swipeable
 * ListView row layout. generateView inflates a row and keeps its child views in a SearchViewHolder
 * stored as the view's tag. fillValues reads that holder back, checks the item's runtime type, and
 * fills the same cells with different fields for each type. Each bind first shows a shared default
 * thumbnail from the image cache and then starts loading the item's own image. It ends by
 * resetting the swipe layout and wiring the follow icon to the registered
 * SwipMenuItemClickListener. Because row views are recycled, some cells are explicitly shown or
 * hidden for each type.
 */
package cn.talmevo.www.talmevo_1.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.helper.ImageHelper;
import cn.talmevo.www.talmevo_1.model.FindJobList;
import cn.talmevo.www.talmevo_1.model.RentOut;
import cn.talmevo.www.talmevo_1.model.Sales;
import cn.trinea.android.common.entity.CacheObject;
import cn.trinea.android.common.service.impl.ImageCache;

import com.talmevo.library.model.BaseModel;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.List;

/**
 * 搜索结果ListView的适配器
 */
public class SearchListViewAdapter<T> extends BaseSwipeAdapter {
    /**
     * Used for inflating rows, reading resources and loading images.
     */
    private Context context;
    /**
     * Every item must be a BaseModel subclass, because fillValues casts each one to BaseModel.
     */
    private List<T> listItems;
    /**
     * May be null; it is read when a click happens, not when the row is bound.
     */
    private SwipMenuItemClickListener mSwipMenuItemClickListener;
    /**
     * Holds the decoded default thumbnail, so rows share one bitmap instead of decoding it per
     * bind.
     */
    private ImageCache imageCache;
    /**
     * Cache key made from the class's simple name plus the drawable entry name, e.g.
     * "SearchListViewAdapter" + "iv_logo_default_thumbnail" gives
     * "SearchListViewAdapteriv_logo_default_thumbnail".
     */
    private String strCacheKey_LogoDefaultThumbnail;


    /**
     * Keeps the given list reference, so later changes to that list appear after the adapter is
     * refreshed.
     */
    public SearchListViewAdapter(Context context, List<T> listItems) {
        this.context = context;
        this.listItems = listItems;
        this.imageCache = ImageHelper.getImageCacheInstance(context, null);
        this.strCacheKey_LogoDefaultThumbnail = this.getClass().getSimpleName() +
                context.getResources().getResourceEntryName(R.drawable.iv_logo_default_thumbnail);

    }

    /**
     * 搜索结果listView 的ViewHolder
     */
    private class SearchViewHolder {
        /**
         * Filled once in generateView and reused on every later bind of the same row view.
         */
        public SwipeLayout slMain;
        public ImageView ivFollow;
        public RelativeLayout rlThumbnail;
        public ImageView ivThumbnail;
        public TextView tvRow11;
        public TextView tvRow12;
        public TextView tvRow13;
        public TextView tvRow14;
        public TextView tvRow21;
        public TextView tvRow22;
        public TextView tvRow23;
        public TextView tvRow24;
        public TextView tvRow31;
        public TextView tvRow32;
        public TextView tvRow33;
        public TextView tvRow34;
        public ImageView ivRow33;
        public ImageView ivRow34;
        public ImageView ivRow35;
    }

    @Override
    public void fillValues(int position, View convertView) {
        // The tag is set in generateView; if it is null, the view was not built here and nothing
        // is bound.
        SearchViewHolder svh = (SearchViewHolder) convertView.getTag();
        // Items of any type other than the three handled below are left unbound, so a recycled
        // view keeps its previous content.
        final BaseModel baseModel = (BaseModel) listItems.get(position);
        if (svh != null) {
            CacheObject<Bitmap> coDefaultThumbnail;
            //租赁列表
            if (baseModel instanceof RentOut) {
                RentOut single = (RentOut) baseModel;
                // On the first miss, the placeholder is decoded at the thumbnail view's current
                // size and cached; later rows reuse the cached bitmap.
                coDefaultThumbnail = imageCache.get(strCacheKey_LogoDefaultThumbnail);
                if (imageCache.get(strCacheKey_LogoDefaultThumbnail)==null) {
                    Bitmap bm = ImageHelper.getSmallBitmap(context, R.drawable.iv_logo_default_thumbnail, 0, svh.ivThumbnail.getWidth(), svh.ivThumbnail.getHeight());
                    coDefaultThumbnail = new CacheObject<Bitmap>(bm);
                    imageCache.put(strCacheKey_LogoDefaultThumbnail, coDefaultThumbnail);
                }

                // The placeholder is set before loadImage, so a recycled row with an empty URL
                // does not keep the previous row's picture.
                if(coDefaultThumbnail!=null && coDefaultThumbnail.getData() != null) {
                    svh.ivThumbnail.setImageBitmap(coDefaultThumbnail.getData());
                }

                if (!TextUtils.isEmpty(single.getImageUrl())) {
                    ImageHelper.loadImage(context, svh.ivThumbnail, single.getImageUrl());
                }

                // Brand and model are joined with a single space.
                svh.tvRow11.setText(single.getBrandName() + " " + single.getModelName());
                svh.tvRow13.setText("破碎");
                svh.tvRow14.setText(single.getCrusherName());

                svh.tvRow21.setText(String.valueOf(single.getWorkHourMileage()));
                svh.tvRow22.setText(GlobalUtil.formatDateString(single.getProductionDate(), "yyyy年M月"));
                // setTextViewCell also makes the cell visible, because a view last bound to a
                // Sales item has tvRow23 set to GONE.
                setTextViewCell(svh.tvRow23, single.getSettleUnitName());
                svh.tvRow24.setText(String.valueOf(single.getUnitPrice()));

                // Publisher type and publish date (formatted "MM-dd") share one cell.
                svh.tvRow31.setText(single.getPublisherTypeName() + " " + GlobalUtil.formatDateString(single.getPublishDate(), "MM-dd"));

                // Hidden here because Sales rows use tvRow34 for data integrity.
                svh.tvRow34.setVisibility(View.GONE);
                // The verify icon is always made visible; only its drawable depends on the
                // converted verify value.
                if (GlobalUtil.convertToTwoOptionValue(single.getPublisherVerify())) {
                    svh.ivRow35.setImageResource(R.drawable.iv_idcard_verify);
                    svh.ivRow35.setVisibility(View.VISIBLE);
                } else {
                    svh.ivRow35.setImageResource(R.drawable.iv_idcard_unverify);
                    svh.ivRow35.setVisibility(View.VISIBLE);
                }

                // The follow icon shows whether the current user follows this item.
                if (GlobalUtil.convertToTwoOptionValue(single.getAppUserAttention())) {
                    svh.ivFollow.setImageResource(R.drawable.iv_follow_selected);
                } else {
                    svh.ivFollow.setImageResource(R.drawable.iv_follow_unselect);
                }

                // Called last so the swipe state is reset and the click is tied to this row's
                // model.
                setSwipMenu(svh, baseModel);
                //找活列表
            } else if (baseModel instanceof FindJobList.ResponseBean) {
                FindJobList.ResponseBean single = (FindJobList.ResponseBean) baseModel;
                coDefaultThumbnail = imageCache.get(strCacheKey_LogoDefaultThumbnail);
                if (imageCache.get(strCacheKey_LogoDefaultThumbnail)==null) {
                    Bitmap bm = ImageHelper.getSmallBitmap(context, R.drawable.iv_logo_default_thumbnail, 0, svh.ivThumbnail.getWidth(), svh.ivThumbnail.getHeight());
                    coDefaultThumbnail = new CacheObject<Bitmap>(bm);
                    imageCache.put(strCacheKey_LogoDefaultThumbnail, coDefaultThumbnail);
                }

                if(coDefaultThumbnail!=null && coDefaultThumbnail.getData() != null) {
                    svh.ivThumbnail.setImageBitmap(coDefaultThumbnail.getData());
                }
                if (!TextUtils.isEmpty(single.getImageUrl())) {
                    ImageHelper.loadImage(context, svh.ivThumbnail, single.getImageUrl());
                }

                // Null names become empty text, e.g. type "A" with no spec gives "A ".
                svh.tvRow11.setText((single.getVehicleTypeName()==null ? "" : single.getVehicleTypeName()) + " " + (single.getVehicleSpecificationName()==null ? "" : single.getVehicleSpecificationName()));
                svh.tvRow13.setText("破碎");
                // Converts the boolean into one of two fixed text answers.
                svh.tvRow14.setText(single.isGoodPS() ? "会" : "不会");

                svh.tvRow21.setText(single.getProjectTypeName()==null ? "" : single.getProjectTypeName());
                svh.tvRow22.setText(String.valueOf(single.getExperienceYears()) + "年");
                // Cleared to empty text rather than hidden.
                svh.tvRow23.setText("");
                svh.tvRow24.setText(String.valueOf(single.getMonthSalary()));

                svh.tvRow31.setText("驾照");

                // Only this branch makes tvRow32 and tvRow33 visible and fills them.
                svh.tvRow32.setVisibility(View.VISIBLE);
                svh.tvRow33.setVisibility(View.VISIBLE);
                svh.tvRow32.setText(single.isDrivingLicense() ? "有" : "没有");
                svh.tvRow33.setText(GlobalUtil.formatDateString(single.getPublishDate(), "MM-dd"));
                svh.tvRow34.setVisibility(View.GONE);
                // For this type, the verify flag is already a boolean, so no conversion is needed.
                if (single.isPublisherVerify()) {
                    svh.ivRow35.setImageResource(R.drawable.iv_idcard_verify);
                    svh.ivRow35.setVisibility(View.VISIBLE);
                } else {
                    svh.ivRow35.setImageResource(R.drawable.iv_idcard_unverify);
                    svh.ivRow35.setVisibility(View.VISIBLE);
                }

                if (GlobalUtil.convertToTwoOptionValue(single.getAppUserAttention())) {
                    svh.ivFollow.setImageResource(R.drawable.iv_follow_selected);
                } else {
                    svh.ivFollow.setImageResource(R.drawable.iv_follow_unselect);
                }

                setSwipMenu(svh, baseModel);

                // 二手列表
            } else if (baseModel instanceof Sales) {
                Sales single = (Sales) baseModel;
                coDefaultThumbnail = imageCache.get(strCacheKey_LogoDefaultThumbnail);
                if (imageCache.get(strCacheKey_LogoDefaultThumbnail)==null) {
                    Bitmap bm = ImageHelper.getSmallBitmap(context, R.drawable.iv_logo_default_thumbnail, 0, svh.ivThumbnail.getWidth(), svh.ivThumbnail.getHeight());
                    coDefaultThumbnail = new CacheObject<Bitmap>(bm);
                    imageCache.put(strCacheKey_LogoDefaultThumbnail, coDefaultThumbnail);
                }

                if(coDefaultThumbnail!=null && coDefaultThumbnail.getData() != null) {
                    svh.ivThumbnail.setImageBitmap(coDefaultThumbnail.getData());
                }
                if (!TextUtils.isEmpty(single.getImageUrl())) {
                    ImageHelper.loadImage(context, svh.ivThumbnail, single.getImageUrl());
                }

                svh.tvRow11.setText(single.getBrandName() + " " + single.getModelName());
                svh.tvRow13.setText("破碎");
                svh.tvRow14.setText(single.getGZZZ_PSCName());

                svh.tvRow21.setText(String.valueOf(single.getWorkHourMileage()));
                // Only the year is shown for second-hand items.
                svh.tvRow22.setText(GlobalUtil.formatDateString(single.getProductionDate(), "yyyy年"));
                // Hidden for Sales; the RentOut branch shows it again through setTextViewCell.
                svh.tvRow23.setVisibility(View.GONE);
                // Appends the unit suffix, e.g. a price of 12.5 shows "12.5万".
                svh.tvRow24.setText(single.getPrice() + "万");

                svh.tvRow31.setText(single.getPublisherTypeName() + " " + GlobalUtil.formatDateString(single.getPublishDate(), "MM-dd"));

                // Shown here and hidden by the RentOut and job branches.
                setTextViewCell(svh.tvRow34, single.getDataIntegrity());

                if (GlobalUtil.convertToTwoOptionValue(single.getPublisherVerify())) {
                    svh.ivRow35.setImageResource(R.drawable.iv_idcard_verify);
                    svh.ivRow35.setVisibility(View.VISIBLE);
                } else {
                    svh.ivRow35.setImageResource(R.drawable.iv_idcard_unverify);
                    svh.ivRow35.setVisibility(View.VISIBLE);
                }

                if (GlobalUtil.convertToTwoOptionValue(single.getAppUserAttention())) {
                    svh.ivFollow.setImageResource(R.drawable.iv_follow_selected);
                } else {
                    svh.ivFollow.setImageResource(R.drawable.iv_follow_unselect);
                }

                setSwipMenu(svh, baseModel);
            }
        }
    }

    /**
     * Sets the text and forces the view visible, undoing any GONE left by a different item type on
     * a recycled view.
     */
    private void setTextViewCell(TextView tv, String value) {
        tv.setText(value);
        tv.setVisibility(View.VISIBLE);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.slMain;
    }

    @Override
    public View generateView(int position, ViewGroup viewGroup) {
        SearchViewHolder svh;
        // Inflated without a parent, and the holder is built only once per new view.
        View convertView = LayoutInflater.from(context).inflate(R.layout.search_listview_item, null);
        svh = new SearchViewHolder();
        svh.slMain = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        svh.ivFollow = (ImageView) convertView.findViewById(R.id.ivFollow);
        svh.rlThumbnail = (RelativeLayout) convertView.findViewById(R.id.rlThumbnail);
        svh.ivThumbnail = (ImageView) convertView.findViewById(R.id.ivThumbnail);
        svh.tvRow11 = (TextView) convertView.findViewById(R.id.tvRow11);
        svh.tvRow12 = (TextView) convertView.findViewById(R.id.tvRow12);
        svh.tvRow13 = (TextView) convertView.findViewById(R.id.tvRow13);
        svh.tvRow14 = (TextView) convertView.findViewById(R.id.tvRow14);
        svh.tvRow21 = (TextView) convertView.findViewById(R.id.tvRow21);
        svh.tvRow22 = (TextView) convertView.findViewById(R.id.tvRow22);
        svh.tvRow23 = (TextView) convertView.findViewById(R.id.tvRow23);
        svh.tvRow24 = (TextView) convertView.findViewById(R.id.tvRow24);
        svh.tvRow31 = (TextView) convertView.findViewById(R.id.tvRow31);
        svh.tvRow32 = (TextView) convertView.findViewById(R.id.tvRow32);
        svh.tvRow33 = (TextView) convertView.findViewById(R.id.tvRow33);
        svh.tvRow34 = (TextView) convertView.findViewById(R.id.tvRow34);
        svh.ivRow33 = (ImageView) convertView.findViewById(R.id.ivRow33);
        svh.ivRow34 = (ImageView) convertView.findViewById(R.id.ivRow34);
        svh.ivRow35 = (ImageView) convertView.findViewById(R.id.ivRow35);
        // fillValues reads this tag back on every bind.
        convertView.setTag(svh);
        return convertView;
    }

    @Override
    public int getCount() {
        // Counts the current list, so the list must not be null.
        return listItems.size();
    }

    @Override
    public Object getItem(int i) {
        return listItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids change when items move.
        return i;
    }

    /**
     * Swaps the list reference without triggering a refresh; call notifyDataSetChanged afterwards.
     */
    public void setListItems(List<T> listItems) {
        this.listItems = listItems;
    }

    /**
     * Can be set or replaced at any time, because clicks read the field when they happen.
     */
    public void setSwipMenuItemClickListener(SwipMenuItemClickListener mClickListener) {
        mSwipMenuItemClickListener = mClickListener;
    }

    /**
     * Skips everything if the row has no swipe layout, and sets the follow listener only when the
     * icon exists.
     */
    private void setSwipMenu(SearchViewHolder svh, final BaseModel baseModel) {
        if (svh.slMain != null) {
            // Closes the row so a recycled view does not appear already swiped open.
            svh.slMain.close();
            svh.slMain.setShowMode(SwipeLayout.ShowMode.PullOut);
            if (svh.ivFollow != null) {
                // A new listener is made on each bind, capturing this row's model so a click
                // reports the current item.
                svh.ivFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mSwipMenuItemClickListener != null) {
                            mSwipMenuItemClickListener.onItemClick(v, baseModel);
                        }
                    }
                });
            }
        }
    }
}
