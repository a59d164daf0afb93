/*
 * Shows nearby markets as a RecyclerView list of cards and opens a market's seller screen when a
 * card is tapped. The adapter holds the market list given through setList, and each view holder
 * fills one card from a MarketEntity. Binding stores that entity as the card's tag and makes the
 * adapter the card's click listener. onClick reads the tag back and checks isInOpenTime with a
 * fixed 7:00 to 18:00 window. Inside the window it starts MarketSellerActivity at once; outside
 * it, a notice dialog's confirm button starts the activity with the same extras.
 */
package com.tordeza.market.module.nearby;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.format.Time;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordeza.library.base.BaseRecyclerAdapter;
import com.tordeza.library.base.BaseRecyclerViewHolder;
import com.tordeza.library.enums.OssPath;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.utils.OSSImageDisplayUtil;
import com.tordeza.market.CustomerApp;
import com.tordeza.market.R;
import com.tordeza.market.module.seller.MarketSellerActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public  class NearbyMarketRecyclerViewAdapter extends BaseRecyclerAdapter<NearbyMarketRecyclerViewAdapter.NearbyMarketViewHolder> implements View.OnClickListener{


    /**
     * Context used to inflate rows, build the notice dialog and start MarketSellerActivity.
     */
    Context mContext;
    /**
     * Starts empty, but setList replaces it with the caller's list reference, which may be null;
     * getItemCount treats null as zero rows.
     */
    List<MarketEntity> list = new ArrayList<>();

    /**
     * Holds the most recently shown notice dialog; each click outside the open window creates a
     * new one.
     */
    AlertDialog alertDialog;

    public NearbyMarketRecyclerViewAdapter(Context context){
        mContext = context;
    }

    @Override
    public NearbyMarketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root gets no layout params from the RecyclerView; the
        // card size is set explicitly during binding instead.
        return  new NearbyMarketViewHolder(View.inflate(mContext, R.layout.nearby_recycler_item, null));
    }

    @Override
    public void onBindViewHolder(NearbyMarketViewHolder holder, int position) {
        // Passes the adapter as the listener, so every card's click ends in onClick below.
        holder.onBindView(list.get(position), this);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class NearbyMarketViewHolder extends BaseRecyclerViewHolder<MarketEntity>{

        public static final int LAYOUT = R.layout.nearby_recycler_item;
        SimpleDraweeView market_SimpleDraweeView;
        TextView market_name_textView;
        TextView market_status_textView;
        RelativeLayout card_RelativeLayout;


        public NearbyMarketViewHolder(View itemView) {
            super(itemView);

            market_SimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.market_SimpleDraweeView);
            market_name_textView = (TextView) itemView.findViewById(R.id.market_name_textView);
            market_status_textView = (TextView) itemView.findViewById(R.id.market_status_textView);
            card_RelativeLayout = (RelativeLayout) itemView.findViewById(R.id.card_RelativeLayout);

        }

        @Override
        public void onBindView(MarketEntity marketEntity, View.OnClickListener listener) {
            super.onBindView(marketEntity, listener);

            // The tag carries the entity to onClick, which ignores views whose tag is not a
            // MarketEntity.
            itemView.setTag(marketEntity);
            itemView.setOnClickListener(listener);

            // Converts the distance through its string form and truncates toward zero, e.g. 1234.9
            // becomes 1234.
            int distance = (int)Double.parseDouble(marketEntity.getDistance()+"");

            String market = itemView.getContext().getString(R.string.market_info);
            // Below 1000 the value is shown whole with the metre unit; otherwise it is divided by
            // 1000 as a float, e.g. 2500 becomes 2.5 with the kilometre unit. The result is then
            // parsed as HTML.
            String market_info = MessageFormat.format(market, marketEntity.getName(), distance < 1000 ? distance+"米" : (float)distance/1000+"公里");
            market_name_textView.setText( Html.fromHtml(market_info));

            // A status of 1 hides the status label; any other value shows it.
            if (marketEntity.getStatus() == 1){
                market_status_textView.setVisibility(View.GONE);
            }else{
                market_status_textView.setVisibility(View.VISIBLE);
            }



            try {
                // Stays empty when the entity has no image, so Fresco gets an empty source. When
                // an image exists, the cover URI is derived from the market id, not from the image
                // value itself.
                Uri contentImageUri = Uri.EMPTY;
                if (marketEntity.getImage() != null){
                    contentImageUri = OSSImageDisplayUtil.getResourceDisplayUri(OssPath.marketCover.getPath(Integer.toString(marketEntity.getMarketId())));
                }
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(ImageRequestBuilder.newBuilderWithSource(contentImageUri)
                                .setResizeOptions(new ResizeOptions(440, 260))
                                .build())
                        .setOldController(market_SimpleDraweeView.getController())
                        .build();
                market_SimpleDraweeView.setController(controller);
                market_SimpleDraweeView.setTag(contentImageUri);

                ViewGroup.LayoutParams layoutParams = null;
                // A view without layout params gets new LinearLayout params; either way, width and
                // height are then overwritten with the app-wide card size.
                if(card_RelativeLayout.getLayoutParams() == null){
                    layoutParams  = new LinearLayout.LayoutParams(0,0);

                }else{
                    layoutParams = card_RelativeLayout.getLayoutParams();
                }
                layoutParams.width = (int)(CustomerApp.cardWidth);
                layoutParams.height = (int) (CustomerApp.cardHeight);
                card_RelativeLayout.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null && v.getTag() instanceof MarketEntity){
            final MarketEntity marketEntity = (MarketEntity) v.getTag();

            // The window is fixed at 7:00 through 18:00 local time.
            if (isInOpenTime(7, 0, 18, 0)) {
                Intent intent = new Intent(mContext, MarketSellerActivity.class);
                // Both branches send the same extras: the market entity under MARKET, plus a
                // bundle with a title, a stream URI and decode_type 1.
                intent.putExtra("MARKET", marketEntity);
                Bundle bundle = new Bundle();
                bundle.putString("TITLE","自定义视频");
                bundle.putString("URI","rtmp://stream.example/market/test123654");
                bundle.putInt("decode_type", 1);
                intent.putExtras(bundle);

                mContext.startActivity(intent);
            } else {
                // Outside the window the seller screen can still be reached, but only after the
                // user confirms the notice.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("7:00-18:00可观看实时视频选购\n(及时送达)\n\n其他时段可通过照片预约次晨头批新鲜菜\n(默认上午9-10点送达可更改)");
                builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        Intent intent = new Intent(NearbyMarketRecyclerViewAdapter.this.mContext, MarketSellerActivity.class);
                        intent.putExtra("MARKET", marketEntity);
                        Bundle bundle = new Bundle();
                        bundle.putString("TITLE","自定义视频");
                        bundle.putString("URI","rtmp://stream.example/market/test123654");
                        bundle.putInt("decode_type", 1);
                        intent.putExtras(bundle);
                        dialog.dismiss();
                        NearbyMarketRecyclerViewAdapter.this.mContext.startActivity(intent);
                    }
                });
                alertDialog = builder.create();
                alertDialog.show();
            }
        }
    }

    /**
     * @param hourBegin
     * @param minBegin
     * @param hourEnd
     * @param minEnd
     * @return true 在服务时间
     *
     * 判断当前时间是不是在服务时间内
     */
    public static boolean isInOpenTime(int hourBegin, int minBegin, int hourEnd, int minEnd) {
        // Reads the clock once, so all three Time values share the same instant.
        long time = System.currentTimeMillis();
        boolean isOpen = true;

        Time now = new Time();// 当前时间
        now.set(time);
        Time begin = new Time();//当天的开始时间
        // begin and end copy today's date and the current second and replace only the hour and
        // minute. For 7:00 to 18:00 the open span therefore runs from 7:00:00 to 18:00:59; e.g. at
        // 18:00:40, end is 18:00:40 and now is not after it.
        begin.set(time);
        begin.hour = hourBegin;
        begin.minute = minBegin;
        Time end = new Time();//当天的结束时间
        end.set(time);
        end.hour = hourEnd;
        end.minute = minEnd;

        //判断当前时间是否在服务时间
        if(!begin.before(end)){
            //判断前一天至结束时间是否在服务时间
            Time tempBegin = new Time();
            // For a window that crosses midnight, e.g. 22:00 to 6:00, tempBegin is yesterday at
            // 22:00. A time of 3:00 lies between it and today's 6:00 end and counts as open, while
            // 12:00 is after the end and counts as closed.
            tempBegin.set(begin.toMillis(true)-1000*60*60*24);
            if(now.before(tempBegin)||now.after(end)){
                isOpen = false;
            }else{
                isOpen = true;
            }
            //判断是否是开始时间到次日结束时间
            Time tempEnd = new Time();
            // tempEnd is 24 hours after tempBegin, which is today's begin. So 23:00 is first
            // marked closed for being after 6:00 and is then reopened here.
            tempEnd.set(tempBegin.toMillis(true)+1000*60*60*24);
            if(!now.before(tempEnd)){
                isOpen = true;
            }
        }else{
            // For a same-day window, both ends are inclusive at the shared second.
            if(now.before(begin)||now.after(end)){
                isOpen = false;
            }else{
                isOpen = true;
            }

        }

        return isOpen;
    }

    /**
     * Replaces the reference without notifying the RecyclerView, so the caller must request a
     * refresh for the new data to appear.
     */
    public void setList(List<MarketEntity> list){
        this.list = list;
    }
}
