/*
 * Base binding for the phone-number bind screen. It holds three views as final fields, along with
 * the bound BindViewModel. The static inflate overloads all end in ViewDataBinding.inflateInternal
 * with the bind_activity layout, and bind ends in ViewDataBinding.bind. Instances therefore come
 * from the data binding runtime, whose concrete subclass implements setViewModel and the bindings.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundTextView;

import xyz.talvenor.shakeshare.AppResources;
import xyz.talvenor.shakeshare.ui.share.BindViewModel;

public abstract class BindActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RoundTextView phoneBg;

  /**
   * Null until setViewModel is called. The subclass reads it on each text change and click, and
   * does nothing with them while it is null.
   */
  @Bindable
  protected BindViewModel mViewModel;

  /**
   * The views must already be resolved from the inflated layout; they are stored once and never
   * looked up again.
   */
  protected BindActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etPhone, AppCompatImageView ivBack, RoundTextView phoneBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.phoneBg = phoneBg;
  }

  public abstract void setViewModel(@Nullable BindViewModel viewModel);

  @Nullable
  public BindViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BindActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached, so the caller must place getRoot() itself, for example with
    // setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BindActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<BindActivityBinding>inflateInternal(inflater, AppResources.LayoutRes.bind_activity, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static BindActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Every inflate path ends here or in the overload above, always with the bind_activity layout.
    return ViewDataBinding.<BindActivityBinding>inflateInternal(inflater, AppResources.LayoutRes.bind_activity, root, attachToRoot, bindingComponent);
  }

  public static BindActivityBinding bind(@NonNull View view) {
    // The view must be the root of an already inflated bind_activity layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BindActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (BindActivityBinding)bind(bindingComponent, view, AppResources.LayoutRes.bind_activity);
  }
}
