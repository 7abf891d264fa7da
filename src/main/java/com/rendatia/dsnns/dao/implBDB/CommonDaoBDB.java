/*
 * Opens one Berkeley DB JE environment and entity store that all DAO subclasses share, and
 * supplies their paging arithmetic. Both handles are static: the first constructor opens them and
 * later constructors reuse them. Open failures become a DSNNSException with code 500, and
 * makePageInfo and getIndexRange compute one-based row ranges for a requested page.
 */
package com.rendatia.dsnns.dao.implBDB;

import com.rendatia.dsnns.constant.PropertiesConst;
import com.rendatia.dsnns.exception.DSNNSException;
import com.rendatia.dsnns.model.PagnationInfo;
import com.rendatia.dsnns.util.Configure;
import com.sleepycat.je.Durability;
import com.sleepycat.je.Environment;
import com.sleepycat.je.EnvironmentConfig;
import com.sleepycat.je.EnvironmentMutableConfig;
import com.sleepycat.je.dbi.DbEnvPool;
import com.sleepycat.je.dbi.EnvironmentImpl;
import com.sleepycat.persist.EntityStore;
import com.sleepycat.persist.StoreConfig;
import com.sleepycat.persist.evolve.Mutations;
import com.sleepycat.persist.model.AnnotationModel;
import com.sleepycat.persist.model.EntityModel;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/****************************************************************************
 * 类说明:数据库操作公共类
 ****************************************************************************/
class CommonDaoBDB {
	/**
	 * Errors are logged twice: with the stack trace on this class logger and as a configured
	 * message on the shared named logger.
	 */
	private static final Logger log = Logger.getLogger(CommonDaoBDB.class);
	private Logger log4j2 = Logger.getLogger("customerLoger");

	/**
	 * Static, so shared by every subclass instance; null until getConnection first succeeds and
	 * again after destroy.
	 */
	protected static Environment env = null;

	/**
	 * Subclasses read this right after super() to fetch their indexes.
	 */
	protected static EntityStore store = null;

	CommonDaoBDB() throws DSNNSException {
		getConnection();
	}

	/****************************************************************************
	 * 关闭存储及数据库环境
	 ****************************************************************************/
	public void destroy() {
		// Closing the shared static store affects every DAO instance, not only this one. Both are
		// cleared, so the next DAO created opens them again.
		if (store != null)
			store.close();
		store = null;

		if (env != null) {
			// Looks up the internal environment for the same home directory and configuration,
			// read before env is closed, so that it can be invalidated.
			EnvironmentImpl envImpl = DbEnvPool.getInstance().getEnvironment(
					new File(PropertiesConst.BDB_PATH), env.getConfig(),
					false, false, null);
			// Marks the internal environment invalid before the handle itself is closed.
			envImpl.invalidate(new Error());
			env.close();
			env = null;
		}
	}

	/****************************************************************************
	 * 打开数据库环境及存储，已打开时直接返回
	 * 
	 * @return EntityStore
	 ****************************************************************************/
	protected EntityStore getConnection() throws DSNNSException {

		try {
			if (env == null) {
				EnvironmentConfig envConfig = new EnvironmentConfig();
				// 设定事务
				envConfig.setTransactional(true);
				envConfig.setAllowCreate(true);
				// 设定锁超时时间 2s
				envConfig.setLockTimeout(2000, TimeUnit.MILLISECONDS);

				File bdbFile = new File(PropertiesConst.BDB_PATH);

				env = new Environment(bdbFile, // Environment Home
						envConfig); // Environment Config

				EnvironmentMutableConfig envMutableConfig = new EnvironmentMutableConfig();
				// Lets the JE cache use 50 percent of the JVM heap.
				envMutableConfig.setCachePercent(50);

				/*
				 * Durability Durability.COMMIT_NO_SYNC :
				 * 当活动的第一阶段成功完成的时候，只有在日志缓冲区里面的数据才会被提交，因此，环境不需要同步。如果应用崩溃而操作系统完好无损，
				 * 数据不会丢失，如果操作系统崩溃这些数据毫无疑问会丢失。 这样的组合能提供极高的性能。 甚至是当应用崩溃的情况下，
				 * 已经提交事务的数据不会丢失。 Durability.COMMIT_WRITE_NO_SYNC :
				 * 当活动的第一阶段成功完成时，只有在操作系统缓冲区的数据会被写入到文件系统中，但是其数据没有被持久化到磁盘。
				 * 因此，当磁盘太多的事置的时候，可以使用该事务提交模式，当前的事务事实上已经保存到磁盘缓冲区中了，但是其数据没有被同步到磁盘上。
				 * 如果应用崩溃，数据不会丢失，但是如果操作系统崩溃， 那么可能丢失数据。由于提交事务时候，数据是从应用的堆区域复制到操作系统的
				 * 非持久性区域，但是数据没有被复制到磁盘中，那么这种方式在性能方面 也很好。
				 */
				envMutableConfig.setDurability(Durability.COMMIT_WRITE_NO_SYNC);

				env.setMutableConfig(envMutableConfig);
			} else {
				log.debug("********** getConnection ******env is valid****** "
						+ env.isValid());
			}

			// Checked separately from env, so if the store failed to open while env succeeded, the
			// next call reuses env and retries only the store.
			if (store == null) {
				Mutations mutations = new Mutations();
				// BDB配置
				StoreConfig storeConfig = new StoreConfig();
				// 允许创建
				storeConfig.setAllowCreate(true);
				// 设定是否事务
				storeConfig.setTransactional(true);
				// mutation配置
				storeConfig.setMutations(mutations);

				// 创建Model
				EntityModel model = new AnnotationModel();
				// AnnotationModel takes entity and index definitions from the entity classes'
				// annotations; the empty Mutations set declares no class changes.
				storeConfig.setModel(model);
				// 打开storeName对应数据库，如果没有就创建
				store = new EntityStore(env,
						PropertiesConst.BDB_DBNAME, storeConfig);

			}
		} catch (Exception e) {
			log.error(this, e);
			log4j2.error(Configure.getInstance().getMessage("db.open.err"));
			// Any exception becomes a DSNNSException with code 500; an env opened before the
			// failure stays set.
			throw new DSNNSException(Configure.getInstance().getMessage(
					"db.open.err"), "500");
		}

		return store;
	}

