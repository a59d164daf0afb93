/*
 * Singleton DAO for orders with an upsert. The constructor takes its Dao from InfoDbHelper and
 * only logs a SQLException. saveOrUpdate combines the base findById, update and insert.
 */
package com.tordeza.library.model.db.dao;

import com.tordeza.library.model.db.InfoDbHelper;
import com.tordeza.library.model.db.entity.OrderEntity;
import com.tordeza.library.utils.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class OrderDaoImpl extends BaseDaoImpl<OrderEntity> {
    static String TAG = "OrderDaoImpl";
    private static OrderDaoImpl mDaoIMpl;
    private Dao<OrderEntity, Integer> mDao;

    public OrderDaoImpl() {
        try {
            mDao = InfoDbHelper.getInstance().getOrderDao();
        } catch (SQLException e) {
            LogUtil.d(TAG, "" + e);
        }
    }

    /**
     * Builds the shared instance on the first call.
     */
    public static OrderDaoImpl getInstance() {
        if (mDaoIMpl == null) {
            mDaoIMpl = new OrderDaoImpl();
        }
        return mDaoIMpl;
    }

    @Override
    public Class getOrmModel() {
        return OrderEntity.class;
    }

    @Override
    public Dao getDao() {
        return this.mDao;
    }




    /**
     * Looks up getOrderId in the "id" column, then updates when a row matches and inserts
     * otherwise. The update itself is applied by the entity's id field. A SQLException is only
     * printed.
     */
    public void saveOrUpdate(OrderEntity orderEntity) {
        try {
            if(findById(orderEntity.getOrderId()) != null) {
                update(orderEntity);
            } else {
                insert(orderEntity);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
