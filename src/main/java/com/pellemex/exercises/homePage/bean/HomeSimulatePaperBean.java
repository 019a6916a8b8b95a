/*
 * Data holder for one page of a paged listing: paging fields (page number, page size, total) plus
 * a list of entry records, each a nested bean with counts, ids, difficulty, names and a new-tag
 * flag. Every field is set and read only through plain getters and setters, with no checks or
 * derived values.
 */
package com.pellemex.exercises.homePage.bean;

import java.util.List;

public class HomeSimulatePaperBean {
    /**
     * pageNo is typed Object, so the stored value comes back unchanged and callers must check its
     * runtime type before using it as a number.
     */
    private Object pageNo;
    private int pageSize;
    private int total;
    /**
     * Null until setList is called; getList hands back the stored list instance itself.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public Object getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPageNo(Object pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested record for one list entry; it holds no reference to the enclosing page object.
     */
    public static class ListBean {
        private int browseCount;
        private int difficulty;
        private int id;
        private boolean isNewTag;
        private String name;
        private int questionAmount;
        private int quoteCount;
        /**
         * subject is typed Object, unlike the int subjectId beside it, so its shape is not fixed
         * here.
         */
        private Object subject;
        private int subjectId;
        private int typeId;
        private String typeName;

        public int getBrowseCount() {
            return browseCount;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getQuestionAmount() {
            return questionAmount;
        }

        public int getQuoteCount() {
            return quoteCount;
        }

        public Object getSubject() {
            return subject;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public boolean isNewTag() {
            return isNewTag;
        }

        public void setBrowseCount(int browseCount) {
            this.browseCount = browseCount;
        }

        public void setDifficulty(int difficulty) {
            this.difficulty = difficulty;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The field is isNewTag, but this setter and the isNewTag() getter form a property called
         * newTag under JavaBean naming.
         */
        public void setNewTag(boolean newTag) {
            isNewTag = newTag;
        }

        public void setQuestionAmount(int questionAmount) {
            this.questionAmount = questionAmount;
        }

        public void setQuoteCount(int quoteCount) {
            this.quoteCount = quoteCount;
        }

        public void setSubject(Object subject) {
            this.subject = subject;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
