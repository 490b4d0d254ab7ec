/*
 * Maps layout resource ids and layout tag strings to data binding objects, and small integer ids
 * to property names. getDataBinder takes a layout id and calls the static bind method of the
 * matching binding class with the given view and component. getLayoutId turns a tag of the form
 * "layout/<layout name>_0" into the layout id that getDataBinder accepts. convertBrIdToString
 * reads a name from a fixed table. The class keeps no instance state, no lookup must run before
 * another, and unknown input yields null from the binder and name lookups and 0 from the tag
 * lookup.
 */
package android.databinding;

import android.view.View;

/**
 * Package-private, so only code in the android.databinding package can use it. It has no instance
 * fields, and every answer depends only on the arguments and on static tables, so two instances
 * always give the same results.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;
  /**
   * Does nothing: no field needs setting up, and each lookup works from its arguments and static
   * data alone.
   */
  public DataBinderMapper() {
  }
  /**
   * Builds the binding object for a view that was inflated from the layout with the given id. The
   * id selects one case, which passes view and bindingComponent unchanged to the static bind
   * method of the binding class named after that layout and returns what that call produces. For
   * example, R.layout.activity_main selects the ActivityMainBinding case, so the result is
   * ActivityMainBinding.bind(view, bindingComponent). The method does not check that the view
   * really came from that layout. An id with no case, such as 0, skips every branch and reaches
   * the null return at the end.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Java case labels must be compile-time constants, so this switch only compiles while the
    // R.layout fields are constant ints, and each id can appear only once because a repeated label
    // is a compile error. A layout without a case here is never bound by this method, even if
    // getLayoutId recognises its tag.
    switch(layoutId) {
                // Every case returns at once, so no case falls through into the next and none
                // needs a break. The order of the cases does not affect the result.
                case com.elsalia.R.layout.activity_account:
          return com.elsalia.databinding.ActivityAccountBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_analysis:
          return com.elsalia.databinding.ActivityAnalysisBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_configuration:
          return com.elsalia.databinding.ActivityConfigurationBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_cost_generic:
          return com.elsalia.databinding.ActivityCostGenericBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_cost_machinery:
          return com.elsalia.databinding.ActivityCostMachineryBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_cost_product:
          return com.elsalia.databinding.ActivityCostProductBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_cost_worker:
          return com.elsalia.databinding.ActivityCostWorkerBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_crop:
          return com.elsalia.databinding.ActivityCropBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_export_field_book:
          return com.elsalia.databinding.ActivityExportFieldBookBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_farm:
          return com.elsalia.databinding.ActivityFarmBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_fertilization:
          return com.elsalia.databinding.ActivityFertilizationBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_fito:
          return com.elsalia.databinding.ActivityFitoBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_global_action:
          return com.elsalia.databinding.ActivityGlobalActionBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_global_cost:
          return com.elsalia.databinding.ActivityGlobalCostBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_harvest:
          return com.elsalia.databinding.ActivityHarvestBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_irrigation:
          return com.elsalia.databinding.ActivityIrrigationBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_login:
          return com.elsalia.databinding.ActivityLoginBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_main:
          return com.elsalia.databinding.ActivityMainBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_marketplace:
          return com.elsalia.databinding.ActivityMarketplaceBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_messages:
          return com.elsalia.databinding.ActivityMessagesBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_new_action:
          return com.elsalia.databinding.ActivityNewActionBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_new_cost:
          return com.elsalia.databinding.ActivityNewCostBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_parcel:
          return com.elsalia.databinding.ActivityParcelBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_pick_crops:
          return com.elsalia.databinding.ActivityPickCropsBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_planting:
          return com.elsalia.databinding.ActivityPlantingBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_search_farm:
          return com.elsalia.databinding.ActivitySearchFarmBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_signup:
          return com.elsalia.databinding.ActivitySignupBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_splash_screen:
          return com.elsalia.databinding.ActivitySplashScreenBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_tillage:
          return com.elsalia.databinding.ActivityTillageBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_vademecum:
          return com.elsalia.databinding.ActivityVademecumBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_view_crop:
          return com.elsalia.databinding.ActivityViewCropBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.activity_view_message:
          return com.elsalia.databinding.ActivityViewMessageBinding.bind(view, bindingComponent);
        // The dialog layouts follow the same naming pattern as every other case here: the binding
        // class name is the layout name in upper camel case with Binding appended. For example,
        // dialog_add_fertilizer maps to DialogAddFertilizerBinding.
        case com.elsalia.R.layout.dialog_add_custom_client_customer:
          return com.elsalia.databinding.DialogAddCustomClientCustomerBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.dialog_add_custom_machinery:
          return com.elsalia.databinding.DialogAddCustomMachineryBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.dialog_add_custom_supplier:
          return com.elsalia.databinding.DialogAddCustomSupplierBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.dialog_add_custom_worker:
          return com.elsalia.databinding.DialogAddCustomWorkerBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.dialog_add_fertilizer:
          return com.elsalia.databinding.DialogAddFertilizerBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.dialog_add_product_fito:
          return com.elsalia.databinding.DialogAddProductFitoBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.dialog_add_sludge_product:
          return com.elsalia.databinding.DialogAddSludgeProductBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.dialog_assign_crop_specie:
          return com.elsalia.databinding.DialogAssignCropSpecieBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.dialog_assign_parcel:
          return com.elsalia.databinding.DialogAssignParcelBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.dialog_budget_success:
          return com.elsalia.databinding.DialogBudgetSuccessBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.dialog_choose_campaign:
          return com.elsalia.databinding.DialogChooseCampaignBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.dialog_help_crop:
          return com.elsalia.databinding.DialogHelpCropBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.dialog_help_marketplace:
          return com.elsalia.databinding.DialogHelpMarketplaceBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.dialog_search_product:
          return com.elsalia.databinding.DialogSearchProductBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.dialog_select_machinery:
          return com.elsalia.databinding.DialogSelectMachineryBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.dialog_select_worker:
          return com.elsalia.databinding.DialogSelectWorkerBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.dialog_view_product:
          return com.elsalia.databinding.DialogViewProductBinding.bind(view, bindingComponent);
        // Fragment layouts go through the same switch as activities and dialogs. The method makes
        // no distinction between kinds of layout; only the id decides which bind method runs.
        case com.elsalia.R.layout.fragment_actions:
          return com.elsalia.databinding.FragmentActionsBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.fragment_costs:
          return com.elsalia.databinding.FragmentCostsBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.fragment_crops:
          return com.elsalia.databinding.FragmentCropsBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.fragment_onboarding:
          return com.elsalia.databinding.FragmentOnboardingBinding.bind(view, bindingComponent);
        // Row layouts have their own ids and binding classes. Names that differ by one letter,
        // such as item_rv_crop and item_rv_crops, are separate cases with separate classes, so
        // passing the wrong one of the two ids selects the other class's bind method without any
        // error from this method.
        case com.elsalia.R.layout.item_elv_group_pick_crops:
          return com.elsalia.databinding.ItemElvGroupPickCropsBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.item_rv_actions:
          return com.elsalia.databinding.ItemRvActionsBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.item_rv_cost:
          return com.elsalia.databinding.ItemRvCostBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.item_rv_crop:
          return com.elsalia.databinding.ItemRvCropBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.item_rv_crops:
          return com.elsalia.databinding.ItemRvCropsBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.item_rv_fertilizer:
          return com.elsalia.databinding.ItemRvFertilizerBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.item_rv_messages:
          return com.elsalia.databinding.ItemRvMessagesBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.item_rv_product_fito:
          return com.elsalia.databinding.ItemRvProductFitoBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.item_rv_search_crop_specie:
          return com.elsalia.databinding.ItemRvSearchCropSpecieBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.item_rv_search_farms:
          return com.elsalia.databinding.ItemRvSearchFarmsBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.item_rv_search_fertilizer:
          return com.elsalia.databinding.ItemRvSearchFertilizerBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.item_rv_search_parcel:
          return com.elsalia.databinding.ItemRvSearchParcelBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.item_rv_search_product:
          return com.elsalia.databinding.ItemRvSearchProductBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.item_rv_search_product_fito:
          return com.elsalia.databinding.ItemRvSearchProductFitoBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.item_rv_select_machinery:
          return com.elsalia.databinding.ItemRvSelectMachineryBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.item_rv_select_worker:
          return com.elsalia.databinding.ItemRvSelectWorkerBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.item_rv_vademecum:
          return com.elsalia.databinding.ItemRvVademecumBinding.bind(view, bindingComponent);
        // Layouts whose names start with layout_ are dispatched in exactly the same way. Each one
        // is looked up by its own id, not by the id of any screen that may contain it.
        case com.elsalia.R.layout.layout_activity_fertilization_sludge_product:
          return com.elsalia.databinding.LayoutActivityFertilizationSludgeProductBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.layout_activity_fito_type_crop:
          return com.elsalia.databinding.LayoutActivityFitoTypeCropBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.layout_activity_fito_type_local:
          return com.elsalia.databinding.LayoutActivityFitoTypeLocalBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.layout_activity_fito_type_post_harvest:
          return com.elsalia.databinding.LayoutActivityFitoTypePostHarvestBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.layout_activity_fito_type_seed:
          return com.elsalia.databinding.LayoutActivityFitoTypeSeedBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.layout_activity_fito_type_transport:
          return com.elsalia.databinding.LayoutActivityFitoTypeTransportBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.layout_activity_harvest_sale:
          return com.elsalia.databinding.LayoutActivityHarvestSaleBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.layout_activity_main_navigation_view_header:
          return com.elsalia.databinding.LayoutActivityMainNavigationViewHeaderBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.layout_common_start_action:
          return com.elsalia.databinding.LayoutCommonStartActionBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.layout_fragment_costs_chart_visualization:
          return com.elsalia.databinding.LayoutFragmentCostsChartVisualizationBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.layout_fragment_costs_finance_module_disabled:
          return com.elsalia.databinding.LayoutFragmentCostsFinanceModuleDisabledBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.layout_fragment_costs_list_visualization:
          return com.elsalia.databinding.LayoutFragmentCostsListVisualizationBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.layout_fragment_costs_no_data:
          return com.elsalia.databinding.LayoutFragmentCostsNoDataBinding.bind(view, bindingComponent);
        // The tutorial layouts are the last group of cases. Any id past them that matched nothing
        // leaves the switch and reaches the null return below.
        case com.elsalia.R.layout.layout_tutorial_activity_main_add_action:
          return com.elsalia.databinding.LayoutTutorialActivityMainAddActionBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.layout_tutorial_activity_main_add_cost:
          return com.elsalia.databinding.LayoutTutorialActivityMainAddCostBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.layout_tutorial_activity_main_add_crop:
          return com.elsalia.databinding.LayoutTutorialActivityMainAddCropBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.layout_tutorial_activity_main_change_costs_visualization:
          return com.elsalia.databinding.LayoutTutorialActivityMainChangeCostsVisualizationBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.layout_tutorial_activity_new_action:
          return com.elsalia.databinding.LayoutTutorialActivityNewActionBinding.bind(view, bindingComponent);
        case com.elsalia.R.layout.layout_tutorial_activity_pick_crops:
          return com.elsalia.databinding.LayoutTutorialActivityPickCropsBinding.bind(view, bindingComponent);
    }
    // Reached only when layoutId matches no case. The method reports the unknown id by returning
    // null, not by throwing, so a caller that needs a binding has to handle null.
    return null;
  }
  /**
   * Overload for a layout given as an array of root views. It looks at neither the views nor the
   * id: any input, including a null array, returns null.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }
  /**
   * Converts a view tag string into a layout resource id. It first finds the case whose label
   * equals the tag's String.hashCode, then confirms the exact text with equals before returning.
   * For example, "layout/activity_main_0" selects its case, passes the equals test, and returns
   * R.layout.activity_main. A tag that differs in any character, such as "layout/activity_main_1"
   * or "activity_main_0" without the prefix, fails equals or finds no case, and the result is 0.
   */
  int getLayoutId(String tag) {
    // The null check has to come before hashCode, which would throw NullPointerException on a null
    // reference. A null tag therefore gives the same 0 as any unrecognised tag.
    if (tag == null) {
      return 0;
    }
    // The hash narrows the search to at most one case in a single switch step. Different strings
    // can share a hash value, which is why each case still compares the full text before
    // returning.
    final int code = tag.hashCode();
    // Each case label is the hashCode of the one tag that its equals test checks, so the label and
    // the string must change together; otherwise that tag always falls through to 0. Case order
    // does not matter. Two tags with the same hash would have to share one case with two equals
    // tests, because a repeated label does not compile.
    switch(code) {
      // For "layout/activity_configuration_0" the tag's hash matches this label, equals succeeds,
      // and the activity_configuration id is returned. Any other string with the same hash fails
      // equals, breaks out, and ends at return 0.
      case 447779132: {
        if(tag.equals("layout/activity_configuration_0")) {
          return com.elsalia.R.layout.activity_configuration;
        }
        // This break leaves the switch instead of falling into the next case body. A failed equals
        // test therefore always ends at the final return 0 and never reaches another case's
        // comparison.
        break;
      }
      // Like every tag in this switch, this one is "layout/" plus the layout name plus "_0". The
      // same layout name without that prefix or suffix is not accepted anywhere in the method.
      case -454842253: {
        if(tag.equals("layout/activity_account_0")) {
          return com.elsalia.R.layout.activity_account;
        }
        break;
      }
      case 765616294: {
        if(tag.equals("layout/layout_activity_fertilization_sludge_product_0")) {
          return com.elsalia.R.layout.layout_activity_fertilization_sludge_product;
        }
        break;
      }
      case 1200655023: {
        if(tag.equals("layout/activity_harvest_0")) {
          return com.elsalia.R.layout.activity_harvest;
        }
        break;
      }
      case 153342092: {
        if(tag.equals("layout/activity_crop_0")) {
          return com.elsalia.R.layout.activity_crop;
        }
        break;
      }
      case -1935704698: {
        if(tag.equals("layout/activity_fertilization_0")) {
          return com.elsalia.R.layout.activity_fertilization;
        }
        break;
      }
      case -1903384379: {
        if(tag.equals("layout/dialog_add_custom_client_customer_0")) {
          return com.elsalia.R.layout.dialog_add_custom_client_customer;
        }
        break;
      }
      case -1994388918: {
        if(tag.equals("layout/activity_irrigation_0")) {
          return com.elsalia.R.layout.activity_irrigation;
        }
        break;
      }
      case 223616178: {
        if(tag.equals("layout/activity_farm_0")) {
          return com.elsalia.R.layout.activity_farm;
        }
        break;
      }
      case -856974534: {
        if(tag.equals("layout/item_rv_actions_0")) {
          return com.elsalia.R.layout.item_rv_actions;
        }
        break;
      }
      case -200894032: {
        if(tag.equals("layout/activity_view_crop_0")) {
          return com.elsalia.R.layout.activity_view_crop;
        }
        break;
      }
      case -1356707752: {
        if(tag.equals("layout/activity_analysis_0")) {
          return com.elsalia.R.layout.activity_analysis;
        }
        break;
      }
      case 514498034: {
        if(tag.equals("layout/item_rv_cost_0")) {
          return com.elsalia.R.layout.item_rv_cost;
        }
        break;
      }
      case -2102576440: {
        if(tag.equals("layout/activity_messages_0")) {
          return com.elsalia.R.layout.activity_messages;
        }
        break;
      }
      case -237232145: {
        if(tag.equals("layout/activity_login_0")) {
          return com.elsalia.R.layout.activity_login;
        }
        break;
      }
      case -474702252: {
        if(tag.equals("layout/activity_signup_0")) {
          return com.elsalia.R.layout.activity_signup;
        }
        break;
      }
      // Layouts that are parts of a screen, such as this no-data state, are recognised by their
      // own tag in the same way as full screens. The method never derives one layout's id from
      // another's.
      case 46613249: {
        if(tag.equals("layout/layout_fragment_costs_no_data_0")) {
          return com.elsalia.R.layout.layout_fragment_costs_no_data;
        }
        break;
      }
      case -347783877: {
        if(tag.equals("layout/dialog_search_product_0")) {
          return com.elsalia.R.layout.dialog_search_product;
        }
        break;
      }
      case 1162205117: {
        if(tag.equals("layout/item_rv_search_product_0")) {
          return com.elsalia.R.layout.item_rv_search_product;
        }
        break;
      }
      case -329102516: {
        if(tag.equals("layout/layout_fragment_costs_list_visualization_0")) {
          return com.elsalia.R.layout.layout_fragment_costs_list_visualization;
        }
        break;
      }
      case -381549527: {
        if(tag.equals("layout/activity_view_message_0")) {
          return com.elsalia.R.layout.activity_view_message;
        }
        break;
      }
      case -2130027975: {
        if(tag.equals("layout/activity_cost_product_0")) {
          return com.elsalia.R.layout.activity_cost_product;
        }
        break;
      }
      case 835961429: {
        if(tag.equals("layout/layout_tutorial_activity_pick_crops_0")) {
          return com.elsalia.R.layout.layout_tutorial_activity_pick_crops;
        }
        break;
      }
      case 386020613: {
        if(tag.equals("layout/activity_parcel_0")) {
          return com.elsalia.R.layout.activity_parcel;
        }
        break;
      }
      case 80044892: {
        if(tag.equals("layout/layout_fragment_costs_chart_visualization_0")) {
          return com.elsalia.R.layout.layout_fragment_costs_chart_visualization;
        }
        break;
      }
      case -127955832: {
        if(tag.equals("layout/activity_new_cost_0")) {
          return com.elsalia.R.layout.activity_new_cost;
        }
        break;
      }
      case -357138973: {
        if(tag.equals("layout/layout_tutorial_activity_main_add_cost_0")) {
          return com.elsalia.R.layout.layout_tutorial_activity_main_add_cost;
        }
        break;
      }
      case 933262419: {
        if(tag.equals("layout/activity_planting_0")) {
          return com.elsalia.R.layout.activity_planting;
        }
        break;
      }
      case 1978422263: {
        if(tag.equals("layout/dialog_choose_campaign_0")) {
          return com.elsalia.R.layout.dialog_choose_campaign;
        }
        break;
      }
      case 1594015351: {
        if(tag.equals("layout/dialog_add_sludge_product_0")) {
          return com.elsalia.R.layout.dialog_add_sludge_product;
        }
        break;
      }
      case 356743729: {
        if(tag.equals("layout/activity_new_action_0")) {
          return com.elsalia.R.layout.activity_new_action;
        }
        break;
      }
      case -1091166289: {
        if(tag.equals("layout/activity_global_cost_0")) {
          return com.elsalia.R.layout.activity_global_cost;
        }
        break;
      }
      case -1251667082: {
        if(tag.equals("layout/fragment_onboarding_0")) {
          return com.elsalia.R.layout.fragment_onboarding;
        }
        break;
      }
      case -1110843651: {
        if(tag.equals("layout/item_rv_search_parcel_0")) {
          return com.elsalia.R.layout.item_rv_search_parcel;
        }
        break;
      }
      case 891707395: {
        if(tag.equals("layout/dialog_add_fertilizer_0")) {
          return com.elsalia.R.layout.dialog_add_fertilizer;
        }
        break;
      }
      case -903800850: {
        if(tag.equals("layout/dialog_select_machinery_0")) {
          return com.elsalia.R.layout.dialog_select_machinery;
        }
        break;
      }
      case -844922676: {
        if(tag.equals("layout/layout_tutorial_activity_main_add_action_0")) {
          return com.elsalia.R.layout.layout_tutorial_activity_main_add_action;
        }
        break;
      }
      case 1916378744: {
        if(tag.equals("layout/dialog_view_product_0")) {
          return com.elsalia.R.layout.dialog_view_product;
        }
        break;
      }
      case -999279806: {
        if(tag.equals("layout/item_rv_search_product_fito_0")) {
          return com.elsalia.R.layout.item_rv_search_product_fito;
        }
        break;
      }
      case 1456584509: {
        if(tag.equals("layout/activity_vademecum_0")) {
          return com.elsalia.R.layout.activity_vademecum;
        }
        break;
      }
      case -1528561176: {
        if(tag.equals("layout/layout_common_start_action_0")) {
          return com.elsalia.R.layout.layout_common_start_action;
        }
        break;
      }
      case 799940879: {
        if(tag.equals("layout/dialog_add_product_fito_0")) {
          return com.elsalia.R.layout.dialog_add_product_fito;
        }
        break;
      }
      case -541925823: {
        if(tag.equals("layout/dialog_add_custom_machinery_0")) {
          return com.elsalia.R.layout.dialog_add_custom_machinery;
        }
        break;
      }
      case -1667015251: {
        if(tag.equals("layout/dialog_add_custom_worker_0")) {
          return com.elsalia.R.layout.dialog_add_custom_worker;
        }
        break;
      }
      case 1814340106: {
        if(tag.equals("layout/activity_splash_screen_0")) {
          return com.elsalia.R.layout.activity_splash_screen;
        }
        break;
      }
      case 2023564945: {
        if(tag.equals("layout/activity_marketplace_0")) {
          return com.elsalia.R.layout.activity_marketplace;
        }
        break;
      }
      case 568040261: {
        if(tag.equals("layout/layout_activity_fito_type_crop_0")) {
          return com.elsalia.R.layout.layout_activity_fito_type_crop;
        }
        break;
      }
      case -290541526: {
        if(tag.equals("layout/fragment_crops_0")) {
          return com.elsalia.R.layout.fragment_crops;
        }
        break;
      }
      // The longest tag strings still take one hash computation and one full equals comparison.
      // The cost grows with the length of the tag, not with the number of cases.
      case 1447398676: {
        if(tag.equals("layout/layout_tutorial_activity_main_change_costs_visualization_0")) {
          return com.elsalia.R.layout.layout_tutorial_activity_main_change_costs_visualization;
        }
        break;
      }
      case 819412340: {
        if(tag.equals("layout/item_rv_vademecum_0")) {
          return com.elsalia.R.layout.item_rv_vademecum;
        }
        break;
      }
      case -1411992153: {
        if(tag.equals("layout/item_rv_fertilizer_0")) {
          return com.elsalia.R.layout.item_rv_fertilizer;
        }
        break;
      }
      case -555332832: {
        if(tag.equals("layout/dialog_select_worker_0")) {
          return com.elsalia.R.layout.dialog_select_worker;
        }
        break;
      }
      case 1772058200: {
        if(tag.equals("layout/dialog_assign_parcel_0")) {
          return com.elsalia.R.layout.dialog_assign_parcel;
        }
        break;
      }
      case 1361028630: {
        if(tag.equals("layout/layout_activity_fito_type_transport_0")) {
          return com.elsalia.R.layout.layout_activity_fito_type_transport;
        }
        break;
      }
      case -1150974652: {
        if(tag.equals("layout/fragment_actions_0")) {
          return com.elsalia.R.layout.fragment_actions;
        }
        break;
      }
      case 1386047286: {
        if(tag.equals("layout/activity_cost_worker_0")) {
          return com.elsalia.R.layout.activity_cost_worker;
        }
        break;
      }
      case -44920399: {
        if(tag.equals("layout/item_rv_messages_0")) {
          return com.elsalia.R.layout.item_rv_messages;
        }
        break;
      }
      case 517145589: {
        if(tag.equals("layout/item_rv_crop_0")) {
          return com.elsalia.R.layout.item_rv_crop;
        }
        break;
      }
      case -1148335200: {
        if(tag.equals("layout/item_rv_crops_0")) {
          return com.elsalia.R.layout.item_rv_crops;
        }
        break;
      }
      case -2099579199: {
        if(tag.equals("layout/activity_pick_crops_0")) {
          return com.elsalia.R.layout.activity_pick_crops;
        }
        break;
      }
      case -1952619786: {
        if(tag.equals("layout/item_rv_search_fertilizer_0")) {
          return com.elsalia.R.layout.item_rv_search_fertilizer;
        }
        break;
      }
      case -1870536808: {
        if(tag.equals("layout/activity_global_action_0")) {
          return com.elsalia.R.layout.activity_global_action;
        }
        break;
      }
      case -1706098293: {
        if(tag.equals("layout/item_rv_search_farms_0")) {
          return com.elsalia.R.layout.item_rv_search_farms;
        }
        break;
      }
      case -1503323664: {
        if(tag.equals("layout/item_rv_select_machinery_0")) {
          return com.elsalia.R.layout.item_rv_select_machinery;
        }
        break;
      }
      case -1495220865: {
        if(tag.equals("layout/activity_export_field_book_0")) {
          return com.elsalia.R.layout.activity_export_field_book;
        }
        break;
      }
      case -1278313448: {
        if(tag.equals("layout/activity_cost_machinery_0")) {
          return com.elsalia.R.layout.activity_cost_machinery;
        }
        break;
      }
      case -1147167309: {
        if(tag.equals("layout/item_rv_product_fito_0")) {
          return com.elsalia.R.layout.item_rv_product_fito;
        }
        break;
      }
      case -1002682939: {
        if(tag.equals("layout/layout_tutorial_activity_new_action_0")) {
          return com.elsalia.R.layout.layout_tutorial_activity_new_action;
        }
        break;
      }
      case -997728001: {
        if(tag.equals("layout/layout_activity_fito_type_post_harvest_0")) {
          return com.elsalia.R.layout.layout_activity_fito_type_post_harvest;
        }
        break;
      }
      case -922265506: {
        if(tag.equals("layout/item_rv_select_worker_0")) {
          return com.elsalia.R.layout.item_rv_select_worker;
        }
        break;
      }
      case -791020255: {
        if(tag.equals("layout/activity_cost_generic_0")) {
          return com.elsalia.R.layout.activity_cost_generic;
        }
        break;
      }
      case -724229811: {
        if(tag.equals("layout/item_elv_group_pick_crops_0")) {
          return com.elsalia.R.layout.item_elv_group_pick_crops;
        }
        break;
      }
      case -701779858: {
        if(tag.equals("layout/layout_activity_harvest_sale_0")) {
          return com.elsalia.R.layout.layout_activity_harvest_sale;
        }
        break;
      }
      case -372615731: {
        if(tag.equals("layout/fragment_costs_0")) {
          return com.elsalia.R.layout.fragment_costs;
        }
        break;
      }
      case -354491418: {
        if(tag.equals("layout/layout_tutorial_activity_main_add_crop_0")) {
          return com.elsalia.R.layout.layout_tutorial_activity_main_add_crop;
        }
        break;
      }
      case -303357701: {
        if(tag.equals("layout/dialog_add_custom_supplier_0")) {
          return com.elsalia.R.layout.dialog_add_custom_supplier;
        }
        break;
      }
      case -270425128: {
        if(tag.equals("layout/layout_activity_fito_type_local_0")) {
          return com.elsalia.R.layout.layout_activity_fito_type_local;
        }
        break;
      }
      case 65195705: {
        if(tag.equals("layout/dialog_assign_crop_specie_0")) {
          return com.elsalia.R.layout.dialog_assign_crop_specie;
        }
        break;
      }
      case 192385939: {
        if(tag.equals("layout/layout_activity_main_navigation_view_header_0")) {
          return com.elsalia.R.layout.layout_activity_main_navigation_view_header;
        }
        break;
      }
      case 231065850: {
        if(tag.equals("layout/activity_fito_0")) {
          return com.elsalia.R.layout.activity_fito;
        }
        break;
      }
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return com.elsalia.R.layout.activity_main;
        }
        break;
      }
      case 531643504: {
        if(tag.equals("layout/dialog_help_marketplace_0")) {
          return com.elsalia.R.layout.dialog_help_marketplace;
        }
        break;
      }
      case 723206448: {
        if(tag.equals("layout/activity_tillage_0")) {
          return com.elsalia.R.layout.activity_tillage;
        }
        break;
      }
      case 1013791462: {
        if(tag.equals("layout/layout_activity_fito_type_seed_0")) {
          return com.elsalia.R.layout.layout_activity_fito_type_seed;
        }
        break;
      }
      case 1267270964: {
        if(tag.equals("layout/item_rv_search_crop_specie_0")) {
          return com.elsalia.R.layout.item_rv_search_crop_specie;
        }
        break;
      }
      case 1314260877: {
        if(tag.equals("layout/dialog_help_crop_0")) {
          return com.elsalia.R.layout.dialog_help_crop;
        }
        break;
      }
      case 1689325619: {
        if(tag.equals("layout/activity_search_farm_0")) {
          return com.elsalia.R.layout.activity_search_farm;
        }
        break;
      }
      case 1921882019: {
        if(tag.equals("layout/layout_fragment_costs_finance_module_disabled_0")) {
          return com.elsalia.R.layout.layout_fragment_costs_finance_module_disabled;
        }
        break;
      }
      case 1970726060: {
        if(tag.equals("layout/dialog_budget_success_0")) {
          return com.elsalia.R.layout.dialog_budget_success;
        }
        break;
      }
    }
    // Reached when no case label matches the hash, or when the matching case's equals test failed
    // and broke out. 0 is the not-found value, so a caller can only tell a match from a miss by
    // checking for 0.
    return 0;
  }
  /**
   * Returns the name stored at position id in the lookup table, or null when id is outside it.
   * With the 25 entries below, 0 gives "_all", 19 gives "product", 20 gives "product_fito" and 24
   * gives "worker". Both 25 and -1 give null.
   */
  String convertBrIdToString(int id) {
    // Both bounds are checked so that an out-of-range id returns null instead of throwing
    // ArrayIndexOutOfBoundsException. The upper bound is read from the array length, so adding or
    // removing entries adjusts it automatically. Reading sKeys here is also the first use of
    // InnerBrLookup, so the table is built by this call if it does not exist yet.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // The id is used directly as the array index. The result is whatever string sits at that
    // position, with no lookup by name.
    return InnerBrLookup.sKeys[id];
  }
    /**
     * The name table lives in a private nested class, so the JVM initialises it only the first
     * time it is used, which is the first call to convertBrIdToString. A program that never
     * converts an id never allocates the array.
     */
    private static class InnerBrLookup {
    /**
     * The position of each entry is the id that maps to it. Inserting, removing or reordering
     * entries changes which name every later id returns; for example, adding an entry before
     * "worker" moves "worker" from 24 to 25.
     */
    static String[] sKeys = new String[] {
            "_all", 
            "action", 
            "actionGroup", 
            "budget", 
            "campaign", 
            "colour", 
            "cost", 
            "crop", 
            "cropSpecie", 
            "customer", 
            "expired", 
            "farm", 
            "fertilizer", 
            "initQuery", 
            "machinery", 
            "message", 
            "multipleMachinery", 
            "multipleWorkers", 
            "parcel", 
            "product", 
            "product_fito", 
            "supplier", 
            "title", 
            "user", 
            "worker"};
  }
}
