/*
 * Models an order-confirmation answer: a token, counts and amounts, the cart lines being bought
 * and the delivery address. BuyNowBean and SureOrderBean extend it unchanged. Its nested types are
 * reused elsewhere: ShoppingCartListBean's records extend ShopCartDetailBean, and
 * AddressListBean's records extend DeUserAddressBean, so a field added to either nested type
 * appears in those lists too.
 */
package com.zalvitor.yiwu.bean;

import java.util.List;

/**
 * 确认订单: the shape of a cart/buy answer, for the cart's lines and for buy now alike.
 */
public class OrderBean {

    private String token;
    private int total;
    private int point;
    private int totalQ4;
    /**
     * The only amount here that can hold a fraction; total, point and totalQ4 are ints, so a value
     * like 12.5 survives only in this field.
     */
    private float countTotal;
    /**
     * Nothing here gives it a default, so it stays null when the answer leaves it out.
     */
    private List<ShopCartDetailBean> shopCartDetail;
    /**
     * The same type that AddressListBean's records extend, so an address from that list and the
     * one on the order are read through the same getters.
     */
    private DeUserAddressBean deUserAddress;

    public String getToken() {
        return token;
    }

    public int getTotal() {
        return total;
    }

    public int getPoint() {
        return point;
    }

    public int getTotalQ4() {
        return totalQ4;
    }

    public float getCountTotal() {
        return countTotal;
    }

    public List<ShopCartDetailBean> getShopCartDetail() {
        return shopCartDetail;
    }

    public DeUserAddressBean getDeUserAddress() {
        return deUserAddress;
    }

    /**
     * 购物车中的一行
     */
    public static class ShopCartDetailBean {
        private String categoryName;
        private String channelName;
        private ShopcartBean shopcart;
        private ArticleBean article;
        /**
         * Reuses GoodsListBean's price block, so a cart line reads price type, points and sell
         * price through the same getters as a goods list row.
         */
        private GoodsListBean.ValueBean articleAttributeValue;
        private SystemDictDetailBean systemDictDetail;

        public String getCategoryName() {
            return categoryName;
        }

        public String getChannelName() {
            return channelName;
        }

        public ShopcartBean getShopcart() {
            return shopcart;
        }

        public ArticleBean getArticle() {
            return article;
        }

        public GoodsListBean.ValueBean getArticleAttributeValue() {
            return articleAttributeValue;
        }

        public SystemDictDetailBean getSystemDictDetail() {
            return systemDictDetail;
        }
    }

    /**
     * The cart entry itself: its own id, the id of the goods it refers to, and a quantity, kept as
     * three separate ints.
     */
    public static class ShopcartBean {
        private int id;
        private int goodsId;
        private int quantity;

        public int getId() {
            return id;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public int getQuantity() {
            return quantity;
        }

        /**
         * The only setter in this file, so quantity is the one value code can change on a parsed
         * object, for example raising it from 1 to 2. The change stays in this object; nothing
         * here sends it anywhere.
         */
        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }

    public static class ArticleBean {
        private String title;
        private String imgUrl;

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }

    /**
     * 支付方式
     */
    public static class SystemDictDetailBean {
        private String detailContent;

        public String getDetailContent() {
            return detailContent;
        }
    }

    /**
     * 收货地址
     */
    public static class DeUserAddressBean {
        /**
         * Identifies the address. The other fields keep name, mobile and telephone, province,
         * city, area and the street line as separate strings, so any joining of them is left to
         * the caller.
         */
        private int addressId;
        private String orderUserName;
        private String orderUserMobile;
        private String orderUserTelphone;
        private String provinceName;
        private String cityName;
        private String orderUserAddress;
        private String area;

        public int getAddressId() {
            return addressId;
        }

        public String getOrderUserName() {
            return orderUserName;
        }

        public String getOrderUserMobile() {
            return orderUserMobile;
        }

        public String getOrderUserTelphone() {
            return orderUserTelphone;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getOrderUserAddress() {
            return orderUserAddress;
        }

        public String getArea() {
            return area;
        }
    }
}
