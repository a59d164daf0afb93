/*
 * Shows the cart for one market as a vertical list, keeps a running total, and on checkout either
 * warns about the market's minimum spend or opens order submission. Rows first come from the
 * static MarketSellerActivity.cartList. They are then replaced by the HttpCart response that
 * init() requests over EventBus. Each row's number picker posts an HttpCartAdd request and stores
 * the new count on its CartEntity. A successful add response calls refreshCount(), which re-sums
 * count times price over the adapter's list. The back and buy handlers read sellerContractView and
 * marketEntity when tapped, so the setters must have run by then.
 */
package com.tordeza.market.module.seller.cart;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tordeza.library.base.BaseRecyclerAdapter;
import com.tordeza.library.base.BaseRecyclerViewHolder;
import com.tordeza.library.base.EventFragment;
import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.OrderEntity;
import com.tordeza.library.model.db.entity.PayActivityEntity;
import com.tordeza.library.model.view.SellerNumberPicker;
import com.tordeza.library.module.seller.SellerContract;
import com.tordeza.library.utils.MoneyUtils;
import com.tordeza.market.R;
import com.tordeza.market.manager.cart.HttpCart;
import com.tordeza.market.manager.cart.HttpCartAdd;
import com.tordeza.market.module.order.OrderListActivity;
import com.tordeza.market.module.order.submit.OrderSubmitActivity;
import com.tordeza.market.module.seller.MarketSellerActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SellerCartFragment extends EventFragment implements SellerContract.FragmentView {

    public static final int MONEY_START = 300;
    /**
     * Request code for OrderSubmitActivity; onActivityResult acts only on a result carrying this
     * code.
     */
    public static final int PAY_ORDER = 10021;
    RecyclerView cart_recyclerView;
    RecyclerAdapter mRecyclerAdapter;
    TextView count_money_textView;
    TextView activity_discount_textView;


    /**
     * Sum of count times price over the current list, rebuilt from zero by refreshCount() and
     * compared with the market's minimum spend when buy is tapped.
     */
    float countMoney = 0;
    MarketEntity marketEntity;
    public SellerContract.SellerPresenter sellerPresenter;
    ArrayList<PayActivityEntity> payActivityEntityList;
    AlertDialog alertDialog;
    /**
     * Holds the presenter given to setSellerPresenter(); the back button calls
     * showSellerDetail(null) on it.
     */
    SellerContract.SellerPresenter sellerContractView;

    public void setPayActivityEntityList(ArrayList<PayActivityEntity> payActivityEntityList) {
        this.payActivityEntityList = payActivityEntityList;
    }

    public void setMarketEntity(MarketEntity marketEntity) {
        this.marketEntity = marketEntity;
    }

    @Override
    protected int getLayout() {
        return R.layout.seller_cart_fragment;
    }

    @Override
    public void init() {
        cart_recyclerView = (RecyclerView) getView().findViewById(R.id.cart_recyclerView);
        count_money_textView = (TextView) getView().findViewById(R.id.count_money_textView);
        activity_discount_textView = (TextView) getView().findViewById(R.id.activity_discount_textView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cart_recyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerAdapter = new RecyclerAdapter(getActivity());
        cart_recyclerView.setAdapter(mRecyclerAdapter);

        // Shows the activity's cached cart at once while the network request below is pending;
        // setList keeps the same list reference rather than a copy.
        if (MarketSellerActivity.cartList != null){
            mRecyclerAdapter.setList(MarketSellerActivity.cartList);
            mRecyclerAdapter.notifyDataSetChanged();
            refreshCount();
        }
        getView().findViewById(R.id.back_button).setOnClickListener(v -> sellerContractView.showSellerDetail(null));
        getView().findViewById(R.id.buy_button).setOnClickListener(v -> {
            // Both sides are in the same units as getPrice(). For example, with a minimum of 2000
            // and a total of 1500 the dialog is shown, while a total of 2000 goes on to checkout.
            // The dialog is built on the first shortfall and reused afterwards.
            if (countMoney < marketEntity.getMinConsum()) {
                if (alertDialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("需购满" + MoneyUtils.formatMoneyToString(marketEntity.getMinConsum()) + "元起送噢");
                    builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog = builder.create();
                }
                alertDialog.show();
            } else {
                Intent intent = new Intent(getActivity(), OrderSubmitActivity.class);
                intent.putExtra("MARKET", marketEntity);
                // The pay-activity list goes along so the submit screen can apply the same
                // discounts whose hint refreshCount() shows.
                intent.putExtra("SYSTEM_ACTIVITY", payActivityEntityList);
                startActivityForResult(intent, PAY_ORDER);
            }

        });
        // The cart is requested only once a market is set; the reply arrives in onHttpCart.
        if (marketEntity != null) {
            EventBus.getDefault().post(new HttpCart.RequestEvent(marketEntity.getMarketId()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpCart(HttpCart.ResponseEvent responseEvent) {
        // The toast runs for null or empty data whether or not the request succeeded. Only a
        // successful reply replaces the rows, so a successful empty reply clears the list, and
        // null data gives a count of zero.
        if (responseEvent.getData() == null || responseEvent.getData().size() == 0) {
            Toast.makeText(getActivity(), "您在该菜场购物车为空哦", Toast.LENGTH_LONG).show();
        }
        if (responseEvent.isSuccess()) {
            mRecyclerAdapter.setList(responseEvent.getData());
            mRecyclerAdapter.notifyDataSetChanged();
            refreshCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpCartAdd(HttpCartAdd.ResponseEvent responseEvent) {
        // The new count was already written to the row's CartEntity by onTextWatcher, so
        // re-summing here picks it up; a failed add leaves the shown total unchanged.
        if (responseEvent.isSuccess()) {
            refreshCount();
        }
    }

    static class RecyclerAdapter extends BaseRecyclerAdapter<ViewHolder> {

        /**
         * The activity that rows are inflated in; ViewHolder resolves colours from its own view.
         */
        public Context mContext;

        public RecyclerAdapter(Context context) {
            mContext = context;
        }

        List<CartEntity> list = new ArrayList<>();

        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(View.inflate(mContext, ViewHolder.LAYOUT, null));
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.onBindView(list.get(position));
        }

        public int getItemCount() {
            // A null guard is needed because setList stores whatever the HttpCart response holds,
            // including null.
            return list == null ? 0 : list.size();
        }

        public void setList(List<CartEntity> list) {
            this.list = list;
        }

        public List<CartEntity> getList() {
            return list;
        }
    }

    /**
     * Each holder is its own picker listener and keeps the entity it last bound, so a picker
     * change always applies to the row currently shown in that recycled view.
     */
    static class ViewHolder extends BaseRecyclerViewHolder<CartEntity> implements SellerNumberPicker.Listener {

        public static final int LAYOUT = R.layout.seller_cart_recycler_item;

        SellerNumberPicker number_numberPicker;
        TextView price_unit_textView;
        TextView name_textView;
        CartEntity cartEntity;

        public ViewHolder(View itemView) {
            super(itemView);
            number_numberPicker = (SellerNumberPicker) itemView.findViewById(R.id.number_numberPicker);
            price_unit_textView = (TextView) itemView.findViewById(R.id.price_unit_textView);
            name_textView = (TextView) itemView.findViewById(R.id.name_textView);
        }

        @Override
        public void onBindView(CartEntity cartEntity) {
            super.onBindView(cartEntity);
            this.cartEntity = cartEntity;
            number_numberPicker.setValue(cartEntity.getCount());
            number_numberPicker.setTag(cartEntity);
            number_numberPicker.setProductId(cartEntity.getProductId());
            number_numberPicker.setListener(this);
            price_unit_textView.setText(String.format("￥%s/%s", MoneyUtils.marketMoneyToString(cartEntity.getPrice()), cartEntity.getUnit()));
            // The colour is reset to white first because a recycled holder would otherwise keep
            // the sales colour from a previous row; rows with a non-zero sales type then get the
            // sales_product colour.
            name_textView.setTextColor(itemView.getContext().getResources().getColor(R.color.white));
            if (cartEntity.getSalesType() != 0){
                name_textView.setTextColor(itemView.getContext().getResources().getColor(R.color.sales_product));
            }
            name_textView.setText(cartEntity.getName());
            number_numberPicker.setSalesType(cartEntity.getSalesType());
            number_numberPicker.setPerLimit(cartEntity.getPerLimit());
        }

        @Override
        public void onTextWatcher(int count, View view) {
            // The request goes out with the new count before the entity is updated; the stored
            // count is what refreshCount() and later rebinds read.
            EventBus.getDefault().post(new HttpCartAdd.RequestEvent(cartEntity, count));
            cartEntity.setCount(count);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return that carries an ORDER_ENTITY moves on to the order list and
        // closes the host activity; a cancelled or empty result leaves the cart on screen.
        if (requestCode == PAY_ORDER && resultCode == Activity.RESULT_OK) {
            OrderEntity orderEntity = (OrderEntity) data.getSerializableExtra("ORDER_ENTITY");
            if (orderEntity != null) {
                Intent intent = new Intent(getActivity(), OrderListActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        }
    }

    /**
     * For example, rows of 2 at 350 and 1 at 500 give 2*350 + 1*500 = 1200, which
     * marketMoneyToMoney then formats for display. A null or empty list leaves the total at 0. The
     * discount hint is rebuilt from payActivityEntityList each time.
     */
    private void refreshCount() {
        countMoney = 0;
        if (mRecyclerAdapter.getList() != null && mRecyclerAdapter.getList().size() > 0) {
            for (CartEntity cartEntity : mRecyclerAdapter.getList()) {
                countMoney += (cartEntity.getCount() * cartEntity.getPrice());
            }
        }
        count_money_textView.setText(String.format("总计 ￥%s", MoneyUtils.marketMoneyToMoney(countMoney)));
        activity_discount_textView.setText(MoneyUtils.payMoneyHintString(payActivityEntityList));
    }

    @Override
    public void setSellerPresenter(SellerContract.SellerPresenter sellerPresenter) {
        sellerContractView = sellerPresenter;
    }
}
