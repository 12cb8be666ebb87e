/*
 * Declares the views of the privacy settings screen and a bindable view model slot, and leaves
 * setViewModel to a subclass. inflate goes through ViewDataBinding.inflateInternal with this
 * layout id and the default binding component, so the data binding library picks the concrete
 * binding for the layout. bind does the same for a view tree that was already inflated from that
 * layout. titleBar is itself a binding for an included layout, so the title bar's views are
 * reached through it and not through fields here.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import xyz.talvenor.shakeshare.AppResources;
import xyz.talvenor.shakeshare.ui.mine.PrivacySettingsViewModel;

/**
 * Base type for the privacy_settings_activity layout: the included title bar, the permission
 * fragment container, the personal-ads row with its toggle icon, and the view model.
 */
public abstract class PrivacySettingsActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView ivPersonalAds;

  @NonNull
  public final TitleBarBinding titleBar;

  @NonNull
  public final AppCompatTextView tvAdTip;

  @NonNull
  public final AppCompatTextView tvPerMgrTip;

  @NonNull
  public final AppCompatTextView tvPersonalAds;

  /**
   * getViewModel returns this field, which stays null until the screen calls setViewModel.
   */
  @Bindable
  protected PrivacySettingsViewModel viewModel;

  /**
   * The base class sizes its storage for observed values from _localFieldCount; the view arguments
   * come from the subclass's lookup of the inflated tree.
   */
  protected PrivacySettingsActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, AppCompatImageView ivPersonalAds, TitleBarBinding titleBar,
      AppCompatTextView tvAdTip, AppCompatTextView tvPerMgrTip, AppCompatTextView tvPersonalAds) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.ivPersonalAds = ivPersonalAds;
    this.titleBar = titleBar;
    this.tvAdTip = tvAdTip;
    this.tvPerMgrTip = tvPerMgrTip;
    this.tvPersonalAds = tvPersonalAds;
  }

  public abstract void setViewModel(@Nullable PrivacySettingsViewModel viewModel);

  @Nullable
  public PrivacySettingsViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static PrivacySettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<PrivacySettingsActivityBinding>inflateInternal(inflater, AppResources.LayoutRes.privacy_settings_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrivacySettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false gives a standalone root that the caller attaches, for example through
    // setContentView.
    return inflate(inflater, null, false);
  }

  /**
   * bind resolves the view against the privacy_settings_activity layout id, so it is meant for a
   * root inflated from that layout; the cast then narrows the result to this type.
   */
  public static PrivacySettingsActivityBinding bind(@NonNull View view) {
    return (PrivacySettingsActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, AppResources.LayoutRes.privacy_settings_activity);
  }
}
