package com.privenex.service.schedule;

/**
 * Receives the ticks of a {@link PoScheduler} or {@link PoRXScheduler} on the main thread.
 */
public interface PoScheduleListener
{
    void OnTick();
}
