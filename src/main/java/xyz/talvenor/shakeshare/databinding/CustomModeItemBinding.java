/*
 * Abstract binding for one row of the custom-mode list. It holds the mode name text and the
 * vibrate icon, plus two bindable inputs: the row's item and whether manage mode is on. Static
 * inflate methods create rows from the custom_mode_item layout, and bind attaches to an existing
 * view. The concrete subclass supplies setItem and setMgrMode and does the view updates, while the
 * getters return whatever the setters last stored.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import xyz.talvenor.shakeshare.entity.CustomModeWithItems;

public abstract class CustomModeItemBinding extends ViewDataBinding {
    @NonNull
    public static CustomModeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component; the deprecated overloads below let a
        // caller pass one explicitly.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    // variables
    @Bindable
    protected CustomModeWithItems mItem;
    /**
     * Boxed, so it can be null; the subclass unboxes null as false.
     */
    @Bindable
    protected Boolean mMgrMode;

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView vibrateIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView nameText;

    /**
     * localFieldCount tells the base class how many observable fields the subclass will register.
     * The two views come from the subclass's mapped bindings array.
     */
    protected CustomModeItemBinding(Object bindingComponent, View root, int localFieldCount,
        @NonNull androidx.appcompat.widget.AppCompatImageView ivVibrate,
        @NonNull androidx.appcompat.widget.AppCompatTextView tvName) {
        super(bindingComponent, root, localFieldCount);
        this.vibrateIcon = ivVibrate;
        this.nameText = tvName;
    }
    public abstract void setItem(@Nullable CustomModeWithItems Item);
    @Nullable
    public CustomModeWithItems getItem() {
        return mItem;
    }

    public abstract void setMgrMode(@Nullable Boolean MgrMode);
    @Nullable
    public Boolean getMgrMode() {
        return mMgrMode;
    }

    @NonNull
    @Deprecated
    public static CustomModeItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CustomModeItemBinding>inflateInternal(inflater, xyz.talvenor.shakeshare.AppResources.LayoutRes.custom_mode_item, root, attachToRoot, component);
    }
    @NonNull
    public static CustomModeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must add the row's root to a
        // container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CustomModeItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<CustomModeItemBinding>inflateInternal(inflater, xyz.talvenor.shakeshare.AppResources.LayoutRes.custom_mode_item, null, false, component);
    }
    public static CustomModeItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CustomModeItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the data binding library which binding class to build for this view.
        return (CustomModeItemBinding)bind(component, view, xyz.talvenor.shakeshare.AppResources.LayoutRes.custom_mode_item);
    }
}
