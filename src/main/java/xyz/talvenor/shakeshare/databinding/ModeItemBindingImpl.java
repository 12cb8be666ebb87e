/*
 * Concrete binding for one mode row. From a VibrateMode it sets the name text, shows a lock image
 * when the mode is locked, and shows the running icon while the mode runs. setMode records a dirty
 * bit and requests a rebind, and executeBindings then reads the mode's three getters and applies
 * them together. It watches no observable fields, so a change inside the same VibrateMode object
 * reaches the views only through another setMode or invalidateAll.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import xyz.talvenor.shakeshare.AppResources;
import xyz.talvenor.shakeshare.entity.VibrateMode;

public class ModeItemBindingImpl extends ModeItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // ivMode is found by id only, at index 4; indices 0 to 3 are the views whose tags the
    // constructor clears.
    sViewsWithIds.put(AppResources.IdRes.ivMode, 4);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final AppCompatImageView mboundView2;

  @NonNull
  private final AppCompatTextView mboundView3;

  public ModeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ModeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed fields, which is why onFieldChange always returns false. Index 4 becomes modeIcon
    // and index 1 becomes runningIcon.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        );

    //inflate views
    this.runningIcon.setTag(null);
    mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    mboundView0.setTag(null);
    mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
    mboundView2.setTag(null);
    mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
    mboundView3.setTag(null);
    setRootTag(root);

    // end views
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the all bit and falls inside the 0x6 mask, so the first pass writes every view.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      // Id 8 sets the position and id 6 sets the mode. Any other id returns false, and a value of
      // the wrong type throws ClassCastException at the cast.
      if (8 == variableId) {
        setPosition((java.lang.Integer) variable);
      }
      else if (6 == variableId) {
        setMode((xyz.talvenor.shakeshare.entity.VibrateMode) variable);
      }
      else {
        variableSet = false;
        }
    
    return variableSet;
  }

  @Override
  public void setPosition(@Nullable java.lang.Integer Position) {
    this.position = Position;
  }

  @Override
  public void setMode(@Nullable xyz.talvenor.shakeshare.entity.VibrateMode Mode) {
    this.mode = Mode;
    synchronized(this) {
        // 0x2 is the mode bit, which the 0x6 mask in executeBindings also covers.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(6);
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
    java.lang.String modeName = null;
    VibrateMode mode = this.mode;
    int mboundView2Visibility = 0;
    boolean running = false;
    int runningIconVisibility = 0;
    boolean modeLock = false;

    // 0x6 is mode or all; with neither set, no view is touched.
    if ((dirtyFlags & 0x6L) != 0) {

        // With a null mode the defaults stay: no name, lock false and running false.
        if(mode != null) {
            // read mode.getName(), mode.getLock() and mode.getRunning()
            modeName = mode.getName();
            modeLock = mode.getLock();
            running = mode.getRunning();
        }
        if((dirtyFlags & 0x6L) != 0) {
            if(modeLock) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        if((dirtyFlags & 0x6L) != 0) {
            if(running) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


            // read mode.getLock() ? View.VISIBLE : View.GONE
            mboundView2Visibility = ((modeLock) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read mode.getRunning() ? View.VISIBLE : View.INVISIBLE
            runningIconVisibility = ((running) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
    }
    if ((dirtyFlags & 0x6L) != 0) {

        // Running false gives INVISIBLE, so the running icon keeps its space, while lock false
        // gives GONE for the lock image. For example, a locked mode that is not running shows the
        // lock image and leaves a blank slot where the running icon sits.
        this.runningIcon.setVisibility(runningIconVisibility);
        this.mboundView2.setVisibility(mboundView2Visibility);
        // The name text follows mode.getName() and is set from null when the mode is null.
        TextViewBindingAdapter.setText(this.mboundView3, modeName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      0x1L: position
      0x2L: mode
      0x4L: all
      0x8L: mode running false
      0x10L: mode running true
      0x20L: mode lock false
      0x40L: mode lock true
  */
}
