/*
 * Fills a setting row from two variables: the item's title goes into a text view, and showDivider
 * makes a divider view visible or gone. Setters only record a dirty bit and request a rebind.
 * executeBindings later reads both variables once and updates only the views whose bits are set.
 * Neither variable is observed, so a title change inside an existing item appears only after
 * setItem is called again or the binding is invalidated.
 */
package xyz.talvenor.shakeshare.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import xyz.talvenor.shakeshare.AppResources;

public class SettingItemBindingImpl extends SettingItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slot 3 is listed by id. Slots 0 to 2 are the root, the title text and the divider,
        // whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.IdRes.iv, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final android.view.View mboundView2;
    /**
     * Bits: 0x1 item set, 0x2 showDivider set, 0x4 full invalidation. 0x8 and 0x10 only mark a
     * branch within one pass. Starting at -1 keeps hasPendingBindings true until the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public SettingItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SettingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing in this layout is observed, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks 0x5 and 0x6, so a full pass redoes the title and the
                // divider.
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
        // Any other id returns false and leaves both variables untouched.
        boolean variableSet = true;
        // 4 is the variable id of item, 12 that of showDivider
        if (4 == variableId) {
            setItem((xyz.talvenor.shakeshare.entity.SettingItem) variable);
        }
        else if (12 == variableId) {
            setShowDivider((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable xyz.talvenor.shakeshare.entity.SettingItem Item) {
        // Null is accepted, and the next pass then writes a null title.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setShowDivider(@Nullable java.lang.Boolean ShowDivider) {
        this.mShowDivider = ShowDivider;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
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
            mDirtyFlags = 0;
        }
        xyz.talvenor.shakeshare.entity.SettingItem item = mItem;
        java.lang.String itemTitle = null;
        java.lang.Boolean showDivider = mShowDivider;
        int showDividerViewVISIBLEViewGONE = 0;
        boolean showDividerJavaLangBooleanAndroidDatabindingCollDynamicUtilAutoUnboxShowDivider = false;

        // 0x5 means the item was set or everything was invalidated. For example, setItem alone
        // gives dirty = 0x1. Since 0x1 & 0x5 = 1, the title is read again, and since 0x1 & 0x6 =
        // 0, the divider is left alone.
        if ((dirtyFlags & 0x5L) != 0) {



                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        // safeUnbox maps a null showDivider to false, so an unset flag gives GONE, and the divider
        // takes no layout space.
        if ((dirtyFlags & 0x6L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(showDivider)
                showDividerJavaLangBooleanAndroidDatabindingCollDynamicUtilAutoUnboxShowDivider = androidx.databinding.ViewDataBinding.safeUnbox(showDivider);
            if((dirtyFlags & 0x6L) != 0) {
                if(showDividerJavaLangBooleanAndroidDatabindingCollDynamicUtilAutoUnboxShowDivider) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(showDivider) ? View.VISIBLE : View.GONE
                showDividerViewVISIBLEViewGONE = ((showDividerJavaLangBooleanAndroidDatabindingCollDynamicUtilAutoUnboxShowDivider) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Each view is written under the same mask as its input was read, so a view is touched
        // only when that input may have changed.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView2.setVisibility(showDividerViewVISIBLEViewGONE);
        }
    }
}
