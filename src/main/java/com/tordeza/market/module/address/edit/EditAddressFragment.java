/*
 * Edits an existing address or creates a new one through a data-bound form, checking that every
 * field is filled and the phone is valid before handing the entity to the presenter. In choose
 * mode it first warns when the address lies over 5000 m from the market. Tapping the address field
 * opens SearchAddressActivity, and the picked location is copied into the shared addressEntity.
 * The presenter is registered on EventBus from onResume to onDetach, so response events reach
 * saveEditAddressSuccess and onHttpUserRemoveAddress, which close the activity on success.
 */
package com.tordeza.market.module.address.edit;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.tordeza.library.base.BaseFragment;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.UserAddressEntity;
import com.tordeza.library.utils.ProgressDialogUtil;
import com.tordeza.library.utils.Validator;
import com.tordeza.market.R;
import com.tordeza.market.databinding.EditAddressFragmentBinding;
import com.tordeza.market.manager.user.HttpUserEditAddress;
import com.tordeza.market.manager.user.HttpUserRemoveAddress;
import com.tordeza.market.model.data.source.SearchAddressItemSource;
import com.tordeza.market.module.address.search.SearchAddressActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * EditAddressFragment is a fragment for an activity,
 * This fragment as a ui to edit an address with "name", "phone", "address", "door". And it co-operate with
 * search a address.
 *
 */
public class EditAddressFragment extends BaseFragment implements EditAddressContract.View {

    /**
     * Extra key under which onActivityResult reads the SearchAddressItemSource picked on the
     * search screen.
     */
    public static final String ADDRESS_SOURCE = "ADDRESS_SOURCE";
    /**
     * Request code that onActivityResult matches to recognise the search result.
     */
    public final static int EDIT_ADDRESS_REQUEST = 101;
    EditAddressFragmentBinding editAddressFragmentBinding;

    EditAddressContract.Presenter presenter;

    AlertDialog removeDialog;
    /**
     * The one entity shared by the form binding, the search result and the save and remove calls;
     * init makes sure it is never null afterwards.
     */
    UserAddressEntity addressEntity;

    /**
     * Static, so its value is shared by all instances, but init overwrites it from the intent each
     * time.
     */
    static boolean choose;

    /**
     * Read only in choose mode and may stay null if the extra is absent, in which case the
     * distance check is skipped.
     */
    MarketEntity marketEntity;


    @Override
    protected int getLayout() {
        return R.layout.edit_address_fragment;
    }

    @Override
    public void init() {
        // Defaults to false when the intent has no CHOOSE_ADDRESS extra.
        choose = getActivity().getIntent().getBooleanExtra("CHOOSE_ADDRESS",false);

        presenter = new EditAddressPresenter(this);
        if (choose) {
            marketEntity = (MarketEntity) getActivity().getIntent().getSerializableExtra(EditAddressActivity.MARKET_ENTITY);
        }
        presenter.start();
        // Binds to the view already inflated from getLayout, so this must run after the fragment's
        // view exists.
        editAddressFragmentBinding = EditAddressFragmentBinding.bind(getView());

        // The presence of the ADDRESS extra separates editing from creating; when creating, the
        // remove button is hidden and the default title is kept.
        if (getActivity().getIntent().getSerializableExtra(EditAddressActivity.ADDRESS) != null) {
            addressEntity = (UserAddressEntity) getActivity().getIntent().getSerializableExtra(EditAddressActivity.ADDRESS);
            editAddressFragmentBinding.titleText.setText(R.string.edit_address);
        } else {
            editAddressFragmentBinding.removeAddressButton.setVisibility(View.GONE);
        }

        // Without an ADDRESS extra a blank entity is created, so the search result and the save
        // call always have an object to work on.
        if (addressEntity == null) {
            addressEntity = new UserAddressEntity();
        }

        editAddressFragmentBinding.setEditAddress(addressEntity);

        editAddressFragmentBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        editAddressFragmentBinding.saveAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four fields must be non-empty; otherwise a short toast is shown and nothing
                // is sent.
                if (!TextUtils.isEmpty(editAddressFragmentBinding.phoneEditText.getText()) &&
                        !TextUtils.isEmpty(editAddressFragmentBinding.nameEditText.getText()) &&
                        !TextUtils.isEmpty(editAddressFragmentBinding.addressEditText.getText()) &&
                        !TextUtils.isEmpty(editAddressFragmentBinding.doorEditText.getText())) {
                    // This reads the mobile held by addressEntity rather than phoneEditText, so it
                    // sees only what the binding has written into the entity.
                    if (Validator.isMobile(addressEntity.getMobile())) {
                        // Warn when the address is more than 5000 m from the market
                        if(choose && marketEntity != null && AMapUtils.calculateLineDistance(new LatLng(addressEntity.getLatitude(), addressEntity.getLongitude()), new LatLng(marketEntity.getLatitude(), marketEntity.getLongitude())) > 5000) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("您的地址超出商家配送范围");
                            // A new dialog is built on each save tap; the positive button saves
                            // anyway, and the negative button only closes the dialog so the user
                            // can change the address.
                            builder.setPositiveButton("仍然保存", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    presenter.saveOrUpdateAddress(addressEntity);
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("调整地址", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog outOfRangeDialog = builder.create();
                            outOfRangeDialog.show();
                        } else {
                            presenter.saveOrUpdateAddress(addressEntity);
                        }

                    } else {
                        // A phone number that fails Validator.isMobile blocks the save and shows a
                        // long toast.
                        Toast.makeText(getActivity(), "请输入正确的手机号码.", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "请填写完整", Toast.LENGTH_SHORT).show();
                }
            }
        });

