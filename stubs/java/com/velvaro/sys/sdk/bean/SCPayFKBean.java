package com.velvaro.sys.sdk.bean;

/**
 * STAND-IN for the center channel SDK's receipt of a paid order.
 */
public class SCPayFKBean {
}
