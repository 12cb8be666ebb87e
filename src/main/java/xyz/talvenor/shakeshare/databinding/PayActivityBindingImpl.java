/*
 * Feeds the current goods list from the view model into the goods RecyclerView and looks up the
 * remaining views by id. setViewModel, a change in the observed goods LiveData and invalidateAll
 * each set a dirty bit and request a rebind. executeBindings then reads the list and hands it,
 * together with goodsList, to PayActivity.updateAdapter. No view writes anything back to the view
 * model.
 */
package xyz.talvenor.shakeshare.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import xyz.talvenor.shakeshare.AppResources;

/**
 * Binds pay_activity. The goods list (slot 1) carries app:goods="@{viewModel.goods}", so each
 * change of the goods LiveData reaches PayActivity.updateAdapter; the other views are found by id.
 */
public class PayActivityBindingImpl extends PayActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 1 does not appear here because goodsList carries a binding expression and is found by
    // its binding tag. The ids fill slots 2 to 10.
    sViewsWithIds.put(AppResources.IdRes.iv1, 2);
    sViewsWithIds.put(AppResources.IdRes.iv2, 3);
    sViewsWithIds.put(AppResources.IdRes.iv3, 4);
    sViewsWithIds.put(AppResources.IdRes.iv4, 5);
    sViewsWithIds.put(AppResources.IdRes.ivBack, 6);
    sViewsWithIds.put(AppResources.IdRes.ivGoodsTop, 7);
    sViewsWithIds.put(AppResources.IdRes.label, 8);
    sViewsWithIds.put(AppResources.IdRes.tvPay, 9);
    sViewsWithIds.put(AppResources.IdRes.webView, 10);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  // dirty flag
  private long mDirtyFlags = -1L;
  /* flag mapping
      flag 0 (0x1L): viewModel.goods
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/

  public PayActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 11 slots: the root, goodsList and nine views looked up by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private PayActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field: the goods LiveData in local slot 0.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (cn.wandersnail.widget.textview.RoundTextView) bindings[9]
        , (android.webkit.WebView) bindings[10]
        );
    // Only goodsList and the root had binding tags, so only their tags are cleared.
    this.goodsList.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 alone is enough for the first pass, because every check in executeBindings uses mask
        // 0x7.
        mDirtyFlags = 0x4L;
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
    // Accepts only variable id 13, which setViewModel also announces. Other ids return false.
    if (13 == variableId) {
      setViewModel((com.github.velnelin.PayViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.github.velnelin.PayViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        // 0x2 makes the next pass fetch goods from the new view model and move the observer to
        // that view model's LiveData.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 holds the goods LiveData registered in executeBindings. Any other slot is
        // ignored.
        return onChangeViewModelGoods((androidx.lifecycle.LiveData<java.util.List<galbedex.lib.entity.AppGoods>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelGoods(androidx.lifecycle.LiveData<java.util.List<galbedex.lib.entity.AppGoods>> ViewModelGoods, int fieldId) {
    // Only field id 0 sets 0x1. Other ids return false and cause no rebind.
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
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<java.util.List<galbedex.lib.entity.AppGoods>> viewModelGoods = null;
    java.util.List<galbedex.lib.entity.AppGoods> viewModelGoodsGetValue = null;
    com.github.velnelin.PayViewModel viewModel = this.viewModel;

    // 0x7 covers a goods change, a view model change and a full invalidate, so any dirty bit
    // re-reads the list. For example, a goods update sets 0x1, and 0x1 & 0x7 is nonzero.
    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
            // read viewModel.goods
            viewModelGoods = viewModel.getGoods();
        }
        // Runs even when viewModelGoods is null, which releases the observer on a previous view
        // model's LiveData. LiveData is observed only while the binding has a lifecycle owner.
        updateLiveDataRegistration(0, viewModelGoods);

        // When the view model or its LiveData is missing, this read is skipped and updateAdapter
        // receives null.
        if (viewModelGoods != null) {
            // read viewModel.goods.getValue()
            viewModelGoodsGetValue = viewModelGoods.getValue();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {
        // app:goods
        xyz.talvenor.shakeshare.ui.pay.PayActivity.updateAdapter(this.goodsList, viewModelGoodsGetValue);
    }
  }
}
