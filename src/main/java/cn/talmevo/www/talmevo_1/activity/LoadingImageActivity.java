/*
 * Full-screen viewer for a list of image URLs passed in the intent, with swiping between images.
 * initData reads the "urls" list and the starting "imgIndex", attaches the inner ViewPagerAdapter,
 * and keeps the title in 1-based "n/total" form. Each page is inflated from page_loading_img, and
 * loadBitmap gives its ZoomImageView, URL and ProgressBar to ImageHelper.loadImageWithListener. A
 * missing or empty list only shows a toast and leaves the pager without an adapter. The class
 * extends Activity directly, not BaseActivity.
 */
package cn.talmevo.www.talmevo_1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.controls.ZoomImageView;
import cn.talmevo.www.talmevo_1.helper.CommonHelper;
import cn.talmevo.www.talmevo_1.helper.ImageHelper;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 加载大图，左右滑动进行切换
 * 1.加载图片到imageview
 * 2.在标题上显示当前是第几张（从1开始，格式为n/总数）
 */
public class LoadingImageActivity extends Activity {
    /**
     * A 0-based position in urls; it defaults to 0 when the extra is absent.
     */
    private int imgIndex = 0;
    private TextView tv_title;
    private ViewPager vp;
    /**
     * Shared by the adapter count, the title text and loadBitmap. The adapter is attached only
     * after this has been checked to be non-null and non-empty.
     */
    private List<String> urls = null;
    private ImageView iv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_imgs);
        initViews();
        initData();
    }

    protected void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        vp = (ViewPager) findViewById(R.id.vp);
        //设置返回监听器
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The adapter is set before setCurrentItem, because the pager needs an adapter to jump to a
     * page. Example: imgIndex 2 with five URLs opens the third image, and the title reads "3/5".
     */
    private void initData() {
        //获取跳转传递过来的意图，就是intent
        Intent intent = getIntent();
        //接收启动这个Activity所带过来的参数，默认是0，即开始查看第一张图片
        imgIndex = intent.getIntExtra("imgIndex", 0);
        //接收图片的URL路径List集合
        urls = intent.getStringArrayListExtra("urls");
        //图片集合存在且不为空时才初始化，否则给出提示
        if (null != urls && urls.size() != 0) {
            //给ViewPager设置适配器,该适配器是自己定义的一个内部类
            vp.setAdapter(new ViewPagerAdapter());
            //根据imgIndex来设置，首先加载哪张图片
            vp.setCurrentItem(imgIndex);
            //第1/n滑动张图片
            tv_title.setText(imgIndex + 1 + "/" + urls.size());
            //给viewpager加入滑动监听事件
            vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Converts the 0-based position to the 1-based title, so position 0 of 5 shows
                // "1/5".
                @Override
                public void onPageSelected(int position) {
                    //第(position+1)/n来显示第position+1张图片
                    tv_title.setText(position + 1 + "/" + urls.size());
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        } else {
            // In this branch the screen stays blank apart from the title bar and the back button.
            CommonHelper.showToast("图片数量不能为0", this);
        }
    }

    /**
     * 加载图片
     *
     * @param view 页面布局
     * @param position 当前图片的索引值
     */
    private void loadBitmap(View view, int position) {
        // The ids ziv and pb belong to the page_loading_img layout that instantiateItem inflates
        // for this page.
        ZoomImageView ziv = (ZoomImageView) view.findViewById(R.id.ziv);
        ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb);
        ImageHelper.loadImageWithListener(this, ziv, urls.get(position), pb);
    }

    /**
     * Creates each page lazily as a freshly inflated view and uses that view itself as the page
     * key.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every existing page as changed when
            // notifyDataSetChanged is called, so it destroys and rebuilds them.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The check holds because instantiateItem returns the page view itself as its key
            // object.
            return arg0 == arg1;
        }

        /**
         * 移除指定位置的页面
         *
         * @param container
         * @param position
         * @param object
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewGroup) container).removeView((View) object);
        }

        /**
         * @param arg0 ViewPager
         * @param arg1 position
         */
        @Override
        public Object instantiateItem(View arg0, int arg1) {
            // The view is inflated without a parent and then added to the container by hand, so
            // the same view serves as both the page and its key. Its tag is the image URL.
            View view = View.inflate(LoadingImageActivity.this, R.layout.page_loading_img, null);
            //设置tag为图片地址
            view.setTag(urls.get(arg1));
            ((ViewGroup) arg0).addView(view);
            //加载图片
            loadBitmap(view, arg1);
            //返回view型的 整个布局
            return view;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null saves no adapter state, and restoreState ignores whatever it is
            // given.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void finishUpdate(View arg0) {
        }
    }

    public void onResume() {
        super.onResume();
        // Analytics session tracking, paired with onPause.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
