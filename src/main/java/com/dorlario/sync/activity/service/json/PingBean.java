/*
 * Mutable holder of a name and an integer age, read and written only through its getters and
 * setters.
 */
package com.dorlario.sync.activity.service.json;

/**
 * Payload of the demo "ping" event.
 */
public class PingBean {
    private String name;
    private int age;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
