/*
 * Declares the binding of a permission_item row, with two bindable values: the PermissionItem and
 * a nullable Boolean. PermissionItemBindingImpl implements their setters so that each one also
 * marks the row dirty and schedules a rebind. Both factories use the default binding component.
 */
package galbedex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import galbedex.lib.R;
import galbedex.lib.entity.PermissionItem;

/**
 * Base type for the permission_item row. It shows the item's title and description, and whether
 * the permission is granted.
 */
public abstract class PermissionItemBinding extends ViewDataBinding {
  @Bindable
  protected PermissionItem mItem;

  @Bindable
  protected Boolean mHasPermission;

  protected PermissionItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable PermissionItem item);

  @Nullable
  public PermissionItem getItem() {
    // Returns the last value set, even if it is not yet bound to the views.
    return mItem;
  }

  public abstract void setHasPermission(@Nullable Boolean hasPermission);

  @Nullable
  public Boolean getHasPermission() {
    return mHasPermission;
  }

  @NonNull
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<PermissionItemBinding>inflateInternal(inflater, R.layout.permission_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places the root view itself.
    return inflate(inflater, null, false);
  }

  public static PermissionItemBinding bind(@NonNull View view) {
    // Casts the found binding, so the view must come from the permission_item layout.
    return (PermissionItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.permission_item);
  }
}
