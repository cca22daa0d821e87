/*
 * Backs the withdrawal record list with an in-memory list of records; callers replace or extend
 * the list and then must notify. getView reuses recycled rows through a RecordViewHolder stored as
 * the row's tag. It fills in the title, time, amount and a colored status label.
 */
package com.galvafen.sdk.internal.view.fragment.mcenter.mine.extract.record;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.support.ResourceIdResolver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 提现记录Adapter
 */
public class WithdrawalRecordAdapter extends BaseAdapter {

    /**
     * Held weakly so the adapter does not keep the context alive; getView reads it when inflating
     * a new row.
     */
    private WeakReference<Context> contextRef;

    private List<WithdrawalRecordEntity.Record> records = new ArrayList<>();


    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public WithdrawalRecordAdapter(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public void addRecords(Collection<WithdrawalRecordEntity.Record> records) {
        this.records.addAll(records);
    }

    /**
     * Clears before adding, so page 1 replaces what was shown; addRecords alone appends later
     * pages.
     */
    public void setRecords(Collection<WithdrawalRecordEntity.Record> records) {
        this.records.clear();
        this.addRecords(records);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place in the list rather than
        // the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder viewHolder;
        // Only a row without a recycled view is inflated and injected; a reused row brings its
        // holder back through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(contextRef.get()).inflate(ResourceIdResolver.getResourceId(R.drawable.abc_list_pressed_holo_light), parent, false);
            viewHolder = new RecordViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecordViewHolder) convertView.getTag();
        }
        WithdrawalRecordEntity.Record record = records.get(position);
        viewHolder.titleText.setText(record.getWithdrawDescribe());
        // createTime is multiplied by 1000L, which turns seconds into milliseconds in long
        // arithmetic; for example, 90 becomes 90000.
        viewHolder.timeText.setText(DataFormatUtils.formatTimeStamp(record.getCreateTime() * 1000L, "yyyy-MM-dd HH:mm"));
        // The amount is always shown with a leading minus sign.
        viewHolder.amountText.setText("-" + record.getAmount());

        //提交待审核（0）,审核通过（1）,审核拒绝（2）,转账成功（3），转账失败（4）
        if (record.getState() == 0) {
            viewHolder.statusText.setText("提交待审核");
            viewHolder.statusText.setTextColor(Color.parseColor("#CCCCCC"));
        } else if (record.getState() == 1) {
            viewHolder.statusText.setText("审核通过");
            viewHolder.statusText.setTextColor(Color.parseColor("#FF7B39"));
        } else if (record.getState() == 2) {
            viewHolder.statusText.setText("审核拒绝");
            viewHolder.statusText.setTextColor(Color.parseColor("#E02020"));
        } else if (record.getState() == 3) {
            viewHolder.statusText.setText("转账成功");
            viewHolder.statusText.setTextColor(Color.parseColor("#52C41A"));
        } else if (record.getState() == 4) {
            viewHolder.statusText.setText("转账失败");
            viewHolder.statusText.setTextColor(Color.parseColor("#E02020"));
        }
        return convertView;
    }
}
