package com.rendatia.dsnns.service.impl;

/**
 * A timer task as ITimerService lists it among the scheduled ones.
 */
public class TimerTaskWrapper {
}
