/*
 * An event carrying a step name that ZmlDaiConstructor.handleDaiZmlLog matches against its
 * expected step.
 */
package com.dorlario.engine.event

import com.dorlario.engine.event.base.BaseEvent

/**
 * Dai事件
 */
class DaiEvent: BaseEvent() {
	companion object {
		//Zml 错误监测（单位，十进制）
		const val DAI_EVENT_ZML: String = "dai_event_zml"
	}

	var step : String? = null

	/**
	 * Returns this, so calls can be chained.
	 */
	fun setStepName(stepName: String?): BaseEvent {
		this.step = stepName
		return this
	}

}
