/*
 * Turns a fragment's root view into an empty-state page in place; it does nothing while the view
 * is null.
 */
package com.galvafen.sdk.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvafen.sdk.base.BaseFragment;
import com.priravex.cwct.galvafen.R;

/**
 * 空页面：保留页面根布局的前 keepCount 个子视图，其余隐藏，显示"暂无数据"（notOpen 时为"暂未开放"）页面
 */
public class FragmentViewHelper {

    public static void showEmptyView(BaseFragment fragment, int keepCount, boolean notOpen) {
        ViewGroup root = (ViewGroup) fragment.getView();
        if (root == null) {
            return;
        }
        // With 3 children and keepCount 1, children 1 and 2 are hidden; a keepCount at or past the
        // child count hides none.
        for (int i = keepCount; i < root.getChildCount(); i++) {
            root.getChildAt(i).setVisibility(View.GONE);
        }
        // Added after the loop, so the new page itself is not hidden.
        root.addView(LayoutInflater.from(root.getContext()).inflate(
                notOpen ? R.layout.xy_error_no_open_page : R.layout.xy_error_no_data_page, root, false));
    }
}
