/*
 * Concrete row binding that turns a CustomModeItem into two text labels. setItem, called directly
 * or through setVariable, stores the item, sets bit 0x1 of mDirtyFlags and requests a rebind.
 * executeBindings later copies and clears the flags under the lock. If bit 0x1 or 0x4 is set, it
 * writes the item's duration and interval, each followed by "ms", into the two text views.
 * invalidateAll sets 0x4, so the first pass after construction always fills the texts.
 */
package xyz.talvenor.shakeshare.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import xyz.talvenor.shakeshare.data.entity.CustomModeItem;
import xyz.talvenor.shakeshare.AppResources;

public class VibrateItemBindingImpl extends VibrateItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final AppCompatTextView mboundView1;

  @NonNull
  private final AppCompatTextView mboundView2;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the delete icon needs an id. The root and the two text views are found through the
    // layout's binding tags and occupy slots 0 to 2, which leaves slot 3 for the icon and makes
    // the array size 4.
    sViewsWithIds.put(AppResources.IdRes.ivDelete, 3);
  }

  @SuppressWarnings("unchecked")
  public VibrateItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private VibrateItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (AppCompatTextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (AppCompatTextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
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
    // Any id other than 4 or 8 returns false, telling the caller that this binding has no such
    // variable.
    if (4 == variableId) {
      setItem((CustomModeItem) variable);
    }
    else if (8 == variableId) {
      setPosition((Integer) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setItem(@Nullable CustomModeItem Item) {
    this.mItem = Item;
    synchronized(this) {
      // Set under the lock because executeBindings reads and resets the flags in a synchronized
      // block. Bits from several setter calls accumulate until then.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setPosition(@Nullable Integer Position) {
    // Stores the position only. It neither marks the binding dirty nor notifies, so by itself it
    // does not schedule a rebind.
    this.mPosition = Position;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing in one synchronized block means a setItem that arrives during the view
      // updates sets a fresh bit and gets its own rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemDurationMs = null;
    long itemInterval = 0;
    java.lang.String javaLangStringItemInterval = null;
    CustomModeItem item = mItem;
    long itemDuration = 0;

    // Example: after setItem with a duration of 200 and an interval of 50, the flags hold 0x1, so
    // the texts become "200ms" and "50ms". With a null item both values stay 0 and both texts show
    // "0ms".
    if ((dirtyFlags & 0x5L) != 0) {
      if (item != null) {
        // read item.duration
        itemDuration = item.getDuration();
        // read item.interval
        itemInterval = item.getInterval();
      }


      // read (item.duration) + ("ms")
      itemDurationMs = (itemDuration) + ("ms");
      // read (item.interval) + ("ms")
      javaLangStringItemInterval = (itemInterval) + ("ms");
    }
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, itemDurationMs);
      TextViewBindingAdapter.setText(this.mboundView2, javaLangStringItemInterval);
    }
  }
}
