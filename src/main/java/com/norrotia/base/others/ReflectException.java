/*
 * Unchecked exception for reflection failures; its four constructors pass the message and cause
 * straight to RuntimeException, so callers need not declare it in throws clauses.
 */
package com.norrotia.base.others;

/**
 * Any reflection error that might occur.
 */
public class ReflectException extends RuntimeException {

    private static final long serialVersionUID = -6654702552823551870L;

    public ReflectException(String message) {
        super(message);
    }

    public ReflectException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReflectException() {
        super();
    }

    public ReflectException(Throwable cause) {
        super(cause);
    }

}
