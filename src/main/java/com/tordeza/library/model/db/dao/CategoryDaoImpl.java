/*
 * Singleton DAO for categories that adds nothing to the BaseDaoImpl operations. The constructor
 * takes its Dao from InfoDbHelper. If that call fails, the error is only logged and the Dao stays
 * null.
 */
package com.tordeza.library.model.db.dao;

import com.tordeza.library.model.db.InfoDbHelper;
import com.tordeza.library.model.db.entity.CategoryEntity;
import com.tordeza.library.utils.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class CategoryDaoImpl extends BaseDaoImpl<CategoryEntity> {
    static String TAG = "CategoryDaoImpl";
    private static CategoryDaoImpl mDaoIMpl;
    private Dao<CategoryEntity, Integer> mDao;

    public CategoryDaoImpl() {
        try {
            mDao = InfoDbHelper.getInstance().getCategoryDao();
        } catch (SQLException e) {
            LogUtil.d(TAG, "" + e);
        }
    }

    /**
     * Creates the shared instance on the first call and returns it on every later call.
     */
    public static CategoryDaoImpl getInstance() {
        if (mDaoIMpl == null) {
            mDaoIMpl = new CategoryDaoImpl();
        }
        return mDaoIMpl;
    }

    /**
     * BaseDaoImpl.clean clears the table of the class returned here.
     */
    @Override
    public Class getOrmModel() {
        return CategoryEntity.class;
    }

    @Override
    public Dao getDao() {
        return this.mDao;
    }
}
