/*
 * Declares event names for image load start, error and success, plus four downgrading error codes,
 * 400 to 403, the last named for DNS.
 */
package com.dorlario.engine

import com.dorlario.engine.event.base.BaseEvent

/**
 * image事件
 */
class DorlarioImageEvent: BaseEvent() {
	companion object {
		//开始加载image
		const val IMAGE_LOAD_START: String = "image_load_start"
		//加载image失败
		const val IMAGE_LOAD_ERROR: String = "image_load_error"
		//加载image成功
		const val IMAGE_LOAD_SUCCESS: String = "image_load_success"

		/**
		 * 降级相关
		 */
		const val IMAGE_ERROR_CODE_DOWNGRADING_ONE = 400
		const val IMAGE_ERROR_CODE_DOWNGRADING_TWO = 401
		const val IMAGE_ERROR_CODE_DOWNGRADING_THREE = 402
		const val IMAGE_ERROR_CODE_DOWNGRADING_DNS = 403
	}

}
