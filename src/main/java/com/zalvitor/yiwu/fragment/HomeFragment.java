/*
 * Builds the home screen once its remote lists have arrived. loadNetData sends five GET requests,
 * one per product list and one for notices, and tags each with an empty bean whose class tells
 * processHomeData which field to fill. A request that fails, or whose body does not parse, falls
 * back to the JSON cached under its URL. After each parse, loadingLayout checks whether the hot,
 * floor-one, floor-two and notice results are all present. Only then does it switch the loading
 * pager to success and inflate the content, which initView fills from those fields. The top banner
 * is an endless pager that AutoScrollTask advances every three seconds on the application's main
 * handler; touching it pauses the task, and onDestroy stops it.
 */
package com.zalvitor.yiwu.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStripExtends;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sunfusheng.marqueeview.MarqueeView;
import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.activity.Announcement;
import com.zalvitor.yiwu.activity.LoadMore;
import com.zalvitor.yiwu.activity.MainActivity;
import com.zalvitor.yiwu.activity.NoticeDetails;
import com.zalvitor.yiwu.activity.SearchActivity;
import com.zalvitor.yiwu.adapter.HomeFragmentRvAutoZoneAdapter;
import com.zalvitor.yiwu.adapter.HomeFragmentRvMidYiwuAdapter;
import com.zalvitor.yiwu.adapter.HomeFragmentRvYiwuHotAdapter;
import com.zalvitor.yiwu.adapter.ProductListAdapter;
import com.zalvitor.yiwu.base.BaseInitializeFragment;
import com.zalvitor.yiwu.base.MyApplication;
import com.zalvitor.yiwu.bean.HomeAutoZoneBean;
import com.zalvitor.yiwu.bean.HomeBigYiWuBean;
import com.zalvitor.yiwu.bean.HomeMidYiWuBean;
import com.zalvitor.yiwu.bean.HomeYiWuHotBean;
import com.zalvitor.yiwu.bean.NoticeBean;
import com.zalvitor.yiwu.holder.ProductListOne;
import com.zalvitor.yiwu.holder.ProductListTwo;
import com.zalvitor.yiwu.utils.CacheUtils;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zalvitor.yiwu.views.GifView;
import com.zalvitor.yiwu.views.LoadingPager;
import com.zalvitor.yiwu.widget.RecycleViewDivider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * This class is the click handler for every button and search icon. It is also registered as the
 * page listener on both the banner pager and the tab strip.
 */
public class HomeFragment extends BaseInitializeFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {


    private static final String TAG = "HomeFragment";
    private LinearLayout itemHomePictureContainerIndicator;

    int index = 0;
    /**
     * The task is created on the first content build only. Later builds keep it, and since run
     * reads itemHomePicturePager on each tick, it moves whichever pager was bound last.
     */
    private AutoScrollTask mAutoScrollTask;
    private ViewPager itemHomePicturePager;
    private PagerSlidingTabStripExtends tabPageIndicator;
    private ViewPager vpNewsCenterContent;
    private NoticeBean mProductCatalogue;
    /**
     * Holds one tab title per entry of views, in the same order. Its length depends on whether the
     * big list had loaded when the tabs were built.
     */
    private String[] mTabs;
    /**
     * Holds the banner drawables. Their count, three, sets the number of indicator dots, the
     * modulo in onPageSelected and instantiateItem, and the starting item.
     */
    private int[] mImageResIDs;
    private EditText mEtInput;
    private ImageButton mIbNotice;
    private ImageButton mIbRightSearch;
    private ImageButton mIbLeftSearch;
    private Button mBtBigYiwu;
    private Button mBtMidYiwu;
    private Button mBtSmallYiwu;
    private Button mBtNotice;
    private Button mBtMore;
    private TextView mTvYiwuHot;
    private TextView mTvAutoZone;
    private TextView mTvMidYiwu;
    private Button mBtYiwuHotMore;
    private Button mBtAutoZoneMore;
    private Button mBtMidYiwuMore;
    private List<Object> views;
    int height;
    private MarqueeView mLvImportantAnnouncement;
    private RecyclerView mRvYiwuHot;
    private RecyclerView mRvAutoZone;
    private RecyclerView mRvMidYiwu;
    /**
     * Each parsed result starts null and is replaced whenever processHomeData parses its type.
     * loadingLayout waits for these four, while mHomeBigYiWuBean is optional.
     */
    private HomeYiWuHotBean mHomeYiWuHotBean;
    private HomeAutoZoneBean mHomeAutoZoneBean;
    private HomeMidYiWuBean mHomeMidYiWuBean;
    private NoticeBean mNoticeBean;
    /**
     * The marquee titles, rebuilt on each initListView.
     */
    private List<String> mDatas;
    private GifView mGv;
    private HomeBigYiWuBean mHomeBigYiWuBean;

