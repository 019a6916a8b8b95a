/*
 * Binds the generic base response bean to CompoundData, which groups a free-course entry, a
 * special-course entry, one page of basic courses and a timestamp. NormalCourseInfo carries that
 * page together with its index, page number, page size and total count.
 */
package com.norrotia.course.homepage.bean.response;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.course.homepage.bean.BasicCourseBean;
import com.norrotia.course.homepage.bean.FreeCourseBean;
import com.norrotia.course.homepage.bean.SpecialCourseBean;

import java.util.List;

public class ResponseFirstCourseBean extends PelleMexBaseResponseBean<ResponseFirstCourseBean.CompoundData> {
    /**
     * The page fields are primitive ints and read 0 when absent, while data can be null.
     */
    public static class NormalCourseInfo {
        private List<BasicCourseBean> data;
        private int index;
        private int pageNum;
        private int pageSize;
        private int total;

        public List<BasicCourseBean> getData() {
            return data;
        }

        public int getIndex() {
            return index;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotal() {
            return total;
        }
    }


    public static class CompoundData {
        private FreeCourseBean freeCourseDto;
        private NormalCourseInfo pageResult;
        private SpecialCourseBean specialCourseDto;
        /**
         * Boxed Long, so an absent timestamp reads as null here, unlike the primitive long in
         * ResponseLaterCourseBean, which reads 0.
         */
        private Long timeStamp;

        public FreeCourseBean getFreeCourseDto() {
            return freeCourseDto;
        }

        public NormalCourseInfo getPageResult() {
            return pageResult;
        }

        public SpecialCourseBean getSpecialCourseDto() {
            return specialCourseDto;
        }

        public Long getTimeStamp() {
            return timeStamp;
        }
    }
}
