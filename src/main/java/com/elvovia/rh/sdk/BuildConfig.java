package com.elvovia.rh.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.elvovia.rh.sdk";
  public static final String BUILD_TYPE = "release";
  public static final boolean LOG_IS_OPEN = false;
  public static final boolean LOG_IS_OPEN_ME = false;
  //正式状态 是release 测试状态debug
  public static final String STATE_SDK = "RELEASE";
  public static final boolean SHOW_RELEASE_FLAG = true;
  //最后更新时间
  public static final String LAST_UPDATETIME = "20221015";
  //版本信息
  public static final String VERSIONCODE = "4.0";
  public static final String URL_CONNECTION = "https://sdk.vendor.example/";
  public static final boolean PIP_SHOW_PERMISSION = false;


  public static final String XIEYI_FUWU = "'http://www.vendor.example/fwxy_default.html'";
  public static final String XIEYI_YINSI = "'http://www.vendor.example/ysxy_default.html'";

}
