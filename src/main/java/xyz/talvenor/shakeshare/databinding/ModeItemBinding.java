/*
 * Abstract data-binding holder for the mode_item layout. It holds the mode icon and running icon
 * views plus two bindable values, a position and a VibrateMode, whose setters only a subclass
 * provides. Its inflate and bind factories resolve through ViewDataBinding with the mode_item
 * layout resource, using DataBindingUtil's default component when none is passed.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import xyz.talvenor.shakeshare.AppResources;
import xyz.talvenor.shakeshare.entity.VibrateMode;

public abstract class ModeItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView modeIcon;

  @NonNull
  public final AppCompatImageView runningIcon;

  /**
   * Both bindable values start null and are written only by the subclass setters; the getters just
   * return them.
   */
  @Bindable
  protected Integer position;

  @Bindable
  protected VibrateMode mode;

  /**
   * _localFieldCount is handed straight to ViewDataBinding, and the two view references are fixed
   * from here on.
   */
  protected ModeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView modeIcon, AppCompatImageView runningIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.modeIcon = modeIcon;
    this.runningIcon = runningIcon;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return position;
  }

  public abstract void setMode(@Nullable VibrateMode mode);

  @Nullable
  public VibrateMode getMode() {
    return mode;
  }

  @NonNull
  public static ModeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ModeItemBinding>inflateInternal(inflater, AppResources.LayoutRes.mode_item, root, attachToRoot, component);
  }

  @NonNull
  public static ModeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller must place the returned root view into its list or
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ModeItemBinding>inflateInternal(inflater, AppResources.LayoutRes.mode_item, null, false, component);
  }

  public static ModeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated
   * Use {@link #bind(View)}
   */
  @Deprecated
  public static ModeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the mode_item layout for this cast to hold.
    return (ModeItemBinding)bind(component, view, AppResources.LayoutRes.mode_item);
  }
}
