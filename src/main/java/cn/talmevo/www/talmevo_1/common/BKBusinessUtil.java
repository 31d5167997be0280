/*
 * Holds static helpers shared by activities and fragments: a login check that can offer the login
 * screen, follow and unfollow requests, operation logging, filtering module pictures by section
 * code, a cached default bitmap with a one-page ViewPager showing it, and sizing a pull-to-refresh
 * list. Login state comes from the token in the activity's globalCookie. Server calls are built as
 * ServerInterfaceParameter objects holding a URL, a JSON body and an integer action code, then
 * handed to a globalRequest. The default-image helpers share one image cache keyed by string, so a
 * key keeps the bitmap built on its first use.
 */
package cn.talmevo.www.talmevo_1.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.BaseActivity;
import cn.talmevo.www.talmevo_1.activity.LoginActivity;
import cn.talmevo.www.talmevo_1.activity.MainActivity;
import cn.talmevo.www.talmevo_1.fragments.BaseFragment;
import cn.talmevo.www.talmevo_1.helper.ImageHelper;
import cn.talmevo.www.talmevo_1.helper.JsonHelper;
import cn.talmevo.www.talmevo_1.json.BasicInfoJsonMaker;
import cn.talmevo.www.talmevo_1.json.RentOutJsonMaker;
import cn.talmevo.www.talmevo_1.json.SalesJsonMaker;
import cn.talmevo.www.talmevo_1.model.ModuleImages;
import cn.talmevo.www.talmevo_1.model.RentOut;
import cn.talmevo.www.talmevo_1.model.Sales;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;
import cn.trinea.android.common.entity.CacheObject;
import cn.trinea.android.common.service.impl.ImageCache;

import com.talmevo.library.model.BaseModel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/*
 * 伯坤常用功能
 */
public class BKBusinessUtil {

