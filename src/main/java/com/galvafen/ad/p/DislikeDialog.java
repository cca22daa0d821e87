/*
 * Shows an ad's filter words as a plain list inside the dialog. Tapping a row passes that word to
 * the listener set through setOnDislikeItemClick, if there is one, and then dismisses the dialog.
 */
package com.galvafen.ad.p;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.List;

/**
 * 自定义样式的不感兴趣弹框：列出广告的过滤词，点击一项回调并关闭
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    /**
     * Optional and may stay null, in which case a tap only closes the dialog.
     */
    private OnDislikeItemClick onDislikeItemClick;

    public DislikeDialog(Activity activity, final List<FilterWord> words) {
        super(activity);
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, words));
        // The position maps straight into words because the adapter shows that same list in the
        // same order.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onDislikeItemClick != null) {
                onDislikeItemClick.onItemClick(words.get(position));
            }
            // Dismissal happens whether or not a listener was set.
            dismiss();
        });
        setContentView(listView);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
