/*
 * Plain holder for three string fields, cip, cid and cname, each with a getter and setter. All
 * three start null.
 */
package com.hy.lib_statistics.entity;

public class IpInfo {
    public String cip;
    public String cid;
    public String cname;

    public String getCip() {
        return cip;
    }

    public String getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public void setCip(String cip) {
        this.cip = cip;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }
}
