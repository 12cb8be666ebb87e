/*
 * Binds one permission row by keeping one bit per input in mDirtyFlags. setItem and
 * setHasPermission set their own bits, and invalidateAll sets the full-rebind bit. Each of them
 * only schedules work through requestRebind. executeBindings later takes and clears the flags
 * under the lock, then rewrites only the texts whose inputs changed.
 */
package galbedex.lib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import galbedex.lib.entity.PermissionItem;

/**
 * Binds a permission row: slot 1 the title, slot 2 the description, slot 3 the state text.
 */
public class PermissionItemBindingImpl extends PermissionItemBinding {

  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final AppCompatTextView mboundView1;
  @NonNull
  private final AppCompatTextView mboundView2;
  @NonNull
  private final AppCompatTextView mboundView3;
  // dirty flag: 0x1 item, 0x2 hasPermission, 0x4 full rebind
  private long mDirtyFlags = -1L;

  public PermissionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots and no id table, so all four views are found by their binding tags.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
  }

  private PermissionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the tag that mapBindings used to find this view.
    this.mboundView0.setTag(null);
    this.mboundView1 = (AppCompatTextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (AppCompatTextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (AppCompatTextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // Schedules the first binding, so a fresh row shows its texts before any setter is called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    boolean variableSet = true;
    // 4 and 11 are the ids that setItem and setHasPermission pass to notifyPropertyChanged. Any
    // other id returns false.
    if (4 == variableId) {
      setItem((PermissionItem) variable);
    }
    else if (11 == variableId) {
      setHasPermission((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable PermissionItem Item) {
    this.mItem = Item;
    synchronized(this) {
        // Locked because executeBindings swaps the flags out under the same monitor.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    // Only schedules the rebind; the text changes when executeBindings runs.
    super.requestRebind();
  }

  @Override
  public void setHasPermission(@Nullable Boolean HasPermission) {
    this.mHasPermission = HasPermission;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    PermissionItem item = mItem;
    String itemTitle = null;
    String itemDesc = null;
    String hasPermissionText = null;

    // Mask 0x5 means the item changed or a full rebind is pending. Example: if only
    // setHasPermission was called, the flags are 0x2, so the title and description updates are
    // skipped and only the state text is rewritten.
    if ((dirtyFlags & 0x5L) != 0) {
        // A null item leaves the title and description null, which clears both texts.
        if (item != null) {
            // read item.title, item.desc
            itemTitle = item.getTitle();
            itemDesc = item.getDesc();
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // read hasPermission ? "已开启" : "去开启"; null counts as not granted
        hasPermissionText = ViewDataBinding.safeUnbox(mHasPermission) ? "\u5df2\u5f00\u542f" : "\u53bb\u5f00\u542f";
    }
    // batch finished
    if ((dirtyFlags & 0x5L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
        TextViewBindingAdapter.setText(this.mboundView2, itemDesc);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView3, hasPermissionText);
    }
  }
}
