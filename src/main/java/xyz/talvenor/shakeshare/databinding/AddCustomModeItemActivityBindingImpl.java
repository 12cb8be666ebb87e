/*
 * Keeps the custom-mode item screen and its view model in sync in both directions. The model's
 * duration, running, interval and items LiveData values are observed in slots 0 to 3. A change
 * sets a bit in dirtyFlags, requestRebind schedules executeBindings, and that method snapshots the
 * bits, re-reads only what they cover and writes text and visibility to the views. Edits go the
 * other way: text watchers, installed on a full invalidation, copy each change of the two edit
 * fields into the model's duration or interval LiveData, which then returns as a dirty bit.
 * dirtyFlags is read and changed inside synchronized(this).
 */
package xyz.talvenor.shakeshare.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import xyz.talvenor.shakeshare.AppResources;

/**
 * Implements setViewModel and every binding step for the layout. The public view fields live in
 * the parent; the root and the two edit fields are private here.
 */
public class AddCustomModeItemActivityBindingImpl extends AddCustomModeItemActivityBinding  {

    /**
     * There are no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no expression are found by id and put in slots 5 to 10. Slots 0 to
        // 4 belong to the root and the four views that carry expressions: tvSave, durationEdit,
        // intervalEdit and tvVibrate.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.IdRes.titleBar, 5);
        sViewsWithIds.put(AppResources.IdRes.ivBack, 6);
        sViewsWithIds.put(AppResources.IdRes.tvTitle, 7);
        sViewsWithIds.put(AppResources.IdRes.addLayout, 8);
        sViewsWithIds.put(AppResources.IdRes.ivAdd, 9);
        sViewsWithIds.put(AppResources.IdRes.recyclerView, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText durationEdit;
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText intervalEdit;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener durationListener = new androidx.databinding.InverseBindingListener() {
        // Inverse of durationEdit's text binding. Each text change is read as a String and stored
        // in viewModel.duration with setValue, on the thread that fires the text watcher. While
        // the view model or its duration LiveData is null, the edit is dropped and the model keeps
        // its old value.
        @Override
        public void onChange() {
            // Inverse of viewModel.duration.getValue
            //         is viewModel.duration.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(durationEdit);
            // localize variables for thread safety
            // viewModel
            xyz.talvenor.shakeshare.ui.custom.AddCustomModeItemViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.duration
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDuration = null;
            // viewModel.duration.setValue((java.lang.String) callbackArg_0)
            boolean viewModelDurationJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDuration = viewModel.getDuration();
                viewModelDurationJavaLangObjectNull = (viewModelDuration) != (null);
                if (viewModelDurationJavaLangObjectNull) {




                    // setValue notifies observers of duration at once. If this binding is
                    // observing slot 0, that sets flag 0x1, and the next pass writes the same
                    // string back into durationEdit.
                    viewModelDuration.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener intervalListener = new androidx.databinding.InverseBindingListener() {
        // Same inverse path as durationListener, but from intervalEdit into viewModel.interval.
        // Edits are dropped while the model or its interval LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.interval.getValue
            //         is viewModel.interval.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(intervalEdit);
            // localize variables for thread safety
            // viewModel.interval
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInterval = null;
            // viewModel
            xyz.talvenor.shakeshare.ui.custom.AddCustomModeItemViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.interval.setValue((java.lang.String) callbackArg_0)
            boolean viewModelIntervalJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelInterval = viewModel.getInterval();
                viewModelIntervalJavaLangObjectNull = (viewModelInterval) != (null);
                if (viewModelIntervalJavaLangObjectNull) {




                    viewModelInterval.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };


    public AddCustomModeItemActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 11 view slots: indices 0 to 4 are filled from layout tags and 5 to 10 from the
        // ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AddCustomModeItemActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots used by updateLiveDataRegistration and
        // onFieldChange: 0 duration, 1 running, 2 interval and 3 items. The view arguments must
        // follow the parent constructor's order; for example bindings[1] is tvSave and bindings[7]
        // is tvTitle.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Clears the tags mapBindings used to find the expression views, which leaves getTag on
        // these views free for other use.
        this.tvSave.setTag(null);
        this.tvVibrate.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.durationEdit = (androidx.appcompat.widget.AppCompatEditText) bindings[2];
        this.durationEdit.setTag(null);
        this.intervalEdit = (androidx.appcompat.widget.AppCompatEditText) bindings[3];
        this.intervalEdit.setTag(null);
        // Links the root view to this binding so a later bind on the same view can find it.
        setRootTag(root);
        // Runs last, once every view is assigned, so the first full pass has all its targets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the one-shot flag 0x20, which also replaces the all-ones
                // start value. Every read mask below (0x31, 0x32, 0x34, 0x38) contains 0x20, so
                // this one pass refreshes every view. Only this flag installs the text watchers.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from a change notification until the scheduled executeBindings clears the
            // flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13 is accepted, and it goes to setViewModel. Any other id changes
        // nothing and returns false, so the caller knows the variable is not in this layout. A
        // value of the wrong type fails the cast with ClassCastException.
        if (13 == variableId) {
            setViewModel((xyz.talvenor.shakeshare.ui.custom.AddCustomModeItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable xyz.talvenor.shakeshare.ui.custom.AddCustomModeItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Flag 0x10 is in all four read masks, so a new model makes the next pass re-read and
            // re-register every LiveData. It is not 0x20, so the watchers are not reinstalled;
            // they read mViewModel each time they fire.
            dirtyFlags |= 0x10L;
        }
        // Notifies property-change listeners of id 13 before scheduling the rebind.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateLiveDataRegistration. An
        // unknown slot reports no change, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDuration((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelRunning((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelInterval((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelItems((androidx.lifecycle.MutableLiveData<java.util.ArrayList<xyz.talvenor.shakeshare.data.entity.CustomModeItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDuration(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDuration, int fieldId) {
        // fieldId 0 is the whole-value change that a LiveData reports. Only that case sets flag
        // 0x1 and returns true, which makes the runtime request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRunning(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRunning, int fieldId) {
        // Sets 0x2, which only the 0x32 mask covers, so a change of running rewrites nothing but
        // tvVibrate's text.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInterval(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelInterval, int fieldId) {
        // Sets 0x4, which only the 0x34 mask covers, so only intervalEdit's text is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.lifecycle.MutableLiveData<java.util.ArrayList<xyz.talvenor.shakeshare.data.entity.CustomModeItem>> ViewModelItems, int fieldId) {
        // Sets 0x8, which the 0x38 mask turns into new visibility values for tvSave and tvVibrate.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A change that arrives while the views
        // are being written sets fresh bits and schedules another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<xyz.talvenor.shakeshare.data.entity.CustomModeItem>> viewModelItems = null;
        java.util.ArrayList<xyz.talvenor.shakeshare.data.entity.CustomModeItem> viewModelItemsGetValue = null;
        boolean viewModelItemsGetValueNull = false;
        boolean viewModelItemsIsEmptyInt0Visible = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDuration = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelRunning = null;
        java.lang.String viewModelDurationGetValue = null;
        java.lang.String viewModelIntervalGetValue = null;
        int viewModelItemsIsEmptyTvVibrateAndroidVisibility = 0;
        // Read once, so the whole pass works on a single model even if setViewModel runs
        // meanwhile.
        xyz.talvenor.shakeshare.ui.custom.AddCustomModeItemViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelRunningGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInterval = null;
        java.lang.String tvVibrateText = null;
        int viewModelItemsIsEmptyTvSaveAndroidVisibilityViewVISIBLE = 0;

        // 0x3f is flags 0 to 5, the union of every mask below; with none of them set the pass
        // reads and writes nothing.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    // With a null model the LiveData stays null. updateLiveDataRegistration(0,
                    // null) then drops any earlier observation, and durationEdit is given null
                    // text.
                    if (viewModel != null) {
                        // read viewModel.duration
                        viewModelDuration = viewModel.getDuration();
                    }
                    // Re-registers slot 0 on every pass that reaches here, so replacing the model
                    // moves the observation to the new model's LiveData.
                    updateLiveDataRegistration(0, viewModelDuration);


                    if (viewModelDuration != null) {
                        // read viewModel.duration.getValue()
                        viewModelDurationGetValue = viewModelDuration.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.running
                        viewModelRunning = viewModel.getRunning();
                    }
                    updateLiveDataRegistration(1, viewModelRunning);


                    // If running is null or holds null, the value stays null and safeUnbox treats
                    // it as false. tvVibrate's text then takes the second of its two fixed labels,
                    // and the chosen label is applied after the batch.
                    if (viewModelRunning != null) {
                        // read viewModel.running.getValue()
                        viewModelRunningGetValue = viewModelRunning.getValue();
                    }

                if((dirtyFlags & 0x32L) != 0) {
                    if(androidx.databinding.ViewDataBinding.safeUnbox(viewModelRunningGetValue)) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.running.getValue()) ? stop label : start label
                    tvVibrateText = ((androidx.databinding.ViewDataBinding.safeUnbox(viewModelRunningGetValue)) ? ("\u505c\u6b62\u632f\u52a8") : ("\u5f00\u59cb\u632f\u52a8"));
            }
            // Same read-and-register pattern as duration, on slot 2.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.interval
                        viewModelInterval = viewModel.getInterval();
                    }
                    updateLiveDataRegistration(2, viewModelInterval);


                    if (viewModelInterval != null) {
                        // read viewModel.interval.getValue()
                        viewModelIntervalGetValue = viewModelInterval.getValue();
                    }
            }
            // Items branch: a null list makes tvSave GONE but leaves tvVibrate VISIBLE, an empty
            // list makes both GONE, and a list with one or more items makes both VISIBLE.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.items
                        viewModelItems = viewModel.getItems();
                    }
                    // Slot 3 observes the LiveData, not the list. Only a new value set on it
                    // triggers this branch, even when it is the same list; adding to the ArrayList
                    // in place notifies nobody.
                    updateLiveDataRegistration(3, viewModelItems);


                    if (viewModelItems != null) {
                        // read viewModel.items.getValue()
                        viewModelItemsGetValue = viewModelItems.getValue();
                    }


                    // read viewModel.items.getValue() == null
                    viewModelItemsGetValueNull = viewModelItemsGetValue == null;

                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelItemsGetValueNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.items.getValue().isEmpty()
                    viewModelItemsIsEmptyInt0Visible = viewModelItemsGetValue != null ? viewModelItemsGetValue.isEmpty() : false;

                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelItemsIsEmptyInt0Visible) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // read viewModel.items.getValue().isEmpty() ? View.GONE : View.VISIBLE
                viewModelItemsIsEmptyTvVibrateAndroidVisibility = viewModelItemsIsEmptyInt0Visible ? android.view.View.GONE :android.view.View.VISIBLE;
                // the save button is also hidden while the item list is still null
                boolean viewModelItemsNullOrEmpty = viewModelItemsGetValueNull || viewModelItemsIsEmptyInt0Visible;

                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelItemsNullOrEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // read viewModel.items.getValue() == null || viewModel.items.getValue().isEmpty() ? View.GONE : View.VISIBLE
                viewModelItemsIsEmptyTvSaveAndroidVisibilityViewVISIBLE = viewModelItemsNullOrEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            // Runs for a duration change (0x1), a new model (0x10) or full invalidation (0x20).
            // The adapter returns early when the field already shows the same characters, so the
            // round trip from keystroke to LiveData and back to here does not rewrite the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationEdit, viewModelDurationGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Runs only on the one-shot flag 0x20, so each full invalidation installs the watchers
            // once. The before, on and after callbacks are null, so only the inverse listener is
            // attached.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.durationEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, durationListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.intervalEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, intervalListener);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Runs for an interval change, a new model or full invalidation; equal text is
            // skipped, as for durationEdit.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.intervalEdit, viewModelIntervalGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Both visibilities come from the same snapshot of items, so the two views always
            // reflect one list value.
            this.tvSave.setVisibility(viewModelItemsIsEmptyTvSaveAndroidVisibilityViewVISIBLE);
            this.tvVibrate.setVisibility(viewModelItemsIsEmptyTvVibrateAndroidVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Runs when running or the model changes, or on full invalidation. The text is one of
            // two fixed labels, picked by the running value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVibrate, tvVibrateText);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.duration
        flag 1 (0x2L): viewModel.running
        flag 2 (0x4L): viewModel.interval
        flag 3 (0x8L): viewModel.items
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.items.getValue() == null || viewModel.items.getValue().isEmpty() ? View.GONE : View.VISIBLE
        flag 7 (0x80L): viewModel.items.getValue() == null || viewModel.items.getValue().isEmpty() ? View.GONE : View.VISIBLE
        flag 8 (0x100L): viewModel.items.getValue().isEmpty() ? View.GONE : View.VISIBLE
        flag 9 (0x200L): viewModel.items.getValue().isEmpty() ? View.GONE : View.VISIBLE
        flag 10 (0x400L): viewModel.items.getValue() == null
        flag 11 (0x800L): viewModel.items.getValue() == null
        flag 12 (0x1000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.running.getValue()) ? stop label : start label
        flag 13 (0x2000L): androidx.databinding.ViewDataBinding.safeUnbox(viewModel.running.getValue()) ? stop label : start label
    flag mapping end*/
}
