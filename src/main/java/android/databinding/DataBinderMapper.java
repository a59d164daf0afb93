/*
 * Resolves data binding objects for the app's layouts. getLayoutId turns a root view tag such as
 * "layout/home_fragment_0" into a layout resource id. getDataBinder uses that id to pick the
 * binding class whose static bind wraps an already inflated view. convertBrIdToString maps a
 * bindable property id back to its name through InnerBrLookup. The class keeps no state, so the
 * three lookups agree only while the tags, the R.layout cases and the key order stay in step.
 */
package android.databinding;

import android.view.View;

import com.tordeza.library.databinding.SellerDetailFragmentBinding;
import com.tordeza.market.R;
import com.tordeza.market.databinding.AddressFragmentBinding;
import com.tordeza.market.databinding.AddressRecyclerItemBinding;
import com.tordeza.market.databinding.CartMarketFragmentBinding;
import com.tordeza.market.databinding.CartSalesFragmentBinding;
import com.tordeza.market.databinding.EditAddressFragmentBinding;
import com.tordeza.market.databinding.FreshFragmentBinding;
import com.tordeza.market.databinding.FreshRecyclerItemBinding;
import com.tordeza.market.databinding.FruitFragmentBinding;
import com.tordeza.market.databinding.FruitRecyclerItemBinding;
import com.tordeza.market.databinding.HomeFragmentBinding;
import com.tordeza.market.databinding.LoginFragmentBinding;
import com.tordeza.market.databinding.MarketFragmentBinding;
import com.tordeza.market.databinding.MoreActivityBinding;
import com.tordeza.market.databinding.NearbyFragmentBinding;
import com.tordeza.market.databinding.OrderDetailFragmentBinding;
import com.tordeza.market.databinding.OrderSubmitActivityBinding;
import com.tordeza.market.databinding.RechargeActivityBinding;
import com.tordeza.market.databinding.SaleTodayFragmentBinding;
import com.tordeza.market.databinding.SaleTodayRecyclerItemBinding;
import com.tordeza.market.databinding.SearchAddressFragmentBinding;
import com.tordeza.market.databinding.SearchAddressRecyclerItemBinding;
import com.tordeza.market.databinding.SettingFragmentBinding;
import com.tordeza.market.databinding.SwitchMarketFragmentBinding;
import com.tordeza.market.databinding.SwitchMarketRecyclerItemBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 14;

  public DataBinderMapper() {
  }

  /**
   * Returns a binding for a view inflated from layoutId, or null when the id is not one of the
   * listed layouts. Each case hands the view and the component unchanged to that layout's static
   * bind, so the view must already be the root of exactly that layout.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Case labels must be compile-time constants, so this switch only compiles while the R.layout
    // fields it names are constant ints.
    switch(layoutId) {
      case R.layout.address_fragment:
        return AddressFragmentBinding.bind(view, bindingComponent);
      case R.layout.address_recycler_item:
        return AddressRecyclerItemBinding.bind(view, bindingComponent);
      case R.layout.cart_market_fragment:
        return CartMarketFragmentBinding.bind(view, bindingComponent);
      case R.layout.cart_sales_fragment:
        return CartSalesFragmentBinding.bind(view, bindingComponent);
      case R.layout.edit_address_fragment:
        return EditAddressFragmentBinding.bind(view, bindingComponent);
      case R.layout.fresh_fragment:
        return FreshFragmentBinding.bind(view, bindingComponent);
      case R.layout.fresh_recycler_item:
        return FreshRecyclerItemBinding.bind(view, bindingComponent);
      case R.layout.fruit_fragment:
        return FruitFragmentBinding.bind(view, bindingComponent);
      case R.layout.fruit_recycler_item:
        return FruitRecyclerItemBinding.bind(view, bindingComponent);
      case R.layout.home_fragment:
        return HomeFragmentBinding.bind(view, bindingComponent);
      case R.layout.login_fragment:
        return LoginFragmentBinding.bind(view, bindingComponent);
      case R.layout.market_fragment:
        return MarketFragmentBinding.bind(view, bindingComponent);
      case R.layout.more_activity:
        return MoreActivityBinding.bind(view, bindingComponent);
      case R.layout.nearby_fragment:
        return NearbyFragmentBinding.bind(view, bindingComponent);
      case R.layout.order_detail_fragment:
        return OrderDetailFragmentBinding.bind(view, bindingComponent);
      case R.layout.order_submit_activity:
        return OrderSubmitActivityBinding.bind(view, bindingComponent);
      case R.layout.recharge_activity:
        return RechargeActivityBinding.bind(view, bindingComponent);
      case R.layout.sale_today_fragment:
        return SaleTodayFragmentBinding.bind(view, bindingComponent);
      case R.layout.sale_today_recycler_item:
        return SaleTodayRecyclerItemBinding.bind(view, bindingComponent);
      case R.layout.search_address_fragment:
        return SearchAddressFragmentBinding.bind(view, bindingComponent);
      case R.layout.search_address_recycler_item:
        return SearchAddressRecyclerItemBinding.bind(view, bindingComponent);
      // The binding class for this layout is imported from the library package, while its id is
      // read from the market R class like the others.
      case R.layout.seller_detail_fragment:
        return SellerDetailFragmentBinding.bind(view, bindingComponent);
      case R.layout.setting_fragment:
        return SettingFragmentBinding.bind(view, bindingComponent);
      case R.layout.switch_market_fragment:
        return SwitchMarketFragmentBinding.bind(view, bindingComponent);
      case R.layout.switch_market_recycler_item:
        return SwitchMarketRecyclerItemBinding.bind(view, bindingComponent);
    }
    // Unknown ids fall out of the switch to null, including the 0 that getLayoutId returns for an
    // unrecognized tag.
    return null;
  }

  /**
   * No layout here is bound from several root views, so every call returns null whatever the id.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Turns a root view tag into its layout id, returning 0 for a null tag or one that names no
   * listed layout. For example, "layout/login_fragment_0" reaches the case whose constant equals
   * its hashCode, passes the equals check and yields R.layout.login_fragment.
   * "layout/login_fragment_1" has no equal string and ends at 0.
   */
  int getLayoutId(String tag) {
    // A null tag would throw from hashCode, so it is turned away first.
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    // The hash only narrows the choice. Distinct strings can share a hash, so every case confirms
    // with equals before returning.
    switch(code) {
      case -1445180108: {
        if(tag.equals("layout/seller_detail_fragment_0")) {
          return R.layout.seller_detail_fragment;
        }
        // A hash match with a different string breaks out and ends at return 0 instead of picking
        // a layout.
        break;
      }
      case -1400458020: {
        if(tag.equals("layout/login_fragment_0")) {
          return R.layout.login_fragment;
        }
        break;
      }
      case -1332505177: {
        if(tag.equals("layout/search_address_recycler_item_0")) {
          return R.layout.search_address_recycler_item;
        }
        break;
      }
      case -1276136694: {
        if(tag.equals("layout/cart_market_fragment_0")) {
          return R.layout.cart_market_fragment;
        }
        break;
      }
      case -1183358052: {
        if(tag.equals("layout/edit_address_fragment_0")) {
          return R.layout.edit_address_fragment;
        }
        break;
      }
      case -908526924: {
        if(tag.equals("layout/fruit_recycler_item_0")) {
          return R.layout.fruit_recycler_item;
        }
        break;
      }
      case -859208482: {
        if(tag.equals("layout/switch_market_fragment_0")) {
          return R.layout.switch_market_fragment;
        }
        break;
      }
      case -806973961: {
        if(tag.equals("layout/fresh_fragment_0")) {
          return R.layout.fresh_fragment;
        }
        break;
      }
      case -722514994: {
        if(tag.equals("layout/fresh_recycler_item_0")) {
          return R.layout.fresh_recycler_item;
        }
        break;
      }
      case -657369060: {
        if(tag.equals("layout/nearby_fragment_0")) {
          return R.layout.nearby_fragment;
        }
        break;
      }
      case -408580793: {
        if(tag.equals("layout/switch_market_recycler_item_0")) {
          return R.layout.switch_market_recycler_item;
        }
        break;
      }
      case -292568962: {
        if(tag.equals("layout/search_address_fragment_0")) {
          return R.layout.search_address_fragment;
        }
        break;
      }
      case -172534223: {
        if(tag.equals("layout/address_fragment_0")) {
          return R.layout.address_fragment;
        }
        break;
      }
      case -117921967: {
        if(tag.equals("layout/fruit_fragment_0")) {
          return R.layout.fruit_fragment;
        }
        break;
      }
      case 78294140: {
        if(tag.equals("layout/home_fragment_0")) {
          return R.layout.home_fragment;
        }
        break;
      }
      case 379283858: {
        if(tag.equals("layout/sale_today_fragment_0")) {
          return R.layout.sale_today_fragment;
        }
        break;
      }
      case 673889605: {
        if(tag.equals("layout/more_activity_0")) {
          return R.layout.more_activity;
        }
        break;
      }
      case 829263155: {
        if(tag.equals("layout/recharge_activity_0")) {
          return R.layout.recharge_activity;
        }
        break;
      }
      case 1552578835: {
        if(tag.equals("layout/sale_today_recycler_item_0")) {
          return R.layout.sale_today_recycler_item;
        }
        break;
      }
      case 1745621589: {
        if(tag.equals("layout/setting_fragment_0")) {
          return R.layout.setting_fragment;
        }
        break;
      }
      case 1788378137: {
        if(tag.equals("layout/order_detail_fragment_0")) {
          return R.layout.order_detail_fragment;
        }
        break;
      }
      case 1903322687: {
        if(tag.equals("layout/market_fragment_0")) {
          return R.layout.market_fragment;
        }
        break;
      }
      case 1926591790: {
        if(tag.equals("layout/cart_sales_fragment_0")) {
          return R.layout.cart_sales_fragment;
        }
        break;
      }
      case 2044157681: {
        if(tag.equals("layout/order_submit_activity_0")) {
          return R.layout.order_submit_activity;
        }
        break;
      }
      case 2102695892: {
        if(tag.equals("layout/address_recycler_item_0")) {
          return R.layout.address_recycler_item;
        }
        break;
      }
    }
    return 0;
  }

  /**
   * Looks up a bindable property id by index. 4 gives "login", matching BR.login, while -1 or any
   * id of 14 and above fails the bounds check and gives null instead of throwing.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Keeping the names in a nested class means the array is only built when convertBrIdToString
   * first touches it.
   */
  private static class InnerBrLookup {
    /**
     * Index order is the contract: position n must hold the name whose BR constant is n, starting
     * with "_all" at 0.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"address"
      ,"addressSetting"
      ,"editAddress"
      ,"login"
      ,"marketDefault"
      ,"near"
      ,"order"
      ,"poiItem"
      ,"searchAddressSource"
      ,"seller"
      ,"sellerEntity"
      ,"setting"
      ,"userAddress"};
  }
}
