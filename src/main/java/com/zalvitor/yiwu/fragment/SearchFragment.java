/*
 * Shows search results handed over by the hosting SearchActivity in a vertical list and fetches
 * later pages when the list asks for more. The first page and the total count come from the
 * activity's mSearchBean, and the keyword comes from its mShangpin. onLoadMore compares the rows
 * already loaded with that total and, if more remain, sends a GET for page count. processData
 * parses each reply into mSearchBean and appends its records to the adapter. The raw reply is
 * cached under its URL, and the footer is hidden on every outcome.
 */
package com.zalvitor.yiwu.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.activity.SearchActivity;
import com.zalvitor.yiwu.adapter.SearchFragmentAdapter;
import com.zalvitor.yiwu.bean.SearchBean;
import com.zalvitor.yiwu.utils.CacheUtils;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zalvitor.yiwu.views.RefreshRecyclerView;
import com.zalvitor.yiwu.widget.RecycleViewDivider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class SearchFragment extends Fragment implements RefreshRecyclerView.OnLoadMoreListener {

    @BindView(R.id.rv)
    RefreshRecyclerView mRv;
    private SearchBean mSearchBean;
    private SearchFragmentAdapter mAdapter;
    /**
     * Next page number to request. It starts at 2 because page 1 is the one the activity already
     * holds.
     */
    private int count = 2;
    private String mShangpin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_fragment, container, false);
        // The host must be a SearchActivity, or this cast throws ClassCastException; the bean
        // supplies the first page and the total.
        mSearchBean = ((SearchActivity) getActivity()).mSearchBean;
        mShangpin = ((SearchActivity) getActivity()).mShangpin;
        // Assigned from the inflated view here so that initView below finds mRv set.
        mRv = (RefreshRecyclerView) ButterKnife.findById(view, R.id.rv);
        initView();
        return view;
    }

    private void initView() {
        LinearLayoutManager lm = new LinearLayoutManager(UIUtils.getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(lm);
        mRv.addItemDecoration(new RecycleViewDivider(UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 2, Color.DKGRAY));
        mAdapter = new SearchFragmentAdapter(mSearchBean, getActivity());
        mRv.setAdapter(mAdapter);

        // With this registration, scrolling to the footer calls onLoadMore on this fragment.
        mRv.setmOnLoadMoreListener(this);
    }

    @Override
    public void onLoadMore() {
        List<SearchBean.RecordsBean> records = mAdapter.getRecords();
        // Example: total 25 with 20 rows loaded sends a request; with 25 rows loaded only the
        // footer is hidden. The total is read from whichever page was parsed last.
        if (records.size() < mSearchBean.getTotal()) {
            final String url = "http://www.shop.example/api_d/goods/search?keyword=" + mShangpin + "&pageNum=" + count;
            OkHttpUtils
                    .get()
                    .url(url)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(UIUtils.getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                            // the next load asks for the failed page again
                            count--;
                            mRv.hideFooterView();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            processData(response);
                            try {
                                // The cache key is the full URL, page number included, so each
                                // page is stored separately.
                                CacheUtils.saveCache(getContext(), url, response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // The page number moves on as soon as the request is queued, not when the reply
            // arrives; onError steps it back.
            count++;
        } else {
            mRv.hideFooterView();
        }
    }

    public void processData(String json) {
        Gson gson = new Gson();
        // Replaces the bean, so the next size check uses the total from this reply. An empty
        // string parses to null.
        mSearchBean = gson.fromJson(json, SearchBean.class);

        // A null bean or an empty page adds nothing, but the footer is still hidden below.
        if (mSearchBean != null && mSearchBean.getRecords().size() != 0) {
            mAdapter.addRecords(mSearchBean.getRecords());
        }
        mRv.hideFooterView();
    }
}
