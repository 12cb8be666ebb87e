/*
 * Concrete title bar binding. The public constructor collects the root and the three id-listed
 * views from the inflated tree into a four-slot array, and the private constructor passes them to
 * the base class. No variables are bound, so mDirtyFlags only records a pending rebind.
 * invalidateAll sets it and schedules one, and executeBindings clears it without touching any
 * view.
 */
package xyz.talvenor.shakeshare.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import xyz.talvenor.shakeshare.AppResources;

public class TitleBarBindingImpl extends TitleBarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Slot 0 is the root, so the ids use slots 1 to 3 and the array size below is 4. ivEnd gets
    // slot 3, not 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(AppResources.IdRes.ivBack, 1);
    sViewsWithIds.put(AppResources.IdRes.tvTitle, 2);
    sViewsWithIds.put(AppResources.IdRes.ivEnd, 3);
  }

  @SuppressWarnings("unchecked")
  public TitleBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private TitleBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The end icon is read from slot 3 and the title from slot 2, matching the table above rather
    // than the argument order.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty at construction, so hasPendingBindings reports true until the first
    // executeBindings clears the flag.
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
