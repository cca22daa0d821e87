/*
 * Reads the gear list and kind from the arguments set by newInstance and shows one formatted
 * amount per row. A row click signs and posts a withdrawal request for that gear's amount and the
 * kind. GearWithdrawCallback handles the reply. Back pops this fragment off the back stack.
 */
package com.galvafen.sdk.p.view.fragment.mcenter.mine.extract.withdrawal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.p.entity.UserEntity.UserExtend.WdGear;
import com.galvafen.sdk.utils.SignUtils;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Lists the gears of one withdrawal kind (1 normal, 2 fast); clicking a gear withdraws that amount.
 */
public class WithdrawalFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @InjectView(viewId = android.R.id.list)
    private ListView listView;

    /**
     * Filled in initData, so onItemClick relies on initData having run first.
     */
    private ArrayList<WdGear> gears;

    public static Fragment newInstance(ArrayList<WdGear> gears, int kind) {
        Fragment fragment = new WithdrawalFragment();
        Bundle bundle = new Bundle();
        // The bundle can only be saved if the WdGear elements are Serializable as well.
        bundle.putSerializable("gears", gears);
        bundle.putInt("kind", kind);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // The platform list_content layout holds a ListView with id android.R.id.list, which is
        // the view the injected field expects.
        return android.R.layout.list_content;
    }

    @Override
    public void initData() {
        gears = (ArrayList<WdGear>) getArguments().getSerializable("gears");
        ArrayList<String> labels = new ArrayList<>();
        for (WdGear gear : gears) {
            // Two decimals are shown: an amount of 5 appears as 5.00 followed by the unit.
            labels.add(String.format("%.2f 元", gear.getAmount()));
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> param = new TreeMap<>();
        param.put("user_id", GalvaFenGameSDK.getInstance().getSdkUserId());
        param.put("app_id", GalvaFenGameSDK.getInstance().getAppId());
        param.put("time", System.currentTimeMillis() / 1000);
        // Row positions match gear indexes because the labels were built in the same order; the
        // raw amount is sent, not the label.
        param.put("amount", gears.get(position).getAmount());
        param.put("type", getArguments().getInt("kind"));
        SignUtils.sign(param);
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.AccountCenter.WITHDRAW, param, new GearWithdrawCallback(this));
    }

    @Override
    public boolean onBackPressed() {
        getFragmentManager().popBackStack();
        // Returning true marks the back press as handled here.
        return true;
    }
}
