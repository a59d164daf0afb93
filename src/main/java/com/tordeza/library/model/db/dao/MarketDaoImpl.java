/*
 * Singleton DAO for markets with an upsert keyed on the market id. The constructor takes its Dao
 * from InfoDbHelper and only logs a SQLException. saveOrUpdate combines the base findById, update
 * and insert.
 */
package com.tordeza.library.model.db.dao;

import com.tordeza.library.model.db.InfoDbHelper;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.utils.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class MarketDaoImpl extends BaseDaoImpl<MarketEntity>  {
    private static MarketDaoImpl mDaoIMpl;
    private Dao<MarketEntity, Integer> mDao;
    static String TAG = "MarketDaoImpl";
    public MarketDaoImpl() {
        try {
            mDao = InfoDbHelper.getInstance().getMarketDao();
        } catch (SQLException e) {
            LogUtil.d(TAG, "" + e);
        }
    }
    /**
     * Builds the shared instance on the first call.
     */
    public static MarketDaoImpl getInstance() {
        if (mDaoIMpl == null) {
            mDaoIMpl = new MarketDaoImpl();
        }
        return mDaoIMpl;
    }

    @Override
    public Class getOrmModel() {
        return MarketEntity.class;
    }

    @Override
    public Dao getDao() {
        return mDao;
    }

    /**
     * Looks up getId in the "id" column, then updates if a row exists and inserts otherwise.
     * Example: with no row for id 4, the market is inserted. A SQLException is only printed.
     */
    public void saveOrUpdate(MarketEntity marketEntity) {
        try {
            if(findById(marketEntity.getId()) != null) {
                update(marketEntity);
            } else {
                insert(marketEntity);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
