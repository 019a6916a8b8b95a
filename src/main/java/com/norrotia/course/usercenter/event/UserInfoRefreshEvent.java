/*
 * Event that tells listeners to refresh one part of the user's info, named by a type string. It
 * also carries an optional string value, which stays null when the one-argument constructor is
 * used.
 */
package com.norrotia.course.usercenter.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class UserInfoRefreshEvent {

    public static final String AVATAR = "avatar";
    public static final String GRADE = "gradle";
    public static final String ADDRESS = "address";

    /**
     * As with the address event, this marker has no members and is dropped after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    @interface RefreshType {

    }


    private final String refreshType;
    private String value;

    public String getValue() {
        return value;
    }

    public String getRefreshType() {
        return refreshType;
    }

    public UserInfoRefreshEvent(String refreshType) {
        this.refreshType = refreshType;
    }

    public UserInfoRefreshEvent(@RefreshType String refreshType, String value){
        this.refreshType = refreshType;
        this.value = value;
    }


}
