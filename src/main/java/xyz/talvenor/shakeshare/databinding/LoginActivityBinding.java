/*
 * Gives the login screen typed access to the views of login_activity. The static inflate and bind
 * methods go through DataBindingUtil's default component and return the binding for this layout.
 * The binding has no variables and observes nothing, so it only hands out views, and the screen
 * sets their text and handlers itself.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import xyz.talvenor.shakeshare.AppResources;

/**
 * Typed references to the login_activity layout: the agreement check box and text, the app
 * name, the WeChat button and the other-ways text. It has no bindable variables.
 */
public abstract class LoginActivityBinding extends ViewDataBinding {
  /**
   * Each view field is set once in the constructor and is final, so it keeps pointing at the same
   * view for the life of the binding.
   */
  @NonNull
  public final AppCompatTextView agreeText;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final AppCompatTextView appNameText;

  @NonNull
  public final AppCompatTextView wxLoginButton;

  @NonNull
  public final AppCompatTextView otherTypeText;

  /**
   * Stores the views under new names: tvAgreeText as agreeText, chkAgree as agreeCheckBox,
   * tvAppName as appNameText, btnWXLogin as wxLoginButton and tvSelectOtherType as otherTypeText;
   * the subclass must pass them in this order.
   */
  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvAgreeText, CheckBox chkAgree, AppCompatTextView tvAppName,
      AppCompatTextView btnWXLogin, AppCompatTextView tvSelectOtherType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeText = tvAgreeText;
    this.agreeCheckBox = chkAgree;
    this.appNameText = tvAppName;
    this.wxLoginButton = btnWXLogin;
    this.otherTypeText = tvSelectOtherType;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates login_activity and returns its binding, attached to root only when attachToRoot is
    // true.
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, AppResources.LayoutRes.login_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view must be the root of an inflated login_activity that carries its layout tag; the
   * result is cast to this type.
   */
  public static LoginActivityBinding bind(@NonNull View view) {
    return (LoginActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, AppResources.LayoutRes.login_activity);
  }
}
