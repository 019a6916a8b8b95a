/*
 * The response envelope whose payload is DataBean. DataBean holds the server time and a
 * PageResultBean with the total count and this page's MyCourseBean list. Each field has a getter
 * and a setter.
 */
package com.norrotia.course.mycourse.bean.response;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.course.mycourse.bean.MyCourseBean;

import java.util.List;

/**
 * 我的课程列表（分页），currTime 为服务端时间
 */
public class ResponseMyCourseBean extends PelleMexBaseResponseBean<ResponseMyCourseBean.DataBean> {

    /**
     * This is the payload under the envelope's data.
     */
    public static class DataBean {
        /**
         * The field is a boxed Long, so it stays null until it is set. The int total, in contrast,
         * defaults to 0.
         */
        private Long currTime;
        private PageResultBean pageResult;

        public Long getCurrTime() {
            return currTime;
        }

        public void setCurrTime(Long currTime) {
            this.currTime = currTime;
        }

        public PageResultBean getPageResult() {
            return pageResult;
        }

        public void setPageResult(PageResultBean pageResult) {
            this.pageResult = pageResult;
        }

        /**
         * Holds one page: total counts every course, while data holds only the courses of the
         * requested page.
         */
        public static class PageResultBean {
            private int total;
            private List<MyCourseBean> data;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public List<MyCourseBean> getData() {
                return data;
            }

            public void setData(List<MyCourseBean> data) {
                this.data = data;
            }
        }
    }
}
