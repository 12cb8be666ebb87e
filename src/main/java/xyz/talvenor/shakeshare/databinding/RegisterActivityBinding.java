/*
 * Declares the phone, password and register views of register_activity together with a bindable
 * RegisterByPasswordViewModel slot. setViewModel is abstract; the implementing binding stores the
 * model and schedules a rebind. getViewModel returns whatever was last stored, or null before
 * that. The static inflate and bind methods pair this layout id with the default binding
 * component, so callers get the concrete binding without naming it.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.pelrivio.login.RegisterByPasswordViewModel;

import xyz.talvenor.shakeshare.R;

/**
 * Base type for register_activity. Phone and password are bound both ways to the view model;
 * the activity handles the register button.
 */
public abstract class RegisterActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatTextView tvRegister;

  @Bindable
  protected RegisterByPasswordViewModel viewModel;

  protected RegisterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etPhone, AppCompatEditText etPassword, AppCompatTextView tvRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPhone = etPhone;
    this.etPassword = etPassword;
    this.tvRegister = tvRegister;
  }

  public abstract void setViewModel(@Nullable RegisterByPasswordViewModel viewModel);

  @Nullable
  public RegisterByPasswordViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through, so the library adds the root to the given ViewGroup when
    // asked; the one-argument overload below passes null and false.
    return ViewDataBinding.<RegisterActivityBinding>inflateInternal(inflater, R.layout.register_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RegisterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RegisterActivityBinding bind(@NonNull View view) {
    // The view must come from register_activity for the lookup to yield this binding type and for
    // the cast to hold.
    return (RegisterActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.register_activity);
  }
}
