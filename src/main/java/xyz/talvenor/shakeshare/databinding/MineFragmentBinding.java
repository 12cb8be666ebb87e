/*
 * Abstract data-binding holder for the mine_fragment layout. It keeps final references to seven
 * views of that layout and a bindable MineViewModel, which only a subclass's setViewModel writes.
 * Every static inflate and bind factory resolves through ViewDataBinding with the mine_fragment
 * layout resource, so the concrete object comes from the data binding library. The overloads
 * without a component argument supply DataBindingUtil's default component.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.widget.RoundImageView;

import xyz.talvenor.shakeshare.AppResources;
import xyz.talvenor.shakeshare.ui.mine.MineViewModel;

public abstract class MineFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView headImage;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final AppCompatTextView icpText;

  @NonNull
  public final AppCompatTextView logoutButton;

  @NonNull
  public final AppCompatTextView payButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView vipText;

  /**
   * Written by the subclass's setViewModel and null until one is set, so getViewModel returns null
   * before then.
   */
  @Bindable
  protected MineViewModel viewModel;

  /**
   * The seven view references are assigned once here and never change; _localFieldCount tells
   * ViewDataBinding how many observable slots the subclass will watch.
   */
  protected MineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView headImage, RecyclerView menuList, AppCompatTextView icpText,
      AppCompatTextView logoutButton, AppCompatTextView payButton, AppCompatTextView titleText,
      AppCompatTextView vipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headImage = headImage;
    this.menuList = menuList;
    this.icpText = icpText;
    this.logoutButton = logoutButton;
    this.payButton = payButton;
    this.titleText = titleText;
    this.vipText = vipText;
  }

  public abstract void setViewModel(@Nullable MineViewModel viewModel);

  @Nullable
  public MineViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, AppResources.LayoutRes.mine_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view into a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, AppResources.LayoutRes.mine_fragment, null, false, component);
  }

  public static MineFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * Use {@link #bind(View)}
   */
  @Deprecated
  public static MineFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view; the cast expects that view to come from the mine_fragment
    // layout.
    return (MineFragmentBinding)bind(component, view, AppResources.LayoutRes.mine_fragment);
  }
}
