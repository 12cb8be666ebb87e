/*
 * Concrete binding for the mine fragment that keeps the name text, the ICP line and the visibility
 * of the pay button and VIP label in step with MineViewModel. Setting the view model, or a change
 * in one of its watched LiveData values, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * views whose bits are set. Each pass also re-registers the LiveData observers on whatever the
 * current view model returns, so replacing the view model moves the observers to the new one.
 */
package xyz.talvenor.shakeshare.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import cn.wandersnail.widget.RoundImageView;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;

import xyz.talvenor.shakeshare.AppResources;
import xyz.talvenor.shakeshare.ui.mine.MineViewModel;

/**
 * Watches three LiveData values from MineViewModel: slot 0 is vip, 1 is displayName and 2 is
 * icpApp. The bits of mDirtyFlags are listed at the bottom of the class.
 */
public class MineFragmentBindingImpl extends MineFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to binding indices 5 to 8 for views that are found by id only; indices 0 to 4
   * are the views whose tags the constructor clears.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(AppResources.IdRes.tvTitle, 5);
    sViewsWithIds.put(AppResources.IdRes.ivHead, 6);
    sViewsWithIds.put(AppResources.IdRes.recyclerView, 7);
    sViewsWithIds.put(AppResources.IdRes.tvLogout, 8);
  }

  // views
  @NonNull
  private final ConsecutiveScrollerLayout mboundView0;

  @NonNull
  private final AppCompatTextView mboundView1;

  public MineFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an array of 9 views, one for each index 0 to 8 read in the constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private MineFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the number of observed LiveData slots, matching cases 0 to 2 in onFieldChange. The
    // array index decides which view lands in which field: e.g. index 5, mapped from tvTitle,
    // becomes titleText, and index 8, from tvLogout, becomes logoutButton.
    super(bindingComponent, root, 3
        , (RoundImageView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );

    //inflate views
    mboundView0 = (com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout) bindings[0];
    // Views at indices 0 to 4 have their tags cleared once they are mapped; setRootTag then marks
    // the root with this binding.
    mboundView0.setTag(null);
    mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
    mboundView1.setTag(null);
    icpText.setTag(null);
    payButton.setTag(null);
    vipText.setTag(null);
    setRootTag(root);

    // end views
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the all bit and sits inside every branch mask in executeBindings (0x1a, 0x1c,
        // 0x19), so the first pass fills every bound view.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means a rebind is still pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      // Only variable id 13 belongs to this layout. Any other id returns false so the caller knows
      // it was not applied, and a value of the wrong type fails the cast with ClassCastException.
      if (13 == variableId) {
        setViewModel((xyz.talvenor.shakeshare.ui.mine.MineViewModel) variable);
      }
      else {
        variableSet = false;
        }
    
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable xyz.talvenor.shakeshare.ui.mine.MineViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        // Bit 0x8 lies in all three branch masks, so a new view model refreshes the name, the ICP
        // line and the VIP visibility, and re-registers all three observers.
        mDirtyFlags |= 0x8L;
    }
    // Announces the change under the same id 13 that setVariable accepts.
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number given to updateLiveDataRegistration; an unknown slot returns
    // false, meaning no rebind is needed.
    switch (localFieldId) {
        case 0 :
            return onVipChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        case 1 :
            return onDisplayNameChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        case 2 :
            return onIcpChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onVipChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Vip, int fieldId) {
    // A LiveData value change arrives with fieldId 0. Only then is the bit set and true returned,
    // which tells the base class a rebind is needed.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onDisplayNameChanged(androidx.lifecycle.MutableLiveData<java.lang.String> DisplayName, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onIcpChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Icp, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared together under the lock. A change that lands while the
      // views are being updated therefore sets fresh bits and causes another pass instead of being
      // lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelDisplayNameGetValue = null;
    java.lang.String icpAppLabel = null;
    int vipVisibility = 0;
    boolean vipValue = false;
    MineViewModel viewModel = this.viewModel;
    androidx.lifecycle.LiveData<java.lang.String> viewModelDisplayName = null;
    java.lang.String viewModelIcpAppGetValue = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelVip = null;
    java.lang.String icpTextValue = null;
    androidx.lifecycle.LiveData<java.lang.String> viewModelIcpApp = null;
    java.lang.Boolean viewModelVipGetValue = null;

    // 0x1f covers the five source bits 0x1 to 0x10; with none of them set, nothing is read or
    // written.
    if ((dirtyFlags & 0x1fL) != 0) {

            // 0x1a is all, viewModel or displayName. For example, a display-name change sets only
            // 0x2, so this branch runs while the ICP and VIP branches are skipped.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getDisplayName()
                    viewModelDisplayName = viewModel.getDisplayName();
                }
                // Points slot 1 at the current display-name LiveData, or at null when there is no
                // view model, so later changes reach onDisplayNameChanged.
                updateLiveDataRegistration(1, viewModelDisplayName);


                if (viewModelDisplayName != null) {
                    // read viewModel.getDisplayName().getValue()
                    viewModelDisplayNameGetValue = viewModelDisplayName.getValue();
                }
            }

            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.getIcpApp()
                    viewModelIcpApp = viewModel.getIcpApp();
                }
                // Same re-registration for slot 2, the ICP value.
                updateLiveDataRegistration(2, viewModelIcpApp);


                if (viewModelIcpApp != null) {
                    // read viewModel.getIcpApp().getValue()
                    viewModelIcpAppGetValue = viewModelIcpApp.getValue();
                }


                // The ICP value sits between a fixed prefix and a trailing " >". Java
                // concatenation writes a null value as the text null, so a value X gives the
                // prefix followed by "X >".
                icpAppLabel = ("ICP备案号：") + (viewModelIcpAppGetValue);
                icpTextValue = (icpAppLabel) + (" >");
            }

            // 0x19 is all, viewModel or vip.
            if ((dirtyFlags & 0x19L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.getVip()
                        viewModelVip = viewModel.getVip();
                    }
                    // Same re-registration for slot 0, the VIP flag.
                    updateLiveDataRegistration(0, viewModelVip);


                    if (viewModelVip != null) {
                        // read viewModel.getVip().getValue()
                        viewModelVipGetValue = viewModelVip.getValue();
                    }


                    // A null Boolean unboxes to false, so with no view model or no value yet, both
                    // views are hidden.
                    vipValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVipGetValue);
                if((dirtyFlags & 0x19L) != 0) {
                    if(vipValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // GONE rather than INVISIBLE, so the hidden views take no room in the layout.
                    vipVisibility = ((vipValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        // With no view model or no value, the name text is set from null.
        TextViewBindingAdapter.setText(this.mboundView1, viewModelDisplayNameGetValue);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.icpText, icpTextValue);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        // Both views always share one visibility, taken from vip.
        this.payButton.setVisibility(vipVisibility);
        this.vipText.setVisibility(vipVisibility);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      0x1L: viewModel.getVip()
      0x2L: viewModel.getDisplayName()
      0x4L: viewModel.getIcpApp()
      0x8L: viewModel
      0x10L: all
      0x20L: show vip false
      0x40L: show vip true
  */
}
