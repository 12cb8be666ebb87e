/*
 * Binds a three-tab bottom bar to MainViewModel. The integer in viewModel.selectedTab decides
 * which of tabIndex, tabShare and tabMine shows its checked icon and color. Tapping a tab passes
 * 0, 1 or 2 to viewModel.setSelectedTab. Changes arrive through setViewModel (dirty bit 0x2), the
 * observed selectedTab LiveData (bit 0x1) or invalidateAll (bit 0x4). Each source marks
 * mDirtyFlags under this object's lock and asks for a rebind. executeBindings then takes and
 * clears the flags, re-reads the model and restyles all three tabs at once.
 */
package xyz.talvenor.shakeshare.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import xyz.talvenor.shakeshare.R;

/**
 * Implements the click callback listener so each tab's callback can report its sourceId to
 * _internalCallbackOnClick.
 */
public class MainActivityBindingImpl extends MainActivityBinding implements xyz.talvenor.shakeshare.generated.callback.ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id go to fixed slots in the bindings array: container to 4 and
        // layoutBottom to 5. The private constructor casts slot 0 to the root layout and slots 1
        // to 3 to the three tabs.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.layoutBottom, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback5;
    /**
     * mCallback3, mCallback4 and mCallback5 carry sourceIds 1, 2 and 3 and are attached to
     * tabIndex, tabShare and tabMine; the digit in the field name is not the sourceId.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;

    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a six-slot array, one slot per bound view,
        // before the slots are cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed value, viewModel.selectedTab, registered as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and the three tabs carried tags that mapBindings used to place them; these are
        // cleared, and setRootTag stores this binding on the root view so it can be found from
        // that view.
        this.rootLayout.setTag(null);
        this.tabIndex.setTag(null);
        this.tabShare.setTag(null);
        this.tabMine.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new xyz.talvenor.shakeshare.generated.callback.ClickCallback(this, 3);
        mCallback3 = new xyz.talvenor.shakeshare.generated.callback.ClickCallback(this, 1);
        mCallback4 = new xyz.talvenor.shakeshare.generated.callback.ClickCallback(this, 2);
        // Sets bit 0x4 so the first pass attaches the click listeners and styles every tab, even
        // before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so pending 0x1 or 0x2 bits are dropped; this loses nothing
            // because 0x4 makes executeBindings redo all the work those bits would trigger.
            mDirtyFlags = 0x4L;
        }
        // requestRebind schedules executeBindings rather than running it on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the all-ones value the field starts
            // with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 13 is viewModel. Any other id is refused by returning false.
        if (13 == variableId) {
            setViewModel((xyz.talvenor.shakeshare.ui.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable xyz.talvenor.shakeshare.ui.main.MainViewModel ViewModel) {
        // The field is written before the lock is taken; if a pass reads it mid-change, bit 0x2 is
        // still set afterwards, so the new model gets its own pass.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new view model. It makes the next pass read and observe the new
            // model's selectedTab.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property observers of the viewModel change using the same id 13 that
        // setVariable accepts.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the selectedTab LiveData registered in executeBindings.
                return onChangeSelectedTab((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported with fieldId 0 sets bit 0x1; returning true makes the base class
     * request a rebind, while other ids return false and are ignored.
     */
    private boolean onChangeSelectedTab(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSelectedTab, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change arriving while views are updated
            // sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelSelectedTab = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValue = 0;
        xyz.talvenor.shakeshare.ui.main.MainViewModel viewModel = this.viewModel;
        boolean tabMineChecked = false;
        java.lang.Integer viewModelSelectedTabGetValue = null;
        boolean tabIndexChecked = false;
        android.graphics.drawable.Drawable tabIndexDrawable = null;
        boolean tabShareChecked = false;
        int tabMineColor = 0;
        int tabIndexColor = 0;
        android.graphics.drawable.Drawable tabMineDrawable = null;
        android.graphics.drawable.Drawable tabShareDrawable = null;
        int tabShareColor = 0;

        // Bits 0x1, 0x2 and 0x4 all lead to the same work: re-read the model and recompute all
        // three tabs.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectedTab
                    viewModelSelectedTab = viewModel.getSelectedTab();
                }
                // Called even with null: with no model the previous selectedTab stops being
                // observed, and a new model's LiveData replaces the old one in local slot 0.
                updateLiveDataRegistration(0, viewModelSelectedTab);


                if (viewModelSelectedTab != null) {
                    // read viewModel.selectedTab.getValue()
                    viewModelSelectedTabGetValue = viewModelSelectedTab.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selectedTab.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSelectedTabGetValue);


                // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selectedTab.getValue())) == (2)
                boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValueInt2 = false;
                // safeUnbox turns a missing model or a null value into 0, so then the Index tab
                // shows as checked. A value of 2 makes only tabMineChecked true. A value outside 0
                // to 2, such as 5, leaves all three tabs unchecked.
                androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValueInt2 = (androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValue) == (2);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValueInt2) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                }
            }

                // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selectedTab.getValue())) == (2) ? true : false
                tabMineChecked = androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValueInt2;


                // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selectedTab.getValue())) == (0)
                boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValueInt0 = false;
                androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValueInt0 = (androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValue) == (0);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValueInt0) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
            }

                // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selectedTab.getValue())) == (0) ? true : false
                tabIndexChecked = androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValueInt0;


                // read (androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selectedTab.getValue())) == (1)
                boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValueInt1 = false;
                androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValueInt1 = (androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValue) == (1);
                tabShareChecked = androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValueInt1;
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelSelectedTabGetValueInt1) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x800L;
                }
            }
        }

        // Each tab takes its color and top icon from its own checked flag. For example, value 1
        // gives tabShare R.color.tabChecked and ic_tab_share_checked, while tabIndex and tabMine
        // get R.color.tabNormal and their plain icons.
        if ((dirtyFlags & 0x7L) != 0) {

                // read tabMineChecked ? @color/tabChecked : @color/tabNormal
                tabMineColor = ((tabMineChecked) ? (getColorFromResource(tabMine, R.color.tabChecked)) : (getColorFromResource(tabMine,R.color.tabNormal)));

                // read tabMineChecked ? @drawable/ic_tab_mine_checked : @drawable/ic_tab_mine
                tabMineDrawable = ((tabMineChecked) ? (AppCompatResources.getDrawable(tabMine.getContext(), R.drawable.ic_tab_mine_checked)) : (AppCompatResources.getDrawable(tabMine.getContext(), R.drawable.ic_tab_mine)));

                // read tabIndexChecked ? @drawable/ic_tab_index_checked : @drawable/ic_tab_index
                tabIndexDrawable = ((tabIndexChecked) ? (AppCompatResources.getDrawable(tabIndex.getContext(), R.drawable.ic_tab_index_checked)) : (AppCompatResources.getDrawable(tabIndex.getContext(), R.drawable.ic_tab_index)));

                // read tabIndexChecked ? @color/tabChecked : @color/tabNormal
                tabIndexColor = ((tabIndexChecked) ? (getColorFromResource(tabIndex, R.color.tabChecked)) : (getColorFromResource(tabIndex,R.color.tabNormal)));

                // read tabShareChecked ? @color/tabChecked : @color/tabNormal
                tabShareColor = ((tabShareChecked) ? (getColorFromResource(tabShare, R.color.tabChecked)) : (getColorFromResource(tabShare,R.color.tabNormal)));

                // read tabShareChecked ? @drawable/ic_tab_share_checked : @drawable/ic_tab_share
                tabShareDrawable = ((tabShareChecked) ? (AppCompatResources.getDrawable(tabShare.getContext(), R.drawable.ic_tab_share_checked)) : (AppCompatResources.getDrawable(tabShare.getContext(), R.drawable.ic_tab_share)));
        }
        // Listeners are attached only on a full invalidation, as after construction; a later
        // setViewModel does not reattach them, and still works because each click reads
        // this.viewModel when it fires.
        if ((dirtyFlags & 0x4L) != 0) {

            this.tabIndex.setOnClickListener(mCallback3);
            this.tabShare.setOnClickListener(mCallback4);
            this.tabMine.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // setDrawableTop replaces only the top compound drawable and leaves the tab's left,
            // right and bottom drawables in place.
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.tabIndex, tabIndexDrawable);
            this.tabIndex.setTextColor(tabIndexColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.tabShare, tabShareDrawable);
            this.tabShare.setTextColor(tabShareColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.tabMine, tabMineDrawable);
            this.tabMine.setTextColor(tabMineColor);
        }
    }
    // sourceId 1, 2 and 3 select tab 0, 1 and 2
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                xyz.talvenor.shakeshare.ui.main.MainViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setSelectedTab(0);
                }
                break;
            }
            case 2: {
                xyz.talvenor.shakeshare.ui.main.MainViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setSelectedTab(1);
                }
                break;
            }
            case 3: {
                xyz.talvenor.shakeshare.ui.main.MainViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setSelectedTab(2);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
