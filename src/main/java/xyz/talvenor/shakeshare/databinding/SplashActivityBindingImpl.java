/*
 * Concrete splash binding. The public constructor walks the inflated view tree once with
 * mapBindings, collecting the root and the id-listed views into an array. The private constructor
 * then hands the array slots to the base class. The layout binds no variables or observables, so
 * mDirtyFlags only records that a rebind was requested: invalidateAll sets it, hasPendingBindings
 * reports it and executeBindings clears it.
 */
package xyz.talvenor.shakeshare.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.RoundImageView;

import xyz.talvenor.shakeshare.AppResources;

public class SplashActivityBindingImpl extends SplashActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so the
    // ids start at 1, and the size passed to mapBindings (6) is one past the highest slot.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(AppResources.IdRes.iv, 1);
    sViewsWithIds.put(AppResources.IdRes.tvAppName, 2);
    sViewsWithIds.put(AppResources.IdRes.tvVersion, 3);
    sViewsWithIds.put(AppResources.IdRes.customSplashContainer, 4);
    sViewsWithIds.put(AppResources.IdRes.container, 5);
  }

  @SuppressWarnings("unchecked")
  public SplashActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private SplashActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are read by the numbers assigned above, not in declaration order: container is slot 5,
    // the custom container 4, the icon 1, and the two texts 2 and 3. Changing the id table means
    // updating these casts too.
    super(bindingComponent, root, 0, (FrameLayout) bindings[5], (FrameLayout) bindings[4], (RoundImageView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clearing the root's tag first lets setRootTag store this binding on the root view.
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
      // There are no variables to hold, so the value is ignored and true is returned.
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
