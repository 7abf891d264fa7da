/*
 * After the superclass schedules every task on the timer, registers each ScheduledTimerTask with
 * TimerTaskManager under the class name of its TimerTask, so tasks of the same class are
 * registered under one name.
 */
package com.rendatia.dsnns.util.timertask;

import java.util.Timer;

import org.springframework.scheduling.timer.ScheduledTimerTask;
import org.springframework.scheduling.timer.TimerFactoryBean;

/**
 *  
 *           功能描述：重写TimerFactoryBean，保存定时任务配置信息
 */
public class TimerFactoryBeanImpl extends TimerFactoryBean {

    /**
     * 重写方法，保存定时任务配置信息
     */
    @Override
    protected void registerTasks(ScheduledTimerTask[] scheduledTimerTasks, Timer timer) {
        super.registerTasks(scheduledTimerTasks, timer);
        for (ScheduledTimerTask scheduledTimerTask : scheduledTimerTasks) {
            TimerTaskManager.getInstance().registerTimerTask(
                    scheduledTimerTask.getTimerTask().getClass().getName(), scheduledTimerTask);
        }
    }
}
