package com.norrotia.libpro.request;

import com.norrotia.libpro.event.AiEvaluateFinishEvent;

/**
 * Posted when a finished evaluation opens its report; as an AiEvaluateFinishEvent it also reaches
 * the list's subscriber.
 */
public class AiEvaluateReportEvent extends AiEvaluateFinishEvent {
}
