/*
 * Base binding for the custom-mode item screen. It holds the layout's views as public final
 * fields, along with the bound AddCustomModeItemViewModel. The static inflate overloads all end in
 * ViewDataBinding.inflateInternal with the add_custom_mode_item_activity layout, and bind ends in
 * ViewDataBinding.bind. Instances therefore come from the data binding runtime, which supplies the
 * concrete subclass that fills these fields and implements setViewModel.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import xyz.talvenor.shakeshare.ui.custom.AddCustomModeItemViewModel;

public abstract class AddCustomModeItemActivityBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addLayout;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvVibrate;

  /**
   * The subclass writes this in setViewModel, which also schedules a rebind. getViewModel returns
   * null until a model has been set.
   */
  @Bindable
  protected AddCustomModeItemViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches. The view arguments
   * must already be resolved from the inflated layout; they are stored once here and never looked
   * up again.
   */
  protected AddCustomModeItemActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addLayout, AppCompatImageView ivAdd, AppCompatImageView ivBack,
      RecyclerView recyclerView, ConstraintLayout titleBar, AppCompatTextView tvSave,
      AppCompatTextView tvTitle, AppCompatTextView tvVibrate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addLayout = addLayout;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
    this.tvVibrate = tvVibrate;
  }

  public abstract void setViewModel(@Nullable AddCustomModeItemViewModel viewModel);

  @Nullable
  public AddCustomModeItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AddCustomModeItemActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which stays null unless one has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddCustomModeItemActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must place getRoot() itself, for
    // example with setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AddCustomModeItemActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null parent and attachToRoot false, the root is inflated without any container's
    // layout params.
    return ViewDataBinding.<AddCustomModeItemActivityBinding>inflateInternal(inflater, AppResources.LayoutRes.add_custom_mode_item_activity, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static AddCustomModeItemActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Every inflate path ends here or in the overload above, always with the same layout resource.
    return ViewDataBinding.<AddCustomModeItemActivityBinding>inflateInternal(inflater, AppResources.LayoutRes.add_custom_mode_item_activity, root, attachToRoot, bindingComponent);
  }

  public static AddCustomModeItemActivityBinding bind(@NonNull View view) {
    // The view must be the root of an already inflated add_custom_mode_item_activity layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddCustomModeItemActivityBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only when the view was inflated from this layout, because the runtime then
    // creates this binding's subclass.
    return (AddCustomModeItemActivityBinding)bind(bindingComponent, view, AppResources.LayoutRes.add_custom_mode_item_activity);
  }
}
