/*
 * Keeps the three text views of interaction_activity in step with the view model's title,
 * halfUsername and statusText LiveData. Setting the view model or a LiveData change sets bits in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits, re-reads
 * and re-registers only the LiveData whose mask is hit, and writes the matching texts.
 */
package xyz.talvenor.shakeshare.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import xyz.talvenor.shakeshare.AppResources;

/**
 * Binds interaction_activity. Slots 1 to 3 are the title, the partner name and the status text,
 * each following one LiveData of the view model; slots 4 and 5 are found by id.
 */
public class InteractionActivityBindingImpl extends InteractionActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is the root and slots 1 to 3 are
    // the text views, so the array needs 6 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(AppResources.IdRes.ivBack, 4);
    sViewsWithIds.put(AppResources.IdRes.recyclerView, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mboundView1;
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mboundView2;
  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mboundView3;
  // dirty flag
  private long mDirtyFlags = -1L;
  /* flag mapping
      flag 0 (0x1L): viewModel.title
      flag 1 (0x2L): viewModel.halfUsername
      flag 2 (0x4L): viewModel.statusText
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
  flag mapping end*/

  public InteractionActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and fills a 6-slot array from the tags and the id map;
    // the private constructor then pulls each view out by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private InteractionActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three observed fields: title, halfUsername and statusText in local slots 0 to 2.
    super(bindingComponent, root, 3
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag that mapBindings used to find this view, once the view is held in a field.
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
    this.mboundView3.setTag(null);
    // Stores this binding on the root view, so a later lookup on that root returns it instead of
    // building another.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 belongs to all three masks (0x19, 0x1a, 0x1c), so a full invalidate re-reads every
        // LiveData and rewrites every text.
        mDirtyFlags = 0x10L;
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
    // 13 is the id of the viewModel variable; any other id leaves the binding unchanged and
    // returns false.
    if (13 == variableId) {
      setViewModel((xyz.talvenor.shakeshare.ui.interaction.InteractionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable xyz.talvenor.shakeshare.ui.interaction.InteractionViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        // 0x8 also belongs to all three masks, so a new view model, null included, re-reads all
        // three LiveData and moves the observers onto them.
        mDirtyFlags |= 0x8L;
    }
    // Notifies listeners of the viewModel property, then asks for a rebind so executeBindings
    // applies the new flags.
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each slot marks its own flag; a change of one LiveData rewrites only its text.
    if (fieldId != 0) {
      return false;
    }
    switch (localFieldId) {
      case 0 :
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      case 1 :
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      case 2 :
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock, so a change that arrives during the rebind
    // sets fresh bits and leads to another pass.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
    java.lang.String viewModelTitleGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHalfUsername = null;
    java.lang.String viewModelHalfUsernameGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStatusText = null;
    java.lang.String viewModelStatusTextGetValue = null;
    xyz.talvenor.shakeshare.ui.interaction.InteractionViewModel viewModel = this.viewModel;

    // 0x19 is 0x1, 0x8 and 0x10: the title changed, the view model changed, or everything was
    // invalidated. For example, if only statusText posts a value, the flags are 0x4, so only the
    // 0x1c branch runs.
    if ((dirtyFlags & 0x19L) != 0) {
        if (viewModel != null) {
            // read viewModel.title
            viewModelTitle = viewModel.getTitle();
        }
        // Called even with null, when there is no view model, so slot 0 drops its observer on the
        // old LiveData and a discarded view model can no longer trigger rebinds.
        updateLiveDataRegistration(0, viewModelTitle);
        if (viewModelTitle != null) {
            viewModelTitleGetValue = viewModelTitle.getValue();
        }
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        if (viewModel != null) {
            // read viewModel.halfUsername
            viewModelHalfUsername = viewModel.getHalfUsername();
        }
        // Slot 1 follows halfUsername under the same rules as slot 0: a null LiveData removes the
        // old observer.
        updateLiveDataRegistration(1, viewModelHalfUsername);
        if (viewModelHalfUsername != null) {
            viewModelHalfUsernameGetValue = viewModelHalfUsername.getValue();
        }
    }
    if ((dirtyFlags & 0x1cL) != 0) {
        if (viewModel != null) {
            // read viewModel.statusText
            viewModelStatusText = viewModel.getStatusText();
        }
        // Slot 2 follows statusText; with no view model its text is set to null.
        updateLiveDataRegistration(2, viewModelStatusText);
        if (viewModelStatusText != null) {
            viewModelStatusTextGetValue = viewModelStatusText.getValue();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x19L) != 0) {
        // Each text is written only under the same mask that guarded its read, so an unchanged
        // text view is left untouched.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleGetValue);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelHalfUsernameGetValue);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelStatusTextGetValue);
    }
  }
}
