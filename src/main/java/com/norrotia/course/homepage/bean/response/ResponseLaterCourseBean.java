/*
 * Binds the generic base response bean directly to one page of basic courses, with an index, page
 * number, page size, total count and timestamp beside the list.
 */
package com.norrotia.course.homepage.bean.response;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.course.homepage.bean.BasicCourseBean;

import java.util.List;

public class ResponseLaterCourseBean extends PelleMexBaseResponseBean<ResponseLaterCourseBean.NormalCourseInfo> {

    public static class NormalCourseInfo {
        private List<BasicCourseBean> data;
        private int index;
        private int pageNum;
        private int pageSize;
        /**
         * Primitive long, so an absent timestamp reads as 0 rather than null.
         */
        private long timeStamp;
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

        public long getTimeStamp() {
            return timeStamp;
        }

        public int getTotal() {
            return total;
        }
    }
}
