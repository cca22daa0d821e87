/*
 * A Runnable that CustomerFragment posts after opening the chat; it hides the loading dialog for
 * that fragment's activity when run.
 */
package com.galvafen.sdk.ui.view.fragment.mcenter.customer;

import com.galvafen.sdk.session.LoadingDialogManager;

class HideLoadingTask implements Runnable {

  final CustomerFragment fragment;

  HideLoadingTask(CustomerFragment customerFragment) {
    fragment = customerFragment;
  }

  @Override
  public void run() {
    LoadingDialogManager.getInstance().hide(fragment.getActivity());
  }
}
