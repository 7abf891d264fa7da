package com.rendatia.dsnns.service;

import com.rendatia.dsnns.service.impl.TimerTaskWrapper;

import java.util.Date;
import java.util.Map;

/**
 * Timer service interface definition
 * 
 *
 */
public interface ITimerService {
	
	/**
	 * Generate and register a repeating timer task.
	 * 
	 * @param timerTask
	 * @param firstTime
	 * @param period
	 * @param scheduleKey
	 */
    public void schedule(ITimerTask timerTask, Date firstTime, long period, Object scheduleKey);
	 
	/**
	 * Generate and register a one-loop timer task.
	 * 
	 * @param timerTask
	 * @param time
	 * @param scheduleKey
	 */
	public void schedule(ITimerTask timerTask, Date time, Object scheduleKey);
	
	/**
	 * Generate and register a fixed-rate timer task.
	 * 
	 * @param timerTask
	 * @param firstTime
	 * @param period
	 * @param scheduleKey
	 */
	public void scheduleAtFixedRate(ITimerTask timerTask, Date firstTime, long period, Object scheduleKey);
	
	/**
	 * Stop all currently executing timer task.
	 */
	public void stopSchedule();
	
	/**
	 * Destroy all timers and delete all register info.
	 */
	public void cancelAll();
	
	/**
	 * Cancel a timer 
	 * 
	 * @param scheduleKey
	 */
	public void cancel(Object scheduleKey);
	
	/**
	 * Cancel and remove a timer 
	 * 
	 * @param scheduleKey
	 */
	public void remove(Object scheduleKey);
	
	/**
	 * Get current scheduled timers
	 * 
	 * @return
	 */
	public Map<Object, TimerTaskWrapper> getAllScheduledTimerTask();
}
