/*
 * Carries the outcome of a self check as two flags, whether it succeeded and whether exit is
 * forced, both given to the constructor and changeable through setters.
 */
package com.norrotia.libprotocol.bean;

public class SelfCheckResultEvent {

    private boolean forceExit;
    private boolean checkResultSuccess;
    public SelfCheckResultEvent(boolean forceExit,boolean checkResultSuccess){
        this.forceExit=forceExit;
        this.checkResultSuccess=checkResultSuccess;
    }

    public boolean isCheckResultSuccess() {
        return checkResultSuccess;
    }

    public boolean isForceExit() {
        return forceExit;
    }

    public void setCheckResultSuccess(boolean checkResultSuccess) {
        this.checkResultSuccess = checkResultSuccess;
    }

    public void setForceExit(boolean forceExit) {
        this.forceExit = forceExit;
    }
}
