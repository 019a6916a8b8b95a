/*
 * Start message for a single question, holding a sequence, a question type and two option lists,
 * options and normOptions, each with a getter and setter.
 */
package com.cyvozo.pellemex.mini.socket;

import java.util.List;

public class ListenerStartQuestion {

    /**
     * seq : 2
     * type : mu
     * options : ["c","d","f"]
     * normOptions : ["A","B","C"]
     */

    private String seq;
    private String type;
    /**
     * Both lists are returned as stored, are null when unset, and are set independently of each
     * other.
     */
    private List<String> options;
    private List<String> normOptions;

    public List<String> getNormOptions() {
        return normOptions;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getSeq() {
        return seq;
    }

    public String getType() {
        return type;
    }

    public void setNormOptions(List<String> normOptions) {
        this.normOptions = normOptions;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setType(String type) {
        this.type = type;
    }

}
