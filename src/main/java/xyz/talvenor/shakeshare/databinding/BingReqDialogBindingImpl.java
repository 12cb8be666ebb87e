/*
 * Binds the bing_req_dialog layout with no variables and no observed fields. The constructor finds
 * the root and four id-mapped views, hands them to the base class and requests one pass. Since
 * nothing is bound, each pass only clears the dirty flag.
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

import cn.wandersnail.widget.textview.RoundTextView;

import xyz.talvenor.shakeshare.AppResources;

@SuppressWarnings("ALL")
public class BingReqDialogBindingImpl extends BingReqDialogBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(AppResources.IdRes.ivTop, 1);
    sViewsWithIds.put(AppResources.IdRes.tvUsername, 2);
    sViewsWithIds.put(AppResources.IdRes.tvPositive, 3);
    // Slot 0 is the root and slots 1 to 4 come from view ids; the positive and negative buttons
    // sit at 3 and 4, and the constructor passes the negative one first to match the base class's
    // order.
    sViewsWithIds.put(AppResources.IdRes.tvNegative, 4);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  // dirty flag
  private long mDirtyFlags = -1L;

  public BingReqDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the slot count: the root plus the four id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private BingReqDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable slots are tracked, which fits onFieldChange always returning
    // false.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        , (RoundTextView) bindings[4]
        , (RoundTextView) bindings[3]
        , (AppCompatTextView) bindings[2]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag and marks a full rebind; it replaces the -1L start value.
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
    // No variable ids exist for this layout, so any id is reported as set and the value is
    // ignored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag is the whole pass, and afterward hasPendingBindings returns false.
    synchronized(this) {
        // Release the flag.
        mDirtyFlags = 0;
    }
  }
}
