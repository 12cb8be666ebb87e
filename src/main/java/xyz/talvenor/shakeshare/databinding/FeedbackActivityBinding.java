/*
 * Abstract binding for the feedback screen. It exposes the contact and content edit fields, the
 * submit text, the tip label and the included title bar as a nested binding. It declares no
 * bindable variables, so it only gives typed access to views, which the subclass maps from the
 * layout. Static inflate overloads build the screen from the feedback_activity layout, and bind
 * attaches to an already inflated view of that layout.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FeedbackActivityBinding extends ViewDataBinding {
    @NonNull
    public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText etContact;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText etContent;
    @NonNull
    public final xyz.talvenor.shakeshare.databinding.TitleBarBinding titleBar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvSubmit;
    @NonNull
    public final cn.wandersnail.widget.textview.RoundTextView tvTip;

    /**
     * The title bar arrives as a nested binding rather than a view because it comes from its own
     * included layout. The subclass passes 1 as localFieldCount, and that one observed field is
     * the title-bar binding.
     */
    protected FeedbackActivityBinding(Object bindingComponent, View root, int localFieldCount,
        @NonNull androidx.appcompat.widget.AppCompatEditText etContact,
        @NonNull androidx.appcompat.widget.AppCompatEditText etContent,
        @NonNull xyz.talvenor.shakeshare.databinding.TitleBarBinding titleBar,
        @NonNull androidx.appcompat.widget.AppCompatTextView tvSubmit,
        @NonNull cn.wandersnail.widget.textview.RoundTextView tvTip) {
        super(bindingComponent, root, localFieldCount);
        this.etContact = etContact;
        this.etContent = etContent;
        this.titleBar = titleBar;
        this.tvSubmit = tvSubmit;
        this.tvTip = tvTip;
    }

    @NonNull
    @Deprecated
    public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, a non-null root still lets the inflater take layout parameters
        // from it, following LayoutInflater's usual rules.
        return ViewDataBinding.<FeedbackActivityBinding>inflateInternal(inflater, xyz.talvenor.shakeshare.AppResources.LayoutRes.feedback_activity, root, attachToRoot, component);
    }
    @NonNull
    public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FeedbackActivityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent at all, so the returned root gets no container layout parameters until the
        // caller adds it somewhere.
        return ViewDataBinding.<FeedbackActivityBinding>inflateInternal(inflater, xyz.talvenor.shakeshare.AppResources.LayoutRes.feedback_activity, null, false, component);
    }
    public static FeedbackActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FeedbackActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the data binding library pick the matching binding class for the
        // view.
        return (FeedbackActivityBinding)bind(component, view, xyz.talvenor.shakeshare.AppResources.LayoutRes.feedback_activity);
    }
}
