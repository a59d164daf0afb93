/*
 * Singleton DAO for sellers with an upsert. The constructor takes its Dao from InfoDbHelper and
 * only logs a SQLException. saveOrUpdate combines the base findById, update and insert.
 */
package com.tordeza.library.model.db.dao;

import com.tordeza.library.model.db.InfoDbHelper;
import com.tordeza.library.model.db.entity.SellerEntity;
import com.tordeza.library.utils.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class SellerDaoImpl extends BaseDaoImpl<SellerEntity> {
    static String TAG = "SellerDaoImpl";
    private static SellerDaoImpl mDaoIMpl;
    private Dao<SellerEntity, Integer> mDao;

    public SellerDaoImpl() {
        try {
            mDao = InfoDbHelper.getInstance().getSellerDao();
        } catch (SQLException e) {
            LogUtil.d(TAG, "" + e);
        }
    }

    /**
     * Builds the shared instance on the first call.
     */
    public static SellerDaoImpl getInstance() {
        if (mDaoIMpl == null) {
            mDaoIMpl = new SellerDaoImpl();
        }
        return mDaoIMpl;
    }

    @Override
    public Class getOrmModel() {
        return SellerEntity.class;
    }

    @Override
    public Dao getDao() {
        return this.mDao;
    }


    /**
     * Looks up getSid in the "id" column, then updates if a row is found and inserts otherwise.
     * Example: sid 12 with no row with id 12 leads to an insert. A SQLException is only printed.
     */
    public void saveOrUpdate(SellerEntity entity) {
        try {
            if (findById(entity.getSid()) != null) {
                update(entity);
            } else {
                insert(entity);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
