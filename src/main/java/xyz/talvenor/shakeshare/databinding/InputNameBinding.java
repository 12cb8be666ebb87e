/*
 * Gives typed access to the input_name layout, whose root is a FrameLayout holding one edit text
 * found by the id et. inflate builds the view and hands it to bind. bind looks up the edit text
 * and throws a NullPointerException naming the id if the edit text is absent.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.talvenor.shakeshare.AppResources;

public final class InputNameBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AppCompatEditText etInput;

    private InputNameBinding(@NonNull FrameLayout root, @NonNull AppCompatEditText et) {
        this.rootView = root;
        this.etInput = et;
    }

    /**
     * The root of the layout.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static InputNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputNameBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view by hand when asked. If attachToParent is
        // true and parent is null, addView throws a NullPointerException.
        View view = inflater.inflate(AppResources.LayoutRes.input_name, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return InputNameBinding.bind(view);
    }

    @NonNull
    public static InputNameBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump to the shared error path below, with id
        // still holding the id that was missing.
        missingId: {

            id = AppResources.IdRes.et;
            AppCompatEditText et = ViewBindings.findChildViewById(rootView, id);
            if (et == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout; any other root throws a
            // ClassCastException.
            return new InputNameBinding((FrameLayout)rootView, et);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
