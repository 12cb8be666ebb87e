/*
 * Exposes ten views of the vibrate fragment layout as public fields: two icons, a seek bar with a
 * companion view, two recycler views, a custom text, two frame containers and a label. The binding
 * is created either by inflating that layout or by binding a view already inflated from it.
 * Overloads without a component argument fetch DataBindingUtil's default component and forward.
 * The overloads that take one pass the vibrate fragment layout id to the library's inflateInternal
 * or bind. The concrete subclass locates the views in the inflated tree and passes them to the
 * protected constructor.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import xyz.talvenor.shakeshare.AppResources;

public abstract class VibrateFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatImageView strongIcon;

  @NonNull
  public final AppCompatImageView weakIcon;

  @NonNull
  public final RecyclerView recyclerViewAdvance;

  @NonNull
  public final RecyclerView recyclerViewNormal;

  @NonNull
  public final AppCompatSeekBar seekBar;

  /**
   * seekBarView and labelAdvance are typed as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View seekBarView;

  @NonNull
  public final AppCompatTextView customText;

  @NonNull
  public final FrameLayout customBannerContainer;

  @NonNull
  public final View labelAdvance;

  /**
   * Parameters are stored in order, with ivStrong, ivWeak and tvCustom kept as strongIcon,
   * weakIcon and customText. The subclass must keep the same-typed arguments in this order: the
   * two image views, the two recycler views, the two frame layouts and the two plain views. A swap
   * among any of these pairs would still compile.
   */
  protected VibrateFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adContainer, AppCompatImageView ivStrong, AppCompatImageView ivWeak,
      RecyclerView recyclerViewAdvance, RecyclerView recyclerViewNormal,
      AppCompatSeekBar seekBar, View seekBarView, AppCompatTextView tvCustom,
      FrameLayout customBannerContainer, View labelAdvance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.strongIcon = ivStrong;
    this.weakIcon = ivWeak;
    this.recyclerViewAdvance = recyclerViewAdvance;
    this.recyclerViewNormal = recyclerViewNormal;
    this.seekBar = seekBar;
    this.seekBarView = seekBarView;
    this.customText = tvCustom;
    this.customBannerContainer = customBannerContainer;
    this.labelAdvance = labelAdvance;
  }

  @NonNull
  public static VibrateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VibrateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to resolve the root's layout parameters against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static VibrateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, AppResources.LayoutRes.vibrate_fragment, null, false, component);
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static VibrateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, AppResources.LayoutRes.vibrate_fragment, root, attachToRoot, component);
  }

  public static VibrateFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @SuppressWarnings("unchecked")
  @Deprecated
  public static VibrateFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (VibrateFragmentBinding)bind(component, view, AppResources.LayoutRes.vibrate_fragment);
  }
}
