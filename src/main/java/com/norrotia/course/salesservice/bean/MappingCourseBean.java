/*
 * Holds product-id mappings between courses: one optional mapping for the current course and a
 * list for related courses. Each mapping is a from/to pair of prodId and prodVerson.
 * RelationCourseIdMappingBean guards its own from and to against null by returning an empty
 * MappingBean, but the outer fields get no such guard and may be null.
 */
package com.norrotia.course.salesservice.bean;

import java.util.List;

/**
 * @ClassName: MappingCourseBean
 */
public class MappingCourseBean {


    /**
     * currCourseIdMapping : null
     * relationCourseIdMapping : [{"from":{"prodId":"kWQ760753377aUKh","prodVerson":2},"to":{"prodId":"Hjj146301961ngeh","prodVerson":2}}]
     */

    private RelationCourseIdMappingBean currCourseIdMapping;
    /**
     * Unlike the from/to getters, neither this list nor currCourseIdMapping falls back to an empty
     * value, and the sample shows currCourseIdMapping as null.
     */
    private List<RelationCourseIdMappingBean> relationCourseIdMapping;

    public RelationCourseIdMappingBean getCurrCourseIdMapping() {
        return currCourseIdMapping;
    }

    public List<RelationCourseIdMappingBean> getRelationCourseIdMapping() {
        return relationCourseIdMapping;
    }

    public void setCurrCourseIdMapping(RelationCourseIdMappingBean currCourseIdMapping) {
        this.currCourseIdMapping = currCourseIdMapping;
    }

    public void setRelationCourseIdMapping(List<RelationCourseIdMappingBean> relationCourseIdMapping) {
        this.relationCourseIdMapping = relationCourseIdMapping;
    }

    public static class RelationCourseIdMappingBean {
        /**
         * from : {"prodId":"kWQ760753377aUKh","prodVerson":2}
         * to : {"prodId":"Hjj146301961ngeh","prodVerson":2}
         */

        private MappingBean from;
        private MappingBean to;

        /**
         * While from is null this returns a new MappingBean that is never stored. So
         * getFrom().getProdId() gives null, getProdVerson() gives 0, and setters called on that
         * object are lost.
         */
        public MappingBean getFrom() {
            return from != null ? from : new MappingBean();
        }

        /**
         * Same fallback as getFrom: a fresh, unstored MappingBean on each call while to is null.
         */
        public MappingBean getTo() {
            return to != null ? to : new MappingBean();
        }

        public void setFrom(MappingBean from) {
            this.from = from;
        }

        public void setTo(MappingBean to) {
            this.to = to;
        }

        public static class MappingBean {
            /**
             * prodId : kWQ760753377aUKh
             * prodVerson : 2
             */

            private String prodId;
            private int prodVerson;

            public String getProdId() {
                return prodId;
            }

            public int getProdVerson() {
                return prodVerson;
            }

            public void setProdId(String prodId) {
                this.prodId = prodId;
            }

            public void setProdVerson(int prodVerson) {
                this.prodVerson = prodVerson;
            }
        }
    }
}
