package com.zalvitor.yiwu.bean;

import java.util.List;

/**
 * 购物车列表
 */
public class ShoppingCartListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * A cart line, with the check box state that only the app keeps.
     */
    public static class RecordsBean extends OrderBean.ShopCartDetailBean {
        private transient boolean checked;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
