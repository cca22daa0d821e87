/*
 * A customer service screen with two buttons. One opens a QQ customer chat behind a loading
 * dialog, which a HideLoadingTask hides after five seconds or onResume hides on return. The other
 * posts a signed VIP query, and VipQueryCallback chooses the next fragment and shows it in
 * containerId.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.customer;

import android.os.Handler;
import android.view.View;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.GalvaFenGameSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.session.LoadingDialogManager;
import com.galvafen.sdk.support.QQChatHelper;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.utils.SignUtils;
import com.galvafen.sdk.utils.http.HttpUtils;

import java.util.Map;
import java.util.TreeMap;

public class CustomerFragment extends BaseFragment implements View.OnClickListener {

  @InjectView(viewId = R.dimen.abc_text_size_display_4_material, clickable = true)
  private View contactButton;

  @InjectView(viewId = 2131034221, clickable = true)
  private View vipButton;

  @Override
  public int getLayoutId() {
    return R.drawable.abc_btn_radio_to_on_mtrl_000;
  }

  // Container that the follow-up fragments are shown in.
  int containerId;
  @Override
  public void initData() {
    // Landscape and portrait pick different containers.
    containerId = isLandscape() ? ResourceIdResolver.getResourceId(R.dimen.abc_action_button_min_width_overflow_material) : ResourceIdResolver.getResourceId(R.dimen.abc_action_bar_content_inset_with_nav);
  }

  @Override
  public void onClick(View view) {

    int viewId = view.getId();

    // Compared with the resolved id of the same constant as contactButton's annotation.
    if (viewId == ResourceIdResolver.getResourceId(R.dimen.abc_text_size_display_4_material)) {
      LoadingDialogManager.getInstance().show(getActivity());
      QQChatHelper.openCustomerChat(getActivity());
      // Hide the loading dialog again after a fixed delay.
      new Handler().postDelayed(new HideLoadingTask(this), 5 * 1000);
    } else if (viewId == ResourceIdResolver.getResourceId(2131034221)) {
      queryVipStatus();
    }

  }

  /**
   * Builds and posts the query; the response goes to VipQueryCallback.
   */
  private void queryVipStatus() {


    // A TreeMap keeps the keys sorted: app_id, channel_id, channel_user_id, time.
    Map paramMap = new TreeMap();

    paramMap.put("channel_user_id", GalvaFenGameSDK.getInstance().getSdkUserId());
    paramMap.put("channel_id", GalvaFenGameSDK.getInstance().getMasterID());
    paramMap.put("app_id", GalvaFenGameSDK.getInstance().getAppId());
    // Seconds, not milliseconds: 1700000000123 ms becomes 1700000000.
    paramMap.put("time", System.currentTimeMillis() / 1000);

    // Runs after every field is put, so a field added below this call would not be part of what
    // sign saw.
    SignUtils.sign(paramMap);

    HttpUtils.getInstance().httpPost(Constant.SDK.URL.AccountCenter.VIP_CUSTOMER_QUERY, paramMap, new VipQueryCallback(this));

  }

  @Override
  public void onResume() {
    super.onResume();
    // Hides the dialog as soon as the user comes back from the chat, possibly before the delayed
    // task fires.
    LoadingDialogManager.getInstance().hide(getActivity());
  }
}
