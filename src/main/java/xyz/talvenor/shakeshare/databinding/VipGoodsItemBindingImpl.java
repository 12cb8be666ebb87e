/*
 * Implements the goods item binding. The constructor collects nine views of the layout into an
 * array, passes five to the parent and keeps four privately, then marks everything dirty.
 * setGoods, or setVariable with id 3, sets a bit in mDirtyFlags and asks for a rebind. Later,
 * executeBindings takes and clears those bits under the instance lock, reads the name, prices,
 * checked and recommend values from the goods, and writes texts and visibilities. mDirtyFlags is
 * the only state shared between the setters and the binding pass, and every access to it is
 * synchronized on the instance.
 */
package xyz.talvenor.shakeshare.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.RoundTextView;

import xyz.talvenor.shakeshare.AppResources;

public class VipGoodsItemBindingImpl extends VipGoodsItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found only by ID get the fixed slots 7 and 8 in the array that mapBindings fills.
        sViewsWithIds.put(AppResources.IdRes.layoutNow, 7);
        sViewsWithIds.put(AppResources.IdRes.tvSymbol, 8);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final RoundTextView badgeUnchecked;
    @NonNull
    private final RoundTextView badgeChecked;
    @NonNull
    private final AppCompatImageView recommendIcon;

    public VipGoodsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 9 slots: 0 to 8, covering every index the constructor below casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private VipGoodsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked, so the local field count is 0 and onFieldChange always
        // returns false. Slot order is layout 7, name 4, originPrice 6, price 5, symbol 8.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find each view.
        this.rootLayout.setTag(null);
        this.badgeUnchecked = (cn.wandersnail.widget.textview.RoundTextView) bindings[1];
        this.badgeUnchecked.setTag(null);
        this.badgeChecked = (cn.wandersnail.widget.textview.RoundTextView) bindings[2];
        this.badgeChecked.setTag(null);
        this.recommendIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.recommendIcon.setTag(null);
        this.name.setTag(null);
        this.originPrice.setTag(null);
        this.price.setTag(null);
        setRootTag(root);
        // Sets the invalidateAll bit, so the first pass fills the views even if no goods was ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, replacing any pending goods bit. Nothing is lost,
                // because executeBindings treats bits 0x1 and 0x2 alike.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 is the goods variable, the same id passed to notifyPropertyChanged. Other ids
        // return false to show they were not handled. A value that is not an AppGoods makes the
        // cast throw ClassCastException.
        if (3 == variableId) {
            setGoods((galbedex.lib.entity.AppGoods) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGoods(@Nullable galbedex.lib.entity.AppGoods Goods) {
        this.mGoods = Goods;
        synchronized(this) {
            // ORing keeps a pending invalidateAll bit intact.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a setGoods call during this pass sets a
            // fresh bit and leads to another pass.
            mDirtyFlags = 0;
        }
        java.lang.String goodsOriginPrice = null;
        boolean goodsChecked = false;
        java.lang.String goodsNowPrice = null;
        java.lang.String goodsName = null;
        int goodsCheckedVisibleGone = 0;
        int goodsCheckedGoneVisible = 0;
        boolean goodsRecommend = false;
        int recommendIconVisibility = 0;
        galbedex.lib.entity.AppGoods goods = mGoods;

        // The 0x3 mask matches both the goods bit and the invalidateAll bit; if neither is set, no
        // view is touched.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null goods the defaults stay: all texts are null, checked and recommend are
                // false. This makes badgeUnchecked GONE, badgeChecked VISIBLE and recommendIcon
                // GONE.
                if (goods != null) {
                    // read goods.originPrice
                    goodsOriginPrice = goods.getOriginPrice();
                    // read goods.recommend
                    goodsRecommend = androidx.databinding.ViewDataBinding.safeUnbox(goods.getRecommend());
                    // read goods.name
                    goodsName = goods.getName();
                    // read goods.checked
                    goodsChecked = goods.getChecked();
                    // read goods.nowPrice
                    goodsNowPrice = goods.getNowPrice();
                }
            // These branch bits go only into the local copy, and every later test uses only the
            // 0x3 mask.
            if((dirtyFlags & 0x3L) != 0) {
                if(goodsRecommend) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(goodsChecked) {
                        dirtyFlags |= 0x88L;
                    }
                    else {
                        dirtyFlags |= 0x44L;
                    }
            }


                // read goods.recommend ? View.VISIBLE : View.GONE
                recommendIconVisibility = ((goodsRecommend) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read goods.checked ? View.GONE : View.VISIBLE
                goodsCheckedGoneVisible = ((goodsChecked) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read goods.checked ? View.VISIBLE : View.GONE
                goodsCheckedVisibleGone = ((goodsChecked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // For example, checked true gives badgeUnchecked VISIBLE and badgeChecked GONE;
            // checked false reverses both.
            this.badgeUnchecked.setVisibility(goodsCheckedVisibleGone);
            this.badgeChecked.setVisibility(goodsCheckedGoneVisible);
            this.recommendIcon.setVisibility(recommendIconVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, goodsName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.originPrice, goodsOriginPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, goodsNowPrice);
        }
    }
    /**
     * Starts as all ones so hasPendingBindings is true until the constructor's invalidateAll
     * replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): goods
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
