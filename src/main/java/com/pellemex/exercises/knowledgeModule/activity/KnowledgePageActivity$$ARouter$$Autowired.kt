/*
 * inject first fetches a SerializationService through ARouter, then casts the target and reads the
 * activity's intent.
 */
package com.pellemex.exercises.knowledgeModule.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Copies the "phaseId" extra into the target activity's field.
 */
class `KnowledgePageActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as KnowledgePageActivity
        // The field's own value is the default, so it stays unchanged when the intent lacks
        // "phaseId"; any other target type fails at the cast.
        substitute.phaseId = substitute.intent.getIntExtra("phaseId", substitute.phaseId)
    }
}
