/*
 * Fills one custom-mode row from its item and the manage-mode flag: the mode name, a checked or
 * unchecked drawable, and the visibility of the checked and vibrate icons. setItem and setMgrMode
 * store the value, mark bit 0x1 or 0x2 and request a rebind. executeBindings then reads a snapshot
 * of the bits and writes only the views those bits affect. Nothing here observes LiveData, so a
 * change inside an item reaches the row only through setItem or invalidateAll.
 */
package xyz.talvenor.shakeshare.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import xyz.talvenor.shakeshare.AppResources;
import xyz.talvenor.shakeshare.data.entity.CustomMode;
import xyz.talvenor.shakeshare.entity.CustomModeWithItems;

public class CustomModeItemBindingImpl extends CustomModeItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no id-only views: all four slots (root 0, name text 1, vibrate icon 2, checked
        // icon 3) are found by binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView checkedIcon;

    public CustomModeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CustomModeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange below always returns false.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (AppCompatTextView) bindings[1]
            );
        this.vibrateIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkedIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.checkedIcon.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with the full-rebind bit, so the first
        // pass sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 4 is the item and id 5 is the manage-mode flag; any other id is refused with false.
        if (4 == variableId) {
            setItem((xyz.talvenor.shakeshare.entity.CustomModeWithItems) variable);
        }
        else if (5 == variableId) {
            setMgrMode((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable xyz.talvenor.shakeshare.entity.CustomModeWithItems Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setMgrMode(@Nullable java.lang.Boolean MgrMode) {
        this.mMgrMode = MgrMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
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
        CustomModeWithItems item = mItem;
        java.lang.Boolean mgrMode = mMgrMode;
        java.lang.String modeName = null;
        boolean itemChecked = false;
        CustomMode mode = null;
        Drawable checkedIconDrawable = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxMgrMode = false;
        int checkedIconVisibility = 0;
        boolean itemNotVibrating = false;
        boolean vibrateIconHidden = true;
        int vibrateIconVisibility = 0;

        // Runs when the item changes or on a full rebind (mask 0x5). A null item leaves
        // itemChecked false and the name null, so the row shows the unchecked drawable and no
        // name.
        if ((dirtyFlags & 0x5L) != 0) {

                if (item != null) {
                    mode = item.getMode();
                    itemChecked = item.getChecked();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemChecked) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                if (mode != null) {
                    modeName = mode.getName();
                }
                checkedIconDrawable = AppCompatResources.getDrawable(checkedIcon.getContext(), itemChecked ? AppResources.DrawableRes.ic_checked : AppResources.DrawableRes.ic_uncheck);
        }
        // Runs on any of the three bits, because the vibrate icon below depends on both the item
        // and manage mode. safeUnbox turns a null flag into false.
        if ((dirtyFlags & 0x7L) != 0) {

                androidxDatabindingViewDataBindingSafeUnboxMgrMode = ViewDataBinding.safeUnbox(mgrMode);
            if((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxMgrMode) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxMgrMode) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // Mask 0x6 means only a manage-mode change or a full rebind touches the checked icon's
            // visibility, so a new item alone keeps the visibility it had.
            if((dirtyFlags & 0x6L) != 0) {
                checkedIconVisibility = ((androidxDatabindingViewDataBindingSafeUnboxMgrMode) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Bit 0x20 was set above only when manage mode is off, so the item's vibrating flag is
        // read only when it can affect the icon.
        if ((dirtyFlags & 0x20L) != 0) {

                boolean itemVibrating = false;
                if (item != null) {
                    itemVibrating = item.getVibrating();
                }
                itemNotVibrating = !itemVibrating;
        }
        if ((dirtyFlags & 0x7L) != 0) {

                // in manage mode the vibrate icon is always hidden
                if (!androidxDatabindingViewDataBindingSafeUnboxMgrMode) {
                    // Example: with manage mode off, a vibrating item gives itemNotVibrating false
                    // and the icon VISIBLE. A non-vibrating item, or a null item, gives GONE.
                    vibrateIconHidden = itemNotVibrating;
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(vibrateIconHidden) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                vibrateIconVisibility = ((vibrateIconHidden) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.vibrateIcon.setVisibility(vibrateIconVisibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.checkedIcon.setVisibility(checkedIconVisibility);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The drawable and the name are written together, only on an item change or a full
            // rebind; a manage-mode change alone does not reload the drawable.
            ImageViewBindingAdapter.setImageDrawable(this.checkedIcon, checkedIconDrawable);
            TextViewBindingAdapter.setText(this.nameText, modeName);
        }
    }
    // dirty flag: 0x1 item, 0x2 mgrMode, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
