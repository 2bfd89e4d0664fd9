/*
 * Shows the screen for a second shop channel and works the same way as the middle-channel
 * fragment. It puts up a loading view and requests a goods list and a category list. On a failed
 * request it falls back to a cache keyed by URL, and on success it rewrites that entry. Gson fills
 * one bean per response, and the content view with its two lists is built only after both beans
 * exist. The requests are sent only when MainActivity's count is 0. Goods updates come in through
 * EventBus on the main thread, and header clicks go back to the home page, open announcements or
 * start a search.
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
import com.zalvitor.yiwu.adapter.YiWuSmallFragmentRvCommodityListAdapter;
import com.zalvitor.yiwu.adapter.YiWuSmallFragmentRvProductListAdapter;
import com.zalvitor.yiwu.base.BaseInitializeFragment;
import com.zalvitor.yiwu.bean.YiWuDaoHangSmallBean;
import com.zalvitor.yiwu.bean.YiWuSmallBean;
import com.zalvitor.yiwu.utils.CacheUtils;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zalvitor.yiwu.widget.RecycleViewDivider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小
 */
public class YiWuSmallFragment extends BaseInitializeFragment implements View.OnClickListener {
    private RecyclerView mRvCommodityList;
    private RecyclerView mRvProductList;
    /**
     * Category bean, filled by processYiWuFragmentData and passed to the category list adapter.
     */
    private YiWuDaoHangSmallBean mYiWuDaoHangSmallBean;
    /**
     * Goods bean, the other value loadingLayout needs before it builds the content view.
     */
    private YiWuSmallBean mYiWuSmallBean;

    private ImageButton mIbLeftBack;
    private ImageButton mIbNotice;
    private ImageView mImageView;
    private ImageButton mRightSearch;

    private EditText mEtInput;

    private YiWuSmallFragmentRvProductListAdapter mAdapter;
    private int count = 2;

    @Override
    public View initSuccessView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.yiwu_small_content, (ViewGroup) getView(), false);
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
     * Asynchronous GET, with the url also used as the cache key. obj is only a type tag for
     * choosing the bean field to parse into.
     */
    private void loadFromInternetData(final String url, final Object obj) {
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(UIUtils.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();

                // 当请求网络失败的时候，从本地文件加载数据
                try {
                    String json = CacheUtils.readCache(getContext(), url);
                    // If nothing was cached, that bean stays null and the loading view remains,
                    // since loadingLayout never sees both beans.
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
                processYiWuFragmentData(response, obj);
                System.out.println("YiWuFragment" + response);

                // 更新数据：将这一次的请求数据，存到本地
                try {
                    // Each successful response overwrites the cached body for this url, so the
                    // next failure replays the latest data.
                    CacheUtils.saveCache(getContext(), url, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * instanceof on the tag picks the field to fill; any call, matching or not, then checks
     * whether both beans are ready.
     */
    public void processYiWuFragmentData(String json, Object obj) {
        // 用Gson解析这一次的数据
        Gson gson = new Gson();
        if (obj instanceof YiWuSmallBean) {
            mYiWuSmallBean = gson.fromJson(json, YiWuSmallBean.class);
        } else if (obj instanceof YiWuDaoHangSmallBean) {
            mYiWuDaoHangSmallBean = gson.fromJson(json, YiWuDaoHangSmallBean.class);
        }
        loadingLayout();
    }

    private void loadingLayout() {
        // Whichever response completes second triggers the build; a single response only stores
        // its bean.
        if (mYiWuSmallBean != null && mYiWuDaoHangSmallBean != null) {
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
        // The category adapter gets only the bean, while the product adapter below also gets the
        // activity.
        mRvCommodityList.setAdapter(new YiWuSmallFragmentRvCommodityListAdapter(mYiWuDaoHangSmallBean));

        //商品
        GridLayoutManager gm = new GridLayoutManager(UIUtils.getContext(), 3);
        gm.setOrientation(LinearLayoutManager.VERTICAL);
        mRvProductList.setLayoutManager(gm);
        mRvProductList.addItemDecoration(new RecycleViewDivider(UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 2, Color.TRANSPARENT));
        mAdapter = new YiWuSmallFragmentRvProductListAdapter(mYiWuSmallBean, getActivity());
        mRvProductList.setAdapter(mAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessageEvent(YiWuSmallBean yiWuSmallBean) {
        // Swaps the goods grid's records for the posted ones. mAdapter is set in initRecycle, so
        // this expects the content view to exist.
        mAdapter.setRecords(yiWuSmallBean.getRecords());
    }

    @Override
    public void loadNetData(int change) {
        // Paired with the unregister in onDestroyView; registering the same subscriber twice makes
        // EventBus throw.
        EventBus.getDefault().register(this);//eventbus注册
        // Page index the back button returns MainActivity's pager to.
        this.change = change;
        View view = onAddView();
        addView(view);
        // This local shadows the count field, so the check reads MainActivity's value. When it is
        // not 0, no request is sent and only the loading view added above is shown.
        int count = ((MainActivity) getActivity()).count;
        if (count == 0) {
            // Empty instances used only as type tags for processYiWuFragmentData.
            YiWuSmallBean yiWuSmallBean = new YiWuSmallBean();
            YiWuDaoHangSmallBean yiWuDaoHangSmallBean = new YiWuDaoHangSmallBean();
            final String YIWU_PRODUCTLIST_SMALL = "http://www.yiwu-shop.example/api_d/goods/list?is_first=0&channel_id=3&category=0";
            // The goods request is sent before the category request, but the callbacks may arrive
            // in either order.
            loadFromInternetData(YIWU_PRODUCTLIST_SMALL, yiWuSmallBean);

            final String YIWU_DAOHANG_SMALL = "http://www.yiwu-shop.example/api_d/category/list?channel_id=3&category=0";
            loadFromInternetData(YIWU_DAOHANG_SMALL, yiWuDaoHangSmallBean);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);//eventbus解除注册
    }

    @Override
    public void onClick(View v) {
        // Back button: move MainActivity's pager to change and check its home radio button.
        if (v == mIbLeftBack) {
            ((MainActivity) getActivity()).mVp.setCurrentItem(change);
            ((MainActivity) getActivity()).mRbHome.setChecked(true);
        } else if (v == mIbNotice) {
            Announcement.startAnnouncement(getActivity());
        } else if (v == mRightSearch) {
            String results = mEtInput.getText().toString().trim();
            // Empty or whitespace-only input shows a toast instead of opening SearchActivity.
            if (TextUtils.isEmpty(results)) {
                Toast.makeText(UIUtils.getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(getActivity(), SearchActivity.class);

                // The trimmed query is passed under the extra key "shangpin".
                intent.putExtra("shangpin", results);
                startActivity(intent);
            }
        }
    }
}
