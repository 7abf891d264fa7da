package com.rendatia.dsnns.service;

/**
 * Timer task interface definition
 * 
 *
 */
public interface ITimerTask {

	/**
	 * The implementation of this method will be called by timer when the task
	 * is running(do your job here!)
	 */
	public void run();

	/**
	 * It is prepared for task manage when you cancel a task.
	 */
	public void cancel();

}
