/*
 * Exposes the five views of the splash layout as public fields, and builds the binding either by
 * inflating that layout or by attaching to a view already inflated from it. Each overload that has
 * no component argument fetches DataBindingUtil's default component and forwards to an overload
 * that takes one. Those overloads call the library's inflateInternal or bind with the splash
 * layout id. The protected constructor receives the view references from the concrete subclass,
 * which finds them in the inflated tree.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.RoundImageView;

import xyz.talvenor.shakeshare.AppResources;

public abstract class SplashActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout customSplashContainer;

  @NonNull
  public final RoundImageView iconImage;

  @NonNull
  public final AppCompatTextView appNameText;

  @NonNull
  public final AppCompatTextView versionText;

  /**
   * The views arrive in a fixed order: container, custom container, icon, app name, then version.
   * The subclass must pass them in exactly this order, because the two frame layouts and the two
   * text views share types and a swap would still compile.
   */
  protected SplashActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, FrameLayout customSplashContainer, RoundImageView iv,
      AppCompatTextView tvAppName, AppCompatTextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.customSplashContainer = customSplashContainer;
    this.iconImage = iv;
    this.appNameText = tvAppName;
    this.versionText = tvVersion;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, AppResources.LayoutRes.splash_activity, null, false, component);
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, AppResources.LayoutRes.splash_activity, root, attachToRoot, component);
  }

  /**
   * For a view that was already inflated from the splash layout; the layout id passed on is what
   * lets the library match the view to this binding.
   */
  public static SplashActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  public static SplashActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (SplashActivityBinding)bind(component, view, AppResources.LayoutRes.splash_activity);
  }
}
