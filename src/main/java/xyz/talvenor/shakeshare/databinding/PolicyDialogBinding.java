/*
 * Holds typed references to the root LinearLayout and the three text views of the policy dialog
 * layout. Both inflate overloads inflate the layout unattached, add the root to the parent only
 * when asked, and pass it to bind. bind looks up each child by id and builds the binding once all
 * three are found. A missing child ends in a NullPointerException that names the resource, so a
 * layout edit that drops or renames one of these ids fails as soon as the dialog is inflated.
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
import xyz.talvenor.shakeshare.R;

/**
 * View binding for the policy_dialog layout: the policy text and the agree and disagree buttons.
 */
public final class PolicyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnAgree;

  @NonNull
  public final AppCompatTextView btnDisagree;

  @NonNull
  public final AppCompatTextView tvContent;

  private PolicyDialogBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnAgree,
      @NonNull AppCompatTextView btnDisagree, @NonNull AppCompatTextView tvContent) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays unattached, and any layout parameters written on its layout
    // tag are not applied by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so the root can be added by hand below; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(AppResources.LayoutRes.policy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolicyDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, and the code after the block turns it into the exception.
    missingId: {
      id = R.id.btnAgree;
      AppCompatTextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btnDisagree;
      AppCompatTextView btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }

      id = AppResources.IdRes.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast expects the passed view to be this layout's LinearLayout root; any other view
      // type raises ClassCastException.
      return new PolicyDialogBinding((LinearLayout) rootView, btnAgree, btnDisagree, tvContent);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
