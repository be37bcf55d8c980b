/*
 * Holds one status record read from JSON: a duyuru text, several durum strings (for duyuru,
 * begeni, takipci, izlenme and satinal), three yazi strings and a long nullgelen. Like the Api
 * classes, it is created empty and filled by the mapper through setters, with the JSON key names
 * taken from the accessor names.
 */
package com.welrivia.likesimple;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown keys are skipped, so the record can be read from a node that carries more fields than
 * this class declares.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class Duyuru {

    private String begenidurum;
    private String duyuru;
    private String duyurudurum;
    private String izlenmedurum;
    private String satinaldurum;
    private String takipcidurum;

    /**
     * This is a primitive long with no access modifier, so it reads as 0 when the key is missing.
     * The public accessors, not the field's visibility, drive the mapping.
     */
    long nullgelen;
    private String begeniyazi;
    private String takipciyazi;
    private String izlenmeyazi;

    /**
     * The mapper needs this constructor to create an instance before calling the setters.
     */
    public Duyuru(){

    }

    /**
     * The parameter order (duyuru, duyurudurum, begenidurum, takipcidurum, izlenmedurum,
     * satinaldurum, nullgelen, then the three yazi strings) differs from the field order. Most
     * parameters are Strings, so a positional swap compiles without any warning.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public Duyuru(String duyuru, String duyurudurum, String begenidurum, String takipcidurum, String izlenmedurum,
                  String satinaldurum, long nullgelen, String begeniyazi, String takipciyazi, String izlenmeyazi
    ){
        this.duyuru = duyuru;
        this.duyurudurum=duyurudurum;
        this.begenidurum=begenidurum;
        this.takipcidurum=takipcidurum;
        this.izlenmedurum=izlenmedurum;
        this.satinaldurum=satinaldurum;
        this.nullgelen=nullgelen;
        this.begeniyazi=begeniyazi;
        this.takipciyazi=takipciyazi;
        this.izlenmeyazi=izlenmeyazi;

    }

    /**
     * Each getter name gives its JSON key, for example getBegenidurum maps to "begenidurum". Any
     * String getter returns null when its key is absent.
     */
    public String getBegenidurum() {
        return begenidurum;
    }

    public String getBegeniyazi() {
        return begeniyazi;
    }

    public String getDuyuru() {
        return duyuru;
    }

    public String getDuyurudurum() {
        return duyurudurum;
    }

    public String getIzlenmedurum() {
        return izlenmedurum;
    }

    public String getIzlenmeyazi() {
        return izlenmeyazi;
    }

    public long getNullgelen() {
        return nullgelen;
    }

    public String getSatinaldurum() {
        return satinaldurum;
    }

    public String getTakipcidurum() {
        return takipcidurum;
    }

    public String getTakipciyazi() {
        return takipciyazi;
    }

    /**
     * Setters are the mapper's write path, so renaming one changes the key it reads.
     */
    public void setBegenidurum(String begenidurum) {
        this.begenidurum = begenidurum;
    }

    public void setBegeniyazi(String begeniyazi) {
        this.begeniyazi = begeniyazi;
    }

    public void setDuyuru(String duyuru) {
        this.duyuru = duyuru;
    }

    public void setDuyurudurum(String duyurudurum) {
        this.duyurudurum = duyurudurum;
    }

    public void setIzlenmedurum(String izlenmedurum) {
        this.izlenmedurum = izlenmedurum;
    }

    public void setIzlenmeyazi(String izlenmeyazi) {
        this.izlenmeyazi = izlenmeyazi;
    }

    /**
     * This is the only numeric setter in the class.
     */
    public void setNullgelen(long nullgelen) {
        this.nullgelen = nullgelen;
    }

    public void setSatinaldurum(String satinaldurum) {
        this.satinaldurum = satinaldurum;
    }

    public void setTakipcidurum(String takipcidurum) {
        this.takipcidurum = takipcidurum;
    }

    public void setTakipciyazi(String takipciyazi) {
        this.takipciyazi = takipciyazi;
    }
}
