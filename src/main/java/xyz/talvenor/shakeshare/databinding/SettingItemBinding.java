/*
 * Declares the binding for a setting row layout. It exposes the icon view and two bindable
 * variables, an item and a showDivider flag, whose setters a subclass implements. Static inflate
 * and bind helpers create the binding from setting_item or attach it to an existing view, with or
 * without an explicit component.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import xyz.talvenor.shakeshare.entity.SettingItem;

public abstract class SettingItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  /**
   * Returned by getItem. It stays null until setItem is called.
   */
  @Bindable
  protected SettingItem mItem;

  /**
   * Boxed so that it can be null. The getter returns null unchanged.
   */
  @Bindable
  protected Boolean mShowDivider;

  protected SettingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }

  public abstract void setItem(@Nullable SettingItem item);

  @Nullable
  public SettingItem getItem() {
    return mItem;
  }

  public abstract void setShowDivider(@Nullable Boolean showDivider);

  @Nullable
  public Boolean getShowDivider() {
    return mShowDivider;
  }

  /**
   * The overloads without a component pass DataBindingUtil's default component to the deprecated
   * variants, which do the actual inflation.
   */
  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attachToRoot false, the returned tree is detached, and the caller adds
    // it.
    return ViewDataBinding.<SettingItemBinding>inflateInternal(inflater, xyz.talvenor.shakeshare.AppResources.LayoutRes.setting_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingItemBinding>inflateInternal(inflater, xyz.talvenor.shakeshare.AppResources.LayoutRes.setting_item, root, attachToRoot, component);
  }

  /**
   * bind attaches to a view that is already inflated. The cast assumes the view came from
   * setting_item.
   */
  public static SettingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingItemBinding)bind(component, view, xyz.talvenor.shakeshare.AppResources.LayoutRes.setting_item);
  }
}
