/*
 * Channel screen with a category list and a three-column product grid, built on
 * BaseInitializeFragment. loadNetData registers with EventBus, shows a placeholder and, only when
 * MainActivity's count is 0, sends two GETs: one for products and one for categories. Each reply
 * is parsed into the bean field picked by the marker object passed with its request. loadingLayout
 * builds the content only when both beans are set, so the replies may arrive in either order. A
 * failed request falls back to JSON cached under its URL, a successful one refreshes that cache,
 * and later YiWuBigBean events replace the grid's records.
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
import com.zalvitor.yiwu.adapter.YiWuFragmentRvCommodityListAdapter;
import com.zalvitor.yiwu.adapter.YiWuFragmentRvProductListAdapter;
import com.zalvitor.yiwu.base.BaseInitializeFragment;
import com.zalvitor.yiwu.bean.YiWuBigBean;
import com.zalvitor.yiwu.bean.YiWuDaoHangBigBean;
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

public class YiWuBigFragment extends BaseInitializeFragment implements View.OnClickListener {


    private EditText mEtInput;
    private ImageButton mIbNotice;
    private RecyclerView mRvCommodityList;
    private ImageView mImageView;
    private RecyclerView mRvProductList;
    private NoScrollViewPager mVp;
    private YiWuBigBean mYiWuBigBean;
    private YiWuDaoHangBigBean mYiWuDaoHangBigBean;
    private ImageButton mIbLeftBack;
    private ImageButton mRightSearch;
    private YiWuFragmentRvProductListAdapter mAdapter;
    private int count = 2;

    @Override
    public View initSuccessView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.yiwu_big_content, (ViewGroup) getView(), false);
        ButterKnife.bind(this, view);
        mEtInput = (EditText) view.findViewById(R.id.et_input);
        mIbNotice = (ImageButton) view.findViewById(R.id.ib_notice);
        mRvCommodityList = (RecyclerView) view.findViewById(R.id.rv_commodity_list);
        mImageView = (ImageView) view.findViewById(R.id.imageView);
        mRvProductList = (RecyclerView) view.findViewById(R.id.rv_product_list);
        mIbLeftBack = (ImageButton) view.findViewById(R.id.ib_left_back);
        mRightSearch = (ImageButton) view.findViewById(R.id.ib_right_search);
        // Back, image, notice and search taps all go to onClick. The image view has no branch
        // there, so tapping it does nothing.
        mIbLeftBack.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        mIbNotice.setOnClickListener(this);
        mRightSearch.setOnClickListener(this);

        initRecycle();

        return view;
    }

    /**
     * obj is only a type marker: its class decides which bean field the JSON fills, and its
     * contents are never read.
     */
    private void loadFromInternetData(final String url, final Object obj) {
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(UIUtils.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                        try {
                            // Falls back to the last reply cached for this URL; if nothing is
                            // cached, the placeholder stays.
                            String json = CacheUtils.readCache(getContext(), url);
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
                        try {
                            // Saved after processing, so the cache holds the most recent
                            // successful reply for this URL.
                            CacheUtils.saveCache(getContext(), url, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    public void processYiWuFragmentData(String json, Object obj) {

        Gson gson = new Gson();
        // An obj of any other type fills nothing, but loadingLayout still runs.
        if (obj instanceof YiWuBigBean) {
            mYiWuBigBean = gson.fromJson(json, YiWuBigBean.class);
        } else if (obj instanceof YiWuDaoHangBigBean) {
            mYiWuDaoHangBigBean = gson.fromJson(json, YiWuDaoHangBigBean.class);
        }

        loadingLayout();
    }

    private void loadingLayout() {
        // Example: the products reply arrives first and sets mYiWuBigBean, but the categories bean
        // is still null, so nothing is built; the categories reply then finds both set and builds.
        // Any later reply builds and adds another view.
        if (mYiWuBigBean != null && mYiWuDaoHangBigBean != null) {
            View view = initSuccessView();
            addView(view);
        }
    }

    private void initRecycle() {
        LinearLayoutManager lm = new LinearLayoutManager(UIUtils.getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRvCommodityList.setLayoutManager(lm);
        mRvCommodityList.addItemDecoration(new RecycleViewDivider(UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 3, Color.TRANSPARENT));
        // The adapters get the beans as they are at this moment, so this must run after both are
        // parsed.
        mRvCommodityList.setAdapter(new YiWuFragmentRvCommodityListAdapter(mYiWuDaoHangBigBean,getActivity()));


        // Three products per row.
        GridLayoutManager gm = new GridLayoutManager(UIUtils.getContext(), 3);
        gm.setOrientation(GridLayoutManager.VERTICAL);
        mRvProductList.setLayoutManager(gm);
        mRvProductList.addItemDecoration(new RecycleViewDivider(UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 3, Color.TRANSPARENT));
        mAdapter = new YiWuFragmentRvProductListAdapter(mYiWuBigBean,getActivity());
        mRvProductList.setAdapter(mAdapter);

    }

    @Override
    public void loadNetData(int change) {
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // Kept in the inherited field; the back button uses it as the page index to return to.
        this.change = change;
        View view = onAddView();
        addView(view);

        // This local count, read from MainActivity, hides the field of the same name; requests are
        // sent only when it is 0.
        int count = ((MainActivity) getActivity()).count;
        if (count == 0) {
            YiWuBigBean yiWuBigBean = new YiWuBigBean();
            YiWuDaoHangBigBean yiWuDaoHangBigBean = new YiWuDaoHangBigBean();
            String YIWU_PRODUCTLIST_BIG = "http://www.shop.example/api_d/goods/list?is_first=0&channel_id=1&category=0";
            loadFromInternetData(YIWU_PRODUCTLIST_BIG, yiWuBigBean);
            String YIWU_DAOHANG_BIG = "http://www.shop.example/api_d/category/list?channel_id=1&category=0";
            loadFromInternetData(YIWU_DAOHANG_BIG, yiWuDaoHangBigBean);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mIbLeftBack) {
            ((MainActivity) getActivity()).mVp.setCurrentItem(change);
            ((MainActivity) getActivity()).mRbHome.setChecked(true);
        } else if (v == mIbNotice) {
            Announcement.startAnnouncement(getActivity());
        } else if (v == mRightSearch) {
            // Trimmed first, so input made only of spaces counts as empty and shows the toast.
            String results = mEtInput.getText().toString().trim();
            if (TextUtils.isEmpty(results)){
                Toast.makeText(UIUtils.getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
            }else {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // The keyword goes to SearchActivity under the extra key shangpin.
                intent.putExtra("shangpin",results);
                startActivity(intent);
            }

        }
    }


    /**
     * Delivered on the main thread because it touches the adapter. mAdapter exists only after
     * initSuccessView has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(YiWuBigBean yiWuBigBean) {

        mAdapter.setRecords(yiWuBigBean.getRecords());

    }


}
