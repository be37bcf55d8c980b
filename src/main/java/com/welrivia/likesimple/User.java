/*
 * Plain record of a user. It holds click and coin counters, several timestamps, an app version and
 * string fields such as userdurum, useronay, lastorder and giverating. Like the order record, it
 * is built by a mapper through the empty constructor and the setters. Unknown incoming properties
 * are ignored, and @Keep preserves the members during code shrinking so that they can still be
 * matched by name.
 */
package com.welrivia.likesimple;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class User {
    private String userid;
    private String userdurum;
    private String userlastname;
    /**
     * All numeric fields are primitive longs, so any field a source leaves out reads as 0 rather
     * than null.
     */
    private long now;
    private long lastclicktime;
    private long clickcount;
    private long totalclickcount;
    private long coincount;
    private long app_version;
    private String useronay;
    private String lastorder;
    private long lastordertime;
    private String giverating;

    public String getGiverating() {
        return giverating;
    }
    public void setGiverating(String giverating) {
        this.giverating = giverating;
    }
    public String getLastorder() {
        return lastorder;
    }
    public void setLastorder(String lastorder) {
        this.lastorder = lastorder;
    }
    public long getLastordertime() {
        return lastordertime;
    }
    public void setLastordertime(long lastordertime) {
        this.lastordertime = lastordertime;
    }
    public String getUserid() {
        return userid;
    }
    /**
     * This setter is the only way userid gets a value, since neither constructor assigns it.
     */
    public void setUserid(String userid) { this.userid = userid;
    }
    public String getUseronay() {
        return useronay;
    }
    public void setUseronay(String useronay) {
        this.useronay = useronay;
    }
    public String getUserdurum() {
        return userdurum;
    }
    public void setUserdurum(String userdurum) {
        this.userdurum = userdurum;
    }

    public String getUserlastname() {
        return userlastname;
    }

    public void setUserlastname(String userlastname)
    {
        this.userlastname = userlastname;
    }

    public long getClickcount()
    {
        return clickcount;
    }

    public void setClickcount(long clickcount)
    {
        this.clickcount = clickcount;
    }

    public long getLastclicktime()
    {
        return lastclicktime;
    }

    public void setLastclicktime(long lastclicktime)
    {
        this.lastclicktime = lastclicktime;
    }

    public long getNow() {
        return now;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public long getTotalclickcount() {
        return totalclickcount;
    }

    public void setTotalclickcount(long totalclickcount) { this.totalclickcount = totalclickcount; }

    public long getCoincount() {
        return coincount;
    }

    public void setCoincount(long coincount) {this.coincount = coincount; }

    public long getApp_version(){
        return app_version;
    }
    public void setApp_version(long app_version)
    {
        this.app_version = app_version;
    }
    /**
     * Leaves every string null and every number 0, so a mapper can fill the fields one setter at a
     * time.
     */
    public User()
    {
    }
    /**
     * Takes twelve arguments in the same order as the fields declared after userid, and sets each
     * of them. userid stays null until setUserid is called, so a record built here and saved
     * without it has no id.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public User(String userdurum,String userlastname,long now, long lastclicktime, long clickcount, long totalclickcount, long coincount, long app_version, String useronay, String lastorder, long lastordertime, String giverating)
    {

        this.now = now;
        this.userdurum = userdurum;
        this.userlastname =userlastname;
        this.lastclicktime = lastclicktime;
        this.clickcount = clickcount;
        this.totalclickcount = totalclickcount;
        this.coincount = coincount;
        this.app_version = app_version;
        this.useronay = useronay;
        this.lastorder = lastorder;
        this.lastordertime = lastordertime;
        this.giverating = giverating;
    }
}
