/*
 * Holds typed references to the main screen's views and its MainViewModel, and creates instances
 * from R.layout.main_activity. Each inflate or bind overload without a component argument fills in
 * DataBindingUtil's default component and calls the overload that takes one. That overload passes
 * the layout id to ViewDataBinding's inflateInternal or bind. Subclasses set the view model and
 * read the protected viewModel field when refreshing views.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import xyz.talvenor.shakeshare.R;
import xyz.talvenor.shakeshare.ui.main.MainViewModel;

public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final AppCompatTextView tabIndex;

  @NonNull
  public final AppCompatTextView tabShare;

  @NonNull
  public final AppCompatTextView tabMine;

  /**
   * Written by subclass setViewModel and returned unchanged by getViewModel; null until a model is
   * set.
   */
  @Bindable
  protected MainViewModel viewModel;

  /**
   * Receives the five views already located by the caller; _localFieldCount tells the base class
   * how many observable values it may track.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ConstraintLayout layoutBottom, AppCompatTextView tabIndex,
      AppCompatTextView tabShare, AppCompatTextView tabMine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.layoutBottom = layoutBottom;
    this.tabIndex = tabIndex;
    this.tabShare = tabShare;
    this.tabMine = tabMine;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, null, false, component);
  }

  public static MainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the base class can pick the binding for main_activity; the result is
    // cast to this type.
    return (MainActivityBinding)bind(component, view, R.layout.main_activity);
  }
}
