/*
 * Binds the web view screen layout and exposes a progress bar, a WebView and the binding of the
 * included title bar. It declares no bindable variables. The static factories differ only in their
 * defaults: each calls ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * web_view_activity layout, and uses DataBindingUtil's default component when none is given.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import xyz.talvenor.shakeshare.AppResources;

public abstract class WebViewActivityBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  /**
   * This is the nested binding of the included title bar, not a view; its own views are reached
   * through it.
   */
  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final WebView webView;

  protected WebViewActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, TitleBarBinding titleBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned view is not attached to any parent.
    return (WebViewActivityBinding)ViewDataBinding.inflateInternal(inflater, AppResources.LayoutRes.web_view_activity, null, false, component);
  }

  @Deprecated
  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (WebViewActivityBinding)ViewDataBinding.inflateInternal(inflater, AppResources.LayoutRes.web_view_activity, root, attachToRoot, component);
  }

  public static WebViewActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebViewActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an already-inflated view of the web_view_activity layout instead of inflating a new
    // one.
    return (WebViewActivityBinding)ViewDataBinding.bind(component, view, AppResources.LayoutRes.web_view_activity);
  }
}
