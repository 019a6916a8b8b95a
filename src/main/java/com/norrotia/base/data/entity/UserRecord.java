/*
 * Plain mutable record pairing a label with score, count and weight numbers under a nullable
 * record key, with no validation or derived values.
 */
package com.norrotia.base.data.entity;

public class UserRecord {
    public Long recordKey;

    private long score;

    private long count;

    private String label;

    private long weight;

    /**
     * Arguments follow field order; score, count and weight are all long, so transposing two of
     * them compiles silently.
     */
    public UserRecord(Long recordKey, long score, long count, String label, long weight){
        this.recordKey = recordKey;
        this.score = score;
        this.count = count;
        this.label = label;
        this.weight = weight;
    }

    public Long getRecordKey() {
        return recordKey;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public long getScore() {
        return score;
    }

    public String getLabel() {
        return label;
    }

    public long getCount() {
        return count;
    }

    public void setRecordKey(Long recordKey) {
        this.recordKey = recordKey;
    }

    public long getWeight() {
        return weight;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    /**
     * Leaves recordKey and label null and every number zero.
     */
    public UserRecord() {
    }
}
