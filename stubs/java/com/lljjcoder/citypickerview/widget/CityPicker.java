package com.lljjcoder.citypickerview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Stand-in for the citypickerview library (com.lljjcoder, not served): show() opens an
 * android.app.AlertDialog with a province NumberPicker and a city NumberPicker over a small table;
 * it starts at the builder's province and city, and a new province refills the cities.
 * "确定" reports onSelected(province, city), "取消" reports onCancel().
 * <p>
 * Driving it in a test: after show(), take the dialog (ShadowAlertDialog.getLatestAlertDialog()),
 * find the two NumberPickers in its window's decor view (province first, then city), setValue on
 * them (values are indexes into their getDisplayedValues()), then
 * dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(). backgroundPop, district,
 * districtCyclic, visibleItemsCount, itemPadding and onlyShowProvinceAndCity mean nothing to a plain
 * province-and-city dialog and are not used. setValue does not refill the cities; confirm reads
 * the city index in the picked province's list (the last city if beyond it).
 */
public class CityPicker {
    // 省, 然后它的市
    private static final String[][] TABLE = {
            {"江苏省", "南京市", "苏州市", "无锡市", "常州市"},
            {"浙江省", "杭州市", "宁波市", "温州市", "金华市"},
            {"广东省", "广州市", "深圳市", "珠海市"},
            {"山东省", "济南市", "青岛市", "烟台市"},
            {"四川省", "成都市", "绵阳市", "乐山市"},
    };

    private final Builder mBuilder;
    private OnCityItemClickListener mListener;
    private AlertDialog mDialog;
    private NumberPicker mNpProvince;
    private NumberPicker mNpCity;

    private CityPicker(Builder builder) {
        mBuilder = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 第一次show时建dialog, 以后再show保持上次的选择
     */
    public void show() {
        if (mDialog == null) {
            mDialog = createDialog();
        }
        mDialog.show();
        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor(mBuilder.mConfirmTextColor));
        mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor(mBuilder.mCancelTextColor));
    }

    private AlertDialog createDialog() {
        Context context = mBuilder.mContext;
        String[] provinces = new String[TABLE.length];
        int province = 0;
        for (int i = 0; i < TABLE.length; i++) {
            provinces[i] = TABLE[i][0];
            if (provinces[i].equals(mBuilder.mProvince)) {
                province = i;
            }
        }

        mNpProvince = createPicker(context);
        mNpProvince.setDisplayedValues(provinces);
        mNpProvince.setMaxValue(provinces.length - 1);
        mNpProvince.setValue(province);
        mNpProvince.setWrapSelectorWheel(mBuilder.mProvinceCyclic);

        mNpCity = createPicker(context);
        fillCities(province);
        String[] cities = mNpCity.getDisplayedValues();
        for (int i = 0; i < cities.length; i++) {
            if (cities[i].equals(mBuilder.mCity)) {
                mNpCity.setValue(i);
            }
        }
        mNpProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities(newVal);
            }
        });

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(mNpProvince, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(mNpCity, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        TextView title = new TextView(context);
        title.setText(mBuilder.mTitle);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setPadding(0, 24, 0, 24);
        title.setBackgroundColor(Color.parseColor(mBuilder.mTitleBackgroundColor));
        title.setTextColor(Color.parseColor(mBuilder.mTitleTextColor));

        return new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String[] row = TABLE[mNpProvince.getValue()];
                        // The citypickerview library fills this array with province, city,
                        // district and code, but this stub passes only province and city, so a
                        // caller that reads index 2 or 3 gets an ArrayIndexOutOfBoundsException.
                        mListener.onSelected(row[0], row[Math.min(mNpCity.getValue() + 1, row.length - 1)]);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onCancel();
                    }
                })
                .create();
    }

    private NumberPicker createPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(0);
        // Below API 29 the builder's textColor and textSize have no effect here, whereas the
        // library's own wheels apply them on any Android version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(mBuilder.mTextColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mBuilder.mTextSize,
                    context.getResources().getDisplayMetrics()));
        }
        return picker;
    }

    // 换成省份的市, 选第一个
    private void fillCities(int province) {
        String[] cities = Arrays.copyOfRange(TABLE[province], 1, TABLE[province].length);
        mNpCity.setDisplayedValues(null);
        mNpCity.setValue(0);
        mNpCity.setMaxValue(cities.length - 1);
        mNpCity.setDisplayedValues(cities);
        mNpCity.setWrapSelectorWheel(mBuilder.mCityCyclic);
    }

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    public static class Builder {
        private Context mContext;
        private int mTextSize = 18;
        private String mTitle = "选择地区";
        private String mTitleBackgroundColor = "#E9E9E9";
        private String mTitleTextColor = "#000000";
        private String mConfirmTextColor = "#0000FF";
        private String mCancelTextColor = "#000000";
        private String mProvince = "江苏省";
        private String mCity = "常州市";
        private int mTextColor = Color.BLACK;
        private boolean mProvinceCyclic = true;
        private boolean mCityCyclic = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder textSize(int textSize) {
            mTextSize = textSize;
            return this;
        }

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        // 弹窗外的背景色, 普通dialog不用
        public Builder backgroundPop(int color) {
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            mTitleBackgroundColor = color;
            return this;
        }

        public Builder titleTextColor(String color) {
            mTitleTextColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            mConfirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            mCancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            mProvince = province;
            return this;
        }

        public Builder city(String city) {
            mCity = city;
            return this;
        }

        // 没有区的选择器, 不用
        public Builder district(String district) {
            return this;
        }

        public Builder textColor(int color) {
            mTextColor = color;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            mProvinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            mCityCyclic = cyclic;
            return this;
        }

        // 没有区的选择器, 不用
        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        // NumberPicker的可见行数和行距固定, 不用
        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder itemPadding(int padding) {
            return this;
        }

        // 没有区的选择器, 不用
        public Builder onlyShowProvinceAndCity(boolean only) {
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
