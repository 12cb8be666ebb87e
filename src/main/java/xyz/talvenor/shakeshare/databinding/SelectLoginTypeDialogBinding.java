/*
 * Wraps the login type dialog layout with view binding: inflate builds the view tree, and bind
 * looks up four required children by id and returns a holder whose final fields point at them.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.talvenor.shakeshare.AppResources;

public final class SelectLoginTypeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout douYinItem;

  @NonNull
  public final LinearLayout qqItem;

  @NonNull
  public final AppCompatTextView cancelText;

  @NonNull
  public final AppCompatTextView testText;

  private SelectLoginTypeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemDouYin, @NonNull LinearLayout itemQQ,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvTest) {
    this.rootView = rootView;
    this.douYinItem = itemDouYin;
    this.qqItem = itemQQ;
    this.cancelText = tvCancel;
    this.testText = tvTest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectLoginTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectLoginTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params for the root.
    // The view is then added by hand, so bind still receives the inflated root rather than parent.
    View root = inflater.inflate(xyz.talvenor.shakeshare.AppResources.LayoutRes.select_login_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectLoginTypeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. When a view is missing, the labeled break leaves
    // the block with the id of the first absent view still held, and later lookups are skipped.
    // For example, a missing itemQQ leaves id set to itemQQ, and the error names it.
    missingId: {
      id = AppResources.IdRes.itemDouYin;
      LinearLayout douYinItem = ViewBindings.findChildViewById(rootView, id);
      if (douYinItem == null) {
        break missingId;
      }

      id = AppResources.IdRes.itemQQ;
      LinearLayout qqItem = ViewBindings.findChildViewById(rootView, id);
      if (qqItem == null) {
        break missingId;
      }

      id = AppResources.IdRes.tvCancel;
      AppCompatTextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = AppResources.IdRes.tvTest;
      AppCompatTextView testText = ViewBindings.findChildViewById(rootView, id);
      if (testText == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout requires the layout's root element to be a LinearLayout,
      // or a ClassCastException is thrown.
      return new SelectLoginTypeDialogBinding((LinearLayout) rootView, douYinItem, qqItem,
          cancelText, testText);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
