/*
 * Keeps three EditTexts and the visibility of a code row in step with four LiveData fields of the
 * view model, and writes typed text back through three inverse listeners. setViewModel,
 * onFieldChange and invalidateAll each OR a bit into mDirtyFlags and request a rebind.
 * executeBindings takes the flags and re-reads only the LiveData whose mask matches. It then
 * re-registers that LiveData in its local slot and applies the value. Each field's mask also
 * includes 0x10 and 0x20, so a new view model or a full invalidate refreshes every field.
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

import xyz.talvenor.shakeshare.AppResources;
import xyz.talvenor.shakeshare.ui.login.LoginViewModel;

/**
 * Binds phone_login_activity. Slots 1 to 4 are etPhone, etPassword, the code row and etCode;
 * slots 5 to 9 are found by id.
 */
public class PhoneLoginActivityBindingImpl extends PhoneLoginActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids fill slots 5 to 9. Slots 1 to 4 hold views with binding expressions, which mapBindings
    // finds by their binding tags.
    sViewsWithIds.put(AppResources.IdRes.ivBack, 5);
    sViewsWithIds.put(xyz.talvenor.shakeshare.R.id.tvSendCode, 6);
    sViewsWithIds.put(AppResources.IdRes.chkAgree, 7);
    sViewsWithIds.put(AppResources.IdRes.tvAgreeText, 8);
    sViewsWithIds.put(AppResources.IdRes.tvLogin, 9);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * Not exposed by the base type. Only executeBindings changes it, by setting its visibility.
   */
  @NonNull
  private final android.widget.LinearLayout codeLayout;
  // dirty flag
  private long mDirtyFlags = -1L;
  /* flag mapping
      flag 0 (0x1L): viewModel.phone
      flag 1 (0x2L): viewModel.password
      flag 2 (0x4L): viewModel.verifyCodeRequired
      flag 3 (0x8L): viewModel.verifyCode
      flag 4 (0x10L): viewModel
      flag 5 (0x20L): null
  flag mapping end*/

  // Inverse Binding Event Handlers: each writes the typed text back into its LiveData.
  private InverseBindingListener etPhoneListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String callbackArg_0 = TextViewBindingAdapter.getTextString(etPhone);
      LoginViewModel viewModel = PhoneLoginActivityBindingImpl.this.viewModel;
      if (viewModel != null && viewModel.getPhone() != null) {
        viewModel.getPhone().setValue(callbackArg_0);
      }
    }
  };
  private InverseBindingListener etPasswordListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String callbackArg_0 = TextViewBindingAdapter.getTextString(etPassword);
      LoginViewModel viewModel = PhoneLoginActivityBindingImpl.this.viewModel;
      if (viewModel != null && viewModel.getPassword() != null) {
        viewModel.getPassword().setValue(callbackArg_0);
      }
    }
  };
  private InverseBindingListener etCodeListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // verifyCode receives the text typed into etCode. Nothing is written while there is no view
      // model or no verifyCode LiveData.
      String callbackArg_0 = TextViewBindingAdapter.getTextString(etCode);
      LoginViewModel viewModel = PhoneLoginActivityBindingImpl.this.viewModel;
      if (viewModel != null && viewModel.getVerifyCode() != null) {
        viewModel.getVerifyCode().setValue(callbackArg_0);
      }
    }
  };

  public PhoneLoginActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 slots: the root, four views with expressions and five views looked up by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private PhoneLoginActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four observed fields: phone, password, verifyCodeRequired and verifyCode in local slots 0 to 3.
    super(bindingComponent, root, 4
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (android.widget.CheckBox) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        );
    this.etPhone.setTag(null);
    this.etPassword.setTag(null);
    this.etCode.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.codeLayout = (android.widget.LinearLayout) bindings[3];
    this.codeLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only 0x20 installs the text watchers.
        mDirtyFlags = 0x20L;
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
    // Accepts only variable id 13, the id setViewModel announces. Other ids return false.
    if (13 == variableId) {
      setViewModel((LoginViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable LoginViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        // 0x10 is part of all four field masks, so the next pass re-reads every LiveData from the
        // new view model.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only field id 0 sets a flag. Other ids return false and cause no rebind.
    if (fieldId != 0) {
      return false;
    }
    // Local slot n marks flag 1 << n.
    if (localFieldId >= 0 && localFieldId <= 3) {
      synchronized(this) {
          // Example: slot 2 (verifyCodeRequired) sets 1L << 2 = 0x4, which matches mask 0x34 only.
          mDirtyFlags |= 1L << localFieldId;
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
        // Copying and zeroing under the lock keeps any change that arrives mid-pass for the next
        // pass.
        mDirtyFlags = 0;
    }
    MutableLiveData<String> viewModelPhone = null;
    String viewModelPhoneGetValue = null;
    MutableLiveData<String> viewModelPassword = null;
    String viewModelPasswordGetValue = null;
    MutableLiveData<Boolean> viewModelVerifyCodeRequired = null;
    int codeLayoutVisibility = 0;
    MutableLiveData<String> viewModelVerifyCode = null;
    String viewModelVerifyCodeGetValue = null;
    LoginViewModel viewModel = this.viewModel;

    // 0x31 combines phone 0x1, viewModel 0x10 and full invalidate 0x20. Likewise, 0x32, 0x34 and
    // 0x38 serve password, verifyCodeRequired and verifyCode.
    if ((dirtyFlags & 0x31L) != 0) {
        if (viewModel != null) {
            viewModelPhone = viewModel.getPhone();
        }
        // Registered even when null, which drops the observer on a previous view model's LiveData.
        updateLiveDataRegistration(0, viewModelPhone);
        if (viewModelPhone != null) {
            viewModelPhoneGetValue = viewModelPhone.getValue();
        }
    }
    // A verifyCode change (0x8) matches neither 0x31 nor 0x32, so phone and password are not
    // re-read.
    if ((dirtyFlags & 0x32L) != 0) {
        if (viewModel != null) {
            viewModelPassword = viewModel.getPassword();
        }
        updateLiveDataRegistration(1, viewModelPassword);
        if (viewModelPassword != null) {
            viewModelPasswordGetValue = viewModelPassword.getValue();
        }
    }
    if ((dirtyFlags & 0x34L) != 0) {
        if (viewModel != null) {
            viewModelVerifyCodeRequired = viewModel.getVerifyCodeRequired();
        }
        updateLiveDataRegistration(2, viewModelVerifyCodeRequired);
        // read viewModel.verifyCodeRequired ? View.VISIBLE : View.GONE
        codeLayoutVisibility = ViewDataBinding.safeUnbox(viewModelVerifyCodeRequired != null ? viewModelVerifyCodeRequired.getValue() : null) ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x38L) != 0) {
        if (viewModel != null) {
            viewModelVerifyCode = viewModel.getVerifyCode();
        }
        updateLiveDataRegistration(3, viewModelVerifyCode);
        if (viewModelVerifyCode != null) {
            viewModelVerifyCodeGetValue = viewModelVerifyCode.getValue();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x31L) != 0) {
        // setText skips text equal to what the view already shows, so echoing typed text back does
        // not replace it.
        TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneGetValue);
    }
    if ((dirtyFlags & 0x32L) != 0) {
        TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordGetValue);
    }
    if ((dirtyFlags & 0x34L) != 0) {
        // Applied only when 0x34 matches. A pass triggered by a phone change alone leaves
        // visibility untouched.
        this.codeLayout.setVisibility(codeLayoutVisibility);
    }
    if ((dirtyFlags & 0x38L) != 0) {
        TextViewBindingAdapter.setText(this.etCode, viewModelVerifyCodeGetValue);
    }
    // Only invalidateAll sets 0x20, so the watchers are installed at construction and on a full
    // invalidate, not on each view model change.
    if ((dirtyFlags & 0x20L) != 0) {
        TextViewBindingAdapter.setTextWatcher(this.etPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPhoneListener);
        TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPasswordListener);
        TextViewBindingAdapter.setTextWatcher(this.etCode, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etCodeListener);
    }
  }
}