        editAddressFragmentBinding.removeAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog is built once and reused; its positive button removes
                // whatever addressEntity holds at the moment of the tap.
                if (removeDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("确定删除地址？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            presenter.removeAddress(addressEntity);
                        }
                    });
                    builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    removeDialog = builder.create();
                }
                removeDialog.show();

            }
        });

        // The first tap on an unfocused EditText gives it focus instead of a click, so both this
        // listener and the focus listener below open the search screen.
        editAddressFragmentBinding.addressEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), SearchAddressActivity.class), EDIT_ADDRESS_REQUEST);
            }
        });
        editAddressFragmentBinding.addressEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    startActivityForResult(new Intent(getActivity(), SearchAddressActivity.class), EDIT_ADDRESS_REQUEST);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored; on RESULT_OK the code expects
        // data to carry ADDRESS_SOURCE.
        if (resultCode == Activity.RESULT_OK && requestCode == EDIT_ADDRESS_REQUEST) {
            SearchAddressItemSource searchAddressItemSource = (SearchAddressItemSource) data.getSerializableExtra(ADDRESS_SOURCE);

            addressEntity.setLongitude(searchAddressItemSource.getLongitude());
            addressEntity.setLatitude(searchAddressItemSource.getLatitude());
            addressEntity.setCityCode(searchAddressItemSource.getCityCode());
            // The search item's title is stored as the community, and its address as the address
            // line.
            addressEntity.setCommunity(searchAddressItemSource.getTitle());
            addressEntity.setAddress(searchAddressItemSource.getAddress());
            // Rebinding pushes the new location into the form, while the name, phone and door
            // values stay on the entity.
            editAddressFragmentBinding.setEditAddress(addressEntity);
        }
    }

    /**
     * Left empty; the request callbacks below close the progress dialog through ProgressDialogUtil
     * instead.
     */
    @Override
    public void showProgress(String title) {
    }

    @Override
    public void dismissProgress() {
    }

    @Override
    public void saveEditAddressSuccess(HttpUserEditAddress.ResponseEvent responseEvent) {
        // The dialog is closed even on failure, and a failed response leaves the screen open with
        // no message.
        ProgressDialogUtil.dismiss();
        if (responseEvent.isSuccess()) {
            Toast.makeText(getActivity(), "地址信息保存成功.", Toast.LENGTH_LONG).show();
            getActivity().finish();
        }
    }

    @Override
    public void onHttpUserRemoveAddress(HttpUserRemoveAddress.ResponseEvent responseEvent) {
        ProgressDialogUtil.dismiss();
        if (responseEvent.isSuccess()) {
            Toast.makeText(getActivity(), "地址删除成功.", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs again after returning from SearchAddressActivity, and EventBus throws if
        // the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(presenter)) {
            EventBus.getDefault().register(presenter);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter keeps receiving events while paused and is removed only when the fragment
        // detaches.
        EventBus.getDefault().unregister(presenter);
    }
}
