/*
 * Feeds the seller grid from one flat row list in which heading rows and seller rows form blocks
 * per category; the view type is the row's TYPE ordinal. Headings and sellers inflate separate
 * layouts and holders, and a tap on a seller row posts that SellerEntity itself on the default
 * bus. The adapter also keeps the seller map keyed by category id, so queryIndexInCategory can
 * report a seller's place within its own category for the item decoration.
 */
package com.tordeza.market.module.market.seller;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordeza.library.model.db.entity.SellerEntity;
import com.tordeza.market.R;
import com.tordeza.market.model.entity.SellerListAdapterDataEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SellerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SellerListAdapterDataEntity> data;
    /**
     * Keyed by category id as a string, the same keys the fragment matched when building the rows.
     */
    Map<String, List<SellerEntity>> sellerEntitiesMap;

    public SellerListAdapter(List<SellerListAdapterDataEntity> data, Map<String, List<SellerEntity>> sellerEntitiesMap) {
        this.data = data;
        this.sellerEntitiesMap = sellerEntitiesMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Every non-title view type gets the seller layout.
        if (viewType == SellerListAdapterDataEntity.TYPE.TITLE.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_seller_list_recycler_title_item, parent, false);
            holder = new ItemTitleHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_seller_list_recycler_content_item, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SellerListAdapterDataEntity dataEntity = data.get(position);
        // Checking the holder's type matches checking dataEntity, since both come from
        // getItemViewType for this position.
        if (holder.getItemViewType() == SellerListAdapterDataEntity.TYPE.TITLE.ordinal()) {
            ItemTitleHolder itemTitleHolder = (ItemTitleHolder) holder;
            itemTitleHolder.itemText.setText(dataEntity.getCategoryEntity().getName());
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // A null image clears the photo the reused holder showed before.
            if (dataEntity.getSellerEntity().getImage() != null) {
                itemViewHolder.photoView.setImageURI(Uri.parse(dataEntity.getSellerEntity().getImage()));
            } else {
                itemViewHolder.photoView.setImageURI((Uri) null);
            }
            itemViewHolder.nameText.setText(dataEntity.getSellerEntity().getName());
            itemViewHolder.roomText.setText(dataEntity.getSellerEntity().getRoom());
            // Each bind sets a new listener, replacing the one left from the holder's previous
            // row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entity itself is the event, so subscribers receive it by its
                    // SellerEntity type.
                    EventBus.getDefault().post(data.get(position).getSellerEntity());
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The fragment's span lookup and the decoration both compare this value against
        // TITLE.ordinal().
        return data.get(position).getType().ordinal();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public SellerListAdapterDataEntity getItem(int position) {
        return data.get(position);
    }

    /**
     * sellerEntity is not null
     * @param sellerEntity
     * @return 如果返回值是i，则代表这个卖家属于这个品类的第i个
     */
    public int queryIndexInCategory(SellerEntity sellerEntity) {
        int category = sellerEntity.getCategoryId();
        // Finds the seller's category list by id string and uses indexOf, which compares with
        // equals; for example, the third seller listed under category 6 gives 2.
        return sellerEntitiesMap.get(String.valueOf(category)).indexOf(sellerEntity);
    }

    /**
     * Views are looked up once here and reused on every bind of this holder.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView roomText;
        public SimpleDraweeView photoView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.name_text);
            this.roomText = (TextView) itemView.findViewById(R.id.room_text);
            this.photoView = (SimpleDraweeView) itemView.findViewById(R.id.seller_photo);
        }
    }

    private class ItemTitleHolder extends RecyclerView.ViewHolder {

        public TextView itemText;

        public ItemTitleHolder(View itemView) {
            super(itemView);
            this.itemText = (TextView) itemView.findViewById(R.id.item_text);
        }
    }

}
