/*
 * Base for tab fragments whose content lives in a LoadingPager: onAddView builds the pager once
 * and returns it on every call, the pager asks initSuccessView for its content, and checkResult
 * turns loaded data into EMPTY or SUCCESS.
 */
package com.zalvitor.yiwu.base;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.zalvitor.yiwu.utils.UIUtils;
import com.zalvitor.yiwu.views.LoadingPager;

import java.util.List;
import java.util.Map;

/**
 * 自定义Tab标签基类
 */
public abstract class BaseInitializeFragment extends BaseFragment {
	public LoadingPager mLoadingPager;
	
	public LoadingPager getLoadingPager() {
		return mLoadingPager;
	}

	public abstract View initSuccessView();//子页面实现了，ViewPage就实现了
	
	/**
	 * 自己定义刷新界面方法
	 */
	public void RefreshView(String cookie){
		
	}
	
	@Override
	public View onAddView() {
		if (mLoadingPager==null) {
			mLoadingPager = new LoadingPager(UIUtils.getContext()){

				@Override
				public View initSuccessView() {
					return BaseInitializeFragment.this.initSuccessView();
				}
			};
		}		
		// A View that still has a parent cannot be added to another ViewGroup, so the reused pager
		// is detached first; otherwise a rebuilt fragment view would fail.
		ViewParent parent = mLoadingPager.getParent();		
		if (parent != null&&parent instanceof ViewGroup) {
			((ViewGroup)parent).removeView(mLoadingPager);	
		}			
		return mLoadingPager;
	}

	/**
	 * 验证数据是否正确
	 */
	public LoadingPager.LoadedResult checkResult(Object resObj) {		
		if (resObj==null) {			
			return LoadingPager.LoadedResult.EMPTY;
		}
		// Only null, an empty List or an empty Map give EMPTY; an empty String or array returns
		// SUCCESS.
		if (resObj instanceof  List) {
			List list = (List) resObj;
			if (list.size()==0) {				
				return LoadingPager.LoadedResult.EMPTY;
			}
		}
		if (resObj instanceof  Map) {
			Map map = (Map) resObj;
			if (map.size()==0) {
				return LoadingPager.LoadedResult.EMPTY;
			}
		}
		return LoadingPager.LoadedResult.SUCCESS;
	}

}
