/*
 * Shows a shop channel screen that first displays a loading view, then fetches a category list and
 * a goods list over HTTP. When a request fails it falls back to a local cache stored per URL, and
 * when a request succeeds it refreshes that cache. Each response is parsed with Gson into one of
 * two bean fields. Only when both fields are non-null does loadingLayout inflate the content
 * layout, whose two RecyclerViews get adapters built from those beans. Later goods updates arrive
 * as EventBus events on the main thread; header buttons switch MainActivity's pager back or open
 * the announcement and search screens.
 */
package com.zalvitor.yiwu.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.activity.Announcement;
import com.zalvitor.yiwu.activity.MainActivity;
import com.zalvitor.yiwu.activity.SearchActivity;
import com.zalvitor.yiwu.adapter.YiWuMiddleFragmentRvCommodityListAdapter;
import com.zalvitor.yiwu.adapter.YiWuMiddleFragmentRvProductListAdapter;
import com.zalvitor.yiwu.base.BaseInitializeFragment;
import com.zalvitor.yiwu.bean.YiWuDaoHangMiddleBean;
import com.zalvitor.yiwu.bean.YiWuMiddleBean;
import com.zalvitor.yiwu.bean.YiWuSmallBean;
import com.zalvitor.yiwu.utils.CacheUtils;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zalvitor.yiwu.views.NoScrollViewPager;
import com.zalvitor.yiwu.widget.RecycleViewDivider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 中  (义乌中)
 */
public class YiWuMiddleFragment extends BaseInitializeFragment implements View.OnClickListener {
    private RecyclerView mRvCommodityList;
    private RecyclerView mRvProductList;
    /**
     * Parsed goods-list response; it stays null until its request or the cache fallback succeeds,
     * and the content view waits for it.
     */
    private YiWuMiddleBean mYiWuMiddleBean;
    /**
     * Parsed category-list response, the second bean that loadingLayout waits for.
     */
    private YiWuDaoHangMiddleBean mYiWuDaoHangMiddleBean;
    private YiWuSmallBean mYiWuSmallBean;

    private ImageButton mIbLeftBack;
    private ImageButton mIbNotice;
    private ImageView mImageView;
    private ImageButton mRightSearch;
    private NoScrollViewPager mVp;
    private EditText mEtInput;

    /**
     * Product grid adapter, created in initRecycle and later given new records by onMessageEvent.
     */
    private YiWuMiddleFragmentRvProductListAdapter mAdapter;
    private int count = 2;

