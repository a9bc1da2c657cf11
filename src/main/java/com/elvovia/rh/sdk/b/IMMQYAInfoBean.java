/*
 * Holds three strings set by the constructor, and the accessors do not follow field order: get我
 * and set我 use first, get你 and set你 use second, and get阿 and set阿 use third.
 */
package com.elvovia.rh.sdk.b;

public class IMMQYAInfoBean {

    private String first;
    private String second;
    private String third;

    public IMMQYAInfoBean(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String get你() {
        return second;
    }

    public String get我() {
        return first;
    }

    public String get阿() {
        return third;
    }

    public void set你(String second) {
        this.second = second;
    }

    public void set我(String first) {
        this.first = first;
    }

    public void set阿(String third) {
        this.third = third;
    }
}
