/*
 * Binds a goods list item layout: it holds the five views callers can reach and the current
 * AppGoods, and a subclass implements setGoods to write that object into the views. Every inflate
 * and bind factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the
 * vip_goods_item layout. When no component is passed, DataBindingUtil's default component is used.
 * The single-argument inflate never attaches to a parent, because it passes a null root and false.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import galbedex.lib.entity.AppGoods;

import xyz.talvenor.shakeshare.AppResources;

public abstract class VipGoodsItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView originPrice;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final AppCompatTextView symbol;

  @Bindable
  protected AppGoods mGoods;

  protected VipGoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layout, AppCompatTextView name, AppCompatTextView originPrice,
      AppCompatTextView price, AppCompatTextView symbol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.name = name;
    this.originPrice = originPrice;
    this.price = price;
    this.symbol = symbol;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind rather than updating
   * views at once; null is accepted and binds empty texts with default visibilities.
   */
  public abstract void setGoods(@Nullable AppGoods goods);

  @Nullable
  public AppGoods getGoods() {
    return mGoods;
  }

  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the inflated view has no parent, so the caller must add it to a
    // container. The cast relies on this layout producing a VipGoodsItemBinding.
    return (VipGoodsItemBinding)ViewDataBinding.inflateInternal(inflater, AppResources.LayoutRes.vip_goods_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return (VipGoodsItemBinding)ViewDataBinding.inflateInternal(inflater, AppResources.LayoutRes.vip_goods_item, root, attachToRoot, component);
  }

  public static VipGoodsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VipGoodsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Unlike inflate, this wraps a view that already exists and must come from the vip_goods_item
    // layout.
    return (VipGoodsItemBinding)ViewDataBinding.bind(component, view, AppResources.LayoutRes.vip_goods_item);
  }
}