    /**
     * Each call inflates a fresh content tree and rebinds every widget field to it, so the fields
     * always point at the newest tree. It is called from loadingLayout only after the data fields
     * that initView reads are set.
     */
    @Override
    public View initSuccessView() {
        // getView() supplies layout parameters only. The false flag leaves attaching to the
        // caller's addView.
        View view = LayoutInflater.from(UIUtils.getContext()).inflate(R.layout.home_content, (ViewGroup) getView(), false);
        itemHomePicturePager = (ViewPager) view.findViewById(R.id.viewpager);
        itemHomePictureContainerIndicator = (LinearLayout) view.findViewById(R.id.ll_point_group);
        mIbLeftSearch = (ImageButton) view.findViewById(R.id.ib_left_search);
        tabPageIndicator = (PagerSlidingTabStripExtends) view.findViewById(R.id.home_tabs);
        vpNewsCenterContent = (ViewPager) view.findViewById(R.id.vp_newscenter_content);
        mEtInput = (EditText) view.findViewById(R.id.et_input);
        mIbNotice = (ImageButton) view.findViewById(R.id.ib_notice);
        mIbRightSearch = (ImageButton) view.findViewById(R.id.ib_right_search);
        mBtBigYiwu = (Button) view.findViewById(R.id.bt_big_yiwu);
        mBtMidYiwu = (Button) view.findViewById(R.id.bt_mid_yiwu);
        mBtSmallYiwu = (Button) view.findViewById(R.id.bt_small_yiwu);
        mBtNotice = (Button) view.findViewById(R.id.bt_notice);
        mLvImportantAnnouncement = (MarqueeView) view.findViewById(R.id.lv_important_announcement);
        mBtMore = (Button) view.findViewById(R.id.bt_more);
        mTvYiwuHot = (TextView) view.findViewById(R.id.tv_yiwu_hot);
        mRvYiwuHot = (RecyclerView) view.findViewById(R.id.rv_yiwu_hot);
        mTvAutoZone = (TextView) view.findViewById(R.id.tv_auto_zone);
        mRvAutoZone = (RecyclerView) view.findViewById(R.id.rv_auto_zone);
        mTvMidYiwu = (TextView) view.findViewById(R.id.tv_mid_yiwu);
        mRvMidYiwu = (RecyclerView) view.findViewById(R.id.rv_mid_yiwu);
        mBtYiwuHotMore = (Button) view.findViewById(R.id.bt_mid_yiwu_hot_more);
        mBtAutoZoneMore = (Button) view.findViewById(R.id.bt_auto_zone_more);
        mBtMidYiwuMore = (Button) view.findViewById(R.id.bt_mid_yiwu_more);
        mGv = (GifView) view.findViewById(R.id.gv);

        // initView must run after every findViewById above, because it configures the fields just
        // bound.
        initView();
        return view;
    }


