/*
 * Concrete vibrate fragment binding. The public constructor walks the inflated tree once with
 * mapBindings and fills an array from the id table. The private constructor casts each slot to the
 * view type the base class expects. The root, a ConsecutiveScrollerLayout, is held in mboundView0.
 * No variables or observables are bound, so mDirtyFlags only marks a requested rebind:
 * invalidateAll sets it and executeBindings clears it without changing any view.
 */
package xyz.talvenor.shakeshare.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

import xyz.talvenor.shakeshare.AppResources;
import xyz.talvenor.shakeshare.R;

public class VibrateFragmentBindingImpl extends VibrateFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConsecutiveScrollerLayout mboundView0;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Each id gets a fixed slot from 1 to 10. Adding a view means a new slot here, a larger count
    // in the constructor and a matching cast below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(AppResources.IdRes.ivWeak, 1);
    sViewsWithIds.put(AppResources.IdRes.ivStrong, 2);
    sViewsWithIds.put(AppResources.IdRes.seekBar, 3);
    sViewsWithIds.put(AppResources.IdRes.seekBarView, 4);
    sViewsWithIds.put(AppResources.IdRes.recyclerViewNormal, 5);
    sViewsWithIds.put(AppResources.IdRes.adContainer, 6);
    sViewsWithIds.put(AppResources.IdRes.recyclerViewAdvance, 7);
    sViewsWithIds.put(AppResources.IdRes.tvCustom, 8);
    sViewsWithIds.put(R.id.customBannerContainer, 9);
    sViewsWithIds.put(R.id.labelAdvance, 10);
  }

  @SuppressWarnings("unchecked")
  public VibrateFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eleven slots: the root plus the ten ids. The count must be one past the highest index.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private VibrateFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the slot table, not the parameter order. For example, the ad container is slot
    // 6 yet the first argument, and the strong icon (slot 2) is passed before the weak icon (slot
    // 1).
    super(bindingComponent, root, 0, (FrameLayout) bindings[6], (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[1], (RecyclerView) bindings[7], (RecyclerView) bindings[5], (AppCompatSeekBar) bindings[3], (View) bindings[4], (AppCompatTextView) bindings[8],
        (FrameLayout) bindings[9], (View) bindings[10]
        );
    this.mboundView0 = (ConsecutiveScrollerLayout) bindings[0];
    // Clearing the root's tag before setRootTag leaves the root tagged with this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
