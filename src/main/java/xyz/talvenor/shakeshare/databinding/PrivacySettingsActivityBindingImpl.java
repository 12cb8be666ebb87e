/*
 * Keeps a privacy settings screen in step with its view model. Setters and LiveData callbacks only
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes those bits, reads the
 * view model, picks the toggle drawable and writes it into the image view. The included title bar
 * binding is invalidated, given the lifecycle owner and executed along with this one, so the two
 * are handled as one unit.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.talvenor.shakeshare.AppResources;

/**
 * Binds the privacy settings layout. The personal-ads toggle icon follows the view model's
 * personalAds LiveData, and the included title bar is bound along with it.
 */
public class PrivacySettingsActivityBindingImpl extends PrivacySettingsActivityBinding {

    /**
     * The root, slot 0, includes one title_bar layout, which mapBindings places at slot 2. The
     * size 7 matches the 7 slots that the public constructor asks mapBindings to fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"title_bar"},
            new int[] {2},
            new int[] {xyz.talvenor.shakeshare.AppResources.LayoutRes.title_bar});
        // Views without expressions are listed by id with their slots 3 to 6, and the private
        // constructor reads them back from the bindings array by those indices.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(AppResources.IdRes.tvPerMgrTip, 3);
        sViewsWithIds.put(AppResources.IdRes.container, 4);
        sViewsWithIds.put(AppResources.IdRes.tvAdTip, 5);
        sViewsWithIds.put(AppResources.IdRes.tvPersonalAds, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    /**
     * All bits start set, so the binding counts as pending until its first pass. Bits: 0x1 title
     * bar changed, 0x2 personalAds value changed, 0x4 view model replaced, 0x8 full
     * invalidation. 0x10 and 0x20 only mark a branch within one pass.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root and returns 7 entries indexed by the slot numbers
     * above. The private constructor casts each entry by position.
     */
    public PrivacySettingsActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must follow the parameter order of PrivacySettingsActivityBinding's constructor. A
     * wrong slot fails here with ClassCastException.
     */
    private PrivacySettingsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two local observable fields: slot 0 is the title bar and slot 1 the
        // personalAds LiveData. The slot numbers must agree with onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (xyz.talvenor.shakeshare.databinding.TitleBarBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Tags on the views that carry expressions are cleared once they are mapped, and
        // setRootTag then records this binding on the root view.
        this.ivPersonalAds.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setContainedBinding(titleBar);
        setRootTag(root);
        // This replaces the initial -1 with the single bit 0x8 and schedules the first pass, so
        // the toggle icon is drawn even if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x8 lies inside the 0xe mask that gates every
                // step of executeBindings.
                mDirtyFlags = 0x8L;
        }
        // The title bar is invalidated too, so a full invalidation reruns its own bindings as
        // well.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock covers only the read of mDirtyFlags. The title bar check runs outside it,
            // and either source alone makes the answer true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This is the generic entry used by code that only knows variable ids. Any id other than
        // 13 returns false and changes nothing.
        boolean variableSet = true;
        // 13 is the variable id of viewModel
        if (13 == variableId) {
            setViewModel((xyz.talvenor.shakeshare.ui.mine.PrivacySettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable xyz.talvenor.shakeshare.ui.mine.PrivacySettingsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in the 0xe mask, so the next pass calls getPersonalAds() again and moves
            // the LiveData observation to the new object. Null is accepted and then shows the off
            // icon.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title bar gets the same owner, so both bindings observe LiveData against one
        // lifecycle.
        titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed local field changes. The return value says whether a rebind is
        // needed, and slots other than 0 and 1 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((xyz.talvenor.shakeshare.databinding.TitleBarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelPersonalAds((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(xyz.talvenor.shakeshare.databinding.TitleBarBinding TitleBar, int fieldId) {
        // Only fieldId 0 marks the title bar bit 0x1. Other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPersonalAds(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPersonalAds, int fieldId) {
        // LiveData changes arrive with fieldId 0. Bit 0x2 makes the next pass redo the toggle.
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
        // The bits are copied and cleared under the lock before any work. A change that arrives
        // during the pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable personalAdsToggleDrawable = null;
        xyz.talvenor.shakeshare.ui.mine.PrivacySettingsViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPersonalAds = null;
        boolean personalAdsEnabled = false;

        // 0xe is 0x2 | 0x4 | 0x8: a personalAds change, a new view model or a full invalidation.
        // For example, after setViewModel dirty is 0x4, and 0x4 & 0xe = 0x4, so this block runs. A
        // title bar change alone (0x1) skips to executeBindingsOn.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read ViewModel.personalAds
                    viewModelPersonalAds = viewModel.getPersonalAds();
                }
                // Slot 1 is pointed at the current LiveData, or its observation is dropped when
                // that is null. A null view model, null LiveData or null value all unbox to false,
                // which selects the off drawable.
                updateLiveDataRegistration(1, viewModelPersonalAds);

                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.personalAds.getValue())
                personalAdsEnabled = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPersonalAds != null ? viewModelPersonalAds.getValue() : null);
            if((dirtyFlags & 0xeL) != 0) {
                if(personalAdsEnabled) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read ViewModel.personalAds ? @drawable/ic_toggle_on : @drawable/ic_toggle_off
                personalAdsToggleDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivPersonalAds.getContext(), personalAdsEnabled ? xyz.talvenor.shakeshare.AppResources.DrawableRes.ic_toggle_on : xyz.talvenor.shakeshare.AppResources.DrawableRes.ic_toggle_off);
        }
        // The drawable is written whenever the block above ran, so a new view model refreshes the
        // icon even if the boolean is unchanged.
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivPersonalAds, personalAdsToggleDrawable);
        }
        // Pending title bar bindings run after this layout's own, within the same pass.
        executeBindingsOn(titleBar);
    }
}
