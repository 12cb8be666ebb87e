/*
 * Keeps the custom-mode screen's views in step with its view model. The select-mode flag decides
 * which of the add, delete and exit-manage buttons show, and the loaded list of modes decides
 * whether the empty hint shows. Setters and LiveData callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes a snapshot of those bits, reads the view model's
 * LiveData and writes the visibilities. LiveData slot 0 carries select mode and slot 1 the mode
 * list, and onFieldChange maps them back to dirty bits 0x1 and 0x2; a click on the exit-manage
 * button comes back through _internalCallbackOnClick and turns select mode off.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.talvenor.shakeshare.AppResources;

public class CustomModeActivityBindingImpl extends CustomModeActivityBinding implements xyz.talvenor.shakeshare.generated.callback.ClickCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression, keyed to their slot in the bindings
        // array. Slots 0 to 4 are found by their binding tags instead, which gives eight slots in
        // all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(AppResources.IdRes.titleBar, 5);
        sViewsWithIds.put(AppResources.IdRes.ivBack, 6);
        sViewsWithIds.put(AppResources.IdRes.recyclerView, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView emptyHint;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public CustomModeActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an eight-slot array, which the
        // private constructor then hands out by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CustomModeActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching the two LiveData slots that
        // executeBindings registers.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Clears the tag that mapBindings used to find this view, now that the view is held in a
        // field; each tagged view below gets the same treatment.
        this.addButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyHint = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.emptyHint.setTag(null);
        this.deleteButton.setTag(null);
        this.exitManageButton.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new xyz.talvenor.shakeshare.generated.callback.ClickCallback(this, 1);
        // Replaces the all-ones start value of mDirtyFlags with just the full-rebind bit, so the
        // first pass fills every view. That pass is also the one that attaches the ClickCallback
        // created above, with source id 1, as the exit-manage listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough for a full pass, because each block in executeBindings tests
                // a mask that includes it (0xd, 0xe and 0x8 itself).
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits set by LiveData callbacks that have
            // not been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 13 is the only variable this layout takes. Any other id returns false, so the caller
        // knows the value was not applied.
        if (13 == variableId) {
            setViewModel((xyz.talvenor.shakeshare.ui.custom.CustomModeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable xyz.talvenor.shakeshare.ui.custom.CustomModeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes both the select-mode block (mask 0xd) and the list block (mask 0xe)
            // re-read from the new view model, which also moves both LiveData registrations onto
            // its LiveData.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration, so 0 is select
        // mode and 1 is the mode list. Returning true tells the caller that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onModeMgrChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onModesChanged((androidx.lifecycle.LiveData<java.util.List<xyz.talvenor.shakeshare.entity.CustomModeWithItems>>) object, fieldId);
        }
        return false;
    }
    private boolean onModeMgrChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModeMgr, int fieldId) {
        // fieldId 0 is the whole-value change that LiveData reports, and only that marks select
        // mode dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onModesChanged(androidx.lifecycle.LiveData<java.util.List<xyz.talvenor.shakeshare.entity.CustomModeWithItems>> Modes, int fieldId) {
        if (fieldId == 0) {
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
        // Takes the snapshot and clears the bits under the lock, so a change that arrives while
        // views are being written sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelModeMgrGetValueViewGONEViewVISIBLE = 0;
        int viewModelModeMgrGetValueViewVISIBLEViewGONE = 0;
        int emptyHintVisibility = 0;
        xyz.talvenor.shakeshare.ui.custom.CustomModeViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelModeMgrGetValue = null;
        java.util.List<xyz.talvenor.shakeshare.entity.CustomModeWithItems> viewModelModesGetValue = null;
        boolean viewModelModesGetValueNull = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelModeMgrGetValue = false;
        androidx.lifecycle.LiveData<java.util.List<xyz.talvenor.shakeshare.entity.CustomModeWithItems>> viewModelModes = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelModeMgr = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Runs on a select-mode change, a new view model or a full rebind. With a null view
            // model, slot 0 is registered with null and the value unboxes to false.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        viewModelModeMgr = viewModel.getSelectMode();
                    }
                    updateLiveDataRegistration(0, viewModelModeMgr);


                    if (viewModelModeMgr != null) {
                        viewModelModeMgrGetValue = viewModelModeMgr.getValue();
                    }


                    // safeUnbox turns a null Boolean into false, so an unset select mode shows the
                    // add button and hides delete and exit-manage.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelModeMgrGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelModeMgrGetValue);
                if((dirtyFlags & 0xdL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelModeMgrGetValue) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x40L;
                    }
                }


                    // Example: select mode true gives the add button GONE and the other two
                    // buttons VISIBLE; false gives the reverse.
                    viewModelModeMgrGetValueViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelModeMgrGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    viewModelModeMgrGetValueViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelModeMgrGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Runs on a list change, a new view model or a full rebind. It registers the mode list
            // in slot 1, so later changes come back through onModesChanged.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        viewModelModes = viewModel.getItems();
                    }
                    updateLiveDataRegistration(1, viewModelModes);


                    if (viewModelModes != null) {
                        viewModelModesGetValue = viewModelModes.getValue();
                    }


                    // A null list means there is no view model or the LiveData holds no value yet.
                    // It is kept apart from an empty list so that the hint can tell the two cases
                    // apart.
                    viewModelModesGetValueNull = (viewModelModesGetValue) == (null);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelModesGetValueNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            // Bit 0x10 in the local copy marks a non-null list, and it gates the
                            // isEmpty check below.
                            dirtyFlags |= 0x10L;
                    }
                }
            }
        }
        boolean viewModelModesGetValueIsEmpty = false;
        boolean viewModelModesGetValueNotEmpty = false;

        if ((dirtyFlags & 0x10L) != 0) {

                if (viewModelModesGetValue != null) {
                    viewModelModesGetValueIsEmpty = viewModelModesGetValue.isEmpty();
                }
                viewModelModesGetValueNotEmpty = !viewModelModesGetValueIsEmpty;
        }
        if ((dirtyFlags & 0xeL) != 0) {

                // the hint is shown only for a loaded, empty list
                boolean emptyHintHidden = viewModelModesGetValueNull || viewModelModesGetValueNotEmpty;
            if((dirtyFlags & 0xeL) != 0) {
                if(emptyHintHidden) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // Example: a null list gives GONE, an empty list gives VISIBLE, and a list of
                // three modes gives GONE.
                emptyHintVisibility = ((emptyHintHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The three button visibilities are written only when select mode, the view model or a
        // full rebind is dirty, so a list-only change leaves them alone.
        if ((dirtyFlags & 0xdL) != 0) {

            this.addButton.setVisibility(viewModelModeMgrGetValueViewGONEViewVISIBLE);
            this.deleteButton.setVisibility(viewModelModeMgrGetValueViewVISIBLEViewGONE);
            this.exitManageButton.setVisibility(viewModelModeMgrGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.emptyHint.setVisibility(emptyHintVisibility);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener is attached only on a full rebind, which invalidateAll in the
            // constructor makes sure happens at least once.
            this.exitManageButton.setOnClickListener(clickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        xyz.talvenor.shakeshare.ui.custom.CustomModeViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked because this binding creates only the one callback. Nothing
        // happens if no view model has been set yet.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Only the view model is told; no view is changed directly from this click.
            viewModel.setSelectMode(false);
        }
    }
    // dirty flag: 0x1 select mode, 0x2 items, 0x4 viewModel, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