	/**
	 * 分页处理对象
	 * 
	 * @param billEntityList
	 * @param totalSize
	 * @param gotoPageNum
	 * @param pageRecorders
	 * @return
	 * @throws Exception
	 */
	public PagnationInfo makePageInfo(List<?> billEntityList, int totalSize,
			int gotoPageNum, int pageRecorders) throws Exception {
		PagnationInfo pageInfo = new PagnationInfo();
		// A page size of 0 falls back to PropertiesConst.PAGE_RECORDERS, which also keeps the
		// divisions below from dividing by zero.
		if (pageRecorders == 0) {
			pageRecorders = PropertiesConst.PAGE_RECORDERS;
		}
		int totalPages = 1;
		// Rounds up, e.g. 25 rows at 10 per page gives 3 pages. With 0 rows there is still one
		// (empty) page.
		if (totalSize % pageRecorders == 0 && totalSize > 0) {
			totalPages = totalSize / pageRecorders;
		} else {
			totalPages = (totalSize / pageRecorders) + 1;
		}
		pageInfo.setTotalPages(totalPages);
		pageInfo.setTotalRows(totalSize);
		pageInfo.setPageRecorders(pageRecorders);
		// 如果跳转的页面大于最大页面数，那么重新指向最后一页
		if (gotoPageNum > totalPages) {
			// A page past the end is clamped to the last page, and the next page then points at
			// that same page.
			gotoPageNum = totalPages;
			pageInfo.setNextPage(gotoPageNum); // 下一页
		} else {
			pageInfo.setNextPage(gotoPageNum + 1); // 下一页
		}
		// 计算相应的另外几个分页信息
		pageInfo.setCurrentPage(gotoPageNum);
		pageInfo.setPreviousPage(gotoPageNum - 1);
		// Example: 25 rows at 10 per page, page 3 gives 3 pages, previous 2, next 4, hasNextPage
		// false and hasPreviousPage true.
		pageInfo.setHasNextPage(!(gotoPageNum == totalPages));
		pageInfo.setHasPreviousPage(!(gotoPageNum == 1));

		// 起止记录序号从1开始计算
		int startRecIndex = (gotoPageNum - 1) * pageRecorders + 1;
		// End is capped at the row count: the same example gives start 21 and end 25, and 0 rows
		// on page 1 give start 1 and end 0.
		int endRecIndex = (gotoPageNum * pageRecorders) < totalSize ? (gotoPageNum * pageRecorders)
				: totalSize;

		pageInfo.setPageStartRow(startRecIndex);
		pageInfo.setPageEndRow(endRecIndex);

		pageInfo.setData(billEntityList);

		return pageInfo;
	}

	/**
	 * 计算指定页的起止记录序号（从1开始）
	 * 
	 * @param gotoPageNum
	 * @param pageRecorders
	 * @return
	 */
	public int[] getIndexRange(int gotoPageNum, int pageRecorders) {

		// Example: page 2 at 10 per page gives [11, 20]; unlike makePageInfo, the end is not
		// capped at a row count and a size of 0 is not defaulted.
		int startRecIndex = (gotoPageNum - 1) * pageRecorders + 1;
		int endRecIndex = (gotoPageNum * pageRecorders);

		int[] indexRange = new int[2];
		indexRange[0] = startRecIndex;
		indexRange[1] = endRecIndex;

		return indexRange;
	}
}
