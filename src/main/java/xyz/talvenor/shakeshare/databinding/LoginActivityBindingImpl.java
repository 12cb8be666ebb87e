/*
 * Binds a login layout made of a root ConstraintLayout and five views looked up by id, none of
 * which carry binding expressions. The constructor maps the view tree once into a six-slot array,
 * passes slots 1 to 5 to the base constructor and keeps slot 0 as the root. Dirty state is a
 * single flag. invalidateAll sets it and schedules a rebind, and executeBindings only clears it,
 * so hasPendingBindings is true from construction until the first pass runs.
 */
package xyz.talvenor.shakeshare.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import xyz.talvenor.shakeshare.AppResources;

public class LoginActivityBindingImpl extends LoginActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  static {
    // There are no included layouts, so mapBindings receives null here.
    sIncludes = null;
    // Slot 0 is the root. The five ids take slots 1 to 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(AppResources.IdRes.tvAgreeText, 1);
    sViewsWithIds.put(AppResources.IdRes.chkAgree, 2);
    sViewsWithIds.put(AppResources.IdRes.tvAppName, 3);
    sViewsWithIds.put(AppResources.IdRes.btnWXLogin, 4);
    sViewsWithIds.put(AppResources.IdRes.tvSelectOtherType, 5);
  }

  public LoginActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private LoginActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base class is told 0 fields are observed, which matches onFieldChange never reporting a
    // change.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (CheckBox) bindings[2],
        (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[5]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // mapBindings has already read the root's layout tag, so it is cleared before setRootTag
    // stores this binding on the root.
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
      // Stores nothing and returns true for every variable id.
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to bind.
      mDirtyFlags = 0;
    }
  }
}
