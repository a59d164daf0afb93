/*
 * Singleton DAO for user profiles, looked up by the uid column instead of id. The constructor
 * takes its Dao from InfoDbHelper and only logs a SQLException. saveOrUpdate uses findByUid as its
 * existence check before calling the base update or insert.
 */
package com.tordeza.library.model.db.dao;

import com.tordeza.library.model.db.InfoDbHelper;
import com.tordeza.library.model.db.entity.UserInfoEntity;
import com.tordeza.library.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

public class UserInfoDaoImpl extends BaseDaoImpl<UserInfoEntity> {
    static String TAG = "UserInfoDaoImpl";
    private static UserInfoDaoImpl mDaoIMpl;
    private Dao<UserInfoEntity, Integer> mDao;

    public UserInfoDaoImpl() {
        try {
            mDao = InfoDbHelper.getInstance().getUserInfoDao();
        } catch (SQLException e) {
            LogUtil.d(TAG, "" + e);
        }
    }

    /**
     * Builds the shared instance on the first call.
     */
    public static UserInfoDaoImpl getInstance() {
        if (mDaoIMpl == null) {
            mDaoIMpl = new UserInfoDaoImpl();
        }
        return mDaoIMpl;
    }

    @Override
    public Class getOrmModel() {
        return UserInfoEntity.class;
    }

    @Override
    public Dao getDao() {
        return this.mDao;
    }

    /**
     * Returns the first row whose uid matches, or null. A SQLException passes through to the
     * caller.
     */
    public UserInfoEntity findByUid(int uid) throws SQLException {
        QueryBuilder<UserInfoEntity, Integer> queryBuilder = getDao().queryBuilder();
        queryBuilder.where().eq("uid", uid);
        return queryBuilder.queryForFirst();
    }

    /**
     * The existence check uses uid, but the update is applied by userInfo's own id field. Example:
     * a stored row for uid 9 leads to update(userInfo), which writes the row whose id matches
     * userInfo's id. A SQLException is only printed.
     */
    public void saveOrUpdate(UserInfoEntity userInfo) {
        try {
            if (findByUid(userInfo.getUid()) != null) {
                update(userInfo);
            } else {
                insert(userInfo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


}
