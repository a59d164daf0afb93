/*
 * Generic base class that supplies insert, delete, update and lookup operations on top of the Dao
 * each subclass returns from getDao. getOrmModel gives the entity class, which clean needs to
 * clear the table. Each write logs the entity's class name and toString through android Log, but
 * only after the database call returns without throwing. The lookups assume the entity table has
 * columns named "uid" and "id".
 */
package com.tordeza.library.model.db.dao;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.List;

public abstract class BaseDaoImpl<T> {
    /**
     * The base methods log under this tag. The TAG fields that subclasses declare hide it in their
     * own code only.
     */
    static String TAG = "BaseDaoImpl";

    public abstract Class<T> getOrmModel();

    public abstract Dao<T, Integer> getDao();

    /**
     * 插入一条记录
     *
     * @param entity
     * @throws SQLException
     */
    public void insert(final T entity) throws SQLException {
        // create runs before the log line, so a throwing create leaves nothing logged.
        getDao().create(entity);
        Log.d(TAG,"Insert " + entity.getClass().getSimpleName() + " : " + entity.toString() );
    }

    /**
     * 插入多条记录 使用事务
     *
     * @throws Exception
     */
    public void insert(final List<T> list) throws Exception {
        // callBatchTasks runs the whole loop as one OrmLite batch. The per-entity log lines are
        // written only after the batch returns.
        getDao().callBatchTasks(() -> {
            for (T entity : list) {
                getDao().create(entity);
            }
            return null;
        });
        for (T entity: list
                ) {
            Log.d(TAG,"Insert " + entity.getClass().getSimpleName() + " : " + entity.toString());
        }
    }

    /**
     * 删除数据
     *
     * @param entity
     * @throws SQLException
     */
    public void delete(T entity) throws SQLException {
        getDao().delete(entity);
        Log.d(TAG,"Delete " + entity.getClass().getSimpleName() + ": " + entity.toString());
    }

    /**
     * 更新一条记录
     *
     * @param entity
     * @throws SQLException
     */
    public void update(T entity) throws SQLException {
        // OrmLite's update finds the row to write by the entity's own id field.
        getDao().update(entity);
        Log.d(TAG,"Update " + entity.getClass().getSimpleName() + entity.toString());
    }

    public List<T> getAll() throws SQLException {
        return getDao().queryForAll();
    }

    /**
     * Returns the rows that OrmLite's queryForMatching pairs with the field values set on the
     * given entity.
     */
    public List<T> findList(T entity) throws SQLException {
        return getDao().queryForMatching(entity);
    }

    /**
     * Only works for entities that have a column named "uid".
     */
    public List<T> findListByUId(int uid) throws SQLException {
        return getDao().queryForEq("uid", uid);
    }

    /**
     * Deletes every row of the getOrmModel table but keeps the table itself.
     */
    public void clean() throws SQLException {
        TableUtils.clearTable(getDao().getConnectionSource(), getOrmModel());
    }


    /**
     * Returns the first row whose "id" column equals id, or null when there is none. The long
     * overload below runs the same query.
     */
    public T findById(int id) throws SQLException {
        QueryBuilder<T, Integer> queryBuilder = getDao().queryBuilder();
        queryBuilder.where().eq("id", id);
        return queryBuilder.queryForFirst();
    }

    public T findById(long id) throws SQLException {
        QueryBuilder<T, Integer> queryBuilder = getDao().queryBuilder();
        queryBuilder.where().eq("id", id);
        return queryBuilder.queryForFirst();
    }

}
