package com.rendatia.dsnns.util.timertask;

import org.springframework.scheduling.quartz.SchedulerFactoryBean;

/**
 *  
 *           功能描述：重写SchedulerFactoryBean，保存Scheduler
 */
public class SchedulerFactoryBeanImpl extends SchedulerFactoryBean {

    /**
     * 重写方法，保存Scheduler
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        // If setup or registration fails, the exception is printed and thrown on, so the context
        // does not start without its scheduler.
        try {
            super.afterPropertiesSet();
            TimerTaskManager.getInstance().registerScheduler(getScheduler().getSchedulerName());
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
