/*
 * Keeps the bind-phone screen in step with a BindPhoneViewModel through six LiveData fields and a
 * bitmask of dirty flags. Observer notifications and setViewModel only set bits and schedule a
 * rebind. executeBindings then takes and clears the mask under a lock, re-reads only the LiveData
 * groups whose bits are set, and pushes their values into the views. The phone and code fields are
 * two-way: text watchers copy edits back into the phone and verifyCode LiveData, while the send
 * and bind buttons call sendVerifyCode or submit on the current model.
 */
package xyz.talvenor.shakeshare.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import xyz.talvenor.shakeshare.AppResources;
import xyz.talvenor.shakeshare.generated.callback.ClickCallback;
import xyz.talvenor.shakeshare.ui.login.BindPhoneViewModel;

@SuppressWarnings("ALL")
public class BindPhoneActivityBindingImpl extends BindPhoneActivityBinding implements ClickCallback.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only the back icon and the title get fixed slots, 6 and 7, found by view id; slots 0 to 5
    // hold the root and the views that carry binding expressions.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(AppResources.IdRes.ivBack, 6);
    sViewsWithIds.put(AppResources.IdRes.tvTitle, 7);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  @NonNull
  private final AppCompatTextView sendButton;
  @NonNull
  private final ProgressBar progressBar;
  // listeners
  @Nullable
  private final View.OnClickListener mCallback2;
  @Nullable
  private final View.OnClickListener mCallback3;
  /**
   * Runs on each codeEdit text change once installed, reading the view model at call time so edits
   * reach whichever model is current; the edit is dropped when the model or its verifyCode
   * LiveData is null.
   */
  private InverseBindingListener codeWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.verifyCode.getValue()
      //         is viewModel.verifyCode.setValue((java.lang.String) callbackArg_0)
      String callbackArg_0 = TextViewBindingAdapter.getTextString(codeEdit);
      // localize variables for thread safety
      BindPhoneViewModel viewModel = BindPhoneActivityBindingImpl.this.viewModel;
      if (viewModel != null) {
        MutableLiveData<String> viewModelVerifyCode = viewModel.getVerifyCode();
        if (viewModelVerifyCode != null) {
          viewModelVerifyCode.setValue(callbackArg_0);
        }
      }
    }
  };
  /**
   * Same as codeWatcher, but copies phoneEdit's text into the phone LiveData, again doing nothing
   * while the model or that LiveData is null.
   */
  private InverseBindingListener phoneWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.phone.getValue()
      //         is viewModel.phone.setValue((java.lang.String) callbackArg_0)
      String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneEdit);
      // localize variables for thread safety
      BindPhoneViewModel viewModel = BindPhoneActivityBindingImpl.this.viewModel;
      if (viewModel != null) {
        MutableLiveData<String> viewModelPhone = viewModel.getPhone();
        if (viewModelPhone != null) {
          viewModelPhone.setValue(callbackArg_0);
        }
      }
    }
  };
  // dirty flag
  private long mDirtyFlags = -1L;
  /* flag mapping
      flag 0 (0x1L): ViewModel.phoneChecking
      flag 1 (0x2L): ViewModel.verifyCode
      flag 2 (0x4L): ViewModel.submitEnabled
      flag 3 (0x8L): ViewModel.phone
      flag 4 (0x10L): ViewModel.verifyCodeRequired
      flag 5 (0x20L): ViewModel.sendCodeText
      flag 6 (0x40L): viewModel
      flag 7 (0x80L): null
      flag 8 (0x100L): progressBar.setVisibility(null ? View.VISIBLE : View.GONE)
      flag 9 (0x200L): progressBar.setVisibility(null ? View.VISIBLE : View.GONE)
      flag 10 (0x400L): codeEdit.setVisibility(null ? View.VISIBLE : View.GONE)
      flag 11 (0x800L): codeEdit.setVisibility(null ? View.VISIBLE : View.GONE)
      flag 12 (0x1000L): TextViewBindingAdapter.setText(super.bindButton,null ? "" : "绑定")
      flag 13 (0x2000L): TextViewBindingAdapter.setText(super.bindButton,null ? "" : "绑定")
    flag mapping end*/

  public BindPhoneActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and fills an array of 8 slots, one per view in the layout, which the
    // private constructor casts into fields.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private BindPhoneActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 6 is the number of LiveData slots, matching localFieldId 0 to 5 in onFieldChange and
    // updateLiveDataRegistration; slot 2 is the code field, 1 the phone field, 6 back, 4 bind and
    // 7 title.
    super(bindingComponent, root, 6
        , (AppCompatEditText) bindings[2]
        , (AppCompatEditText) bindings[1]
        , (AppCompatImageView) bindings[6]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[7]
        );
    // Clearing the tags removes the markers mapBindings used to find these views.
    this.codeEdit.setTag(null);
    this.phoneEdit.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.sendButton = (AppCompatTextView) bindings[3];
    this.sendButton.setTag(null);
    this.progressBar = (ProgressBar) bindings[5];
    this.progressBar.setTag(null);
    this.bindButton.setTag(null);
    // Links the root view back to this binding so a later bind call on the same view can return
    // it.
    setRootTag(root);
    // listeners
    mCallback2 = new ClickCallback(this, 1);
    mCallback3 = new ClickCallback(this, 2);
    // mDirtyFlags starts at -1L with every bit set; invalidateAll narrows it to the full-rebind
    // bit and schedules the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x80 is the full-rebind bit, and every group mask (0xc1, 0xd0, 0xc2, 0xc4, 0xc8, 0xe0)
        // includes it, so one pass with it recomputes every view and also installs the watchers
        // and click listeners.
        mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero bit, including the all-ones start value, means a rebind is still owed.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 13 is the id of the viewModel variable, the same value setViewModel passes to
    // notifyPropertyChanged; any other id is left alone and reported with false.
    if (13 == variableId) {
      setViewModel((BindPhoneViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable BindPhoneViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Bit 0x40 is in every group mask, so replacing the model re-reads all six LiveData fields;
      // it does not set 0x80, so watchers and listeners are not installed again.
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(13);
    // requestRebind only schedules executeBindings, so several changes before the next pass merge
    // into one update.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateLiveDataRegistration: 0 phoneChecking, 1
    // verifyCode, 2 submitEnabled, 3 phone, 4 verifyCodeRequired, 5 sendCodeText; true asks for a
    // rebind, and an unknown slot returns false.
    switch (localFieldId) {
      case 0 :
        return onCheckingChanged((MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onCodeChanged((MutableLiveData<String>) object, fieldId);
      case 2 :
        return onCanNextChanged((MutableLiveData<Boolean>) object, fieldId);
      case 3 :
        return onPhoneChanged((MutableLiveData<String>) object, fieldId);
      case 4 :
        return onCodeRequiredChanged((MutableLiveData<Boolean>) object, fieldId);
      case 5 :
        return onSendTextChanged((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }
  private boolean onCheckingChanged(MutableLiveData<Boolean> ViewModelChecking, int fieldId) {
    // fieldId 0 is how a LiveData observer reports a new value; only then is bit 0x1 set, and the
    // handlers below follow the same pattern with bits 0x2 to 0x20 for slots 1 to 5.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onCodeChanged(MutableLiveData<String> ViewModelCode, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onCanNextChanged(MutableLiveData<Boolean> ViewModelCanNext, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onPhoneChanged(MutableLiveData<String> ViewModelPhone, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onCodeRequiredChanged(MutableLiveData<Boolean> ViewModelCodeRequired, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onSendTextChanged(MutableLiveData<String> ViewModelSendText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    int viewModelPhoneCheckingViewVISIBLEViewGONE = 0;
    LiveData<Boolean> ViewModelPhoneChecking = null;
    LiveData<Boolean> ViewModelVerifyCodeRequired = null;
    Boolean ViewModelVerifyCodeRequiredGetValue = null;
    int viewModelVerifyCodeRequiredViewVISIBLEViewGONE = 0;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelVerifyCodeRequired = false;
    LiveData<String> ViewModelVerifyCode = null;
    String viewModelVerifyCodeGetValue = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSubmitEnabled = false;
    Boolean ViewModelSubmitEnabledGetValue = null;
    LiveData<String> ViewModelPhone = null;
    String viewModelPhoneGetValue = null;
    Boolean ViewModelPhoneCheckingGetValue = null;
    LiveData<Boolean> ViewModelSubmitEnabled = null;
    String viewModelSendCodeTextGetValue = null;
    LiveData<String> ViewModelSendCodeText = null;
    String viewModelPhoneCheckingBindButtonAndroidStringBind = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPhoneChecking = false;

    // Copying and zeroing under the lock means a notification that arrives during this pass sets
    // fresh bits for the next pass instead of being lost.
    synchronized(this) {
        // Release the flag.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Read from the ViewModel Class.
    BindPhoneViewModel viewModel = this.viewModel;

    // 0xff covers the eight bits set from outside this method; when none is set the value reads
    // below are skipped.
    if ((dirtyFlags & 0xffL) != 0) {

      // Entered when phoneChecking changed, the model was replaced, or a full rebind is due.
      if ((dirtyFlags & 0xc1L) != 0) {
        if (viewModel != null) {
          // read ViewModel.phoneChecking
          ViewModelPhoneChecking = viewModel.getPhoneChecking();
        }
        // Points slot 0's observer at the current LiveData, replacing any earlier one; with no
        // model it passes null and slot 0 is left unobserved.
        updateLiveDataRegistration(0, ViewModelPhoneChecking);

        if (ViewModelPhoneChecking != null) {
          // read (ViewModel.phoneChecking).getValue()
          ViewModelPhoneCheckingGetValue = ViewModelPhoneChecking.getValue();
        }
        // safeUnbox turns a null Boolean into false. Example: phoneChecking true gives progressBar
        // VISIBLE and an empty bind button text; false or null gives GONE and the fixed label.
        androidxDatabindingViewDataBindingSafeUnboxViewModelPhoneChecking = ViewDataBinding.safeUnbox(ViewModelPhoneCheckingGetValue);
        if((dirtyFlags & 0xc1L) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxViewModelPhoneChecking) {
            dirtyFlags |= 0x200L;
            dirtyFlags |= 0x2000L;
          }
          else {
            dirtyFlags |= 0x100L;
            dirtyFlags |= 0x1000L;
          }
        }

        // read safeUnbox((ViewModel.phoneChecking).getValue()) ? View.VISIBLE : View.GONE
        viewModelPhoneCheckingViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelPhoneChecking) ? (View.VISIBLE) : (View.GONE));
        // read safeUnbox((ViewModel.phoneChecking).getValue()) ? "" : "绑定"
        viewModelPhoneCheckingBindButtonAndroidStringBind = ((androidxDatabindingViewDataBindingSafeUnboxViewModelPhoneChecking) ? ("") : ("绑定"));
      }
      if ((dirtyFlags & 0xd0L) != 0) {
        if (viewModel != null) {
          // read ViewModel.verifyCodeRequired
          ViewModelVerifyCodeRequired = viewModel.getVerifyCodeRequired();
        }
        updateLiveDataRegistration(4, ViewModelVerifyCodeRequired);

        if (ViewModelVerifyCodeRequired != null) {
          // read ViewModel.verifyCodeRequired.getValue()
          ViewModelVerifyCodeRequiredGetValue = ViewModelVerifyCodeRequired.getValue();
        }
        // verifyCodeRequired true makes codeEdit and sendButton VISIBLE, while false or null makes
        // both GONE.
        androidxDatabindingViewDataBindingSafeUnboxViewModelVerifyCodeRequired = ViewDataBinding.safeUnbox(ViewModelVerifyCodeRequiredGetValue);
        if((dirtyFlags & 0xd0L) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxViewModelVerifyCodeRequired) {
              dirtyFlags |= 0x800L;
          }
          else {
              dirtyFlags |= 0x400L;
          }
        }

        // read safeUnbox(ViewModel.verifyCodeRequired.getValue()) ? View.VISIBLE : View.GONE
        viewModelVerifyCodeRequiredViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelVerifyCodeRequired) ? (View.VISIBLE) : (View.GONE));
      }
      // verifyCode is only read here, and its view update follows further down under the same
      // mask.
      if ((dirtyFlags & 0xc2L) != 0) {
        if (viewModel != null) {
          // read ViewModel.verifyCode
          ViewModelVerifyCode = viewModel.getVerifyCode();
        }
        updateLiveDataRegistration(1, ViewModelVerifyCode);

        if (ViewModelVerifyCode != null) {
          // read ViewModel.verifyCode.getValue()
          viewModelVerifyCodeGetValue = ViewModelVerifyCode.getValue();
        }
      }
      if ((dirtyFlags & 0xc4L) != 0) {
        if (viewModel != null) {
          // read ViewModel.submitEnabled
          ViewModelSubmitEnabled = viewModel.getSubmitEnabled();
        }
        updateLiveDataRegistration(2, ViewModelSubmitEnabled);

        if (ViewModelSubmitEnabled != null) {
          // read ViewModel.submitEnabled.getValue()
          ViewModelSubmitEnabledGetValue = ViewModelSubmitEnabled.getValue();
        }
        // A null submitEnabled unboxes to false, which leaves bindButton disabled.
        androidxDatabindingViewDataBindingSafeUnboxViewModelSubmitEnabled = ViewDataBinding.safeUnbox(ViewModelSubmitEnabledGetValue);
      }
      if ((dirtyFlags & 0xc8L) != 0) {
        if (viewModel != null) {
          // read ViewModel.phone
          ViewModelPhone = viewModel.getPhone();
        }
        updateLiveDataRegistration(3, ViewModelPhone);

        if (ViewModelPhone != null) {
          // read ViewModel.phone.getValue()
          viewModelPhoneGetValue = ViewModelPhone.getValue();
        }
      }
      if ((dirtyFlags & 0xe0L) != 0) {
        if (viewModel != null) {
          // read ViewModel.sendCodeText
          ViewModelSendCodeText = viewModel.getSendCodeText();
        }
        updateLiveDataRegistration(5, ViewModelSendCodeText);

        if (ViewModelSendCodeText != null) {
          // read ViewModel.sendCodeText.getValue()
          viewModelSendCodeTextGetValue = ViewModelSendCodeText.getValue();
        }
      }
    }

    // Views are written only for groups whose bits were set, so views whose inputs did not change
    // are left untouched.
    if ((dirtyFlags & 0xd0L) != 0) {
      this.codeEdit.setVisibility(viewModelVerifyCodeRequiredViewVISIBLEViewGONE);
      this.sendButton.setVisibility(viewModelVerifyCodeRequiredViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0xc2L) != 0) {
      // TextViewBindingAdapter.setText skips text equal to what the view already shows, so a value
      // that codeWatcher just wrote back is not set again.
      TextViewBindingAdapter.setText(this.codeEdit, viewModelVerifyCodeGetValue);
    }
    // Only bit 0x80 installs the watchers and listeners, and this comes after the code text above,
    // so on the first pass the initial code text is written before codeWatcher is attached.
    if ((dirtyFlags & 0x80L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.codeEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, codeWatcher);
      TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneWatcher);
      this.sendButton.setOnClickListener(mCallback2);
      this.bindButton.setOnClickListener(mCallback3);
    }
    if ((dirtyFlags & 0xc8L) != 0) {
      TextViewBindingAdapter.setText(this.phoneEdit, viewModelPhoneGetValue);
    }
    if ((dirtyFlags & 0xe0L) != 0) {
      TextViewBindingAdapter.setText(this.sendButton, viewModelSendCodeTextGetValue);
    }
    // The progress visibility and the bind button label both come from phoneChecking and are
    // applied together.
    if ((dirtyFlags & 0xc1L) != 0) {
      this.progressBar.setVisibility(viewModelPhoneCheckingViewVISIBLEViewGONE);
      TextViewBindingAdapter.setText(this.bindButton, viewModelPhoneCheckingBindButtonAndroidStringBind);
    }
    if ((dirtyFlags & 0xc4L) != 0) {
      // bindButton is enabled only when submitEnabled holds true.
      this.bindButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelSubmitEnabled);
    }
  }

  // callback 1: send verify code, callback 2: submit
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // Each case reads the view model at click time and ignores the click when it is null; any
    // other sourceId does nothing.
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        BindPhoneViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.sendVerifyCode();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        BindPhoneViewModel viewModel = this.viewModel;
        if (viewModel != null) {
          viewModel.submit();
        }
        break;
      }
    }
  }
}