    @Override
    public View initSuccessView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.yiwu_middle_content, (ViewGroup) getView(), false);
        ButterKnife.bind(this, view);

        mEtInput = (EditText) view.findViewById(R.id.et_input);
        mIbNotice = (ImageButton) view.findViewById(R.id.ib_notice);
        mRvCommodityList = (RecyclerView) view.findViewById(R.id.rv_commodity_list);
        mImageView = (ImageView) view.findViewById(R.id.imageView);
        mRvProductList = (RecyclerView) view.findViewById(R.id.rv_product_list);
        mIbLeftBack = (ImageButton) view.findViewById(R.id.ib_left_back);
        mRightSearch = (ImageButton) view.findViewById(R.id.ib_right_search);

        mIbLeftBack.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        mIbNotice.setOnClickListener(this);
        mRightSearch.setOnClickListener(this);

        initRecycle();
        return view;
    }

    /**
     * Sends an asynchronous GET; obj serves only as a type tag telling processYiWuFragmentData
     * which bean field the body belongs to. The url is also the cache key, so the fallback read
     * and the refresh write use the same entry.
     */
    private void loadFromInternetData(final String url, final Object obj) {
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(UIUtils.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();

                // 当请求网络失败的时候，从本地文件加载数据
                try {
                    String json = CacheUtils.readCache(getContext(), url);
                    // A missing or empty cache entry leaves the bean null, so loadingLayout keeps
                    // waiting and the loading view stays on screen.
                    if (!TextUtils.isEmpty(json)) {
                        processYiWuFragmentData(json, obj);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("OkHttpUtils", response);
                // Parsing comes before the cache write, so the body is stored only after
                // processYiWuFragmentData returns.
                processYiWuFragmentData(response, obj);
                System.out.println("YiWuFragment" + response);

                // 更新数据：将这一次的请求数据，存到本地
                try {
                    CacheUtils.saveCache(getContext(), url, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Chooses the target field with instanceof on obj; a tag of any other type parses nothing but
     * still reaches loadingLayout. Example: the first response fills one field and loadingLayout
     * returns; the second fills the other and the content view is built.
     */
    public void processYiWuFragmentData(String json, Object obj) {
        // 用Gson解析这一次的数据
        Gson gson = new Gson();
        if (obj instanceof YiWuMiddleBean) {
            mYiWuMiddleBean = gson.fromJson(json, YiWuMiddleBean.class);
        } else if (obj instanceof YiWuDaoHangMiddleBean) {
            mYiWuDaoHangMiddleBean = gson.fromJson(json, YiWuDaoHangMiddleBean.class);
        }
        loadingLayout();
    }

    private void loadingLayout() {
        // Both beans are required because initRecycle passes each one to an adapter; the order in
        // which the two responses arrive does not matter.
        if (mYiWuMiddleBean != null && mYiWuDaoHangMiddleBean != null) {
            View view = initSuccessView();
            addView(view);
        }
    }

    private void initRecycle() {
        //商品分类
        LinearLayoutManager lm = new LinearLayoutManager(UIUtils.getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCommodityList.setLayoutManager(lm);
        mRvCommodityList.addItemDecoration(new RecycleViewDivider(UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 2, Color.TRANSPARENT));
        mRvCommodityList.setAdapter(new YiWuMiddleFragmentRvCommodityListAdapter(mYiWuDaoHangMiddleBean));

        //商品
        GridLayoutManager gm = new GridLayoutManager(UIUtils.getContext(), 3);
        gm.setOrientation(LinearLayoutManager.VERTICAL);
        mRvProductList.setLayoutManager(gm);
        mRvProductList.addItemDecoration(new RecycleViewDivider(UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 2, Color.TRANSPARENT));
        mAdapter = new YiWuMiddleFragmentRvProductListAdapter(mYiWuMiddleBean, getActivity());
        mRvProductList.setAdapter(mAdapter);
    }

    @Override
    public void loadNetData(int change) {
        // Registration is undone only in onDestroyView, and EventBus throws when the same
        // subscriber registers twice, so this expects one call per view lifecycle.
        EventBus.getDefault().register(this);
        // Stored for the back button, which returns MainActivity's pager to this index.
        this.change = change;
        // The base class's loading view stays until loadingLayout adds the content view.
        View view = onAddView();
        addView(view);
        int count = ((MainActivity) getActivity()).count;
        // These new instances are never filled; they only mark which field each response is parsed
        // into.
        YiWuMiddleBean yiWuMiddleBean = new YiWuMiddleBean();
        YiWuDaoHangMiddleBean yiWuDaoHangMiddleBean = new YiWuDaoHangMiddleBean();
        final String YIWU_DAOHANG_MIDDLE = "http://www.yiwu-shop.example/api_d/category/list?channel_id=2&category=0";
        // Both requests run concurrently, and either may complete first.
        loadFromInternetData(YIWU_DAOHANG_MIDDLE, yiWuDaoHangMiddleBean);

        final String YIWU_PRODUCTLIST_MIDDLE = "http://www.yiwu-shop.example/api_d/goods/list?is_first=0&channel_id=2&category=0";
        loadFromInternetData(YIWU_PRODUCTLIST_MIDDLE, yiWuMiddleBean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessageEvent(YiWuMiddleBean yiWuMiddleBean) {
        // Replaces the grid's records with those of the posted bean. mAdapter exists only after
        // initRecycle, so this expects the content view to have been built.
        mAdapter.setRecords(yiWuMiddleBean.getRecords());
    }

    @Override
    public void onClick(View v) {
        // Back button: select the stored change page and check MainActivity's home radio button.
        if (v == mIbLeftBack) {
            ((MainActivity) getActivity()).mVp.setCurrentItem(change);
            ((MainActivity) getActivity()).mRbHome.setChecked(true);
        } else if (v == mIbNotice) {
            Announcement.startAnnouncement(getActivity());
        } else if (v == mRightSearch) {
            // Trimming makes input of only spaces count as empty, which shows the prompt toast
            // instead of starting a search.
            String results = mEtInput.getText().toString().trim();
            if (TextUtils.isEmpty(results)){
                Toast.makeText(UIUtils.getContext(),"请输入搜索内容",Toast.LENGTH_SHORT).show();
            }  else {
                Intent intent = new Intent(getActivity(), SearchActivity.class);

                // The trimmed query travels to SearchActivity under the extra key "shangpin".
                intent.putExtra("shangpin",results);
                startActivity(intent);
            }
        }
    }
}
