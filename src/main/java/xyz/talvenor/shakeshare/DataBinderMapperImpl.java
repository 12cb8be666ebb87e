/*
 * Maps an inflated view and its layout id to a typed binding object. getDataBinder reads the root
 * view's tag, tries each known layout id in turn and, on a match, checks the tag before it
 * constructs that layout's BindingImpl from this app's or galbedex.lib's databinding package. An
 * unknown id gives null, and collectDependencies names one further mapper. The other lookups
 * answer with null or 0.
 */
package xyz.talvenor.shakeshare;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's binding mapper: for a layout inflated through DataBindingUtil it checks the root tag
 * ("layout/<name>_0") and creates the layout's BindingImpl. It also covers the galbedex.lib
 * layouts, which are compiled into this app. Layout ids are not compile-time constants here, so
 * it compares them one by one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Returns true only when the tag is exactly "layout/" + name + "_0", such as
   * "layout/bind_activity_0" for bind_activity. Any other tag throws rather than returning false,
   * so a matching layout id with a wrong tag fails at once instead of falling through to null.
   */
  private static boolean isTag(Object tag, String layoutName) {
    if (("layout/" + layoutName + "_0").equals(tag)) {
      return true;
    }
    throw new IllegalArgumentException("The tag for " + layoutName + " is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Binding depends on the tag of the layout's root view; a view with no tag cannot be matched
    // to any layout and is rejected before any id is compared.
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Each branch compares the id first and the tag second, and returns at the first hit. A new
    // layout needs its own branch whose id, tag name and BindingImpl class all name the same
    // layout.
    if (layoutId == AppResources.LayoutRes.add_custom_mode_item_activity) {
      if (isTag(tag, "add_custom_mode_item_activity")) return new xyz.talvenor.shakeshare.databinding.AddCustomModeItemActivityBindingImpl(component, view);
    }
    if (layoutId == AppResources.LayoutRes.bind_activity) {
      if (isTag(tag, "bind_activity")) return new xyz.talvenor.shakeshare.databinding.BindActivityBindingImpl(component, view);
    }
    if (layoutId == AppResources.LayoutRes.bind_phone_activity) {
      if (isTag(tag, "bind_phone_activity")) return new xyz.talvenor.shakeshare.databinding.BindPhoneActivityBindingImpl(component, view);
    }
    if (layoutId == AppResources.LayoutRes.bing_req_dialog) {
      if (isTag(tag, "bing_req_dialog")) return new xyz.talvenor.shakeshare.databinding.BingReqDialogBindingImpl(component, view);
    }
    if (layoutId == AppResources.LayoutRes.custom_mode_activity) {
      if (isTag(tag, "custom_mode_activity")) return new xyz.talvenor.shakeshare.databinding.CustomModeActivityBindingImpl(component, view);
    }
    if (layoutId == AppResources.LayoutRes.custom_mode_item) {
      if (isTag(tag, "custom_mode_item")) return new xyz.talvenor.shakeshare.databinding.CustomModeItemBindingImpl(component, view);
    }
    if (layoutId == AppResources.LayoutRes.feedback_activity) {
      if (isTag(tag, "feedback_activity")) return new xyz.talvenor.shakeshare.databinding.FeedbackActivityBindingImpl(component, view);
    }
    if (layoutId == AppResources.LayoutRes.interaction_activity) {
      if (isTag(tag, "interaction_activity")) return new xyz.talvenor.shakeshare.databinding.InteractionActivityBindingImpl(component, view);
    }
    if (layoutId == AppResources.LayoutRes.login_activity) {
      if (isTag(tag, "login_activity")) return new xyz.talvenor.shakeshare.databinding.LoginActivityBindingImpl(component, view);
    }
    // Some branches compare against R.layout and others against AppResources.LayoutRes; only the
    // int value of the id matters here.
    if (layoutId == R.layout.login_password_activity) {
      if (isTag(tag, "login_password_activity")) return new xyz.talvenor.shakeshare.databinding.LoginPasswordActivityBindingImpl(component, view);
    }
    if (layoutId == AppResources.LayoutRes.main_activity) {
      if (isTag(tag, "main_activity")) return new xyz.talvenor.shakeshare.databinding.MainActivityBindingImpl(component, view);
    }
    if (layoutId == AppResources.LayoutRes.mine_fragment) {
      if (isTag(tag, "mine_fragment")) return new xyz.talvenor.shakeshare.databinding.MineFragmentBindingImpl(component, view);
    }
    if (layoutId == AppResources.LayoutRes.mode_item) {
      if (isTag(tag, "mode_item")) return new xyz.talvenor.shakeshare.databinding.ModeItemBindingImpl(component, view);
    }
    if (layoutId == AppResources.LayoutRes.pay_activity) {
      if (isTag(tag, "pay_activity")) return new xyz.talvenor.shakeshare.databinding.PayActivityBindingImpl(component, view);
    }
    // Layouts from galbedex.lib are listed alongside the app's own and build their BindingImpl
    // from galbedex.lib.databinding.
    if (layoutId == galbedex.lib.R.layout.permission_fragment) {
      if (isTag(tag, "permission_fragment")) return new galbedex.lib.databinding.PermissionFragmentBindingImpl(component, view);
    }
    if (layoutId == galbedex.lib.R.layout.permission_item) {
      if (isTag(tag, "permission_item")) return new galbedex.lib.databinding.PermissionItemBindingImpl(component, view);
    }
    if (layoutId == R.layout.permission_mgr_activity) {
      if (isTag(tag, "permission_mgr_activity")) return new xyz.talvenor.shakeshare.databinding.PermissionMgrActivityBindingImpl(component, view);
    }
    if (layoutId == AppResources.LayoutRes.phone_login_activity) {
      if (isTag(tag, "phone_login_activity")) return new xyz.talvenor.shakeshare.databinding.PhoneLoginActivityBindingImpl(component, view);
    }
    if (layoutId == AppResources.LayoutRes.privacy_settings_activity) {
      if (isTag(tag, "privacy_settings_activity")) return new xyz.talvenor.shakeshare.databinding.PrivacySettingsActivityBindingImpl(component, view);
    }
    if (layoutId == galbedex.lib.R.layout.recommend_app_fragment) {
      if (isTag(tag, "recommend_app_fragment")) return new galbedex.lib.databinding.RecommendAppFragmentBindingImpl(component, view);
    }
    if (layoutId == R.layout.register_activity) {
      if (isTag(tag, "register_activity")) return new xyz.talvenor.shakeshare.databinding.RegisterActivityBindingImpl(component, view);
    }
    if (layoutId == AppResources.LayoutRes.setting_item) {
      if (isTag(tag, "setting_item")) return new xyz.talvenor.shakeshare.databinding.SettingItemBindingImpl(component, view);
    }
    if (layoutId == AppResources.LayoutRes.share_fragment) {
      if (isTag(tag, "share_fragment")) return new xyz.talvenor.shakeshare.databinding.ShareFragmentBindingImpl(component, view);
    }
    if (layoutId == AppResources.LayoutRes.splash_activity) {
      if (isTag(tag, "splash_activity")) return new xyz.talvenor.shakeshare.databinding.SplashActivityBindingImpl(component, view);
    }
    if (layoutId == AppResources.LayoutRes.title_bar) {
      if (isTag(tag, "title_bar")) return new xyz.talvenor.shakeshare.databinding.TitleBarBindingImpl(component, view);
    }
    if (layoutId == AppResources.LayoutRes.vibrate_fragment) {
      if (isTag(tag, "vibrate_fragment")) return new xyz.talvenor.shakeshare.databinding.VibrateFragmentBindingImpl(component, view);
    }
    if (layoutId == AppResources.LayoutRes.vibrate_item) {
      if (isTag(tag, "vibrate_item")) return new xyz.talvenor.shakeshare.databinding.VibrateItemBindingImpl(component, view);
    }
    if (layoutId == AppResources.LayoutRes.vip_goods_item) {
      if (isTag(tag, "vip_goods_item")) return new xyz.talvenor.shakeshare.databinding.VipGoodsItemBindingImpl(component, view);
    }
    if (layoutId == AppResources.LayoutRes.web_view_activity) {
      if (isTag(tag, "web_view_activity")) return new xyz.talvenor.shakeshare.databinding.WebViewActivityBindingImpl(component, view);
    }
    // Reached when layoutId matches none of the listed ids. The null result tells the caller that
    // this mapper has no binding for that layout, so it can look elsewhere, such as in the mapper
    // from collectDependencies.
    return null;
  }

  /**
   * Covers layouts whose root yields several views; it returns null for every layout id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout has a <merge> root.
    return null;
  }

  /**
   * Always returns 0, so a layout id cannot be looked up from a tag string through this mapper.
   */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  /**
   * Always returns null, so this mapper gives no names for BR ids.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
