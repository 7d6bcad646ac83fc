/*
 * Binds the notifications screen's toolbar views. The constructors look up the logo image, the
 * title text and the toolbar in a root view and store them in the activity's fields. unbind later
 * nulls those fields and drops the activity reference.
 */
package com.calvavel.videoapps.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvavel.videoapps.R;

public class NotificationsListActivity_ViewBinding implements Unbinder {
  private NotificationsListActivity target;

  @UiThread
  public NotificationsListActivity_ViewBinding(NotificationsListActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationsListActivity_ViewBinding(NotificationsListActivity target, View source) {
    this.target = target;

    target.toolbarLogo = Utils.findRequiredViewAsType(source, R.id.toolbarLogo, "field 'toolbarLogo'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsListActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarLogo = null;
    target.toolbarTitle = null;
    target.toolbar = null;
  }
}
