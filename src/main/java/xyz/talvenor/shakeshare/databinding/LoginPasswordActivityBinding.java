/*
 * Declares the typed view references and the view-model slot that the login_password_activity
 * binding exposes. It also offers static inflate and bind entry points, both routed through the
 * default binding component. The subclass supplies setViewModel, and callers set the view model
 * after inflating so the bindings have a source.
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

import com.github.pelrivio.login.LoginByPasswordViewModel;

import xyz.talvenor.shakeshare.R;

/**
 * Base type for login_password_activity. Phone and password are bound both ways to the view
 * model, and the login button calls its login().
 */
public abstract class LoginPasswordActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatTextView tvRegister;

  @NonNull
  public final AppCompatTextView tvLogin;

  /**
   * Written only by the subclass's setViewModel. It stays null until then, and getViewModel
   * returns null in that state.
   */
  @Bindable
  protected LoginByPasswordViewModel viewModel;

  protected LoginPasswordActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText etPhone, AppCompatEditText etPassword, AppCompatTextView tvRegister,
      AppCompatTextView tvLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPhone = etPhone;
    this.etPassword = etPassword;
    this.tvRegister = tvRegister;
    this.tvLogin = tvLogin;
  }

  public abstract void setViewModel(@Nullable LoginByPasswordViewModel viewModel);

  @Nullable
  public LoginByPasswordViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static LoginPasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates login_password_activity and returns the binding created for it.
    // attachToRoot decides whether root receives the view.
    return ViewDataBinding.<LoginPasswordActivityBinding>inflateInternal(inflater, R.layout.login_password_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginPasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the view is returned detached, and the caller
    // places it.
    return inflate(inflater, null, false);
  }

  public static LoginPasswordActivityBinding bind(@NonNull View view) {
    // The cast assumes the view is the root of a login_password_activity layout.
    return (LoginPasswordActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.login_password_activity);
  }
}
