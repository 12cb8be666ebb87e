/*
 * Declares the view references and the view-model slot that the phone login binding exposes, plus
 * static inflate and bind entry points for phone_login_activity that use the default binding
 * component. All eight views are final and set once by the constructor. The subclass fills them
 * from its mapped slots and implements setViewModel.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import xyz.talvenor.shakeshare.AppResources;
import xyz.talvenor.shakeshare.ui.login.LoginViewModel;

/**
 * Base type for phone_login_activity. Phone, password and code are bound both ways to the view
 * model; the code row shows only while a verification code is required. Clicks are set by the
 * activity.
 */
public abstract class PhoneLoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatEditText etPhone;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final AppCompatEditText etCode;

  @NonNull
  public final AppCompatTextView tvSendCode;

  @NonNull
  public final CheckBox chkAgree;

  @NonNull
  public final AppCompatTextView tvAgreeText;

  @NonNull
  public final AppCompatTextView tvLogin;

  /**
   * Null until setViewModel runs. getViewModel returns it as is, including null.
   */
  @Bindable
  protected LoginViewModel viewModel;

  /**
   * Arguments follow this field order, not slot order. The subclass maps them from different
   * slots; for example, ivBack comes from slot 5 and etPhone from slot 1.
   */
  protected PhoneLoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, AppCompatEditText etPhone, AppCompatEditText etPassword,
      AppCompatEditText etCode, AppCompatTextView tvSendCode, CheckBox chkAgree,
      AppCompatTextView tvAgreeText, AppCompatTextView tvLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.etPhone = etPhone;
    this.etPassword = etPassword;
    this.etCode = etCode;
    this.tvSendCode = tvSendCode;
    this.chkAgree = chkAgree;
    this.tvAgreeText = tvAgreeText;
    this.tvLogin = tvLogin;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static PhoneLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates phone_login_activity through AppResources.LayoutRes and returns the binding created
    // for it. attachToRoot decides whether root receives the view.
    return ViewDataBinding.<PhoneLoginActivityBinding>inflateInternal(inflater, AppResources.LayoutRes.phone_login_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhoneLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the view is returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  public static PhoneLoginActivityBinding bind(@NonNull View view) {
    // The cast assumes the view is the root of a phone_login_activity layout.
    return (PhoneLoginActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, AppResources.LayoutRes.phone_login_activity);
  }
}
