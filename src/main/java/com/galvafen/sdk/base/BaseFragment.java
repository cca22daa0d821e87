/*
 * Base class for SDK screens. onCreateView inflates the layout named by getLayoutId through
 * ResourceIdResolver, binds @InjectView fields to the inflated root, and then runs the hook
 * methods init, initView, initViews, initData, loadData and registerUserListener in that fixed
 * order. Subclasses override only the hooks they need; all of them are empty here.
 */
package com.galvafen.sdk.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.inject.ViewInjector;
import com.galvafen.sdk.support.ResourceIdResolver;

/**
 * SDK 页面基类：加载 getLayoutId() 的布局，绑定 @InjectView 字段，再调用初始化方法
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses override getLayoutId to name their layout; the base version returns 0.
        View root = inflater.inflate(ResourceIdResolver.getResourceId(getLayoutId()), container, false);
        // Injection runs before every hook, so each hook can use the bound view fields.
        ViewInjector.injectViews(this, root);
        init();
        initView();
        initViews();
        initData();
        loadData();
        registerUserListener();
        return root;
    }

    public int getLayoutId() {
        return 0;
    }

    public void init() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    public void registerUserListener() {
    }

    /** 返回 true 表示已处理返回键 */
    public boolean onBackPressed() {
        return false;
    }

    /** SDK 是否横屏 */
    public boolean isLandscape() {
        // Reads key_isLandScape from the shared SDK params on every call rather than caching it.
        return CoreInnerSDK.getInstance().getSdkParams().getBoolean("key_isLandScape");
    }

    public boolean isCancelable() {
        return false;
    }

    public boolean isBackEnabled() {
        return false;
    }
}
