package com.tordeza.library.model.db.dao;

import com.tordeza.library.model.db.InfoDbHelper;
import com.tordeza.library.model.db.entity.ProductEntity;
import com.tordeza.library.utils.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * Singleton DAO for products, with an upsert keyed on the product id.
 */
public class ProductDaoImpl extends BaseDaoImpl<ProductEntity> {
    static String TAG = "ProductDaoImpl";
    private static ProductDaoImpl mDaoIMpl;
    private Dao<ProductEntity, Integer> mDao;

    public ProductDaoImpl() {
        try {
            mDao = InfoDbHelper.getInstance().getProductDao();
        } catch (SQLException e) {
            LogUtil.d(TAG, "" + e);
        }
    }

    public static ProductDaoImpl getInstance() {
        if (mDaoIMpl == null) {
            mDaoIMpl = new ProductDaoImpl();
        }
        return mDaoIMpl;
    }

    @Override
    public Class getOrmModel() {
        return ProductEntity.class;
    }

    @Override
    public Dao getDao() {
        return this.mDao;
    }


    /**
     * Looks up by getProductId against the id column, then inserts or updates; errors are only
     * printed.
     */
    public void saveOrUpdate(ProductEntity product) {
        try {
            if (findById(product.getProductId()) != null) {
                update(product);
            } else {
                insert(product);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
