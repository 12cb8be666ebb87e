/*
 * Holds the back icon, the end icon and the title text of the title bar layout as public fields.
 * The binding is built either by inflating that layout or by binding a view already inflated from
 * it. Overloads without a component argument look up DataBindingUtil's default component and
 * forward. The overloads that take a component call the library's inflateInternal or bind with the
 * title bar layout id.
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

import xyz.talvenor.shakeshare.AppResources;

public abstract class TitleBarBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivOpenInBrowser;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The end icon argument is stored as ivOpenInBrowser. Both image views share a type, so the
   * subclass must pass the back icon first and the end icon second, or the fields would silently
   * hold the wrong views.
   */
  protected TitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, AppCompatImageView ivEnd, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivOpenInBrowser = ivEnd;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent, so the root's layout parameters are not resolved against
    // any container.
    return ViewDataBinding.<TitleBarBinding>inflateInternal(inflater, AppResources.LayoutRes.title_bar, null, false, component);
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TitleBarBinding>inflateInternal(inflater, AppResources.LayoutRes.title_bar, root, attachToRoot, component);
  }

  public static TitleBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  public static TitleBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (TitleBarBinding)ViewDataBinding.<TitleBarBinding>bind(component, view, AppResources.LayoutRes.title_bar);
  }
}
