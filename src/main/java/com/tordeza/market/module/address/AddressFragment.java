/*
 * Shows the user's saved addresses in a list, and either opens one for editing or, in pick mode,
 * returns the chosen one to the caller. Each onResume posts an HttpUserAddress.RequestEvent. The
 * matching ResponseEvent, delivered on the main thread, fills the shared AddressSettingSource,
 * which both the layout binding and the adapter read, and the adapter is then refreshed. Each row
 * carries its UserAddressEntity as its view tag and sends clicks to this fragment's onClick.
 * onClick branches on the choose flag, which init reads from the host activity's intent.
 */
package com.tordeza.market.module.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.utils.ToastUtils;
import com.tordeza.library.base.BaseRecyclerAdapter;
import com.tordeza.library.base.BaseRecyclerViewHolder;
import com.tordeza.library.base.EventFragment;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.UserAddressEntity;
import com.tordeza.market.R;
import com.tordeza.market.databinding.AddressFragmentBinding;
import com.tordeza.market.databinding.AddressRecyclerItemBinding;
import com.tordeza.market.manager.user.HttpUserAddress;
import com.tordeza.market.model.data.source.AddressSettingSource;
import com.tordeza.market.module.address.edit.EditAddressActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressFragment extends EventFragment implements View.OnClickListener {

    AddressFragmentBinding addressFragmentBinding;

    AddressSettingSource addressSettingSource;

    RecyclerViewAdapter recyclerViewAdapter;

    boolean choose = false;

    MarketEntity marketEntity;

    @Override
    protected int getLayout() {
        return R.layout.address_fragment;
    }

    @Override
    public void init() {


        // Pick mode is on only when the launching intent sets CHOOSE_ADDRESS to true. The market
        // is read only in that case, so marketEntity stays null outside pick mode and the range
        // step in onHttpUserAddress is skipped.
        choose = getActivity().getIntent().getBooleanExtra(AddressActivity.CHOOSE_ADDRESS, false);
        if (choose) {
            marketEntity = (MarketEntity) getActivity().getIntent().getSerializableExtra(AddressActivity.MARKET_ENTITY);
        }

        // The binding must exist before the listeners and adapter below are set up. The same
        // AddressSettingSource instance is later handed to the adapter, so one response updates
        // both.
        addressFragmentBinding = AddressFragmentBinding.bind(getView());
        addressSettingSource = new AddressSettingSource();
        //  设置数据
        addressFragmentBinding.setAddressSetting(addressSettingSource);
        //  提示不显示
        addressFragmentBinding.addAddressTips.setVisibility(View.GONE);

        //  返回按钮点击事件
        addressFragmentBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        //  添加地址按钮点击事件
        addressFragmentBinding.addAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), EditAddressActivity.class);
                // In pick mode the editor warns about an address out of the market's range.
                intent.putExtra(AddressActivity.CHOOSE_ADDRESS, choose);
                intent.putExtra(AddressActivity.MARKET_ENTITY, marketEntity);
                startActivity(intent);
            }
        });

        //  list参数设置
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addressFragmentBinding.addressRecyclerView.setLayoutManager(linearLayoutManager);

        //  list适配器设置
        recyclerViewAdapter = new RecyclerViewAdapter(this, addressSettingSource, getActivity());
        addressFragmentBinding.addressRecyclerView.setAdapter(recyclerViewAdapter);
    }

    @Override
    public void onClick(View view) {
        //  地址条目点击事件
        if (!choose) {
            // Edit mode reuses the activity's own intent and only changes its target class. Every
            // extra that opened this screen is therefore forwarded, along with the clicked address
            // under the ADDRESS key.
            Intent intent = getActivity().getIntent();
            intent.setClass(getActivity(), EditAddressActivity.class);
            intent.putExtra("ADDRESS", (UserAddressEntity) view.getTag());
            intent.putExtra(AddressActivity.MARKET_ENTITY, getActivity().getIntent().getSerializableExtra(AddressActivity.MARKET_ENTITY));
            startActivity(intent);
        } else {
            // The instanceof check also rejects a null tag; a row's tag is set only in
            // ViewHolder.onBindView.
            if (view.getTag() instanceof UserAddressEntity) {
                UserAddressEntity userAddressEntity = (UserAddressEntity) view.getTag();
                // An address marked isLineOut is refused with a toast, and the screen stays open
                // so another can be chosen.
                if (userAddressEntity.isLineOut()) {
                    ToastUtils.showShortToast(R.string.outline);
                } else {
                    // A valid pick goes back through the activity result with RESULT_OK under
                    // ADDRESS_ENTITY, and then the screen closes.
                    Intent intent = getActivity().getIntent();
                    intent.putExtra(AddressActivity.ADDRESS_ENTITY, userAddressEntity);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpUserAddress(HttpUserAddress.ResponseEvent event) {
        if (event.isSuccess()) {
            // In pick mode with a known market, the list is first passed to userAddressOut with
            // the market's longitude and latitude, and only then stored. The isLineOut check in
            // onClick reads those same entries afterward.
            if (choose && marketEntity != null) {
                HttpUserAddress.userAddressOut(event.getData(), marketEntity.getLongitude(), marketEntity.getLatitude());
            }
            addressSettingSource.setAddressEntityList(event.getData());
            // Setting the source on the binding again makes the bound views re-read it after the
            // list reference has changed.
            addressFragmentBinding.setAddressSetting(addressSettingSource);
        }
        // The adapter is also notified on failure. It then redraws the list it already had, or
        // nothing if no response has succeeded yet.
        recyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume, and not only once in init, reloads the list when the user
        // comes back from EditAddressActivity after adding or editing an address.
        EventBus.getDefault().post(new HttpUserAddress.RequestEvent());
    }

    static class ViewHolder extends BaseRecyclerViewHolder<UserAddressEntity> {

        static final int LAYOUT = R.layout.address_recycler_item;
        AddressRecyclerItemBinding recyclerItemBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            recyclerItemBinding = AddressRecyclerItemBinding.bind(itemView);
        }

        @Override
        public void onBindView(UserAddressEntity data, View.OnClickListener listener) {
            super.onBindView(data, listener);
            itemView.setOnClickListener(listener);
            // The tag is how onClick finds out which address a row shows, because one listener is
            // shared by all rows.
            itemView.setTag(data);
            recyclerItemBinding.setUserAddress(data);
        }
    }

    static class RecyclerViewAdapter extends BaseRecyclerAdapter<ViewHolder> {

        View.OnClickListener onClickListener;
        Context context;

        AddressSettingSource addressSettingSource;

        public void setAddressSettingSource(AddressSettingSource addressSettingSource) {
            this.addressSettingSource = addressSettingSource;
        }

        public RecyclerViewAdapter(View.OnClickListener onClickListener, AddressSettingSource addressSettingSource, Context context) {
            this.onClickListener = onClickListener;
            this.context = context;
            this.addressSettingSource = addressSettingSource;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(View.inflate(context, ViewHolder.LAYOUT, null));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // This is called only for positions below getItemCount, so the list is non-null here.
            holder.onBindView(addressSettingSource.getAddressEntityList().get(position), onClickListener);
        }

        @Override
        public int getItemCount() {
            // A null list, as before the first successful response, counts as zero rows; a list of
            // 3 addresses gives 3 rows.
            return addressSettingSource.getAddressEntityList() == null ? 0 : addressSettingSource.getAddressEntityList().size();
        }
    }
}
