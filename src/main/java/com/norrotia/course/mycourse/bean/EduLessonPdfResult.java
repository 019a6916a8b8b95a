package com.norrotia.course.mycourse.bean;

public class EduLessonPdfResult {

//    name	string	课件名称
//    doc_content	string	课件内容
//    doc_content_list	array of string	原始的样式
//    ratio	double	原始比例
//    les_hash	String	知识id
    private String name;
    /**
     * These fields have no accessors in this class. ratio is a boxed Double, so it can stay null.
     */
    private Double ratio;
    private String docContent;
    private String lesHash;
    private String[] docContentList;
}
