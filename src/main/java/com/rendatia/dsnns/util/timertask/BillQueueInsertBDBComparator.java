package com.rendatia.dsnns.util.timertask;

import java.util.Comparator;

/**
 *  
 *           功能描述：解析入库线程 比较器
 */
public class BillQueueInsertBDBComparator implements Comparator {
	/**
	 * 比较策略，所有任务优先级相同
	 * 
	 * @param o1
	 *            ：线程1
	 * @param o2
	 *            ：线程2
	 * @return 比较结果
	 */
	public int compare(Object o1, Object o2) {
		// Every task compares as equal, so the priority queue puts no order on waiting tasks.
		return 0;
	}
}
