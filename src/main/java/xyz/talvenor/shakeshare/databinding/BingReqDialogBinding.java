/*
 * Gives typed access to the four views of the bing_req_dialog layout: a top image, a username text
 * and two rounded text buttons. It declares no binding variables, so callers fill and wire these
 * views themselves. They first get the binding from inflate, which creates the views, or from
 * bind, which wraps an existing tree.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundTextView;

import xyz.talvenor.shakeshare.AppResources;

@SuppressWarnings("ALL")
public abstract class BingReqDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView topImage;

  @NonNull
  public final RoundTextView negativeButton;

  @NonNull
  public final RoundTextView positiveButton;

  @NonNull
  public final AppCompatTextView usernameText;

  /**
   * _localFieldCount goes up to the base class, and each view is kept as given in its public final
   * field.
   */
  protected BingReqDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 AppCompatImageView topImage, RoundTextView negativeButton,
                                 RoundTextView positiveButton, AppCompatTextView usernameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topImage = topImage;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.usernameText = usernameText;
  }

  /**
   * Without a component argument, each overload uses DataBindingUtil's default component and falls
   * through to a deprecated overload that does the work.
   */
  @NonNull
  public static BingReqDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BingReqDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BingReqDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BingReqDialogBinding>inflateInternal(inflater, AppResources.LayoutRes.bing_req_dialog,root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BingReqDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached tree, which the caller must add to
    // a window or dialog.
    return ViewDataBinding.<BingReqDialogBinding>inflateInternal(inflater, AppResources.LayoutRes.bing_req_dialog, null, false, component);
  }

  public static BingReqDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BingReqDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a bing_req_dialog layout, since both the lookup and the cast
    // are tied to that resource.
    return (BingReqDialogBinding)bind(component, view, AppResources.LayoutRes.bing_req_dialog);
  }
}
