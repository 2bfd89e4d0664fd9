/*
 * Container that shows one of three child fragments, YiWuSmallFragment, YiWuMiddleFragment or
 * YiWuBigFragment, in yiwu_manager_container through the child fragment manager. The small one is
 * loaded when the activity is created. Each load method creates a new instance and replaces the
 * current child, so the previous child and its state are dropped.
 */
package com.zalvitor.yiwu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvitor.yiwu.R;

public class YiWuFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_yiwu_manager, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here, after the view is inflated, so the container already exists for the
        // transaction.
        loadYiWuSmallFragment();
    }

    public void loadYiWuSmallFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        YiWuSmallFragment yiWuSmallFragment = new YiWuSmallFragment();
        // replace removes whatever child is in the container before adding the new one.
        transaction.replace(R.id.yiwu_manager_container, yiWuSmallFragment);
        transaction.commit();
    }

    public void loadYiWuMiddleFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        YiWuMiddleFragment yiWuMiddleFragment = new YiWuMiddleFragment();
        transaction.replace(R.id.yiwu_manager_container, yiWuMiddleFragment);
        transaction.commit();
    }

    public void loadYiWuBigFragment() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        YiWuBigFragment yiWuBigFragment = new YiWuBigFragment();
        transaction.replace(R.id.yiwu_manager_container, yiWuBigFragment);
        transaction.commit();
    }
}
