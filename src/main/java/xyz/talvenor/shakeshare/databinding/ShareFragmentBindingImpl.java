/*
 * Drives the share screen from ShareViewModel. Two LiveData values are observed through local
 * field slots, and their changes, like a new view model, only set dirty bits and request a rebind.
 * executeBindings splits the work by mask: a bound change updates the bound layout, unbind button,
 * action text and tip, and a partnerName change updates only the name text.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import xyz.talvenor.shakeshare.AppResources;

/**
 * Binds share_fragment to ShareViewModel. The bound LiveData switches between the bound and
 * unbound presentations, and the partnerName LiveData fills the partner name text.
 */
public class ShareFragmentBindingImpl extends ShareFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no included layouts. The five views listed by id take slots 6 to 10, and slots
        // 0 to 5 hold the root and the views with expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(AppResources.IdRes.tvTitle, 6);
        sViewsWithIds.put(AppResources.IdRes.ivMyHead, 7);
        sViewsWithIds.put(AppResources.IdRes.ivHeart, 8);
        sViewsWithIds.put(AppResources.IdRes.ivHalfHead, 9);
        sViewsWithIds.put(AppResources.IdRes.iv, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    /**
     * Bits: 0x1 bound changed, 0x2 partnerName changed, 0x4 view model replaced, 0x8 full
     * invalidation. 0x10–0x200 only mark branches within one pass.
     */
    private long mDirtyFlags = -1L;

    public ShareFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, one entry for each slot from 0 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ShareFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two local fields: slot 0 is bound and slot 1 is partnerName. The slots must
        // agree with updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[1]
            );
        // Tags on the views with expressions (slots 0 to 5) are cleared after mapping, and
        // setRootTag then records this binding on the root.
        this.layoutBound.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView1.setTag(null);
        this.tvAction.setTag(null);
        this.tvTip.setTag(null);
        this.unBindBtn.setTag(null);
        setRootTag(root);
        // The first pass runs with 0x8, which lies in both 0xd and 0xe, so every bound view gets a
        // starting state. With no view model, bound reads as false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 alone is enough because it falls in every mask that
                // executeBindings tests.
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
        // Any id other than 13 returns false, and the view model is left as it was.
        boolean variableSet = true;
        // 13 is the variable id of viewModel
        if (13 == variableId) {
            setViewModel((xyz.talvenor.shakeshare.ui.share.ShareViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable xyz.talvenor.shakeshare.ui.share.ShareViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both masks, so a new or null view model reads both LiveData values again
            // and moves both observations.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is bound and slot 1 is partnerName. Any other slot returns false and causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsBound((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPartnerName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsBound(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBound, int fieldId) {
        // Only fieldId 0, the form LiveData uses to report changes, marks bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPartnerName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPartnerName, int fieldId) {
        // fieldId 0 marks 0x2, which is picked up only by the 0xe branch of executeBindings.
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
        // Copying and clearing under the lock means a change during the pass sets new bits and
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        xyz.talvenor.shakeshare.ui.share.ShareViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsBound = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelPartnerName = null;
        boolean isBound = false;
        int boundVisibility = 0;
        int tipVisibility = 0;
        java.lang.String actionText = null;
        java.lang.String partnerName = null;

        // 0xf is the union of the two branch masks and only decides whether either branch may run.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1 | 0x4 | 0x8: bound changed, a new view model or a full invalidation. For
            // example, bound switching to true gives dirty = 0x1. Since 0x1 & 0xd = 1 this branch
            // runs, and since 0x1 & 0xe = 0 the name text is left alone.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read ViewModel.bound
                    viewModelIsBound = viewModel.getBound();
                }
                // A null LiveData drops slot 0's observation. safeUnbox turns a missing value into
                // false, which selects the unbound presentation.
                updateLiveDataRegistration(0, viewModelIsBound);

                // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.bound.getValue())
                isBound = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsBound != null ? viewModelIsBound.getValue() : null);
            if((dirtyFlags & 0xdL) != 0) {
                if(isBound) {
                        dirtyFlags |= 0x2a0L;
                }
                else {
                        dirtyFlags |= 0x150L;
                }
            }

                // read ViewModel.bound ? "立即互动" : "绑定按摩对象"
                actionText = isBound ? "\u7acb\u5373\u4e92\u52a8" : "\u7ed1\u5b9a\u6309\u6469\u5bf9\u8c61";
                // read ViewModel.bound ? View.VISIBLE : View.GONE
                boundVisibility = isBound ? android.view.View.VISIBLE : android.view.View.GONE;
                // the tip is shown only while not bound
                tipVisibility = isBound ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // 0xe is 0x2 | 0x4 | 0x8: partnerName changed, a new view model or a full
            // invalidation.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read ViewModel.partnerName
                    viewModelPartnerName = viewModel.getPartnerName();
                }
                // Slot 1 follows the current LiveData. A null LiveData or an unset value leaves
                // partnerName null.
                updateLiveDataRegistration(1, viewModelPartnerName);

                if (viewModelPartnerName != null) {
                    partnerName = viewModelPartnerName.getValue();
                }
            }
        }
        // All four writes share one mask, so the presentation switches as a whole and never shows
        // a mix of bound and unbound states.
        if ((dirtyFlags & 0xdL) != 0) {

            // layoutBound and unBindBtn share boundVisibility and are always shown or hidden
            // together, while tvTip takes the opposite value.
            this.layoutBound.setVisibility(boundVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAction, actionText);
            this.tvTip.setVisibility(tipVisibility);
            this.unBindBtn.setVisibility(boundVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // This write needs only bit 0x2, so a name change never touches the bound layout or
            // its text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, partnerName);
        }
    }
}
