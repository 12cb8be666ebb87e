/*
 * Gives screens typed access to the interaction_activity layout: the back icon, the mode grid and
 * the InteractionViewModel variable. The static inflate and bind methods create the binding
 * through DataBindingUtil's default component, and the subclass for this layout fills in the views
 * and does the actual text binding.
 */
package xyz.talvenor.shakeshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import xyz.talvenor.shakeshare.AppResources;
import xyz.talvenor.shakeshare.ui.interaction.InteractionViewModel;

/**
 * Base type for interaction_activity: the back icon, the mode grid, and the view model whose
 * title, partner name and status text the layout shows.
 */
public abstract class InteractionActivityBinding extends ViewDataBinding {
  /**
   * Holds the view found by the ivBack id; the binding for this layout hands it over through the
   * constructor.
   */
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Written only by setViewModel in the subclass; getViewModel returns null until a view model is
   * set.
   */
  @Bindable
  protected InteractionViewModel viewModel;

  protected InteractionActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = ivBack;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable InteractionViewModel viewModel);

  @Nullable
  public InteractionViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static InteractionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates interaction_activity and returns its binding, attached to root only when
    // attachToRoot is true.
    return ViewDataBinding.<InteractionActivityBinding>inflateInternal(inflater, AppResources.LayoutRes.interaction_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InteractionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view must be the root of an inflated interaction_activity that carries its layout tag; the
   * result is cast to this type.
   */
  public static InteractionActivityBinding bind(@NonNull View view) {
    return (InteractionActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, AppResources.LayoutRes.interaction_activity);
  }
}
