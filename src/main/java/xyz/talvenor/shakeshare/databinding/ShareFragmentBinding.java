/*
 * Declares the binding for the share screen layout: nine view fields set once by the constructor
 * and one bindable ShareViewModel whose setter a subclass implements. The static helpers inflate
 * share_fragment or attach to an existing view. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones, which do the work.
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

import cn.wandersnail.widget.textview.RoundTextView;

import xyz.talvenor.shakeshare.AppResources;
import xyz.talvenor.shakeshare.ui.share.ShareViewModel;

public abstract class ShareFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView ivHalfHead;

  @NonNull
  public final AppCompatImageView ivHeart;

  @NonNull
  public final AppCompatImageView ivMyHead;

  @NonNull
  public final ConstraintLayout layoutBound;

  @NonNull
  public final AppCompatTextView tvAction;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final RoundTextView unBindBtn;

  /**
   * Held here so getViewModel can return it. It stays null until setViewModel is called.
   */
  @Bindable
  protected ShareViewModel viewModel;

  /**
   * The subclass passes views already found in the inflated tree, in exactly this parameter order.
   * The fields are final, so each reference stays fixed for the life of the binding.
   */
  protected ShareFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, AppCompatImageView ivHalfHead, AppCompatImageView ivHeart,
      AppCompatImageView ivMyHead, ConstraintLayout layoutBound, AppCompatTextView tvAction,
      AppCompatTextView tvTip, AppCompatTextView tvTitle, RoundTextView unBindBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.ivHalfHead = ivHalfHead;
    this.ivHeart = ivHeart;
    this.ivMyHead = ivMyHead;
    this.layoutBound = layoutBound;
    this.tvAction = tvAction;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.unBindBtn = unBindBtn;
  }

  public abstract void setViewModel(@Nullable ShareViewModel viewModel);

  @Nullable
  public ShareViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component forward the default component to the deprecated variants
    // below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, inflateInternal returns a detached tree that the
    // caller adds itself.
    return ViewDataBinding.<ShareFragmentBinding>inflateInternal(inflater, AppResources.LayoutRes.share_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShareFragmentBinding>inflateInternal(inflater, AppResources.LayoutRes.share_fragment, root, attachToRoot, component);
  }

  public static ShareFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from share_fragment.
    return (ShareFragmentBinding)bind(component, view, AppResources.LayoutRes.share_fragment);
  }
}
