/*
 * Holds shared string constants: storage keys and the web endpoints the app calls, most formed by
 * appending a path to HOST. Interface fields are implicitly public static final, and each value
 * here is a compile-time constant, so callers get the full string inlined and a change to HOST
 * reaches only recompiled classes. Constants ending in '=' or '?' are prefixes the caller
 * completes: YIWU_PRODUCTLIST_BIG_SECOND plus category 5 ends in channel_id=1&category=5. In the
 * goods and category lists, channel_id 1, 2 and 3 go with the BIG, MIDDLE and SMALL names.
 */
package com.zalvitor.yiwu.conf;

/**
 * 业务相关标示接口
 */
public interface Constact {

	/**
	 * The KEY_ constants are lookup keys rather than addresses; code that writes an entry and code
	 * that reads it must use the same constant, since a different string names a different entry.
	 */
	public static final String KEY_HAS_READ = "key_has_read";
	public static final String KEY_SJFD_PWD = "sjfd_pwd";
	public static final String KEY_HAS_GUIDE = "key_has_guide";
	public static final String KEY_AUTO_UPDATE = "auto_update";
	/** 主机域名 **/
	public static final String HOST = "https://www.shop.example";
	/**
	 * web服务接口父标签地址 .
	 */

	public static final String IP = "http://www.shop.example";

	/**
	 * 登陆
	 */
	public static final String LOGIN = HOST + "/api_d/user/login";

	/**
	 * 公告
	 */
	public static final String NOTICE = HOST + "/api_d/announcement/list?is_first=0";

	/** viewpage商品列表大图大图 **/
	public static final String HOME_PRODUCTLIST_BIG = HOST + "/api_d/goods/list?is_first=1&type=big";
	
	/** viewpage商品列表大图中图 **/
	public static final String HOME_PRODUCTLIST_MIDDLE = HOST + "/api_d/goods/list?is_first=1&type=middle";
	
	/** viewpage商品列表一楼 **/
	public static final String HOME_PRODUCTLIST_FLOOR_ONE = HOST + "/api_d/goods/list?is_first=1&type=floor_one";
	
	/** viewpage商品列表二楼 **/
	public static final String HOME_PRODUCTLIST_FLOOR_TWO = HOST + "/api_d/goods/list?is_first=1&type=floor_two";
	
	/** viewpage商品列表热门商品 **/
	public static final String HOME_PRODUCTLIST_HOT = HOST + "/api_d/goods/list?is_first=1&type=hot";

	/** 默认加载更多大图商品列表 **/
	public static final String LOAD_MORE_BIG =  HOST +"/api_d/goods/list?is_first=0&channel_id=1&category=0";

	/** 默认加载更多中图商品列表 **/
	public static final String LOAD_MORE_MIDDLE =HOST +"/api_d/goods/list?is_first=0&channel_id=2&category=0";

	/** 默认加载更多小图商品列表 **/
	public static final String LOAD_MORE_SMALL = HOST + "/api_d/goods/list?is_first=0&channel_id=3&category=0";

	/** 义乌大图导航商品列表（一级标签）**/
	public static final String YIWU_DAOHANG_BIG =  HOST+"/api_d/category/list?channel_id=1&category=0";
	
	/** 义乌中图导航商品列表（一级标签）**/
	public static final String YIWU_DAOHANG_MIDDLE = HOST+ "/api_d/category/list?channel_id=2&category=0";
	
	/** 义乌小图导航商品列表（一级标签）**/
	public static final String YIWU_DAOHANG_SMALL = HOST+ "/api_d/category/list?channel_id=3&category=0";
	
	/** 义乌大图商品分类下的列表（非一级标签）**/
	public static final String YIWU_DAOHANG_BIG_SECOND = HOST + "/api_d/category/list?channel_id=1&category=";
	
	/** 义乌中图商品分类下的列表（非一级标签）**/
	public static final String YIWU_DAOHANG_MIDDLE_SECOND = HOST+ "/api_d/category/list?channel_id=2&category=";
	
	/** 义乌小图商品分类下的列表（非一级标签）**/
	public static final String YIWU_DAOHANG_SMALL_SECOND = HOST+ "/api_d/category/list?channel_id=3&category=";	
	
