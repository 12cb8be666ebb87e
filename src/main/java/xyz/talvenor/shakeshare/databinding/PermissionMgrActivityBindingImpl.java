/*
 * Binds the permission manager layout, which has no expressions of its own but contains the
 * title_bar include. The outer binding forwards invalidation, pending-binding checks, the
 * lifecycle owner and execution to the child binding, so the title bar refreshes together with its
 * parent. Its own dirty flags only record that a pass is due.
 */
package xyz.talvenor.shakeshare.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import xyz.talvenor.shakeshare.AppResources;

public class PermissionMgrActivityBindingImpl extends PermissionMgrActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  static {
    // Three slots: the root, the title_bar include in slot 1 and the container in slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // The include sits under the root at index 0, and its child binding lands in slot 1 of the
    // mapped array.
    sIncludes.setIncludes(0,
        new String[] {"title_bar"},
        new int[] {1},
        new int[] {AppResources.LayoutRes.title_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(AppResources.IdRes.container, 2);
  }

  public PermissionMgrActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private PermissionMgrActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field: the included title bar in local slot 0.
    super(bindingComponent, root, 1, (TitleBarBinding) bindings[1], (FrameLayout) bindings[2]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers titleView as a contained binding, so a rebind the title bar requests is routed
    // through this binding.
    setContainedBinding(titleView);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Invalidating the child as well makes the next pass refresh both layouts.
    titleView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the title bar counts as pending here, even when this binding's own flags are
    // clear.
    if (titleView.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The child gets the same owner, so any LiveData it observes follows the same lifecycle.
    titleView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local slot 0 with field id 0 sets 0x1. executeBindings does not test the flags; it just
    // clears them.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // executeBindingsOn runs the title bar's pending bindings as part of this pass.
    executeBindingsOn(titleView);
  }
}
