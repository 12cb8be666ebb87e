/*
 * Gives typed access to the views of the custom_mode_activity layout and holds the
 * CustomModeViewModel they are bound to. The views are a title bar with back and add icons, a
 * recycler view, and delete and exit-manage text buttons. Instances come from inflate, which
 * creates the views, or from bind, which wraps an existing tree. The overloads without a component
 * use DataBindingUtil's default component. A concrete subclass must implement setViewModel and
 * store the model in the protected viewModel field, which getViewModel returns.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import xyz.talvenor.shakeshare.AppResources;
import xyz.talvenor.shakeshare.ui.custom.CustomModeViewModel;

@SuppressWarnings("ALL")
public abstract class CustomModeActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView addButton;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final AppCompatTextView deleteButton;

  @NonNull
  public final AppCompatTextView exitManageButton;

  @Bindable
  protected CustomModeViewModel viewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will track, and
   * the six views are kept as public final fields.
   */
  protected CustomModeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      AppCompatImageView addButton, AppCompatImageView backButton,
                                      RecyclerView recyclerView, ConstraintLayout titleBar,
                                      AppCompatTextView deleteButton,
                                      AppCompatTextView exitManageButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.deleteButton = deleteButton;
    this.exitManageButton = exitManageButton;
  }

  public abstract void setViewModel(@Nullable CustomModeViewModel viewModel);

  @Nullable
  public CustomModeViewModel getViewModel() {
    return viewModel;
  }

  /**
   * attachToRoot true adds the inflated tree to root; false uses root, if given, only for layout
   * parameters.
   */
  @NonNull
  public static CustomModeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomModeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomModeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomModeActivityBinding>inflateInternal(inflater, AppResources.LayoutRes.custom_mode_activity,root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CustomModeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<CustomModeActivityBinding>inflateInternal(inflater, AppResources.LayoutRes.custom_mode_activity, null, false, component);
  }

  public static CustomModeActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomModeActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a custom_mode_activity layout.
    return (CustomModeActivityBinding)bind(component, view, AppResources.LayoutRes.custom_mode_activity);
  }
}
