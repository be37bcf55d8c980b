/*
 * Plain record of an order, which a JSON or database mapper fills through the no-argument
 * constructor and the setters and reads back through the getters. Unknown incoming properties are
 * ignored, and @Keep stops code shrinking from removing or renaming the members the mapper finds
 * by name.
 */
package com.welrivia.likesimple;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class Order {
    private String orderid;
    private String ordername;

    /**
     * Lets a mapper create an empty instance before it calls the setters; the strings stay null
     * and ordertime stays 0 until they are set.
     */
    public Order(){

    }

    public String getOrderid() {
        return orderid;
    }
    public String getOrdername() {
        return ordername;
    }

    public long getOrdertime() {
        return ordertime;
    }
    public String getOrdervalue() { return ordervalue; }

    public String getOrderuserid() {
        return orderuserid;
    }
    public String getOrderusername() {
        return orderusername;
    }

    /**
     * Package-private, unlike the other fields, so classes in this package can read or write it
     * directly.
     */
    long ordertime;
    private String ordervalue;
    private String orderuserid;
    private String orderusername;
    /**
     * The arguments do not follow the field order: the user id and user name come second and
     * third, ahead of the time, name and value.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public Order(String orderid, String orderuserid ,String orderusername,long ordertime, String ordername, String ordervalue)
    {
        this.orderid = orderid;
        this.ordertime = ordertime;
        this.ordername = ordername;
        this.ordervalue = ordervalue;
        this.orderuserid = orderuserid;
        this.orderusername = orderusername;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setOrdername(String ordername) {
        this.ordername = ordername;
    }

    public void setOrdertime(long ordertime) {
        this.ordertime = ordertime;
    }

    public void setOrderuserid(String orderuserid) {
        this.orderuserid = orderuserid;
    }

    public void setOrdervalue(String ordervalue) {
        this.ordervalue = ordervalue;
    }

    public void setOrderusername(String orderusername) {
        this.orderusername = orderusername;
    }
}
