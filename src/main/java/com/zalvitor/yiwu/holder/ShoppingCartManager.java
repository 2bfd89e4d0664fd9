/*
 * Keeps one shared shopping-cart state and derives totals from it. The state is the goodsInfos
 * list plus address and buy-now objects that callers store and read back. getTotalNum, getMoney
 * and getSelectedGoodsId each rescan goodsInfos on every call and count only entries whose
 * isChecked() is true. Callers must fill goodsInfos before reading any totals.
 */
package com.zalvitor.yiwu.holder;

import com.zalvitor.yiwu.bean.AddressListBean;
import com.zalvitor.yiwu.bean.BuyNowBean;
import com.zalvitor.yiwu.bean.ShoppingCartListBean;
import com.zalvitor.yiwu.bean.SureOrderBean;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShoppingCartManager {

    /**
     * Created on the first getInstance call and then returned to every later caller, so all fields
     * act as shared state.
     */
    private static  ShoppingCartManager instance;
    public String url;
    public int sendPrice;
    public String name;
    public long sellerId;
    /**
     * A CopyOnWriteArrayList iterates over a snapshot, so the for-each loops below may remove or
     * scan entries while other code changes the list.
     */
    public CopyOnWriteArrayList<ShoppingCartListBean.RecordsBean> goodsInfos
            = new CopyOnWriteArrayList<ShoppingCartListBean.RecordsBean>();
    private Integer totalNum=0;
    private float money;
    /**
     * getMoney fills this one map and hands it back, so every caller receives the same instance,
     * overwritten on the next call.
     */
    private HashMap<String,Object> mHashMap=new HashMap<>();
    private String goodsId;
    private Integer shoppingWater;
    private Integer vouchers;
    private Integer integral;
    private String quantity;//购物车商品总数量,
    private BuyNowBean mBuyNowBean;
    private AddressListBean.RecordsBean mRecordsBean;
    private SureOrderBean.DeUserAddressBean deUserAddress;

    private ShoppingCartManager() {
    }

    public static  ShoppingCartManager getInstance() {
        if (instance == null) {
            instance = new  ShoppingCartManager();


        }
        return   instance;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }


    public BuyNowBean getBuyNowBean() {
        return mBuyNowBean;
    }

    public void setBuyNowBean(BuyNowBean buyNowBean) {
        mBuyNowBean = buyNowBean;
    }
    public AddressListBean.RecordsBean getRecordsBean() {
        return mRecordsBean;
    }

    public void setRecordsBean(AddressListBean.RecordsBean recordsBean) {
        mRecordsBean = recordsBean;
    }
    public SureOrderBean.DeUserAddressBean getDeUserAddress() {
        return deUserAddress;
    }

    public void setDeUserAddress(SureOrderBean.DeUserAddressBean deUserAddress) {
        this.deUserAddress = deUserAddress;
    }
    public Integer getTotalNum() {

        // Reset before summing so each call counts from zero and does not add to the previous
        // result.
        totalNum=0;
        for (ShoppingCartListBean.RecordsBean goodsInfo : goodsInfos) {
            boolean isChecked = goodsInfo.isChecked();
            if(isChecked){
                //累计数量
                totalNum += goodsInfo.getShopcart().getQuantity();
            }
        }
        return totalNum;
    }

    public HashMap<String,Object> getMoney() {
        // All four totals are zeroed first, so the result reflects only the current checked
        // entries.
        money=0;
        vouchers =0;
        shoppingWater =0;
        integral =0;
        for (ShoppingCartListBean.RecordsBean goodsInfo : goodsInfos) {
            boolean isChecked = goodsInfo.isChecked();
            if(isChecked){
                //获取数量和价格
                int priceType = goodsInfo.getArticleAttributeValue().getPriceType();
                int quantity = goodsInfo.getShopcart().getQuantity();
                // Each price type adds to its own totals: 9 adds to vouchers, 12 adds to both
                // integral and money, 13 adds to integral, 26 adds to money, and 28 adds to
                // shoppingWater. Any other type adds nothing. For example, a checked type-12 entry
                // with quantity 2, point 10 and sellPrice 3.5 adds 20 to integral and 7.0 to
                // money.
                if(priceType==9){
                    int point = goodsInfo.getArticleAttributeValue().getPoint();
                    vouchers += quantity*point;
                } else if(priceType==12){
                    int point = goodsInfo.getArticleAttributeValue().getPoint();
                    float sellPrice = goodsInfo.getArticleAttributeValue().getSellPrice();
                    integral += quantity*point;
                    money += quantity * sellPrice;
                }else if(priceType==13){
                    int point = goodsInfo.getArticleAttributeValue().getPoint();

                    integral += quantity*point;
                }else if(priceType==26){

                    float sellPrice = goodsInfo.getArticleAttributeValue().getSellPrice();

                    money += quantity * sellPrice;
                }
                else if(priceType==28){
                    int point = goodsInfo.getArticleAttributeValue().getPoint();
                    shoppingWater += quantity*point;
                }

            }
        }
        mHashMap.put("vouchers", vouchers);
        mHashMap.put("integral", integral);
        // money is a float, so it is stored boxed as a Float, while the other three values are
        // Integers.
        mHashMap.put("money",money);
        mHashMap.put("shoppingWater", shoppingWater);
        return mHashMap;
    }

    public void clear() {
        goodsInfos.clear();
    }

    /**
     * The match is on the shopcart id, not the goods id, and every entry with that id is removed.
     * Removing inside the loop works because the iterator reads a snapshot of the list.
     */
    public void deleteGoodsId(int shopcartId){

        for (ShoppingCartListBean.RecordsBean goodsInfo : goodsInfos) {
            if(shopcartId == goodsInfo.getShopcart().getId()){
                goodsInfos.remove(goodsInfo);
            }

        }

    }

    /**
     * Returns the quantity of the first entry whose goods id matches, whether or not it is
     * checked, and returns 0 when nothing matches.
     */
    public Integer getGoodsIdNum(int goodsId){

        for (ShoppingCartListBean.RecordsBean goodsInfo : goodsInfos) {
            if(goodsId == goodsInfo.getShopcart().getGoodsId()){
                return goodsInfo.getShopcart().getQuantity();
            }

        }

        return 0;

    }

    /**
     * Builds a comma-separated list of shopcart ids for checked entries that keeps a trailing
     * comma. For example, checked ids 5 and 7 give "5,7,", and no checked entry gives "".
     */
    public String getSelectedGoodsId() {
        goodsId = "";
        for (ShoppingCartListBean.RecordsBean goodsInfo : goodsInfos) {
            boolean isChecked = goodsInfo.isChecked();
            if(isChecked){
                goodsId+=(goodsInfo.getShopcart().getId() + ",");

            }
        }
        return goodsId;
    }

}
