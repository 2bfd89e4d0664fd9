/*
 * Shows one product's details for the id passed in the intent. onCreate binds the views with
 * ButterKnife, lays a LoadingPager over mFl, wires the listeners and then requests the product
 * JSON. The response, or on an error a copy cached under the same URL, is parsed into
 * ProductDetails and drives initView. initView hides the loading frame and fills in the image, the
 * price and channel-specific fields, an HTML description WebView and the list below it. The tabs
 * scroll the ScrollView, the notice button opens Announcement, and the cart and buy buttons post
 * the product id and the stepper quantity, leading to a toast, order confirmation or login.
 */
package com.zalvitor.yiwu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.snappingstepper.SnappingStepper;
import com.bigkoo.snappingstepper.listener.SnappingStepperValueChangeListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zalvitor.yiwu.R;
import com.zalvitor.yiwu.adapter.YiWuBigProductDetailsAdapter;
import com.zalvitor.yiwu.bean.BuyNowBean;
import com.zalvitor.yiwu.bean.ProductDetails;
import com.zalvitor.yiwu.holder.ShoppingCartManager;
import com.zalvitor.yiwu.utils.CacheUtils;
import com.zalvitor.yiwu.utils.UIUtils;
import com.zalvitor.yiwu.views.LoadingPager;
import com.zalvitor.yiwu.widget.RecycleViewDivider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BigProductDetails extends Activity implements SnappingStepperValueChangeListener, View.OnClickListener {
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_describe)
    TextView mTvDescribe;
    @BindView(R.id.iv_quan)
    ImageView mIvQuan;
    @BindView(R.id.iv_vouchers)
    TextView mIvVouchers;
    @BindView(R.id.tv_yiwu)
    TextView mTvYiwu;
    @BindView(R.id.tv_xianjin)
    TextView mTvXianjin;
    @BindView(R.id.tv_xianjin_num)
    TextView mTvXianjinNum;
    @BindView(R.id.tv_species)
    TextView mTvSpecies;
    @BindView(R.id.tv_trademark)
    TextView mTvTrademark;
    @BindView(R.id.tv_article_number)
    TextView mTvArticleNumber;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_inventory)
    TextView mTvInventory;
    @BindView(R.id.tv_buy_num)
    TextView mTvBuyNum;
    @BindView(R.id.stepper)
    SnappingStepper mStepper;
    @BindView(R.id.bt_add_to_cart)
    Button mBtAddToCart;
    @BindView(R.id.bt_buy_now)
    Button mBtBuyNow;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.tv_brand)
    TextView mTvBrand;
    @BindView(R.id.tv_phone_num)
    TextView mTvPhoneNum;
    @BindView(R.id.bt_customer_service_center)
    Button mBtCustomerServiceCenter;
    @BindView(R.id.svPersonalInfo)
    ScrollView mSvPersonalInfo;
    @BindView(R.id.ll)
    LinearLayout mLl;
    @BindView(R.id.wb_content)
    WebView mWbContent;
    @BindView(R.id.rb_baby_evaluation)
    RadioButton mRbBabyEvaluation;
    @BindView(R.id.rb_products_introduction)
    RadioButton mRbProductsIntroduction;
    @BindView(R.id.ib_notice)
    ImageButton mIbNotice;
    @BindView(R.id.ib_shopping_cart)
    ImageButton mIbShoppingCart;
    @BindView(R.id.fl)
    FrameLayout mFl;
    @BindView(R.id.tv_canshu)
    TextView mTvCanshu;
    /**
     * Set only by processData. initView, initRecycleView and both order requests read its fields.
     */
    private ProductDetails mProductDetails;
    /**
     * Product id from the intent extra "id", 0 when the extra is absent. It is appended to the
     * detail request URL.
     */
    private int mId;
    private LoadingPager mLoadingPager;
    /**
     * Created while the activity is constructed on the main thread, so the runnables posted by
     * scrollToPosition run on that thread.
     */
    private Handler handler = new Handler();
    private BuyNowBean mBuyNowBean;

    //开启产品详情的activity
    public static void startProductDetails(Context context, int id) {
        Intent intent = new Intent(context, BigProductDetails.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Found by the same id as the bound mStepper. The code reads its value and height through this
     * field.
     */
    SnappingStepper stepper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // 布局位于状态栏下方

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_product_details);
        ButterKnife.bind(this);
        // The anonymous pager supplies no success view (null). It only covers mFl until initView
        // hides that frame.
        mLoadingPager = new LoadingPager(this) {
            @Override
            public View initSuccessView() {
                return null;
            }
        };
        mFl.addView(mLoadingPager);
        stepper = (SnappingStepper) this.findViewById(R.id.stepper);
        // The id defaults to 0 when missing, and the request is still sent with it.
        mId = getIntent().getIntExtra("id", 0);
        //初始化事件
        initClick();

        //获取网络数据
        loadnetData();

    }


    //初始化事件
    private void initClick() {
        mIbBack.setOnClickListener(this);
        stepper.setOnValueChangeListener(this);
        mRbBabyEvaluation.setOnClickListener(this);
        mIbNotice.setOnClickListener(this);
        mRbProductsIntroduction.setOnClickListener(this);
        mBtAddToCart.setOnClickListener(this);
        mBtBuyNow.setOnClickListener(this);
        mIbShoppingCart.setOnClickListener(this);
    }

    //获取网络数据
    private void loadnetData() {
        String url = "http://www.mall.example/api_d/goods/info?id=" + mId;
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error state is shown first. If a cached copy exists, processData
                        // runs next and initView hides mFl, so the pager's error view goes away
                        // with it.
                        mLoadingPager.refreshViewByState(LoadingPager.STATE_ERROR);
                        //获取缓存数据
                        try {
                            // url is effectively final, so the callback can use it as the cache
                            // key, the same key onResponse saves under.
                            String readCache = CacheUtils.readCache(UIUtils.getContext(), url);
                            if (!TextUtils.isEmpty(readCache)) {
                                processData(readCache);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        Log.d("OkHttpUtils", response);
                        //解析数据
                        processData(response);
                        //缓存数据
                        try {
                            CacheUtils.saveCache(UIUtils.getContext(), url, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    //解析数据
    public void processData(String response) {
        Gson gson = new Gson();
        mProductDetails = gson.fromJson(response, ProductDetails.class);
        initView();
    }

    //初始化控件
    private void initView() {
        // Hiding the frame removes the loading pager as soon as any parse succeeds, whether the
        // data came from the network or from the cache.
        mFl.setVisibility(View.GONE);

        ProductDetails.ArticleBean article = mProductDetails.getArticle();
        ProductDetails.ValueBean value = mProductDetails.getValue();
        int priceType = value.getPriceType();
        //获取图片路径
        String path = "http://www.mall.example" + article.getImgUrl();
        path = path.replace("\\", "/");
        Glide.with(UIUtils.getContext()).load(path).into(mIv);
        //标题
        mTvTitle.setText(article.getTitle());
        //种类
        mTvSpecies.setText("" + mProductDetails.getCategoryName());
        //产品来源
        mTvTrademark.setText("" + mProductDetails.getCategoryName());
        //价格类型
        if (priceType == 9) {
            // Types 9 and 28 set only the points text and keep the price views as inflated. A type
            // outside the five handled values changes nothing here.
            mIvVouchers.setText("" + value.getPoint());

        } else if (priceType == 12) {
            // Type 12 hides the coupon icon and shows the points-plus-cash label, with the points
            // in mIvVouchers and the sell price in mTvXianjinNum.
            this.mIvQuan.setVisibility(View.GONE);
            this.mTvXianjin.setVisibility(View.VISIBLE);
            this.mTvXianjin.setText("积分+现金: ");
            this.mTvXianjinNum.setText(" :" + value.getSellPrice());
            this.mIvVouchers.setText("" + value.getPoint());

        } else if (priceType == 13) {
            // Type 13 shows the points label and puts the point count in mIvVouchers.
            mIvQuan.setVisibility(View.GONE);
            mTvXianjin.setVisibility(View.VISIBLE);
            mTvXianjin.setText("积分: ");
            mIvVouchers.setText("" + value.getPoint());

        } else if (priceType == 26) {
            // Type 26 puts the sell price, not points, into mIvVouchers.
            mIvQuan.setVisibility(View.GONE);
            this.mTvXianjin.setVisibility(View.VISIBLE);
            mIvVouchers.setText("" + value.getSellPrice());

        } else if (priceType == 28) {

            mIvVouchers.setText("" + value.getPoint());

        }

        // Channels 1 and 2 differ only in their label text. Channel 3 turns the view into a
        // contact card: the buy-count, article-number and brand labels are reused for address,
        // phone and member, the trademark text set above is overwritten with the user name, and
        // the stepper, inventory and evaluation tab are hidden. Any other id leaves these views as
        // inflated.
        int channelId = article.getChannelId();
        switch (channelId) {//频道ID
            case 1://大易物
                //描述
                mTvDescribe.setText(article.getZhaiyao());
                mTvYiwu.setText("大易物");
                //库存
                mTvInventory.setText("库存" + value.getStockQuantity() + "件");
                break;
            case 2://中易物
                //描述
                mTvDescribe.setText(article.getZhaiyao());
                mTvYiwu.setText("中易物");
                //库存
                mTvInventory.setText("库存" + value.getStockQuantity() + "件");
                break;
            case 3://小易物
                mTvYiwu.setText("小易物");
                mLl.setVisibility(View.GONE);
                mRbBabyEvaluation.setVisibility(View.GONE);
                mTvDescribe.setVisibility(View.GONE);
                mTvBuyNum.setText("联系地址:");
                stepper.setVisibility(View.GONE);
                mTvArticleNumber.setText("联系电话:");
                mTvPhoneNum.setText("" + article.getGroupidsView());
                //联系地址
                mTvAddress.setText(" " + article.getZhaiyao());
                mTvAddress.setVisibility(View.VISIBLE);
                //联系会员
                mTvBrand.setText("联系会员:");
                //会员名字
                mTvTrademark.setText("" + article.getUserName());
                //库存
                mTvInventory.setVisibility(View.GONE);
                break;
        }
        //wb_content
        initWebView(article.getContent());
        //initRecyclerView
        initRecycleView();
    }

    //初始化WebView
    private void initWebView(String content) {
        // The fragment is wrapped in a body tag with a fixed width and word wrapping, and every
        // "nowrap" is removed so text can wrap. Each img tag gets a max-width of 100% so images
        // fit the view, and the closing tag is appended last.
        String bodyTag = "<body\u00a0width=320px\u00a0style=/\"word-wrap:break-word;\u00a0font-family:Arial/\">";
        String html = bodyTag + content;
        html = html.replace("nowrap", "");
        html = html.replace("<img", "<img style=\"display:        ;max-width:100%;\"");
        html = html + "</body>";
        // With a null base URL, the WebView falls back to its default about:blank base.
        mWbContent.loadDataWithBaseURL(null, html, "text/html", "UTF-8", "");
    }

    //初始化RecyclerView
    private void initRecycleView() {
        LinearLayoutManager lm = new LinearLayoutManager(UIUtils.getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(lm);
        // A transparent divider of size 2 adds spacing between rows.
        mRv.addItemDecoration(new RecycleViewDivider(UIUtils.getContext(), LinearLayoutManager.HORIZONTAL, 2, Color.TRANSPARENT));
        // The adapter receives the whole ProductDetails object, not just a list.
        mRv.setAdapter(new YiWuBigProductDetailsAdapter(mProductDetails));

    }

    @Override
    public void onValueChange(View view, int value) {
    }

    //scrollView滑动到y高度
    private void scrollToPosition(final int y) {

        // The target y is computed from view heights at click time. The scroll itself runs in a
        // later main-thread message.
        handler.post(new Runnable() {
            @Override
            public void run() {

                mSvPersonalInfo.scrollTo(0, y);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back button finishes the activity; the other views are also matched by reference.
        // The cart icon and the add-to-cart button send the same request. The introduction tab
        // scrolls to ScrollView height + tab height + stepper height.
        if (v == mIbBack) {
            this.finish();
        } else if (v == mRbBabyEvaluation) {//宝贝评价
            // The evaluation target is the WebView height plus the ScrollView height. For example,
            // 1200 + 800 gives y = 2000, and ScrollView.scrollTo clamps that to its scroll range.
            scrollToPosition(mWbContent.getHeight() + mSvPersonalInfo.getHeight());
        } else if (v == mIbNotice) {//公告
            Announcement.startAnnouncement(this);
        } else if (v == mRbProductsIntroduction) {//产品详情
            //rbProductDetails的高度+scrollerView的高度
            scrollToPosition(mSvPersonalInfo.getHeight() + mRbProductsIntroduction.getHeight() + stepper.getHeight());

        } else if (v == mBtAddToCart) {//添加到购物车
            AddShoppingCart();

        } else if (v == mIbShoppingCart) {
            AddShoppingCart();

        } else if (v == mBtBuyNow) {//立即购买
            BuyNow();

        }

    }

    //立即购买
    private void BuyNow() {
        // Posts the goods id, a price parameter of "1" and the stepper quantity. A reply
        // containing the text "shopCartDetail" counts as success; any other reply counts as not
        // logged in and opens the login screen.
        OkHttpUtils
                .post()
                .url("http://www.mall.example/api_d/cart/buy")
                .addParams("goodsId", "" + mProductDetails.getId())
                .addParams("price", "1")
                .addParams("quantity", "" + stepper.getValue())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(UIUtils.getContext(), "网络错误,请重新添加!" , Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(final String response, int id) {

                        if (response.contains("shopCartDetail")) {
                            Gson gson = new Gson();
                            mBuyNowBean = gson.fromJson(response, BuyNowBean.class);
                            // The bean and the quantity are stored in the shared
                            // ShoppingCartManager instance before ConfirmOrderActivity starts.
                            ShoppingCartManager.getInstance().setBuyNowBean(mBuyNowBean);
                            // The quantity is read from the stepper again when the response
                            // arrives, not reused from the request.
                            ShoppingCartManager.getInstance().setQuantity("" + stepper.getValue());
                            ConfirmOrderActivity.startConfirmOrderActivity(BigProductDetails.this);

                        } else {
                            Toast.makeText(UIUtils.getContext(), "未登录,请先登录!", Toast.LENGTH_SHORT).show();
                            LoginActivity.startLoginActivity(BigProductDetails.this);
                        }


                    }
                });
    }

    //添加到购物车
    private void AddShoppingCart() {
        // Posts the same three parameters to the add-cart endpoint. The reply's boolean "success"
        // chooses between showing the server's message and sending the user to login.
        OkHttpUtils
                .post()
                .url("http://www.mall.example/user/addShopCart")
                .addParams("goodsId", "" + mProductDetails.getId())
                .addParams("price", "1")
                .addParams("quantity", "" + stepper.getValue())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(UIUtils.getContext(), "网络错误,请重新添加!" , Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(final String response, int id) {

                        // Text that is not JSON, or a reply missing "success" or "message", throws
                        // JSONException and ends in the network-error toast.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                Toast.makeText(UIUtils.getContext(), message, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(UIUtils.getContext(), "未登录,请先登录!", Toast.LENGTH_SHORT).show();
                                LoginActivity.startLoginActivity(BigProductDetails.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(UIUtils.getContext(), "网络错误,请重新添加!" , Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
