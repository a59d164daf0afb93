/*
 * Singleton DAO for cart rows, which are filtered by user (uid), product (productId), sid and
 * marketId. The constructor takes its Dao from InfoDbHelper. The finder methods throw
 * SQLException, while the write and list helpers print it and return normally. saveOrUpdate and
 * updateCount both look up the existing row by productId plus uid before writing.
 */
package com.tordeza.library.model.db.dao;

import com.tordeza.library.model.db.InfoDbHelper;
import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CartDaoImpl extends BaseDaoImpl<CartEntity> {
    static String TAG = "CartDaoImpl";
    private static CartDaoImpl mDaoIMpl;
    private Dao<CartEntity, Integer> mDao;

    /**
     * If getCartDao throws, the error is only logged and mDao stays null.
     */
    public CartDaoImpl() {
        try {
            mDao = InfoDbHelper.getInstance().getCartDao();
        } catch (SQLException e) {
            LogUtil.d(TAG, "" + e);
        }
    }

    /**
     * Builds the shared instance on the first call. The public constructor still allows separate
     * instances.
     */
    public static CartDaoImpl getInstance() {
        if (mDaoIMpl == null) {
            mDaoIMpl = new CartDaoImpl();
        }
        return mDaoIMpl;
    }

    @Override
    public Class getOrmModel() {
        return CartEntity.class;
    }

    @Override
    public Dao getDao() {
        return this.mDao;
    }

    /**
     * The parameter order is uid, then sid. Returns the first row that matches both, or null.
     */
    public CartEntity findBySidAndUid(int uid, int sid) throws SQLException {

        QueryBuilder<CartEntity, Integer> queryBuilder = getDao().queryBuilder();
        queryBuilder.where().eq("uid",uid).and().eq("sid",sid);
        return queryBuilder.queryForFirst();
    }
    /**
     * Matches productId for any user and returns only the first row, or null.
     */
    public CartEntity findByProductId(int productId) throws SQLException {

        QueryBuilder<CartEntity, Integer> queryBuilder = getDao().queryBuilder();
        queryBuilder.where().eq("productId", productId);
        return queryBuilder.queryForFirst();
    }

    /**
     * Returns the row for this user's product, or null. saveOrUpdate and updateCount use it as
     * their existence check.
     */
    public CartEntity findByProductIdAndUid(int productId, int uid) throws SQLException {

        QueryBuilder<CartEntity, Integer> queryBuilder = getDao().queryBuilder();
        queryBuilder.where().eq("productId", productId).and().eq("uid", uid);
        return queryBuilder.queryForFirst();
    }

    /**
     * Filters on both uid and sid and returns the first match, or null.
     */
    public CartEntity findByUid(int uid, int sid) throws SQLException {
        QueryBuilder<CartEntity, Integer> queryBuilder = getDao().queryBuilder();
        queryBuilder.where().eq("uid",uid).and().eq("sid",sid);
        return queryBuilder.queryForFirst();
    }



    /**
     * Treats the pair productId plus uid as the identity of a row; the stored row is replaced by
     * myCart, since update would write by myCart's own (unset) id.
     */
    public void saveOrUpdate(CartEntity myCart) {
        try {
            CartEntity mCartEntity = findByProductIdAndUid(myCart.getProductId(),myCart.getUid());
            if (mCartEntity != null) {
                // Example: a stored row for product 5 and user 2 is deleted, then myCart is
                // inserted as a new row carrying its own count.
                delete(mCartEntity);
                insert(myCart);
            } else {
                insert(myCart);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public void deleteByMyCart(int productId,int uid) {
        try {
            // Removes every row with this uid and productId. When no row matches, nothing is
            // deleted and nothing is thrown.
            DeleteBuilder<CartEntity, Integer> deleteBuilder = getDao().deleteBuilder();
            deleteBuilder.where().eq("uid", uid).and().eq("productId",productId);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * The lookup uses the passed uid, not myCart's own uid. Example: count 3 for product 7 and
     * user 1 with no stored row stamps count 3 and uid 1 on myCart and inserts it. A stored row
     * would instead get count 3 and be updated by its own id.
     */
    public void updateCount(CartEntity myCart,int uid,int count) {
        try {
            CartEntity mCartEntity = findByProductIdAndUid(myCart.getProductId(),uid);
            if (mCartEntity!=null){
                mCartEntity.setCount(count);
                mCartEntity.setUid(uid);
                update(mCartEntity);
            }else {
                myCart.setCount(count);
                myCart.setUid(uid);
                insert(myCart);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    public List<CartEntity> findListByUidAndMarketId(int uid ,int marketId) {
        // Starts out empty, so a SQLException returns an empty list instead of null.
        List<CartEntity> list = new ArrayList<>();
        try {

            QueryBuilder<CartEntity, Integer> queryBuilder = getDao().queryBuilder();
            queryBuilder.where().eq("uid", uid).and().eq("marketId", marketId);
            list = queryBuilder.query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Deletes every cart row of this user in this market. The argument order is marketId, then
     * userID.
     */
    public void cleanByMarketId(int marketId, int userID) {

        try {

            DeleteBuilder<CartEntity, Integer> deleteBuilder = getDao().deleteBuilder();
            deleteBuilder.where().eq("uid", userID).and().eq("marketId", marketId);
            deleteBuilder.delete();

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
}
