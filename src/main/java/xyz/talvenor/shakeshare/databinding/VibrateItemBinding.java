/*
 * Binds one row of the vibrate list. It exposes the delete icon view and holds two bindable
 * variables, a CustomModeItem and a position, which the subclass writes through its setters. The
 * getters return the stored references, which stay null until set. Inflate overloads without a
 * component argument fetch DataBindingUtil's default component and forward to the ones that pass
 * the vibrate item layout id to the library's inflateInternal. bind works the same way for an
 * already inflated view.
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

import xyz.talvenor.shakeshare.data.entity.CustomModeItem;
import xyz.talvenor.shakeshare.AppResources;

public abstract class VibrateItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView deleteIcon;

  /**
   * Marked Bindable so that property-change notifications can reach observers; the subclass raises
   * one whenever the item is set.
   */
  @Bindable
  protected CustomModeItem mItem;

  @Bindable
  protected Integer mPosition;

  protected VibrateItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivDelete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteIcon = ivDelete;
  }

  /**
   * Implemented by the subclass, which also marks the binding dirty so the row's texts are
   * recomputed on the next pass.
   */
  public abstract void setItem(@Nullable CustomModeItem item);

  @Nullable
  public CustomModeItem getItem() {
    return mItem;
  }

  /**
   * Abstract like setItem, so the subclass decides whether storing a position schedules any view
   * update.
   */
  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static VibrateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VibrateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static VibrateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, AppResources.LayoutRes.vibrate_item, null, false, component);
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static VibrateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, AppResources.LayoutRes.vibrate_item, root, attachToRoot, component);
  }

  public static VibrateItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  public static VibrateItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (VibrateItemBinding)bind(component, view, AppResources.LayoutRes.vibrate_item);
  }
}
