/*
 * Abstract data-binding holder for the pay_activity layout. It keeps final references to its ten
 * views, among them a goods list, a pay button and a WebView, and a bindable PayViewModel that
 * only a subclass's setViewModel writes. Its static inflate and bind factories resolve through
 * ViewDataBinding with the pay_activity resource, passing DataBindingUtil's default component when
 * the caller gives none.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.widget.textview.RoundTextView;

import xyz.talvenor.shakeshare.AppResources;
import com.github.velnelin.PayViewModel;

public abstract class PayActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final AppCompatImageView iconThree;

  @NonNull
  public final AppCompatImageView iconFour;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatImageView goodsTopIcon;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final RecyclerView goodsList;

  @NonNull
  public final RoundTextView payButton;

  @NonNull
  public final WebView webView;

  /**
   * Null until the subclass setter runs; getViewModel returns whatever was last set.
   */
  @Bindable
  protected PayViewModel viewModel;

  /**
   * The arguments fill the ten view fields in order; the last one, payWebView, is stored as
   * webView.
   */
  protected PayActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconOne, AppCompatImageView iconTwo, AppCompatImageView iconThree,
      AppCompatImageView iconFour, AppCompatImageView backIcon, AppCompatImageView goodsTopIcon,
      AppCompatTextView labelText, RecyclerView goodsList, RoundTextView payButton,
      WebView payWebView) {
    // _localFieldCount is handed straight to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.backIcon = backIcon;
    this.goodsTopIcon = goodsTopIcon;
    this.labelText = labelText;
    this.goodsList = goodsList;
    this.payButton = payButton;
    this.webView = payWebView;
  }

  public abstract void setViewModel(@Nullable PayViewModel viewModel);

  @Nullable
  public PayViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, AppResources.LayoutRes.pay_activity, root, attachToRoot, component);
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, AppResources.LayoutRes.pay_activity, null, false, component);
  }

  public static PayActivityBinding bind(@NonNull View view) {
    // Binds an existing view with the default component; the cast in the two-argument overload
    // expects a view from the pay_activity layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * Use {@link #bind(View)}
   */
  @Deprecated
  public static PayActivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PayActivityBinding)bind(component, view, AppResources.LayoutRes.pay_activity);
  }
}
