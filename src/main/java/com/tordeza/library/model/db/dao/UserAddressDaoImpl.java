/*
 * Singleton DAO for user addresses. It offers an upsert keyed on the address id and a lookup of a
 * user's default address. The constructor takes its Dao from InfoDbHelper and only logs a
 * SQLException. Neither public helper throws: failures are printed, and the lookup then returns
 * null.
 */
package com.tordeza.library.model.db.dao;

import com.tordeza.library.model.db.InfoDbHelper;
import com.tordeza.library.model.db.entity.UserAddressEntity;
import com.tordeza.library.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public class UserAddressDaoImpl extends BaseDaoImpl<UserAddressEntity> {
    static String TAG = "UserAddressDaoImpl";
    private static UserAddressDaoImpl mDaoIMpl;
    private Dao<UserAddressEntity, Integer> mDao;

    public UserAddressDaoImpl() {
        try {
            mDao = InfoDbHelper.getInstance().getAddressDao();
        } catch (SQLException e) {
            LogUtil.d(TAG, "" + e);
        }
    }

    /**
     * Builds the shared instance on the first call.
     */
    public static UserAddressDaoImpl getInstance() {
        if (mDaoIMpl == null) {
            mDaoIMpl = new UserAddressDaoImpl();
        }
        return mDaoIMpl;
    }

    @Override
    public Class getOrmModel() {
        return UserAddressEntity.class;
    }

    @Override
    public Dao getDao() {
        return this.mDao;
    }


    /**
     * Looks up getId in the "id" column, then updates when a row exists and inserts otherwise. A
     * SQLException is only printed.
     */
    public void saveOrUpdate(UserAddressEntity address) {
        try {
            if (findById(address.getId()) != null) {
                update(address);
            } else {
                insert(address);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first row with this uid and isDefault true. When the user has several default
     * rows, only one comes back.
     */
    public UserAddressEntity findDefaultAndUserId(int uid) {
        UserAddressEntity address;

        try {
            QueryBuilder<UserAddressEntity, Integer> queryBuilder = getDao().queryBuilder();
            queryBuilder.where().eq("uid", uid).and().eq("isDefault", true);
            address = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            // A failed query returns null, the same result as a user with no default address.
            address = null;
        }

        return address;
    }


}
