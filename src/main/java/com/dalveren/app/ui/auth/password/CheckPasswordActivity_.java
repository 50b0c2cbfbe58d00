/*
 * Final activity that wires AndroidAnnotations view binding onto CheckPasswordBaseActivity. During
 * onCreate it installs its own notifier, so listeners that register while the base class builds
 * the page attach to this activity. Each setContentView overload then fires that notifier, letting
 * registered listeners look up their views through internalFindViewById.
 */
package com.dalveren.app.ui.auth.password;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckPasswordActivity_
  extends CheckPasswordBaseActivity
  implements HasViews
{

  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous global notifier is kept and restored right after super.onCreate, so
    // registrations are captured only during this activity's creation and do not leak into other
    // components.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    // The notification must come after super.setContentView, because listeners look up views that
    // exist only once the content is set.
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked; a wrong expected type fails only where the caller assigns the result.
    return ((T) findViewById(id));
  }

}
