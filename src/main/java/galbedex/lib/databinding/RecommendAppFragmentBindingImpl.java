/*
 * Ties the visibility of the carousel and the single image to two LiveData<Boolean> values of the
 * view model. Setting the view model, or a change in either LiveData, sets a dirty bit. The rebind
 * that follows re-reads both values, re-registers observers on them and sets both visibilities.
 * Every dirty bit falls inside mask 0xf, so any change rewrites both views together.
 */
package galbedex.lib.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import galbedex.lib.R;
import galbedex.lib.ui.recommendapp.RecommendAppViewModel;

/**
 * Binds recommend_app_fragment. The carousel (slot 1) shows when show is true and single is not;
 * the single image (slot 2) shows when both are true. The close icon (slot 3) is found by id.
 */
public class RecommendAppFragmentBindingImpl extends RecommendAppFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 3 is the only view found by its id; the other slots come from binding tags. The 3 must
    // match the bindings[3] cast below.
    sViewsWithIds.put(R.id.ivClose, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = -1L;
  /* flag mapping
      flag 0 (0x1L): viewModel.show
      flag 1 (0x2L): viewModel.single
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
  flag mapping end*/

  public RecommendAppFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root, the carousel, the image and the close icon.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private RecommendAppFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed fields: show and single in local slots 0 and 1.
    super(bindingComponent, root, 2
        , (com.youth.banner.Banner) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        );
    // Clears the tags that mapBindings used to find these views. ivClose is found by id, so its
    // tag is left alone.
    this.banner.setTag(null);
    this.ivImage.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the full-rebind bit; the 0xf mask in executeBindings still covers it, so all
        // values are re-read.
        mDirtyFlags = 0x8L;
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
    if (13 == variableId) {
      setViewModel((RecommendAppViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable RecommendAppViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    // 13 is the id that setVariable accepts for this view model.
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only fieldId 0 marks a slot dirty. Returning true is what makes ViewDataBinding schedule a
    // rebind.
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
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    MutableLiveData<Boolean> viewModelShow = null;
    MutableLiveData<Boolean> viewModelSingle = null;
    boolean show = false;
    boolean single = false;
    RecommendAppViewModel viewModel = this.viewModel;

    if ((dirtyFlags & 0xfL) != 0) {
        if (viewModel != null) {
            // read viewModel.show and viewModel.single
            viewModelShow = viewModel.getShow();
            viewModelSingle = viewModel.getSingle();
        }
        // With a null view model both arguments are null, which drops any earlier observer on
        // these slots.
        updateLiveDataRegistration(0, viewModelShow);
        updateLiveDataRegistration(1, viewModelSingle);
        // safeUnbox turns a null LiveData or a null value into false. Example: show true and
        // single null gives the banner VISIBLE and the image GONE; show false hides both, whatever
        // single is.
        show = ViewDataBinding.safeUnbox(viewModelShow != null ? viewModelShow.getValue() : null);
        single = ViewDataBinding.safeUnbox(viewModelSingle != null ? viewModelSingle.getValue() : null);
    }
    // batch finished
    if ((dirtyFlags & 0xfL) != 0) {
        this.banner.setVisibility(show && !single ? View.VISIBLE : View.GONE);
        this.ivImage.setVisibility(show && single ? View.VISIBLE : View.GONE);
    }
  }
}
