/*
 * Home screen fragment that sizes a grid of tiles to the screen, routes tile taps to other screens
 * and holds the currently chosen market. On init it starts a location lookup, and that lookup's
 * callback posts a request for the default market over EventBus whatever the lookup's outcome;
 * onHttpMarketDefault then stores the answer, binds it and shows its cover. The result of
 * SwitchMarketActivity can later replace that market. The market, fresh, fruit and sale tiles need
 * the stored market: until one is set they only show a toast, and once set it is passed on as the
 * "MARKET_ENTITY" extra.
 */
package com.tordeza.market.module.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.utils.ToastUtils;
import com.tordeza.library.base.EventFragment;
import com.tordeza.library.enums.AppCode;
import com.tordeza.library.enums.OssPath;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.UserAddressEntity;
import com.tordeza.library.utils.DeviceUtil;
import com.tordeza.library.utils.OSSImageDisplayUtil;
import com.tordeza.library.utils.ViewUtil;
import com.tordeza.market.CustomerApp;
import com.tordeza.market.R;
import com.tordeza.market.databinding.HomeFragmentBinding;
import com.tordeza.market.manager.market.HttpMarketDefault;
import com.tordeza.market.module.comm.LocationHelper;
import com.tordeza.market.module.market.MarketActivity;
import com.tordeza.market.module.more.MoreActivity;
import com.tordeza.market.module.product.fresh.FreshActivity;
import com.tordeza.market.module.product.fruit.FruitActivity;
import com.tordeza.market.module.product.saletoday.SaleTodayActivity;
import com.tordeza.market.module.recharge.RechargeActivity;
import com.tordeza.market.module.switchmaket.SwitchMarketActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends EventFragment {

    /**
     * Request code for SwitchMarketActivity; onActivityResult reads a result only when this code
     * comes back.
     */
    public static final int SWITCH_MARKET = 101;

    HomeFragmentBinding fragmentHomeBinding;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Market handed to the market, fresh, fruit and sale screens. It is null until the
     * default-market response succeeds or a market is picked, so each of those taps checks it
     * first.
     */
    private MarketEntity defaultMarketEntity ;

    @Override
    protected int getLayout() {
        return R.layout.home_fragment;
    }

    @Override
    public void init() {
        fragmentHomeBinding = HomeFragmentBinding.bind(getView());
        // One tile unit is a fifth of the screen width left after 88dp. For example, on a
        // 1080px-wide screen where 88dp is 264px, (1080 - 264) / 5 gives 163px after integer
        // division.
        int itemWidth = (DeviceUtil.getDeviceDISWidth(getContext()) - ViewUtil.dip2px(getContext(), 88)) / 5;
        // The height is the unit width scaled by a fixed factor and then truncated to an int, so a
        // width of 163 gives about 165.8, which becomes 165px.
        int itemHeght = (int) (itemWidth * 1.0172413792f);
        int magin = ViewUtil.dip2px(getContext(), 10);

        LinearLayout.LayoutParams homeMarketImgLayoutParams = (LinearLayout.LayoutParams) fragmentHomeBinding.homeMarketImg.getLayoutParams();
        // The market tile spans two units plus one 10dp gap in each direction. With the numbers
        // above and a 30px gap, it becomes 356 by 360px.
        homeMarketImgLayoutParams.width = itemWidth * 2 +magin;
        homeMarketImgLayoutParams.height = itemHeght * 2 + magin;
        fragmentHomeBinding.homeMarketImg.setLayoutParams(homeMarketImgLayoutParams);

        LinearLayout.LayoutParams homeFreshLayoutParams = (LinearLayout.LayoutParams) fragmentHomeBinding.homeFreshLayout.getLayoutParams();
        // The fresh tile is two units plus a gap wide, but only one unit tall.
        homeFreshLayoutParams.width = itemWidth * 2 +magin;
        homeFreshLayoutParams.height = itemHeght ;
        fragmentHomeBinding.homeFreshLayout.setLayoutParams(homeFreshLayoutParams);

        LinearLayout.LayoutParams homeFruitLayoutParams = (LinearLayout.LayoutParams) fragmentHomeBinding.homeFruitLayout.getLayoutParams();
        homeFruitLayoutParams.width = itemWidth;
        homeFruitLayoutParams.height = itemHeght ;
        fragmentHomeBinding.homeFruitLayout.setLayoutParams(homeFruitLayoutParams);

        LinearLayout.LayoutParams homeSaleLayoutParams = (LinearLayout.LayoutParams) fragmentHomeBinding.homeSaleLayout.getLayoutParams();
        homeSaleLayoutParams.width = itemWidth;
        homeSaleLayoutParams.height = itemHeght ;
        fragmentHomeBinding.homeSaleLayout.setLayoutParams(homeSaleLayoutParams);

        LinearLayout.LayoutParams homeRechagrgeLayoutParams = (LinearLayout.LayoutParams) fragmentHomeBinding.homeRechagrgeLayout.getLayoutParams();
        homeRechagrgeLayoutParams.width = itemWidth;
        homeRechagrgeLayoutParams.height = itemHeght ;
        fragmentHomeBinding.homeRechagrgeLayout.setLayoutParams(homeRechagrgeLayoutParams);

        LinearLayout.LayoutParams homeMoreLayoutParams = (LinearLayout.LayoutParams) fragmentHomeBinding.homeMoreLayout.getLayoutParams();
        homeMoreLayoutParams.width = itemWidth ;
        homeMoreLayoutParams.height = itemHeght ;
        fragmentHomeBinding.homeMoreLayout.setLayoutParams(homeMoreLayoutParams);

        // One shared listener handles every tile and button and tells them apart by view id.
        fragmentHomeBinding.callBtn.setOnClickListener(mOnClickListener);
        fragmentHomeBinding.switchMarketBtn.setOnClickListener(mOnClickListener);
        fragmentHomeBinding.addressText.setOnClickListener(mOnClickListener);
        fragmentHomeBinding.homeMarketImg.setOnClickListener(mOnClickListener);
        fragmentHomeBinding.homeFreshLayout.setOnClickListener(mOnClickListener);
        fragmentHomeBinding.homeFruitLayout.setOnClickListener(mOnClickListener);
        fragmentHomeBinding.homeSaleLayout.setOnClickListener(mOnClickListener);
        fragmentHomeBinding.homeMoreLayout.setOnClickListener(mOnClickListener);
        fragmentHomeBinding.homeRechagrgeLayout.setOnClickListener(mOnClickListener);

        // Location is started last, after the listeners are set, because its callback is what
        // triggers the default-market request.
        startLocation();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                // The switch button and the address text both open the market picker.
                case R.id.switch_market_btn:
                case R.id.address_text:
                    startSwitchMarketActivity();
                    break;
                case R.id.call_btn:
                    CustomerApp.getInstance().callService(getActivity());
                    break;
                case R.id.home_market_img:
                    startMarketActivity();
                    break;
                case R.id.home_fresh_layout:
                    startFreshActivity();
                    break;
                case R.id.home_fruit_layout:
                    startFruitActivity();
                    break;
                case R.id.home_sale_layout:
                    startSaleTodayActivity();
                    break;
                case R.id.home_rechagrge_layout:
                    startRechargeActivity();
                    break;
                case R.id.home_more_layout:
                    startMoreActivity();
                    break;
            }
        }
    };

    private void startRechargeActivity(){
        Intent intent = new Intent(getContext(), RechargeActivity.class);
        startActivity(intent);
    }

    private void startMoreActivity(){
        Intent intent = new Intent(getContext(), MoreActivity.class);
        startActivity(intent);
    }


    private void startSaleTodayActivity(){
        // The screen cannot open without a chosen market, so only a toast is shown.
        if(defaultMarketEntity == null){
            ToastUtils.showShortToast(R.string.plz_select_market);
        }else{
            Intent intent = new Intent(getContext(), SaleTodayActivity.class);
            intent.putExtra("MARKET_ENTITY", defaultMarketEntity);
            startActivity(intent);
        }
    }

    private void startFruitActivity(){
        if(defaultMarketEntity == null){
            ToastUtils.showShortToast(R.string.plz_select_market);
        }else{
            Intent intent = new Intent(getContext(), FruitActivity.class);
            intent.putExtra("MARKET_ENTITY", defaultMarketEntity);
            startActivity(intent);
        }
    }

    private void startFreshActivity(){
        if(defaultMarketEntity == null){
            ToastUtils.showShortToast(R.string.plz_select_market);
        }else{
            Intent intent = new Intent(getContext(), FreshActivity.class);
            intent.putExtra("MARKET_ENTITY", defaultMarketEntity);
            startActivity(intent);
        }
    }

    private void startSwitchMarketActivity(){
        Intent intent = new Intent(getContext(), SwitchMarketActivity.class);
        // This is started for a result so that the picked market comes back through
        // onActivityResult under SWITCH_MARKET.
        startActivityForResult(intent, SWITCH_MARKET);
    }

    private void startMarketActivity(){
        if(defaultMarketEntity == null){
            ToastUtils.showShortToast(R.string.plz_select_market);
        }else{
            Intent intent = new Intent(getContext(), MarketActivity.class);
            intent.putExtra("MARKET_ENTITY", defaultMarketEntity);
            startActivity(intent);
        }
    }

    //获取默認菜场
    private void getMarketDefault(){
        // Posts the request on the default bus; the answer is handled in onHttpMarketDefault once
        // a ResponseEvent is posted.
        EventBus.getDefault().post(new HttpMarketDefault.RequestEvent());
    }

    /**
     * Runs on the main thread because it updates the binding and the image, and it may show a
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpMarketDefault(HttpMarketDefault.ResponseEvent response) {
        if(response.isSuccess()) {
            this.defaultMarketEntity = response.getData();
            fragmentHomeBinding.setMarketDefault(defaultMarketEntity);
            showMarketCover();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // Back presses and outside taps cannot dismiss the dialog, so the only way out is the
            // button, which retries.
            builder.setCancelable(false);
            // The response code is mapped through AppCode to a string resource, which becomes the
            // dialog message.
            builder.setMessage(getString(AppCode.findByCode(response.getCode()).getStrResId()));
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int answer) {
                    dialogInterface.dismiss();
                    // Retrying posts a fresh request, and a further failure shows another dialog,
                    // so this repeats until a request succeeds.
                    getMarketDefault();
                }
            });
            AlertDialog tipsDialog = builder.create();
            tipsDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Any returned Intent under this request code replaces the
        // market, while a null Intent leaves the current market in place.
        if (requestCode == SWITCH_MARKET && data != null) {
            this.defaultMarketEntity = (MarketEntity) data.getSerializableExtra("MARKET_ENTITY");
            fragmentHomeBinding.setMarketDefault(defaultMarketEntity);
            showMarketCover();
        }
    }

    /**
     * The market tile shows the market's cover from the image host; a market without a cover
     * clears the previous one.
     */
    private void showMarketCover() {
        Uri cover = null;
        // Only whether the image is null is checked; the URI itself is built from the market id
        // through the market-cover path.
        if (defaultMarketEntity.getImage() != null) {
            cover = OSSImageDisplayUtil.getResourceDisplayUri(OssPath.marketCover.getPath(Integer.toString(defaultMarketEntity.getMarketId())));
        }
        fragmentHomeBinding.homeMarketImg.setImageURI(cover);
    }

    public void startLocation() {
        LocationHelper.getInstance().startLocation(this, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Only a result with error code 0 stores an address, built from the
                // point-of-interest name, city code and coordinates, on the app instance.
                if (aMapLocation.getErrorCode() == 0) {
                    UserAddressEntity addressEntity = new UserAddressEntity();
                    addressEntity.setAddress(
                            aMapLocation.getPoiName() );
                    addressEntity.setCityCode(aMapLocation.getCityCode());
                    addressEntity.setLatitude(aMapLocation.getLatitude());
                    addressEntity.setLongitude(aMapLocation.getLongitude());
                    CustomerApp.getInstance().setAddressEntity(addressEntity);
                }
                // The default market is requested on every location callback, whether or not the
                // fix succeeded, so a failed lookup still loads a market.
                getMarketDefault();
            }
        });
    }
}
