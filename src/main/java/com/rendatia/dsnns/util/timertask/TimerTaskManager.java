/*
 * Keeps one shared registry of scheduler names, Quartz cron and simple triggers, and Spring timer
 * tasks. Every register method is synchronized on the single instance, so threads registering at
 * once do not corrupt the plain ArrayList and HashMaps.
 */
package com.rendatia.dsnns.util.timertask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.scheduling.quartz.CronTriggerBean;
import org.springframework.scheduling.quartz.SimpleTriggerBean;
import org.springframework.scheduling.timer.ScheduledTimerTask;

/**
 *  
 *           功能描述：定时任务管理器，登记系统中配置的调度器、触发器和定时任务
 *           
 * Triggers and timer tasks are kept under the class name they are registered with, so a later
 * registration under the same name replaces the earlier one.
 */
public class TimerTaskManager {
    /**
     * Built when the class loads, so getInstance needs no lock and always returns the same object.
     */
    private static TimerTaskManager timerTaskManager = new TimerTaskManager();

    /**
     * A list rather than a map, so a name registered twice is held twice.
     */
    private List<String> schedulerNames = new ArrayList<String>();
    private Map<String, CronTriggerBean> cronTriggers = new HashMap<String, CronTriggerBean>();
    private Map<String, SimpleTriggerBean> simpleTriggers = new HashMap<String, SimpleTriggerBean>();
    private Map<String, ScheduledTimerTask> timerTasks = new HashMap<String, ScheduledTimerTask>();

    private TimerTaskManager() {
    }

    public static TimerTaskManager getInstance() {
        return timerTaskManager;
    }

    public synchronized void registerScheduler(String schedulerName) {
        schedulerNames.add(schedulerName);
    }

    public synchronized void registerCronTriggerJob(String jobClassName, CronTriggerBean trigger) {
        cronTriggers.put(jobClassName, trigger);
    }

    public synchronized void registerSimpleTriggerJob(String jobClassName, SimpleTriggerBean trigger) {
        simpleTriggers.put(jobClassName, trigger);
    }

    public synchronized void registerTimerTask(String taskClassName, ScheduledTimerTask task) {
        // HashMap accepts a null name as a key, and a null task as a value.
        timerTasks.put(taskClassName, task);
    }
}
