package com.norrotia.libpro.event;

/**
 * Posted on the EventBus when an AI evaluation is finished; the evaluation list reloads on it.
 */
public class AiEvaluateFinishEvent {
}
