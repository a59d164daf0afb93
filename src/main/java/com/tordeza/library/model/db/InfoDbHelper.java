/*
 * Opens the app's SQLite database through OrmLite and hands out one typed Dao per entity table.
 * The single helper is built from BaseApp's context on the first getInstance call. On first
 * creation of the database file, onCreate makes a table for each of the nine entity classes. Each
 * DAO getter asks OrmLite for the Dao on its first call and keeps it in a field, so later calls
 * return the same object. The DaoImpl classes in this package call these getters from their
 * constructors.
 */
package com.tordeza.library.model.db;

import android.database.sqlite.SQLiteDatabase;

import com.tordeza.library.base.BaseApp;
import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.model.db.entity.CategoryEntity;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.OrderEntity;
import com.tordeza.library.model.db.entity.ProductEntity;
import com.tordeza.library.model.db.entity.RechargeEntity;
import com.tordeza.library.model.db.entity.SellerEntity;
import com.tordeza.library.model.db.entity.UserAddressEntity;
import com.tordeza.library.model.db.entity.UserInfoEntity;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class InfoDbHelper extends OrmLiteSqliteOpenHelper {
    /**
     * File name and schema version handed to the open helper; Android compares the version with
     * the stored one when it opens the database.
     */
    private static final String DB_NAME = "app.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Created on the first getInstance call and returned unchanged after that.
     */
    private static InfoDbHelper sInfoDbHelper;
    /**
     * Cached Dao objects, one per entity. Each stays null until its getter first succeeds.
     */
    Dao<MarketEntity, Integer> marketDao;
    Dao<UserInfoEntity, Integer> userInfoDao;
    Dao<OrderEntity, Integer> orderDao;
    private Dao<UserAddressEntity, Integer> addressDao;
    private Dao<SellerEntity, Integer> sellerDao;
    private Dao<ProductEntity, Integer> productDao;
    private Dao<CartEntity, Integer> cartDao;
    private Dao<CategoryEntity, Integer> categoryDao;
    private Dao<RechargeEntity, Integer> rechargeDao;

    /**
     * BaseApp.getInstance() must already return a usable Context before the first getInstance
     * call. The null argument selects the default cursor factory.
     */
    private InfoDbHelper() {
        super(BaseApp.getInstance(), DB_NAME, null, DATABASE_VERSION);
    }

    public static InfoDbHelper getInstance() {
        if (sInfoDbHelper == null) {
            sInfoDbHelper = new InfoDbHelper();
        }
        return sInfoDbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // All createTable calls share one try block. If one throws, the tables listed after it are
        // not created, and the exception is only printed.
        try {
            TableUtils.createTable(connectionSource, MarketEntity.class);
            TableUtils.createTable(connectionSource, UserInfoEntity.class);
            TableUtils.createTable(connectionSource, OrderEntity.class);
            TableUtils.createTable(connectionSource, UserAddressEntity.class);
            TableUtils.createTable(connectionSource, SellerEntity.class);
            TableUtils.createTable(connectionSource, ProductEntity.class);
            TableUtils.createTable(connectionSource, CartEntity.class);
            TableUtils.createTable(connectionSource, CategoryEntity.class);
            TableUtils.createTable(connectionSource, RechargeEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {

    }

    /**
     * Every Dao getter below follows this pattern. If getDao throws, the field stays null and the
     * next call tries again.
     */
    public Dao<MarketEntity, Integer> getMarketDao() throws SQLException {
        if (marketDao == null) {
            marketDao = getDao(MarketEntity.class);
        }
        return marketDao;
    }

    public Dao<UserInfoEntity, Integer> getUserInfoDao() throws SQLException {
        if (userInfoDao == null) {
            userInfoDao = getDao(UserInfoEntity.class);
        }
        return userInfoDao;
    }

    public Dao<OrderEntity, Integer> getOrderDao() throws SQLException {
        if (orderDao == null) {
            orderDao = getDao(OrderEntity.class);
        }
        return orderDao;
    }

    public Dao<UserAddressEntity, Integer> getAddressDao() throws SQLException {
        if (addressDao == null) {
            addressDao = getDao(UserAddressEntity.class);
        }
        return addressDao;
    }

    public Dao<SellerEntity, Integer> getSellerDao() throws SQLException {
        if (sellerDao == null) {
            sellerDao = getDao(SellerEntity.class);
        }
        return sellerDao;
    }

    public Dao<ProductEntity, Integer> getProductDao() throws SQLException {
        if (productDao == null) {
            productDao = getDao(ProductEntity.class);
        }
        return productDao;
    }

    public Dao<CartEntity, Integer> getCartDao() throws SQLException {
        if (cartDao == null) {
            cartDao = getDao(CartEntity.class);
        }
        return cartDao;
    }

    public Dao<CategoryEntity, Integer> getCategoryDao() throws SQLException {
        if (categoryDao == null) {
            categoryDao = getDao(CategoryEntity.class);
        }
        return categoryDao;
    }

    public Dao<RechargeEntity, Integer> getRechargeDao() throws SQLException {
        if (rechargeDao == null) {
            rechargeDao = getDao(RechargeEntity.class);
        }
        return rechargeDao;
    }
}
