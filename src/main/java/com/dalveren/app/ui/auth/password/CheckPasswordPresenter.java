/*
 * Presenter for the verify-password page that pairs a success listener with
 * CheckPasswordEventRegistrar's failure listener. onStart registers both on the network bus, and
 * onStop removes both. On success it hides the loading dialog and returns the entered password to
 * the calling activity before finishing it.
 */
package com.dalveren.app.ui.auth.password;

import android.content.Intent;

import com.ixtefen.android.appkit.eventbus.EventBusHandle;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.ixtefen.android.appkit.eventbus.EventBusListener;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.util.EventBus;

public class CheckPasswordPresenter
  extends BasePresenter<CheckPasswordView>
{

  public final EventBus userManager;
  public final EventBusHandle eventRegistrar;
  public EventBusListener successListener = new EventHandler() {

    @Override
    public void onEvent(EventBusMessage messageBody) {
      CheckPasswordView checkPasswordView = CheckPasswordPresenter.this.view;
      // view is assigned by CheckPasswordLayout.onViewChanged before onStart runs, so by the time
      // this event arrives the loading dialog and the input field are available.
      checkPasswordView.loadingDialog.hide();
      // Hand the verified password back to the caller
      Intent intent = new Intent();
      // The password is read from the input field at the moment success arrives, not taken from
      // the request that was sent.
      intent.putExtra("password", checkPasswordView.newPasswordInput.getText().toString());
      // -1 is Activity.RESULT_OK, so the caller sees success together with the password extra.
      checkPasswordView.activity.setResult(-1, intent);
      checkPasswordView.activity.finish();
    }

  }
  ;

  public CheckPasswordPresenter(EventBus userManager) {
    this.userManager = userManager;
    // The registrar is built with this presenter, so its failure listener reaches the same view.
    eventRegistrar = new CheckPasswordEventRegistrar(this);
  }

  @Override
  public void onStart() {
    // register and unregister are called in matching pairs here and in onStop; unregister removes
    // the same listener instances that register added.
    eventRegistrar.register();

    com.ixtefen.android.appkit.eventbus.EventBus.register("CHECK_PASSWORD_SUCCESS", successListener, com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public void onStop() {
    eventRegistrar.unregister();

    com.ixtefen.android.appkit.eventbus.EventBus.unregister("CHECK_PASSWORD_SUCCESS", successListener, com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
  }

}
