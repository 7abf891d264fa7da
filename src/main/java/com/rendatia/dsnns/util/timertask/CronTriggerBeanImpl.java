/*
 * Lets Spring finish building the cron trigger, then registers it with TimerTaskManager under the
 * class name of its job, so two triggers for one job class share that name.
 */
package com.rendatia.dsnns.util.timertask;

import java.text.ParseException;

import org.springframework.scheduling.quartz.CronTriggerBean;

/**
 *  
 *           功能描述：重写CronTriggerBean，保存定时任务Trigger
 */
public class CronTriggerBeanImpl extends CronTriggerBean {

    /** 序列化ID */
    private static final long serialVersionUID = 5395063454808088234L;

    /**
     * 重写方法，保存定时任务配置信息
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        super.afterPropertiesSet();
        TimerTaskManager.getInstance().registerCronTriggerJob(getJobDetail().getJobClass().getName(), this);
    }
}
