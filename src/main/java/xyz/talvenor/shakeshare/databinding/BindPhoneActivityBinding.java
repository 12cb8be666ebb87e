/*
 * Gives typed access to the views of the bind_phone_activity layout and holds the
 * BindPhoneViewModel they are bound to. Callers get an instance from an inflate overload, which
 * creates the views from the layout, or from bind, which wraps a view tree that already exists.
 * Each overload without a component argument supplies DataBindingUtil's default component and
 * passes on to a deprecated overload that does the work. A concrete subclass must implement
 * setViewModel and store the model in the protected viewModel field, which getViewModel returns as
 * is.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import xyz.talvenor.shakeshare.AppResources;
import xyz.talvenor.shakeshare.ui.login.BindPhoneViewModel;

@SuppressWarnings("ALL")
public abstract class BindPhoneActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText codeEdit;

  @NonNull
  public final AppCompatEditText phoneEdit;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatTextView bindButton;

  @NonNull
  public final AppCompatTextView titleText;

  @Bindable
  protected BindPhoneViewModel viewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass tracks, and the
   * view arguments are kept as the public final fields.
   */
  protected BindPhoneActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     AppCompatEditText codeEdit, AppCompatEditText phoneEdit,
                                     AppCompatImageView backButton, AppCompatTextView bindButton,
                                     AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeEdit = codeEdit;
    this.phoneEdit = phoneEdit;
    this.backButton = backButton;
    this.bindButton = bindButton;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable BindPhoneViewModel viewModel);

  @Nullable
  public BindPhoneViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static BindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BindPhoneActivityBinding>inflateInternal(inflater, AppResources.LayoutRes.bind_phone_activity,root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BindPhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree, so the caller must place the
    // root view itself.
    return ViewDataBinding.<BindPhoneActivityBinding>inflateInternal(inflater, AppResources.LayoutRes.bind_phone_activity, null, false, component);
  }

  public static BindPhoneActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BindPhoneActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a bind_phone_activity layout, since the lookup
    // is keyed by that resource.
    return (BindPhoneActivityBinding)bind(component, view, AppResources.LayoutRes.bind_phone_activity);
  }
}