    @Override
    public void loadNetData(int change) {
        // This puts the view from onAddView in place and registers this fragment with
        // mLoadingPager before any request is sent. Both callbacks later drive mLoadingPager.
        View view = onAddView();
        addView(view);
        mLoadingPager.setBaseInitializeFragment(this);
        Log.d("DEBUG", "loadNetData: ");

        // These instances are never filled. They only carry a runtime type for the instanceof
        // chain in processHomeData.
        HomeYiWuHotBean homeYiWuHotBean = new HomeYiWuHotBean();
        HomeAutoZoneBean homeAutoZoneBean = new HomeAutoZoneBean();
        HomeMidYiWuBean homeMidYiWuBean = new HomeMidYiWuBean();
        HomeBigYiWuBean homeBigYiWuBean = new HomeBigYiWuBean();
        NoticeBean noticeBean = new NoticeBean();

        // Each URL is also the cache key, so a cached copy is found only if the query string stays
        // exactly the same.
        String HOME_PRODUCTLIST_BIG = "http://www.shop.example/api_d/goods/list?is_first=1&type=big";
        loadFromInternetData(HOME_PRODUCTLIST_BIG, homeBigYiWuBean);

        String HOME_PRODUCTLIST_HOT = "http://www.shop.example/api_d/goods/list?is_first=1&type=hot";
        loadFromInternetData(HOME_PRODUCTLIST_HOT, homeYiWuHotBean);

        String HOME_PRODUCTLIST_FLOOR_ONE = "http://www.shop.example/api_d/goods/list?is_first=1&type=floor_one";
        loadFromInternetData(HOME_PRODUCTLIST_FLOOR_ONE, homeAutoZoneBean);

        String HOME_PRODUCTLIST_FLOOR_TWO = "http://www.shop.example/api_d/goods/list?is_first=1&type=floor_two";
        loadFromInternetData(HOME_PRODUCTLIST_FLOOR_TWO, homeMidYiWuBean);

        String NOTICE = "http://www.shop.example/api_d/announcement/list?is_first=0";
        loadFromInternetData(NOTICE, noticeBean);

    }

    /**
     * url serves as both the request address and the cache key, and obj selects the target field.
     * Both are final so that the anonymous callback can use them.
     */
    private void loadFromInternetData(final String url, final Object obj) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the last JSON cached for this exact URL is used
                        // instead. The error state is shown when nothing is cached or when
                        // reading or parsing the cache throws.
                        try {
                            String json = CacheUtils.readCache(getContext(), url);
                            if (!TextUtils.isEmpty(json)) {
                                processHomeData(json, obj);
                            } else {
                                // A single failure with no cache shows the error state even if it
                                // is the optional big list. A later response that completes the
                                // four required fields still switches the pager to success.
                                mLoadingPager.refreshViewByState(LoadingPager.STATE_ERROR);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            mLoadingPager.refreshViewByState(LoadingPager.STATE_ERROR);
                        }
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        Log.d(TAG, response);
                        // Parsing comes before saving. A body that does not parse is handled as a
                        // failed request, so only JSON that parsed is stored. A failed cache write
                        // is only logged.
                        try {
                            processHomeData(response, obj);
                        } catch (JsonSyntaxException e) {
                            // onError is reused here with a null Call. It never reads the call, so
                            // the cache fallback runs exactly as it does for a network failure.
                            onError(null, e, id);
                            return;
                        }
                        try {
                            //存储请求成功的Json
                            CacheUtils.saveCache(getContext(), url, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Parses json into the field that matches obj's runtime class, replacing any earlier value,
     * and then retries the layout. A JsonSyntaxException from Gson reaches the caller with the
     * field unchanged. An obj of any other class parses nothing but still triggers loadingLayout.
     */
    public void processHomeData(String json, Object obj) {
        // This flag is set before parsing, so it stays true even when fromJson throws.
        hasLoadData = true;
        Gson gson = new Gson();
        if (obj instanceof HomeYiWuHotBean) {
            mHomeYiWuHotBean = gson.fromJson(json, HomeYiWuHotBean.class);
        } else if (obj instanceof HomeAutoZoneBean) {
            mHomeAutoZoneBean = gson.fromJson(json, HomeAutoZoneBean.class);
        } else if (obj instanceof HomeMidYiWuBean) {
            mHomeMidYiWuBean = gson.fromJson(json, HomeMidYiWuBean.class);
        } else if (obj instanceof HomeBigYiWuBean) {

            mHomeBigYiWuBean = gson.fromJson(json, HomeBigYiWuBean.class);
        } else if (obj instanceof NoticeBean) {
            mNoticeBean = gson.fromJson(json, NoticeBean.class);
        }
        loadingLayout();
    }

    /**
     * Runs after every parse. Once the four required fields are set, every further call builds and
     * adds another content view. For example, the big list arriving fifth rebuilds the screen, and
     * initViewPager then adds its tab.
     */
    private void loadingLayout() {
        if (mHomeYiWuHotBean != null && mHomeAutoZoneBean != null && mHomeMidYiWuBean != null && mNoticeBean != null) {
            mLoadingPager.refreshViewByState(LoadingPager.STATE_SUCCESS);

            View view = initSuccessView();
            addView(view);
        }
    }


    /**
     * initLocalData must run before the banner adapter and the dot loop, because both read
     * mImageResIDs.
     */
    private void initView() {
        initClick();

        initLocalData();
        mGv.setMovieResource(R.drawable.hot);

        itemHomePicturePager.setAdapter(new HomePicturePagerAdapter());
        // Adds one dot per banner, each a 6 dp square with a 6 dp left and bottom margin. Dot 0
        // starts selected to match the starting item.
        for (int i = 0; i < mImageResIDs.length; i++) {
            ImageView ivIndicator = new ImageView(UIUtils.getContext());
            ivIndicator.setImageResource(R.drawable.indicator_normal);
            if (i == 0) {
                ivIndicator.setImageResource(R.drawable.indicator_selected);
            }
            int width = UIUtils.dip2Px(6);
            int height = UIUtils.dip2Px(6);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.leftMargin = UIUtils.dip2Px(6);
            params.bottomMargin = UIUtils.dip2Px(6);
            itemHomePictureContainerIndicator.addView(ivIndicator, params);
        }
        itemHomePicturePager.setOnPageChangeListener(this);
        // start in the middle of the endless pager, aligned to the first banner
        int curItem = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % mImageResIDs.length;
        itemHomePicturePager.setCurrentItem(curItem);
        // Only the first build starts the task. Rebuilds reuse the running one.
        if (mAutoScrollTask == null) {
            mAutoScrollTask = new AutoScrollTask();
            mAutoScrollTask.start();
        }
        //触摸暂停
        itemHomePicturePager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down and move pause the auto-scroll, and up or cancel restarts the 3-second wait.
                // Returning false leaves the pager free to handle the swipe itself.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mAutoScrollTask.stop();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mAutoScrollTask.start();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        mAutoScrollTask.stop();
                        break;
                }
                return false;
            }
        });