    /**
     * Returns false when globalCookie holds no token. With isGotoLogin true it also shows a prompt
     * whose positive button starts LoginActivity for result with request code 1000 and, unless the
     * caller is MainActivity, finishes the caller. The return value does not wait for the dialog.
     */
    public static boolean checkIsLogin(final BaseActivity baseActivity, boolean isGotoLogin) {
        boolean blnIsLogin = true;

        if (!baseActivity.globalCookie.isHasToken()) {
            if (isGotoLogin) {
                MessageBox.showPromptDialog(baseActivity, R.string.title_please_login,
                        R.string.msg_cannot_operate_without_login, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Intent intent = new Intent(baseActivity, LoginActivity.class);
                                    baseActivity.startActivityForResult(intent, 1000);

                                    if (!(baseActivity instanceof MainActivity)) {
                                        baseActivity.finishActivity();
                                    }
                                }
                            }
                        });
            }
            blnIsLogin = false;
        }

        return blnIsLogin;
    }

    /**
     * Silent form: it reports the login state without showing any dialog.
     */
    public static boolean checkIsLogin(BaseActivity baseActivity) {
        boolean blnIsLogin = checkIsLogin(baseActivity, false);

        return blnIsLogin;
    }

    /*
     * 发送关注请求
     */
    public static void sendFollowRequest(BaseActivity baseActivity, BaseFragment baseFragment, BaseModel baseModel) {
        // A logged-out user only sees a toast; no request is sent and no login screen is offered.
        boolean blnIsLogin = BKBusinessUtil.checkIsLogin(baseActivity);
        if (!blnIsLogin) {
            MessageBox.showShortToast(baseActivity, R.string.msg_cannot_operate_without_login);
        } else {
            if (baseModel instanceof RentOut) {
                RentOut followingModel = (RentOut) baseModel;

                //判断当前是要关注还是取消关注
                String strAppUserAttention = followingModel.getAppUserAttention();
                boolean blnIsFollowRequest = true;
                // An attention value that converts to true means the item is already followed, so
                // the request is sent with false to unfollow. Any other value sends true to
                // follow.
                if (GlobalUtil.convertToTwoOptionValue(strAppUserAttention)) {
                    blnIsFollowRequest = false;
                }

                // Action code 123 goes with the rent-out request and 133 with the sales one. A
                // model that is neither type sends nothing.
                ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter(
                        "https://203.0.113.10/RentOut/RentOutServices.svc/RentOutFollow",
                        RentOutJsonMaker.getRentOutFollow(followingModel.getRentOutId(), baseActivity.globalCookie.getAppUserId(), blnIsFollowRequest),
                        123);
                baseFragment.globalRequest.callServerInterface(interfaceParameter);
            } else if (baseModel instanceof Sales) {
                Sales followingModel = (Sales) baseModel;

                //判断当前是要关注还是取消关注
                String strAppUserAttention = followingModel.getAppUserAttention();
                boolean blnIsFollowRequest = true;
                if (GlobalUtil.convertToTwoOptionValue(strAppUserAttention)) {
                    blnIsFollowRequest = false;
                }

                ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter(
                        "https://203.0.113.10/Sales/SalesServices.svc/SalesFollow",
                        SalesJsonMaker.getSalesFollow(followingModel.getSalesId(), baseActivity.globalCookie.getAppUserId(), blnIsFollowRequest),
                        133);
                baseFragment.globalRequest.callServerInterface(interfaceParameter);
            }
        }
    }

    /**
     * Generic form: the caller gives the URL, any object serialized to JSON through JsonHelper,
     * and the action code. The login check and toast work the same way as above.
     */
    public static void sendFollowRequest(BaseActivity baseActivity, BaseFragment baseFragment, String url, Object obj, int action) {
        boolean blnIsLogin = BKBusinessUtil.checkIsLogin(baseActivity);
        if (!blnIsLogin) {
            MessageBox.showShortToast(baseActivity, R.string.msg_cannot_operate_without_login);
        } else {
            ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter(url,
                    JsonHelper.getInstance().toJson(obj), action);
            baseFragment.globalRequest.callServerInterface(interfaceParameter);
        }
    }

    /*
     * 根据模块的代码（如A1），获取某个模块的全部图片
     * listAllImagePath：所有图片的集合
     * aryModelType：模块的字符串数组，如A1、A2、A3等
     */
    public static ArrayList<ModuleImages.Picture> getImagePathByModelType(List<ModuleImages.Picture> listAllImagePath, String[] aryModelType) {
        // Keeps the input order and adds each picture at most once, because the inner loop stops
        // at the first matching code. Matching ignores case, so a section of a1 matches A1, and
        // pictures with an empty section are skipped. Null or empty inputs give an empty list,
        // never null.
        ArrayList<ModuleImages.Picture> listResult = new ArrayList<ModuleImages.Picture>();
        if (aryModelType != null && aryModelType.length != 0
                && listAllImagePath != null && listAllImagePath.size() != 0) {
            for (int i = 0; i < listAllImagePath.size(); i++) {
                ModuleImages.Picture picture = listAllImagePath.get(i);
                for (String strModelType : aryModelType) {
                    if (!TextUtils.isEmpty(picture.getSection()) && picture.getSection().equalsIgnoreCase(strModelType)) {
                        listResult.add(picture);
                        break;
                    }
                }
            }
        }

        return listResult;
    }

    /**
     * Sends the user id and operation type with action code 105 through the given GlobalRequest.
     * Unlike the follow helpers, this does no login check.
     */
    public static void recordAppUserOpertaionLog(GlobalRequest globalRequest, String strAppUserId, int intOperationType) {
        ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter(
                "https://203.0.113.10/AppUser/AppUserServices.svc/AppUserOperationLog",
                BasicInfoJsonMaker.getAppUserOperationLog(strAppUserId, intOperationType),
                105);
        globalRequest.callServerInterface(interfaceParameter);
    }

    /*
     * 获取默认图片，如果缓存中有，直接从缓存中加载，避免再次加载
     */
    public static Bitmap getDefaultImage(Context context, String strCacheKey, int intDefaultImageResId, int intWidth, int intHeight) {
        Bitmap bmDefault = null;
        ImageCache imageCache = ImageHelper.getImageCacheInstance(context, null);
        CacheObject<Bitmap> coDefaultThumbnail = imageCache.get(strCacheKey);
        if (imageCache.get(strCacheKey) == null) {
            // On a cache miss the resource is decoded at the requested size and stored under the
            // key. Later calls with the same key return that bitmap even when they pass other
            // sizes.
            Bitmap bm = ImageHelper.getSmallBitmap(context, intDefaultImageResId, 0, intWidth, intHeight);
            coDefaultThumbnail = new CacheObject<Bitmap>(bm);
            imageCache.put(strCacheKey, coDefaultThumbnail);
        }

        // Returns null if neither the cache nor the decode produced a bitmap.
        if (coDefaultThumbnail != null && coDefaultThumbnail.getData() != null) {
            bmDefault = coDefaultThumbnail.getData();
        }

        return bmDefault;
    }

    /*
     * 为ViewPager设置默认图片
     * 功能：为ViewPager创建一个适配器，然后做成需要设定的样式，添加到ViewPager中
     */
    public static void setDefaultImageForViewPager(final Context context, ViewPager viewPager, final int intDefaultImageResId, int intWidth, int intHeight) {
        // The cache key is fixed, so every ViewPager set up here shares the bitmap built at the
        // size of the first call.
        final Bitmap bmDefaultImage = BKBusinessUtil.getDefaultImage(context, "DetailPageViewPagerDefaultImage", intDefaultImageResId, intWidth, intHeight);

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The adapter always shows exactly one page, holding the default image.
                return 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the inflated layout itself, which this identity check
                // relies on.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The layout is inflated without a parent and added to the container here.
                // destroyItem later removes it, keeping the two steps paired.
                RelativeLayout rl = (RelativeLayout) View.inflate(context, R.layout.item_module_image, null);
                container.addView(rl);
                ImageView imageView = (ImageView) rl.findViewById(R.id.iv);
                imageView.setImageBitmap(bmDefaultImage);
                return rl;
            }
        });
    }

    //设置下拉刷新ListView的Item的高度
    public static void setPullToRefreshListViewHeight(BaseActivity baseActivity, PullToRefreshListView prlv, int intDataSourceItem, int intListViewItemHeightResId) {
        // Each row's height is the item dimension plus the list item top padding. For example, 5
        // items at 80 px plus 10 px padding give 450 px; zero items set the height to 0.
        int intSingleHeight = baseActivity.getResources().getDimensionPixelSize(intListViewItemHeightResId) + baseActivity.getResources().getDimensionPixelSize(R.dimen.paddingtop_search_listview_item);
        int intTotalHeight = intDataSourceItem * intSingleHeight;
        ViewGroup.LayoutParams lp = prlv.getLayoutParams();
        lp.height = intTotalHeight;
        prlv.setLayoutParams(lp);
    }
}
