/*
 * Payment screen that shows the order from the activity intent, lets the user pick one of the
 * payment methods the server setting offers, and requests an order for it. initView reads
 * PayParams, fills the texts and selects a method. showPayMethods then shows only the configured
 * buttons and stores each matching PayType as that button's tag. The pay button reads the selected
 * button's tag and posts the order, and PayOrderCallback carries the response on to Alipay or to
 * WebPayFragment.
 */
package com.galvafen.sdk.p.view.fragment.pay;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.base.CommonRequestParam;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.autosize.AutoSize;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.model.PayParams;
import com.galvafen.sdk.model.bean.VariableSetting;
import com.galvafen.sdk.session.LoadingDialogManager;
import com.galvafen.sdk.session.UserSession;
import com.galvafen.sdk.support.ResourceIdResolver;
import com.galvafen.sdk.utils.http.HttpUtils;
import com.galvafen.sdk.widget.SDKSettingManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class PayFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Intent extra key under which the launching activity must put a serialized PayParams;
     * initView reads it, so the extra has to be present before the view is built.
     */
    public static final String PAY_PARAM_KEY = "XY_PAY_PARAM";

    @InjectView(viewId = R.dimen.abc_text_size_menu_header_material)
    private TextView amountText;

    @InjectView(viewId = R.dimen.highlight_alpha_material_light)
    private TextView productNameText;

    @InjectView(viewId = R.dimen.highlight_alpha_material_dark)
    private TextView productDescText;

    @InjectView(viewId = R.dimen.abc_dialog_fixed_height_minor, clickable = true)
    private View bankButton;
    @InjectView(viewId = R.dimen.upsdk_margin_l, clickable = true)
    private View wechatButton;
    @InjectView(viewId = R.dimen.abc_text_size_medium_material, clickable = true)
    private View payButton;

    @InjectView(viewId = R.id.xy_pay_alipay_btn, clickable = true)
    private View alipayButton;

    @InjectView(viewId = R.id.xy_pay_cancel_button, clickable = true)
    private View cancelButton;

    private PayParams payParams;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AutoSize.getInstance().resetAdapter(getActivity(), 812, isLandscape());
    }

    @Override
    public int getLayoutId() {
        return R.drawable.abc_ic_star_black_36dp;
    }

    @Override
    public void initView() {
        payParams = (PayParams)getActivity().getIntent().getSerializableExtra(PAY_PARAM_KEY);
        // 价格单位为分，显示之前需要换算
        amountText.setText(String.format("￥%.2f", (payParams.getPrice()/100.0f)));
        productNameText.setText(String.format("商品名称：%s",payParams.getProductName()));
        productDescText.setText(String.format("商品描述：%s",payParams.getProductDesc()));
        // 默认选中支付宝
        selectPayMethod(alipayButton);
        /*
         *  根据后台的配置确定显示的支付方式
         * */
        showPayMethods();
    }

    /**
     *  根据后台的配置确定显示哪些支付方式
     * */
    private void showPayMethods() {
        // default : hidden
        alipayButton.setVisibility(View.GONE);
        bankButton.setVisibility(View.GONE);
        wechatButton.setVisibility(View.GONE);
        List<VariableSetting.PayType> payTypeList = SDKSettingManager.getInstance().getVariableSetting().getPayType();
        // Each type goes to the first button whose keyword its value contains, checked in the
        // order alipay, wechat, ebank, so a value such as alipay_app shows the Alipay button. A
        // later type with the same keyword overwrites the earlier tag, and values with none of the
        // keywords are ignored.
        for (VariableSetting.PayType type : payTypeList) {
            if(type.getValue().indexOf("alipay") != -1) {
                alipayButton.setVisibility(View.VISIBLE);
                alipayButton.setTag(type);
            }else if(type.getValue().indexOf("wechat") != -1) {
                wechatButton.setVisibility(View.VISIBLE);
                wechatButton.setTag(type);
            }else if(type.getValue().indexOf("ebank") != -1){
                bankButton.setVisibility(View.VISIBLE);
                bankButton.setTag(type);
            }
        }
        // alipay is selected by default; when it is not offered, the first method shown is
        if (alipayButton.getVisibility() == View.GONE) {
            selectPayMethod(wechatButton.getVisibility() == View.VISIBLE ? wechatButton : bankButton);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == ResourceIdResolver.getResourceId(R.id.xy_pay_cancel_button)) {
            showCancelFragment();
        }else if (id == ResourceIdResolver.getResourceId(R.id.xy_pay_alipay_btn)
                || id == ResourceIdResolver.getResourceId(R.dimen.upsdk_margin_l)
                || id == ResourceIdResolver.getResourceId(R.dimen.abc_dialog_fixed_height_minor)){
            selectPayMethod(v);
        }else if (id == ResourceIdResolver.getResourceId(R.dimen.abc_text_size_medium_material)) {
            // Stays empty if none of the three buttons is selected, and the order is then
            // requested with an empty payment_type.
            String payType = "";
            // The tag is set by showPayMethods, which also selects an offered method.
            if(alipayButton.isSelected()){
                payType = ((VariableSetting.PayType)alipayButton.getTag()).getValue();
            }else if(wechatButton.isSelected()){
                payType = ((VariableSetting.PayType)wechatButton.getTag()).getValue();
            }else if(bankButton.isSelected()) {
                payType = ((VariableSetting.PayType)bankButton.getTag()).getValue();
            }
            createPayOrder(payType);
        }
    }

    /**
     * 创建支付订单
     *
     * @param paymentType 支付方式
     * */
    private void createPayOrder(final String paymentType){
        // Builds the request on top of CommonRequestParam, adding the order fields from PayParams
        // and the session user's SDK id; the result is handled by PayOrderCallback.
        Map<String,Object> params = new CommonRequestParam();
        params.put("payment_type",paymentType);
        params.put("cp_order_no",payParams.getOrderID());
        params.put("currency","CNY");
        params.put("extension",payParams.getExtension());
        // money is sent as the raw price in cents, not the converted amount shown on screen, and
        // currency is fixed to CNY.
        params.put("money",payParams.getPrice());
        params.put("user_id",UserSession.getInstance().getUser().getSdkUserID());

        params.put("server_id",payParams.getServerID());
        params.put("server_name",payParams.getServerName());
        params.put("product_name",payParams.getProductName());
        params.put("product_desc",payParams.getProductDesc());
        HttpUtils.getInstance().httpPost(Constant.SDK.URL.CREATE_PAY_ORDER,
                params, new PayOrderCallback(this,paymentType));
    }

    /**
     * Joins the JSON fields into key=value pairs separated by &, URL-encoding each value with the
     * given charset but not the keys. For example, keys a and b holding "1 2" and "x" give
     * a=1+2&b=x. Returns null for a null or empty object.
     */
    final String buildQuery(JSONObject param, String charset) {
        String query = null;
        if (param != null && !param.isEmpty()) {
            StringBuilder uri = new StringBuilder();
            for (String key : param.keySet()) {
                try {
                    String val = param.getString(key);
                    uri.append(key).append("=").append(URLEncoder.encode(val, charset)).append("&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Drops the trailing & left after the last pair.
            query = uri.deleteCharAt(uri.length() - 1).toString();
        }
        return query;
    }

    /**
     * Clears all three method buttons before selecting the given one, so only one is selected and
     * the pay branch of onClick reads a single choice.
     */
    public void selectPayMethod(View selectButton) {
        alipayButton.setSelected(false);
        bankButton.setSelected(false);
        wechatButton.setSelected(false);

        // 选择支付方式
        selectButton.setSelected(true);
    }



    @Override
    public boolean onBackPressed() {
        showCancelFragment();
        return true;
    }

    /**
     * Adds CancelFragment over this one in the main content container instead of replacing it, and
     * records a back entry so CancelFragment's popBackStack returns here. commitAllowingStateLoss
     * lets the commit go through after the activity state was saved, at the cost of the
     * transaction not being restored.
     */
    public void showCancelFragment() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(ResourceIdResolver.getResourceId(R.id.xy_main_content), new CancelFragment());
        transaction.addToBackStack(CancelFragment.class.getName());
        transaction.commitAllowingStateLoss();
    }

    private AlertDialog createUnpaidDialog() {
        // Not cancelable, so back or a touch outside cannot dismiss it; the user has to choose
        // between continuing and cancelling.
        return new AlertDialog.Builder(getContext())
                .setMessage("您的订单尚未支付，是否取消支付？")
                .setCancelable(false)
                .setPositiveButton("继续支付", new ContinuePayListener(this))
                .setNegativeButton("取消支付", new CancelPayListener(this))
                .create();
    }


    /**
     *  返回界面时隐藏Loading
     * */
    @Override
    public void onResume() {
        super.onResume();
        // PayOrderCallback leaves the loading dialog up for alipay_app and wechat types, so it is
        // hidden here when the user comes back to this screen.
        LoadingDialogManager.getInstance().hide(getActivity());
    }
}
