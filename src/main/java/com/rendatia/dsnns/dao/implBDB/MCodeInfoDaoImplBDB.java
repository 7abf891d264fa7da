/*
 * Stores and looks up MCodeInfoEntity records in a Berkeley DB Java Edition entity store, keyed by
 * their code string, with a second index on the parentCode field so that the children of a given
 * code can be listed. The constructor opens both indexes from the inherited store, so every other
 * method relies on it having succeeded. Reads use uncommitted-read isolation. Most methods turn a
 * DatabaseException into a DSNNSException with code "500", after logging it to both the class
 * logger and the "customerLoger" logger; queryNextMCodeByMCode does not.
 */
package com.rendatia.dsnns.dao.implBDB;

import com.rendatia.dsnns.dao.IMCodeInfoDao;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.MCodeInfoEntity;
import com.rendatia.dsnns.util.Configure;
import com.sleepycat.je.CursorConfig;
import com.sleepycat.je.DatabaseException;
import com.sleepycat.je.ForeignConstraintException;
import com.sleepycat.je.LockMode;
import com.sleepycat.persist.EntityCursor;
import com.sleepycat.persist.PrimaryIndex;
import com.sleepycat.persist.SecondaryIndex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class MCodeInfoDaoImplBDB extends CommonDaoBDB implements IMCodeInfoDao
{
    /** log. */
    private static final Logger log = Logger.getLogger(MCodeInfoDaoImplBDB.class);
    
    /** 客户log. */
    private Logger log4j2 = Logger.getLogger("customerLoger");
    
    // PrimaryIndex<MCode,MCodeInfoEntity>
    protected PrimaryIndex<String, MCodeInfoEntity> mCodeInfoByKey;
    // 根据父节点mCode放置
    private SecondaryIndex<String, String, MCodeInfoEntity> secIndexByParentCode;
    
    public MCodeInfoDaoImplBDB() throws DSNNSException
    {
        // The superclass must run first because it provides the store that both index lookups
        // below are opened from.
        super();
        try
        {
            // 主键索引
            mCodeInfoByKey = store.getPrimaryIndex(String.class,
                            MCodeInfoEntity.class);
            
            // 二级索引，主要为用来方便通过父级mCode获得下一级的子mCode
            secIndexByParentCode = store.getSecondaryIndex(mCodeInfoByKey,
                                                           String.class,
                                                           "parentCode");
        }
        catch (DatabaseException e)
        {
            log.error(this, e);
            log4j2.error(Configure.getInstance().getMessage("db.run.err"));
            // Failing to open the indexes aborts construction, so no half-built DAO with null
            // indexes can be used.
            throw new DSNNSException(Configure.getInstance().getMessage(
                            "db.run.err"), "500");
        }
    }
    
    @Override
    public MCodeInfoEntity getMCodeById(String code) throws DSNNSException
    {
        log.debug("getMCodeById:" + code);
        try
        {
            // A null transaction and READ_UNCOMMITTED mean the lookup can see data not yet
            // committed by other writers; a code with no stored entity gives null, not an
            // exception.
            return mCodeInfoByKey.get(null, code, LockMode.READ_UNCOMMITTED);
        }
        catch (DatabaseException e)
        {
            log.error(this, e);
            log4j2.error(Configure.getInstance().getMessage("mCode.select.err")
                            + code);
            throw new DSNNSException(Configure.getInstance().getMessage(
                            "mCode.select.err")
                                         + code, "500");
        }
    }
    
    @Override
    public MCodeInfoEntity saveMCode(MCodeInfoEntity entity)
                    throws DSNNSException
    {
        // ForeignConstraintException is a subclass of DatabaseException, so it must be caught
        // first to get its own foreign-key message; swapping the two catch blocks would not
        // compile.
        try
        {
            log.debug("save MCode:" + entity);
            // put inserts or replaces by primary key and returns the entity it replaced, or null
            // when the code was new.
            return mCodeInfoByKey.put(entity);
        }
        catch (ForeignConstraintException e)
        {
            log.error(this, e);
            log4j2.error(Configure.getInstance().getMessage("mCode.foreinKey.err"));
            throw new DSNNSException(Configure.getInstance().getMessage("mCode.foreinKey.err"), "500");
        }
        catch (DatabaseException e)
        {
            log.error(this, e);
            log4j2.error(Configure.getInstance().getMessage("mCode.save.err"));
            throw new DSNNSException(Configure.getInstance().getMessage("mCode.save.err"), "500");
        }
    }
    
    @Override
    public List<MCodeInfoEntity> getAll() throws DSNNSException
    {
        // The list stays null only if the cursor is null; an empty store yields an empty list.
        List<MCodeInfoEntity> entityList = null;
        EntityCursor<MCodeInfoEntity> ec = null;
        try
        {
            ec = mCodeInfoByKey.entities();
            if (ec != null)
            {
                entityList = new ArrayList<MCodeInfoEntity>();
                for (MCodeInfoEntity entity : ec)
                {
                    entityList.add(entity);
                }
            }
            return entityList;
        }
        catch (DatabaseException e)
        {
            log.error(this, e);
            log4j2.error(Configure.getInstance().getMessage("mCode.select.err"));
            throw new DSNNSException(Configure.getInstance().getMessage(
                            "mCode.select.err"), "500");
        }
        finally
        {
            // Closing in finally releases the cursor's resources even when iteration throws, which
            // an open cursor would otherwise hold.
            if (ec != null)
            {
                ec.close();
            }
        }
    }
    
    /**
     * 根据前节点mCode查询后继节点.
     * 
     * @param mCode
     *            the parent mCode
     * @return the child entities
     */
    @Override
    public List<MCodeInfoEntity> queryNextMCodeByMCode(String mCode)
    {
        log.debug("mCode:" + mCode);
        List<MCodeInfoEntity> result = new ArrayList<MCodeInfoEntity>();
        // Read-uncommitted matches getMCodeById, so child listings also see uncommitted writes.
        CursorConfig config = new CursorConfig();
        config.setReadUncommitted(true);
        // subIndex(mCode) limits the cursor to entities whose parentCode equals mCode, so if three
        // entities have parentCode "A", querying "A" returns exactly those three in primary-key
        // order.
        EntityCursor<MCodeInfoEntity> cursor = secIndexByParentCode.subIndex(mCode)
                        .entities(null, config);
        if (cursor != null)
        {
            // This method has no catch, so any DatabaseException reaches the caller as is, without
            // the logging and translation the other methods apply.
            try
            {
                Iterator<MCodeInfoEntity> cursorIt = cursor.iterator();
                while (cursorIt.hasNext())
                {
                    MCodeInfoEntity entity = cursorIt.next();
                    result.add(entity);
                }
            }
            finally
            {
                cursor.close();
            }
        }
        log.debug("queryNextMCodeByMCode result.size()=" + result.size());
        return result;
    }
    
    @Override
    public void saveMCodeList(List<MCodeInfoEntity> entityList)
                    throws DSNNSException
    {
        try
        {
            // A null or empty list writes nothing and returns normally.
            if (entityList != null && entityList.size() != 0)
            {
                for (MCodeInfoEntity entity : entityList)
                {
                    log.debug("save MCode:" + entity);
                    // Each put is a separate operation, so if the third of five entities fails,
                    // the first two stay stored and the last two are never written.
                    mCodeInfoByKey.put(entity);
                }
            }
        }
        catch (ForeignConstraintException e)
        {
            log.error(this, e);
            log4j2.error(Configure.getInstance().getMessage("mCode.foreinKey.err"));
            throw new DSNNSException(Configure.getInstance().getMessage("mCode.foreinKey.err"), "500");
        }
        catch (DatabaseException e)
        {
            log.error(this, e);
            log4j2.error(Configure.getInstance().getMessage("mCode.save.err"));
            throw new DSNNSException(Configure.getInstance().getMessage("mCode.save.err"), "500");
        }
    }
}
