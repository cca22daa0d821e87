/*
 * Holds an in-memory list of balance-change records and renders each one as a row showing a
 * description, a formatted time and a signed, coloured amount. Callers either append a page with
 * addRecords or swap the whole list with replaceRecords. Neither method refreshes the list, so the
 * caller must call notifyDataSetChanged afterwards. Rows are recycled: a WaterRecordViewHolder is
 * stored as each row view's tag and reused.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.mine.extract.water;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.common.utils.DataFormatUtils;
import com.galvafen.sdk.support.ResourceIdResolver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WaterRecordAdapter extends BaseAdapter{

    private ArrayList<WaterRecordEntity.Record> records = new ArrayList<>();

    /**
     * The context is held weakly and is only read when a new row has to be inflated.
     */
    private WeakReference<Context> contextRef;

    public WaterRecordAdapter(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * Appends in the given order after the records already present, so pages accumulate.
     */
    public void addRecords(List<WaterRecordEntity.Record> records) {
        this.records.addAll(records);
    }

    public void replaceRecords(List<WaterRecordEntity.Record> records) {
        this.records.clear();
        addRecords(records);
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
        // The position is the id, so ids are not stable once replaceRecords reorders or shrinks
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WaterRecordViewHolder holder;
        // Only a fresh row pays for inflation and view injection; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(contextRef.get()).
                    inflate(ResourceIdResolver.getResourceId(R.drawable.abc_list_pressed_holo_dark),
                            null, false);
            holder = new WaterRecordViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (WaterRecordViewHolder) convertView.getTag();
        }

        WaterRecordEntity.Record record = records.get(position);
        holder.descText.setText(record.getChangeDesc());
        // The createTime value is treated as seconds and converted to milliseconds; the 1000L
        // literal forces long arithmetic, e.g. 1700000000 becomes 1700000000000.
        String time = DataFormatUtils.formatTimeStamp(record.getCreateTime() * 1000L, "yyyy-MM-dd HH:mm");
        holder.timeText.setText(time);
        String amountHtml;
        // Change type 2 shows as "+" in grey; every other type shows as a Unicode minus sign in
        // orange, and Html.fromHtml applies the font colour.
        if (record.getChangeType() == 2) {
            amountHtml = String.format("<font color='%s'>%s%s</font>", "#404040", "+",
                    record.getBalance());
        } else {
            amountHtml = String.format("<font color='%s'>%s%s</font>", "#FF7B39", "−",
                    record.getBalance());
        }
        holder.amountText.setText(Html.fromHtml(amountHtml));
        return convertView;
    }
}
