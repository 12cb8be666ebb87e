/*
 * Declares the binding of recommend_app_fragment. It exposes three views as final fields and holds
 * one bindable RecommendAppViewModel, whose setter is implemented in
 * RecommendAppFragmentBindingImpl. The Impl reads the visibility of the carousel and the single
 * image from that view model.
 */
package galbedex.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.youth.banner.Banner;

import galbedex.lib.R;
import galbedex.lib.ui.recommendapp.RecommendAppViewModel;

/**
 * Base type for recommend_app_fragment: a carousel and a single image, of which the view model
 * shows one, and a close icon.
 */
public abstract class RecommendAppFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView ivClose;

  @Bindable
  protected RecommendAppViewModel viewModel;

  protected RecommendAppFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, AppCompatImageView ivImage, AppCompatImageView ivClose) {
    // The local field count goes to ViewDataBinding, which keeps one observer slot for each
    // observed field.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.ivImage = ivImage;
    this.ivClose = ivClose;
  }

  public abstract void setViewModel(@Nullable RecommendAppViewModel viewModel);

  @Nullable
  public RecommendAppViewModel getViewModel() {
    // Returns the last view model set, or null before setViewModel is called.
    return viewModel;
  }

  @NonNull
  public static RecommendAppFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<RecommendAppFragmentBinding>inflateInternal(inflater, R.layout.recommend_app_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecommendAppFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places the root view itself.
    return inflate(inflater, null, false);
  }

  public static RecommendAppFragmentBinding bind(@NonNull View view) {
    // Casts the found binding, so the view must be the root of this layout.
    return (RecommendAppFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.recommend_app_fragment);
  }
}
