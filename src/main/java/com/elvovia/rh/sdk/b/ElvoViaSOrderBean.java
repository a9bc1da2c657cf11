/*
 * Carries the result of an order request: the order number, extension, product id and several
 * status strings, plus a message used when ordering fails. The constructor chosen decides which
 * fields are filled. The rest stay null, and IDStatus stays 0, until a setter fills them.
 */
package com.elvovia.rh.sdk.b;

import android.util.Log;

public class ElvoViaSOrderBean {
    private String order;
    private String extension;
    private String checkY;
    private String boss;
    private String flag;
    private String proudctId;
    private String others;
    private String bindUrl;
    private String un18Msg;
    private int IDStatus;

    public ElvoViaSOrderBean() {
    }

    public ElvoViaSOrderBean(String others) {
        this.others = others;
    }

    /**
     * This two-String form is the error path. msg is written to the Android log under the tag
     * "test" and is not kept, while un18Msg is stored. Passing one argument more or fewer selects
     * a different constructor.
     */
    public ElvoViaSOrderBean(String un18Msg, String msg) {
        Log.i("test", "ORDER ERROR:"+msg);
        this.un18Msg = un18Msg;
    }


    public ElvoViaSOrderBean(String order, String extension, String proudctId) {
        this.order = order;
        this.extension = extension;
        this.proudctId = proudctId;
    }
    /**
     * The parameters put flag before checkY, so new ElvoViaSOrderBean("o", "e", "1", "y") sets
     * flag to "1" and checkY to "y".
     */
    public ElvoViaSOrderBean(String order, String extension, String flag, String checkY) {
        this.order = order;
        this.extension = extension;
        this.checkY = checkY;
        this.flag = flag;
    }


    public String getBindUrl() {
        return bindUrl;
    }

    public String getBoss() {
        return boss;
    }

    public String getCheckY() {
        return checkY;
    }

    public String getExtension() {
        return extension;
    }

    public String getFlag() {
        return flag;
    }

    public int getIDStatus() {
        return IDStatus;
    }

    public String getOrder() {
        return order;
    }

    public String getOthers() {
        return others;
    }

    public String getProudctId() {
        return proudctId;
    }

    public String getUn18Msg() {
        return un18Msg;
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    public void setBoss(String boss) {
        this.boss = boss;
    }

    public void setCheckY(String checkY) {
        this.checkY = checkY;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setIDStatus(int IDStatus) {
        this.IDStatus = IDStatus;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public void setProudctId(String proudctId) {
        this.proudctId = proudctId;
    }

    public void setUn18Msg(String un18Msg) {
        this.un18Msg = un18Msg;
    }
}