	/** 义乌大图商品列表（非一级标签）**/
	public static final String YIWU_PRODUCTLIST_BIG_SECOND = HOST+ "/api_d/goods/list?is_first=0&channel_id=1&category=";
	
	/** 义乌中图商品列表(非一级）**/
	public static final String YIWU_PRODUCTLIST_MIDDLE_SECOND = HOST + "/api_d/goods/list?is_first=0&channel_id=2&category=";
	

	/** 义乌小图商品列表（非一级标签）**/
	public static final String YIWU_PRODUCTLIST_SMALL_SECOND = HOST+ "/api_d/goods/list?is_first=0&channel_id=3&category=";
	
	/**义乌大图导航商品列表（一级标签）**/
	public static final String YIWU_PRODUCTLIST_BIG =  HOST+ "/api_d/goods/list?is_first=0&channel_id=1&category=0";
	
	
	/**义乌中图导航商品列表(一级标签)**/
	public static final String YIWU_PRODUCTLIST_MIDDLE = HOST+ "/api_d/goods/list?is_first=0&channel_id=2&category=0";
	
	/** 义乌小图导航商品列表（一级标签） **/
	public static final String YIWU_PRODUCTLIST_SMALL = HOST+ "/api_d/goods/list?is_first=0&channel_id=3&category=0";
	
	/** 商品目录**/
	public static final String PRODUCTCATALOGUE = HOST+"/api_d/goods/info?id=";
	
	/** 注册页面获取验证码 **/
	public static final String REGISTERED_GET = HOST+ "/app/api/signin";
	
	/** 注册页面提交个人资料 **/
	public static final String REGISTERED_POST = HOST+ "/app/api/signin";
	
	/** 发送短信 **/
	public static final String SEND_DUAN_XIN= HOST+ "/app/api/verificationCode?";
	
	/**版本升级**/
	public static final String VERSION_UPDATE= HOST+ "/api_d/system/version?type=android";
	
	/**我的页面**/
	public static final String MINE= HOST+ "/app/user/index.html";
	
	/**搜索**/
        public static final String SEARCH= HOST+ "/api_d/goods/search?keyword=";
	
	/**收货地址列表**/
	public static final String SHIPPING_ADDRESS_LIST =HOST + "/api_d/address/list";
	
	/**以下是支付阶段的网络访问标签**/
	/**列表选中商品是否可以下单**/
	public static final String SUBMIT_TO_CREATE_ORDER =HOST + "/app/api/user/orders";
	
	/**下包含所选商品订单，以及跳转立即支付链接**/
	public static final String MAKE_SURE_THE_ORDER =HOST + "/api_d/cart/buy";
	
	/**获取购物车列表**/
	public static final String  SHOPPING_CART_LIST =HOST + "/api_d/cart/list";
	
	/**加入购物车**/
	public static final String  ADDSHOPCART =HOST + "/user/addShopCart"; 
	
	/**
	 * UPDATE_SHOPPING_CART and DELETE_SHOPPING_CART, like ADDSHOPCART, sit under /user/ rather
	 * than /api_d/ and carry no query string, so nothing in the constant selects a cart item;
	 * callers supply that themselves.
	 */
	public static final String  UPDATE_SHOPPING_CART =HOST + "/user/updateCartGoodsNum";
	
	public static final String  DELETE_SHOPPING_CART =HOST + "/user/deleteShop";
	
        /**
         * Holds the same string as MAKE_SURE_THE_ORDER, so buying directly and confirming selected
         * cart goods reach one endpoint, and changing only one of the two constants separates
         * them. INTEGRAL_PARADISE below is built without HOST, so changing HOST leaves it as it
         * is.
         */
        public static final String  DIRECT_PURCHASE =HOST + "/api_d/cart/buy";
	
	/**积分天堂**/
	public static final String  INTEGRAL_PARADISE = "http://points.shop.example";
	
	/**修改地址**/
	public static final String  MODIFY_ADDRESS =HOST+ "/app/api/user/address";
	
	/**忘记密码**/
	public static final String  FORGOT_PASSWORD =HOST+ "/app/api/password";

}
