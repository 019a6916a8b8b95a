/*
 * Holder for a submission result: a group id, an int state and a ticket id, with plain getters and
 * setters.
 */
package com.norrotia.online.help.bean;

public class QuestionSubmitBean {

    private String groupId;
    /**
     * An int, so it reads 0 until setState runs.
     */
    private int state;
    private String ticketId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTicketId() {
        return ticketId;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
