package com.garnovex.keyinput.events;

/**
 * EventBus event: data shown by the stakeout map (the task list) has changed.
 */
public class DataChangedEvent {
}
