/*
 * Holds typed references to the permission manager layout and provides static inflate and bind
 * entry points for it through the default binding component. The title bar comes in as its own
 * binding object, so its views are reached through titleView.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import xyz.talvenor.shakeshare.R;

/**
 * Typed references to the permission_mgr_activity layout: the included title bar and the
 * container that hosts the permission list. It has no bindable variables.
 */
public abstract class PermissionMgrActivityBinding extends ViewDataBinding {
  @NonNull
  public final TitleBarBinding titleView;

  @NonNull
  public final FrameLayout container;

  protected PermissionMgrActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TitleBarBinding titleView, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.container = container;
  }

  @NonNull
  public static PermissionMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal creates the binding for permission_mgr_activity. attachToRoot decides
    // whether root receives the view.
    return ViewDataBinding.<PermissionMgrActivityBinding>inflateInternal(inflater, R.layout.permission_mgr_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PermissionMgrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the view detached, so the caller places it.
    return inflate(inflater, null, false);
  }

  public static PermissionMgrActivityBinding bind(@NonNull View view) {
    // The cast assumes the view is the root of a permission_mgr_activity layout.
    return (PermissionMgrActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.permission_mgr_activity);
  }
}
