/*
 * Shows a tip string passed in its arguments under KEY_TIP. Instances come from newInstance. The
 * back button, the close button and system back all return to the CustomerFragment back stack
 * entry.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.customer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.inject.InjectView;

public class VipTipFragment extends BaseFragment implements View.OnClickListener {


  @InjectView(viewId = 2131034123, clickable = true)
  private View backButton;

  @InjectView(viewId = 2131034212)
  private TextView tipText;

  @InjectView(viewId = R.dimen.notification_right_side_padding_top, clickable = true)
  private View closeButton;

  public static final String KEY_TIP = "tip";

  @Override
  public int getLayoutId() {
    return R.drawable.abc_btn_switch_to_on_mtrl_00001;
  }

  @Override
  public void initData() {
    // getArguments is null unless the instance came from newInstance, and then this call throws.
    tipText.setText(getArguments().getString(KEY_TIP));
  }

  public static Fragment newInstance(String tip) {
    Bundle args = new Bundle();
    args.putString(KEY_TIP, tip);
    VipTipFragment tipFragment = new VipTipFragment();
    tipFragment.setArguments(args);
    return tipFragment;
  }

  @Override
  public void onClick(View view) {
    // Every click is handled the same way. With flag 0, entries above the one named after
    // CustomerFragment are popped and that entry stays.
    getFragmentManager().popBackStack(CustomerFragment.class.getName(), 0);
  }

  @Override
  public boolean onBackPressed() {

    getFragmentManager().popBackStack(CustomerFragment.class.getName(), 0);
    return true;
  }
}
