/*
 * Connects the bind screen to BindViewModel. Slot 0 observes the model's phoneNumber LiveData and
 * writes it into etPhone, a text watcher writes edits back into that LiveData, and a click on the
 * action view calls submitBind on the model. Changes set bits in dirtyFlags under
 * synchronized(this): 0x1 for phone number, 0x2 for the model and 0x4 for full invalidation.
 * executeBindings snapshots these bits and applies only the updates they cover.
 */
package xyz.talvenor.shakeshare.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import xyz.talvenor.shakeshare.AppResources;

/**
 * Passes itself as the Listener to the ClickCallback built in the constructor;
 * _internalCallbackOnClick below is its side of that interface.
 */
public class BindActivityBindingImpl extends BindActivityBinding implements xyz.talvenor.shakeshare.generated.callback.ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // ivBack and phoneBg carry no expressions, so they are found by id and put in slots 3 and
        // 4. Slots 0 to 2 hold the root, etPhone and the action view.
        sViewsWithIds.put(AppResources.IdRes.ivBack, 3);
        sViewsWithIds.put(AppResources.IdRes.phoneBg, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView actionView;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener phoneListener = new androidx.databinding.InverseBindingListener() {
        // Copies each text change of etPhone into viewModel.phoneNumber with setValue. While the
        // model or its LiveData is null, the typed text is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneNumber.getValue
            //         is viewModel.phoneNumber.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            // viewModel.phoneNumber
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneNumber = null;
            // viewModel.phoneNumber.setValue((java.lang.String) callbackArg_0)
            boolean viewModelPhoneNumberJavaLangObjectNull = false;
            // viewModel
            xyz.talvenor.shakeshare.ui.share.BindViewModel viewModel = mViewModel;



            if (viewModel != null) {

                // read viewModel.phoneNumber
                viewModelPhoneNumber = viewModel.getPhoneNumber();

                viewModelPhoneNumberJavaLangObjectNull = (viewModelPhoneNumber) != (null);
                if (viewModelPhoneNumberJavaLangObjectNull) {




                    viewModelPhoneNumber.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };


    public BindActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots in total, matching the indices 0 to 4 read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BindActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only one observable slot is needed, for phoneNumber.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[4]
            );
        this.etPhone.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionView = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.actionView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new xyz.talvenor.shakeshare.generated.callback.ClickCallback(this, 1);
        // mCallback1 is assigned just before this, and the full pass scheduled here hands it to
        // the action view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x7 mask, so the full pass reads phoneNumber and also
                // attaches the text watcher and the click listener.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 13 is handled; any other id returns false and changes nothing.
        if (13 == variableId) {
            setViewModel((xyz.talvenor.shakeshare.ui.share.BindViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable xyz.talvenor.shakeshare.ui.share.BindViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Makes the next pass re-read and re-register phoneNumber from the new model. It does
            // not reattach the listeners, which read mViewModel when they fire.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhoneNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhoneNumber(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhoneNumber, int fieldId) {
        // Only a whole-value change (fieldId 0) of phoneNumber sets 0x1 and asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so updates that arrive during the pass
        // schedule another one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelPhoneNumberGetValue = null;
        xyz.talvenor.shakeshare.ui.share.BindViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneNumber = null;

        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneNumber
                        viewModelPhoneNumber = viewModel.getPhoneNumber();
                    }
                    // A null model leaves the LiveData null, which drops any earlier observation
                    // in slot 0 and gives etPhone null text.
                    updateLiveDataRegistration(0, viewModelPhoneNumber);


                    if (viewModelPhoneNumber != null) {
                        // read viewModel.phoneNumber.getValue()
                        viewModelPhoneNumberGetValue = viewModelPhoneNumber.getValue();
                    }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter skips text equal to what is shown, so a keystroke that travels through
            // phoneNumber and back here does not rewrite the field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneNumberGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneListener);
            // Attached only on full invalidation, so a new model reuses the same watcher and click
            // listener.
            this.actionView.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        xyz.talvenor.shakeshare.ui.share.BindViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked, so every click that reaches this method calls submitBind.
        // Nothing happens while no view model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.submitBind();
        }
    }
    // Listeners
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.phoneNumber
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
