/*
 * Copies the launching intent's defaultGradeId extra into
 * SimulatePaperPageActivity.defaultGradeId, keeping the field's current value as the fallback when
 * the extra is missing.
 */
package com.pellemex.exercises.simulatePaper

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SimulatePaperPageActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The unchecked cast means inject only accepts that activity; any other target throws
        // ClassCastException.
        val substitute = target as SimulatePaperPageActivity
        substitute.defaultGradeId = substitute.intent.getIntExtra("defaultGradeId", substitute.defaultGradeId)
        
    }
}
