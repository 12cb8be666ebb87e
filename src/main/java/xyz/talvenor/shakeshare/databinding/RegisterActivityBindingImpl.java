/*
 * Keeps the phone and password fields of register_activity in step with the view model's two
 * MutableLiveData strings. The shared state is mDirtyFlags: setViewModel, invalidateAll and
 * onFieldChange set bits under the object's lock, and each change leads to a rebind request.
 * executeBindings then takes and clears the bits, re-registers observers on the current LiveData
 * and writes their values into the fields. Bit 0x8, set by invalidateAll, also attaches the two
 * InverseBindingListeners, which copy typed text back into the LiveData. setVariable accepts only
 * variable id 13.
 */
package xyz.talvenor.shakeshare.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.github.pelrivio.login.RegisterByPasswordViewModel;

/**
 * Binds register_activity. Slots 1 and 2 are the phone and password fields, bound both ways;
 * slot 3 is found by id.
 */
public class RegisterActivityBindingImpl extends RegisterActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The lookup by id puts tvRegister into bindings[3], which is where the constructor reads it.
    sViewsWithIds.put(xyz.talvenor.shakeshare.R.id.tvRegister, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  // dirty flag
  private long mDirtyFlags = -1L;
  /* flag mapping
      flag 0 (0x1L): viewModel.phone
      flag 1 (0x2L): viewModel.password
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
  flag mapping end*/

  // Inverse Binding Event Handlers: each writes the typed text back into its LiveData.
  private InverseBindingListener etPhoneListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // This runs when the watcher attached in executeBindings reports an edit; getTextString
      // reads the field's current text as a String.
      String callbackArg_0 = TextViewBindingAdapter.getTextString(etPhone);
      RegisterByPasswordViewModel viewModel = RegisterActivityBindingImpl.this.viewModel;
      // With no view model, or no phone LiveData yet, the typed text is dropped and not stored
      // anywhere.
      if (viewModel != null && viewModel.getPhone() != null) {
        viewModel.getPhone().setValue(callbackArg_0);
      }
    }
  };
  private InverseBindingListener etPasswordListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String callbackArg_0 = TextViewBindingAdapter.getTextString(etPassword);
      RegisterByPasswordViewModel viewModel = RegisterActivityBindingImpl.this.viewModel;
      if (viewModel != null && viewModel.getPassword() != null) {
        viewModel.getPassword().setValue(callbackArg_0);
      }
    }
  };

  public RegisterActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an array of 4 entries; index 0 is the ConstraintLayout root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private RegisterActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed fields: phone and password in local slots 0 and 1.
    super(bindingComponent, root, 2
        , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
    // The tags used to map the views are cleared once the views are found, and setRootTag ties the
    // root view to this binding object.
    this.etPhone.setTag(null);
    this.etPassword.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // This replaces the initial all-ones flag value with 0x8 and requests the first rebind, which
    // reads both fields and attaches the watchers.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Assigning 0x8 drops any other pending bits, but 0x8 lies inside both masks, 0xd and 0xe (0x8
    // & 0xd = 0x8, 0x8 & 0xe = 0x8), so the next pass rereads phone and password as well.
    synchronized(this) {
        // Only 0x8 installs the text watchers.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means executeBindings still has work to do; the lock matches the one the
      // writers take.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 13 is the id under which viewModel is declared; any other id returns false, so the caller
    // learns that nothing was set.
    if (13 == variableId) {
      setViewModel((RegisterByPasswordViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable RegisterByPasswordViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        // Bit 0x4 lies inside both masks, so a new model rebinds both fields and moves both
        // LiveData registrations over to it.
        mDirtyFlags |= 0x4L;
    }
    // Listeners on this binding hear the change under the same id 13 that setVariable uses.
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only fieldId 0 is acted on; localFieldId is the slot given to updateLiveDataRegistration, 0
    // for phone and 1 for password.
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
    // The flags are copied and zeroed in one locked step, so a change flagged during this pass
    // starts another rebind and is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    MutableLiveData<String> viewModelPhone = null;
    String viewModelPhoneGetValue = null;
    MutableLiveData<String> viewModelPassword = null;
    String viewModelPasswordGetValue = null;
    RegisterByPasswordViewModel viewModel = this.viewModel;

    // Mask 0xd is 0x1 (phone value), 0x4 (new model) or 0x8 (full refresh); for example, dirty 0x2
    // fails this test and leaves the phone field alone.
    if ((dirtyFlags & 0xdL) != 0) {
        if (viewModel != null) {
            // read viewModel.phone
            viewModelPhone = viewModel.getPhone();
        }
        // Registering slot 0 with the current LiveData, or with null, replaces the observer on the
        // previous one, so an old model's phone no longer sets bit 0x1.
        updateLiveDataRegistration(0, viewModelPhone);
        if (viewModelPhone != null) {
            viewModelPhoneGetValue = viewModelPhone.getValue();
        }
    }
    // Mask 0xe is 0x2 (password value), 0x4 or 0x8, so a phone-only change (0x1) skips the
    // password.
    if ((dirtyFlags & 0xeL) != 0) {
        if (viewModel != null) {
            // read viewModel.password
            viewModelPassword = viewModel.getPassword();
        }
        updateLiveDataRegistration(1, viewModelPassword);
        if (viewModelPassword != null) {
            viewModelPasswordGetValue = viewModelPassword.getValue();
        }
    }
    // batch finished
    if ((dirtyFlags & 0xdL) != 0) {
        // An unchanged value is not reapplied, which avoids a loop with the watcher.
        TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneGetValue);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        // The setText adapter skips text equal to what the field already shows, for the same
        // reason as for the phone field above.
        TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordGetValue);
    }
    // The watchers are attached once per full refresh, and each one reports edits only through its
    // InverseBindingListener.
    if ((dirtyFlags & 0x8L) != 0) {
        TextViewBindingAdapter.setTextWatcher(this.etPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPhoneListener);
        TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPasswordListener);
    }
  }
}
