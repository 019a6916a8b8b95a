/*
 * Maps a subject id to a SubjectBean2 that bundles the background, text colour, label colour, icon
 * and corner background resources for styling that subject. getSubject fills a shared
 * LinkedHashMap with ten fixed entries on each call, then returns the entry for the id, or the
 * entry for id 10 when the id is not in the map.
 */
package com.pellemex.exercises.simulatePaper.util

import com.pellemex.exercises.R

import java.util.LinkedHashMap

/**

 * des:模拟卷科目
 */
class SimulateAttributeTypeUtil {
    /**
     * Holds five resource ids. In every shown entry, textColor and labelColor use the same colour
     * resource.
     */
    class SubjectBean2(var background: Int,var textColor:Int,var labelColor:Int,var iconRes:Int,var cornerBackground:Int) {
    }

    companion object {
        /**
         * Set by getSubject only when the id is in the map; the fallback path leaves it unchanged.
         */
        private lateinit var currentSubject: SubjectBean2
        /**
         * Keyed by subject ids 1 to 10. Values are typed Any, so getSubject casts them.
         */
        private var subjectMap: MutableMap<Int, Any> = LinkedHashMap()

        /**
         * put replaces existing keys, so repeated calls keep exactly ten entries instead of adding
         * duplicates.
         */
        private fun initSubjects() {
            subjectMap.put(1, SubjectBean2(R.mipmap.exe_home_yuwen_bg,R.color.exe_color_home_yuwen_text,R.color.exe_color_home_yuwen_text,R.mipmap.exe_icon_simulate_yuwen,R.drawable.exe_bg_yuwen_corner_8dp))
            subjectMap.put(2, SubjectBean2(R.mipmap.exe_home_shuxue_bg,R.color.exe_color_home_shuxue_text,R.color.exe_color_home_shuxue_text,R.mipmap.exe_icon_simulate_shuxue,R.drawable.exe_bg_shuxue_corner_8dp))
            subjectMap.put(3, SubjectBean2(R.mipmap.exe_home_yingyu_bg,R.color.exe_color_home_yingyu_text,R.color.exe_color_home_yingyu_text,R.mipmap.exe_icon_simulate_yingyu,R.drawable.exe_bg_yingyu_corner_8dp))
            subjectMap.put(4, SubjectBean2(R.mipmap.exe_home_wuli_bg,R.color.exe_color_home_wuli_text,R.color.exe_color_home_wuli_text,R.mipmap.exe_icon_simulate_wuli,R.drawable.exe_bg_wuli_corner_8dp))
            subjectMap.put(5, SubjectBean2(R.mipmap.exe_home_huaxue_bg,R.color.exe_color_home_huaxue_text,R.color.exe_color_home_huaxue_text,R.mipmap.exe_icon_simulate_huaxue,R.drawable.exe_bg_huaxue_corner_8dp))
            subjectMap.put(6, SubjectBean2(R.mipmap.exe_home_shengwu_bg,R.color.exe_color_home_shengwu_text,R.color.exe_color_home_shengwu_text,R.mipmap.exe_icon_simulate_shengwu,R.drawable.exe_bg_shengwu_corner_8dp))
            subjectMap.put(7, SubjectBean2(R.mipmap.exe_home_zhengzhi_bg,R.color.exe_color_home_zhengzhi_text,R.color.exe_color_home_zhengzhi_text,R.mipmap.exe_icon_simulate_zhengzhi,R.drawable.exe_bg_zhengzhi_corner_8dp))
            subjectMap.put(8, SubjectBean2(R.mipmap.exe_home_lishi_bg,R.color.exe_color_home_lishi_text,R.color.exe_color_home_lishi_text,R.mipmap.exe_icon_simulate_lishi,R.drawable.exe_bg_lishi_corner_8dp))
            subjectMap.put(9, SubjectBean2(R.mipmap.exe_home_dili_bg,R.color.exe_color_home_dili_text,R.color.exe_color_home_dili_text,R.mipmap.exe_icon_simulate_dili,R.drawable.exe_bg_dili_corner_8dp))
            subjectMap.put(10, SubjectBean2(R.mipmap.exe_home_other_bg,R.color.exe_color_home_other_text,R.color.exe_color_home_other_text,R.mipmap.exe_icon_simulate_other,R.drawable.exe_bg_other_corner_8dp))
        }

        /**
         * Example: getSubject(3) returns entry 3, while getSubject(0) or getSubject(42) returns
         * entry 10. Because initSubjects always adds entry 10 first, the shown paths never return
         * null.
         */
        fun getSubject(subjectId: Int): SubjectBean2? {
            initSubjects()
            if (subjectMap.containsKey(subjectId)) {
                currentSubject = subjectMap[subjectId] as SubjectBean2
                return currentSubject
            }
            return subjectMap[10] as SubjectBean2
        }
    }
}