        // The tabs, grids and marquee each read the parsed fields, so they are set up only after
        // loadingLayout confirmed the data.
        initViewPager();

        initRecycleView();

        initListView();


    }

    /**
     * Requires mNoticeBean to be set, which loadingLayout ensures before any content view is
     * built.
     */
    private void initListView() {

        mDatas = new ArrayList<>();

        // The marquee gets the titles of the first five records, or of all of them when there are
        // fewer.
        for (int i = 0; i < Math.min(5, mNoticeBean.getRecords().size()); i++) {
            mDatas.add(mNoticeBean.getRecords().get(i).getTitle());
        }
        mLvImportantAnnouncement.startWithList(mDatas);
    }

    /**
     * Every button goes to onClick, which tells the buttons apart by identity. The marquee gets
     * its own listener because it reports a position rather than a view.
     */
    private void initClick() {
        mBtMore.setOnClickListener(this);
        mBtNotice.setOnClickListener(this);
        mIbNotice.setOnClickListener(this);

        mBtYiwuHotMore.setOnClickListener(this);
        mBtAutoZoneMore.setOnClickListener(this);
        mBtMidYiwuMore.setOnClickListener(this);

        mBtBigYiwu.setOnClickListener(this);
        mBtMidYiwu.setOnClickListener(this);
        mBtSmallYiwu.setOnClickListener(this);

        mIbLeftSearch.setOnClickListener(this);
        mIbRightSearch.setOnClickListener(this);


        mLvImportantAnnouncement.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                 // The marquee position indexes straight into the records. This lines up because
                 // the titles were taken from the first records in order.
                 String content = mNoticeBean.getRecords().get(position).getArticle().getContent();
                // Passes the article content itself, not an id, to the detail screen.
                NoticeDetails.startNoticeDetails(getActivity(),content);

            }
        });

    }


    /**
     * views and mTabs are built in step: with the big list present, index 0 is ProductListOne and
     * index 1 is ProductListTwo, and without it ProductListTwo is the only page.
     */
    private void initViewPager() {
        views = new ArrayList<>();
        // Without the big-item data, views holds only ProductListTwo, and mTabs only its title.
        mTabs = mHomeBigYiWuBean != null ? new String[]{"大易物", "中易物"} : new String[]{"中易物"};

        if (mHomeBigYiWuBean != null) {

            // Only ProductListOne receives records from this fragment. ProductListTwo is built
            // from the activity alone.
            ProductListOne productListOne = new ProductListOne(getActivity(), mHomeBigYiWuBean.getRecords());
            views.add(productListOne);
        }

        ProductListTwo productListTwo = new ProductListTwo(getActivity());
        views.add(productListTwo);
        final ProductListAdapter adapter = new ProductListAdapter(views, mTabs);
        vpNewsCenterContent.setAdapter(adapter);
        // The strip reads the pager's adapter, so the adapter is set first.
        tabPageIndicator.setViewPager(vpNewsCenterContent);
        tabPageIndicator.setOnPageChangeListener(this);

    }

    private void initLocalData() {
        mImageResIDs = new int[]{R.drawable.banner01, R.drawable.banner02, R.drawable.banner03};
    }

    /**
     * Sets up three identical two-column vertical grids. Each grid gets its own GridLayoutManager,
     * because RecyclerView does not allow one layout manager to be shared. The three beans must be
     * non-null, which loadingLayout ensures.
     */
    private void initRecycleView() {

        GridLayoutManager gm = new GridLayoutManager(UIUtils.getContext(), 2);
        gm.setOrientation(GridLayoutManager.VERTICAL);
        mRvYiwuHot.setLayoutManager(gm);
        // Transparent 1-wide dividers in both directions only add spacing between cells.
        mRvYiwuHot.addItemDecoration(new RecycleViewDivider(
                UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 1, Color.TRANSPARENT));
        mRvYiwuHot.addItemDecoration(new RecycleViewDivider(
                UIUtils.getContext(), LinearLayoutManager.VERTICAL, 1, Color.TRANSPARENT));
        mRvYiwuHot.setAdapter(new HomeFragmentRvYiwuHotAdapter(mHomeYiWuHotBean.getRecords(), getActivity()));


        GridLayoutManager gm2 = new GridLayoutManager(UIUtils.getContext(), 2);
        gm2.setOrientation(GridLayoutManager.VERTICAL);
        mRvAutoZone.setLayoutManager(gm2);
        mRvAutoZone.addItemDecoration(new RecycleViewDivider(
                UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 1, Color.TRANSPARENT));
        mRvAutoZone.addItemDecoration(new RecycleViewDivider(
                UIUtils.getContext(), LinearLayoutManager.VERTICAL, 1, Color.TRANSPARENT));
        mRvAutoZone.setAdapter(new HomeFragmentRvAutoZoneAdapter(mHomeAutoZoneBean.getRecords(), getActivity()));

        GridLayoutManager gm3 = new GridLayoutManager(UIUtils.getContext(), 2);
        gm3.setOrientation(GridLayoutManager.VERTICAL);
        mRvMidYiwu.setLayoutManager(gm3);
        mRvMidYiwu.addItemDecoration(new RecycleViewDivider(
                UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 1, Color.TRANSPARENT));
        mRvMidYiwu.addItemDecoration(new RecycleViewDivider(
                UIUtils.getContext(), LinearLayoutManager.VERTICAL, 1, Color.TRANSPARENT));
        mRvMidYiwu.setAdapter(new HomeFragmentRvMidYiwuAdapter(mHomeMidYiWuBean.getRecords(), getActivity()));

    }

    /**
     * Matches the clicked view by reference against the fields. Those fields and the listeners
     * both belong to the newest content tree.
     */
    @Override
    public void onClick(View view) {

        if (view == mBtMore) {
            Announcement.startAnnouncement(getActivity());
        } else if (view == mBtNotice) {
            Announcement.startAnnouncement(getActivity());
        } else if (view == mIbNotice) {
            Announcement.startAnnouncement(getActivity());
        } else if (view == mBtYiwuHotMore) {
            LoadMore.startLoadMore(getActivity(), 0);
        } else if (view == mBtAutoZoneMore) {
            LoadMore.startLoadMore(getActivity(), 1);
        } else if (view == mBtMidYiwuMore) {
            LoadMore.startLoadMore(getActivity(), 1);
        } else if (view == mBtBigYiwu) {
            ((MainActivity) getActivity()).mVp.setCurrentItem(1, false);
            // Switches MainActivity's pager to page 1 without animation, asks the YiWuFragment at
            // index 1 to show the big section, and checks mRbYiwu. The casts require the host
            // activity to be MainActivity.
            YiWuFragment yiWuFragment = (YiWuFragment) ((MainActivity) getActivity()).fragments.get(1);

            yiWuFragment.loadYiWuBigFragment();

            ((MainActivity) getActivity()).mRbYiwu.setChecked(true);

        } else if (view == mBtMidYiwu) {
            ((MainActivity) getActivity()).mVp.setCurrentItem(1, false);
            // Same switch as for the big button, but it asks for the middle section.
            YiWuFragment yiWuFragment = (YiWuFragment) ((MainActivity) getActivity()).fragments.get(1);

            yiWuFragment.loadYiWuMiddleFragment();

            ((MainActivity) getActivity()).mRbYiwu.setChecked(true);
        } else if (view == mBtSmallYiwu) {
            ((MainActivity) getActivity()).mVp.setCurrentItem(1, false);
            // Same switch again, but it asks for the small section.
            YiWuFragment yiWuFragment = (YiWuFragment) ((MainActivity) getActivity()).fragments.get(1);

            yiWuFragment.loadYiWuSmallFragment();
            ((MainActivity) getActivity()).mRbYiwu.setChecked(true);
        } else if (view == mIbLeftSearch) {


            // Trimming makes whitespace-only input count as empty, so it shows the toast instead
            // of starting a search.
            final String results = mEtInput.getText().toString().trim();
            if (TextUtils.isEmpty(results)) {

                Toast.makeText(UIUtils.getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // The search text travels under the extra key shangpin.
                intent.putExtra("shangpin", results);
                startActivity(intent);
            }

        }else if (view == mIbRightSearch) {
            // The right icon behaves exactly like the left one.
            final String results = mEtInput.getText().toString().trim();
            if (TextUtils.isEmpty(results)) {
                Toast.makeText(UIUtils.getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("shangpin", results);
                startActivity(intent);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the banner task posts itself again and again: it ends with the fragment
        if (mAutoScrollTask != null) {
            mAutoScrollTask.stop();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Maps the position to a banner index by modulo, resets every dot, then selects one. For
     * example, position 1073741824 gives 1073741824 % 3 = 1, which selects the second dot.
     */
    @Override
    public void onPageSelected(int position) {
        int i = position % mImageResIDs.length;
        for (int childIndex = 0; childIndex < mImageResIDs.length; childIndex++) {
            // Assumes the container's first children are the dots added in initView.
            ImageView ivIndicator = (ImageView) itemHomePictureContainerIndicator.getChildAt(childIndex);
            ivIndicator.setImageResource(R.drawable.indicator_normal);
            if (i == childIndex) {
                ivIndicator.setImageResource(R.drawable.indicator_selected);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Makes the banner endless: getCount reports Integer.MAX_VALUE and each position wraps with %.
     * An empty drawable array gives a count of 0, so the modulo by zero in instantiateItem never
     * runs.
     */
    class HomePicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageResIDs.length == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For example, position 1073741825 gives 1073741825 % 3 = 2, which shows the third
            // banner.
            int i = position % mImageResIDs.length;
            ImageView iv = new ImageView(UIUtils.getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setBackgroundResource(mImageResIDs[i]);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view pairs with the addView in instantiateItem, so the container does
            // not keep views for pages that have left.
            container.removeView((View) object);
        }

    }

    class AutoScrollTask implements Runnable {

        public void start() {
            // Clearing first means repeated start calls leave at most one pending post, such as a
            // touch-up arriving while a tick is already queued.
            stop();
            MyApplication.getMainHandler().postDelayed(this, 3000);
        }

        public void stop() {
            // removeCallbacks drops every pending post of this runnable from the main handler.
            MyApplication.getMainHandler().removeCallbacks(this);
        }

        @Override
        public void run() {
            // Advances one page and reschedules itself, so ticks come every 3000 ms until stop is
            // called. Starting at 1073741823 leaves about 1.07 billion pages, roughly 100 years of
            // ticks, before the count runs out.
            int currentItem = itemHomePicturePager.getCurrentItem();
            currentItem++;
            itemHomePicturePager.setCurrentItem(currentItem);
            start();
        }
    }
}
