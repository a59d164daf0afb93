/*
 * Quantity stepper made of a minus image, a plus image and a text field. Each accepted click
 * changes productNum, writes the count into the static SellerActivity.cartList, shows the count
 * (blank for 0) and notifies the listener. For a sale product (salesType not 0), the plus click
 * needs a tag, is refused while another sale product in the cart has a nonzero count, and stops at
 * perLimit, each refusal shown in a dialog. The text watcher only shows or hides the minus image.
 * Callers set productId, the tag, salesType and perLimit before the user clicks.
 */
package com.tordeza.library.model.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tordeza.library.R;
import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.model.db.entity.ProductEntity;
import com.tordeza.library.module.seller.SellerActivity;

import java.util.ArrayList;

public class SellerNumberPicker extends FrameLayout{
    int productId;
    ImageView down_imageView;
    ImageView up_imageView;
    EditText number_editText;
    /**
     * The count that is saved and reported; the text field only displays it, so typing into the
     * field never changes it.
     */
    int productNum=0;
    AlertDialog alertDialog;
    int salesType;
    int perLimit;
    AlertDialog alertDialog2;
    public SellerNumberPicker( Context context) {
        this(context, null);
    }

    public SellerNumberPicker( final Context context,  AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_number_picker,this);
        down_imageView=(ImageView) findViewById(R.id.down_imageView);
        up_imageView=(ImageView) findViewById(R.id.up_imageView);
        number_editText=(EditText) findViewById(R.id.number_editText);
        down_imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decrement comes before refreshCartList because that method copies productNum
                // into the cart. The minus image is hidden at zero by numberChanged.
                productNum--;
                refreshCartList(productId);
                if(productNum==0){
                    number_editText.setText("");
                }else{
                    number_editText.setText(productNum+"");
                }
                if(listener!=null)
                    listener.onTextWatcher(productNum,SellerNumberPicker.this);
            }
        });
        up_imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // salesType 0 marks an ordinary product, which the plus click raises with no limit
                // or cart check.
                if(salesType!=0){
                    // A sale product with no tag ignores the plus click.
                    if(getTag()!=null){
                        if(!checkCartOtherSaleProduct(productId)){
                            // For example, with perLimit 2 and productNum 2, 3 > 2 shows the
                            // dialog and leaves the count at 2. perLimit starts at 0, so a sale
                            // item whose limit was never set refuses every increment.
                            if(productNum+1>perLimit){
                                // Each dialog is built on first use and reused on later clicks;
                                // setPerLimit drops the limit dialog so it shows the new limit.
                                if(alertDialog==null){
                                    AlertDialog.Builder builder=new AlertDialog.Builder(context);
                                    builder.setMessage("特惠商品每人限购"+perLimit+"份噢");
                                    builder.setPositiveButton("好的",new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    alertDialog=builder.create();
                                }
                                alertDialog.show();
                            }else{
                                productNum++;
                                refreshCartList(productId);
                                number_editText.setText(productNum+"");
                                if(listener!=null)
                                    listener.onTextWatcher(productNum,SellerNumberPicker.this);
                            }
                        }else{
                            if(alertDialog2==null){
                                AlertDialog.Builder builder=new AlertDialog.Builder(context);
                                builder.setMessage("您的购物车已存在其他特惠商品，只能挑选一种特惠商品哦");
                                builder.setPositiveButton("好的",new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog2=builder.create();
                            }
                            alertDialog2.show();
                        }
                    }
                }else{
                    productNum++;
                    refreshCartList(productId);
                    number_editText.setText(productNum+"");
                    if(listener!=null)
                        listener.onTextWatcher(productNum,SellerNumberPicker.this);
                }
            }
        });
        // Keeps the minus image in step with productNum whenever the displayed text changes.
        number_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                numberChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Returns true when a cart entry has the same name but a different productId. Cart entry names
     * must be non-null, because equals is called on them.
     */
    private boolean checkSameProduct(String name,int productId){
        if(SellerActivity.cartList!=null){
            int size=SellerActivity.cartList.size();
            for (int i=0;i<size;i++){
                if(SellerActivity.cartList.get(i).getName().equals(name)){
                    if(SellerActivity.cartList.get(i).getProductId()!=productId)
                    return true;//同名
                }
            }
        }
        return false;
    }
    /**
     * True only for another product (different productId) whose entry has a nonzero salesType and
     * a nonzero count. A sale item lowered to 0 therefore stops blocking the others.
     */
    private boolean checkCartOtherSaleProduct(int productId){
        if(SellerActivity.cartList!=null){
            int size=SellerActivity.cartList.size();
            for (int i=0;i<size;i++){
                if(SellerActivity.cartList.get(i).getSalesType()!=0){
                    if(SellerActivity.cartList.get(i).getProductId()!=productId){
                        if(SellerActivity.cartList.get(i).getCount()!=0)
                        return true;//其他有特惠的
                    }
                }
            }
        }
        return false;
    }
    /**
     * INVISIBLE keeps the image's space in the layout, so the text and plus image do not shift.
     */
    private void numberChanged(){
        if(productNum<=0){
            down_imageView.setVisibility(INVISIBLE);
        }else down_imageView.setVisibility(View.VISIBLE);
    }
    /**
     * Sets the count without touching the cart or calling the listener, for example when a list
     * row is bound to saved data.
     */
    public void setValue(int value){
        productNum=value;
        if(value==0){
            number_editText.setText("");
        }else number_editText.setText(value+"");
        numberChanged();
    }
    public int getValue(){
        return productNum;
    }
    public void setPerLimit(int val){
        perLimit=val;
        alertDialog=null;
    }
    public void setSalesType(int val){
        salesType=val;
    }
    /**
     * Called after each accepted step with the new count and this view; setValue does not call it.
     */
    Listener listener;
    public void setListener(Listener listener1){
        listener=listener1;
    }
    public interface Listener{
        void onTextWatcher(int number,View view);
    }
    /**
     * The first cart entry with a matching productId gets the count, and the method returns. With
     * no match, it creates the list if it is null, then appends an entry from the tag. A
     * ProductEntity tag is copied into a new CartEntity. A CartEntity tag is itself added, so the
     * cart and the tag share that object. Any other tag adds nothing. Entries lowered to 0 stay in
     * the list with count 0.
     */
    private void refreshCartList(int productId){
        if(SellerActivity.cartList!=null){
            int size=SellerActivity.cartList.size();
            for (int i=0;i<size;i++){
                if(SellerActivity.cartList.get(i).getProductId()==productId){
                    SellerActivity.cartList.get(i).setCount(productNum);
                    return;
                }
            }
        }else {
            SellerActivity.cartList=new ArrayList<>();
        }
        if(getTag() instanceof ProductEntity){
            ProductEntity productEntity=(ProductEntity) getTag();
            CartEntity cartEntity=new CartEntity();
            cartEntity.setName(productEntity.getName());
            cartEntity.setUnit(productEntity.getUnit());
            cartEntity.setPrice(productEntity.getPrice());
            cartEntity.setProductId(productEntity.getProductId());
            cartEntity.setCount(productNum);
            cartEntity.setSalesType(productEntity.getSalesType());
            cartEntity.setPerLimit(productEntity.getPerLimit());
            SellerActivity.cartList.add(cartEntity);
        }else if (getTag() instanceof CartEntity){
            CartEntity cartEntity=(CartEntity) getTag();
            cartEntity.setCount(productNum);
            SellerActivity.cartList.add(cartEntity);
        }
    }
    /**
     * Same test as checkCartOtherSaleProduct, run over SellerActivity.productList instead of the
     * cart.
     */
    private boolean checkProductListOtherSaleProduct(int productId){
        if(SellerActivity.productList!=null){
            int size=SellerActivity.productList.size();
            for (int i=0;i<size;i++){
                if(SellerActivity.productList.get(i).getSalesType()!=0){
                    if(SellerActivity.productList.get(i).getProductId()!=productId){
                        if(SellerActivity.productList.get(i).getCount()!=0)
                            return true;//其他有特惠的
                    }
                }
            }
        }
        return false;
    }
    /**
     * Must equal the tagged entity's product id: refreshCartList looks entries up by this id but
     * adds entries carrying the tag's id, so a mismatch appends a new entry on every click.
     */
    public void setProductId(int id){
        productId=id;
    }
}
