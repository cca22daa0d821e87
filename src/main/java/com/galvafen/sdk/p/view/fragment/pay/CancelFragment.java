/*
 * Confirmation screen shown over a payment page when the user asks to cancel. Confirming reports
 * the cancel to the SDK and closes the whole activity. Going back only pops this screen, revealing
 * the page beneath, which PayFragment and WebPayFragment keep in place by adding this fragment
 * rather than replacing themselves.
 */
package com.galvafen.sdk.p.view.fragment.pay;

import android.view.View;

import com.priravex.cwct.galvafen.R;
import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.GalvaFenCode;
import com.galvafen.sdk.base.BaseFragment;
import com.galvafen.sdk.inject.InjectView;
import com.galvafen.sdk.support.ResourceIdResolver;

public class CancelFragment extends BaseFragment implements View.OnClickListener {


    @InjectView(viewId = R.dimen.abc_action_button_min_width_material, clickable = true)
    private View confirmButton;

    @InjectView(viewId = R.dimen.abc_button_padding_horizontal_material, clickable = true)
    private View backButton;

    @Override
    public int getLayoutId() {
        return R.drawable.abc_ic_star_black_48dp;
    }

    @Override
    public boolean isBackEnabled() {
        return !isLandscape();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIdResolver.getResourceId(R.dimen.abc_action_button_min_width_material)) {
            // Reports CODE_PAY_CANCEL to the SDK listener before finishing, so the caller learns of
            // the cancel.
            CoreInnerSDK.getInstance().onResult(GalvaFenCode.CODE_PAY_CANCEL, "pay cancel!");
            getActivity().finish();
        } else if (id == ResourceIdResolver.getResourceId(R.dimen.abc_button_padding_horizontal_material)) {
            // The back entry was added by showCancelFragment, so popping it returns to the payment
            // page still underneath.
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean onBackPressed() {
        getFragmentManager().popBackStack();
        return true;
    }
}
