/*
 * Holds a second configuration record with the same shape as Api, but the begeni, takipci and
 * izlenme settings are read from keys ending in 2. It adds five long kampanya amounts, a long
 * starhediye, five tutar strings and lockforconumber. Like Api, the mapper fills it through the
 * empty constructor and the setters, and the JSON keys follow the accessor names. Because every
 * group key carries the 2 suffix, the same JSON node can feed Api and Api2 without clashing, apart
 * from the four shared keys.
 */
package com.welrivia.likesimple;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown keys are ignored, so a node that holds both the Api and the Api2 keys still maps into
 * this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class Api2 {

    /**
     * Each name ends in 2, so the JSON key is begeni_action2 and so on. Dropping the suffix would
     * make these fields read Api's values instead.
     */
    private String begeni_action2;
    private String begeni_key2;
    private String begeni_minadet2;
    private String begeni_minkredi2;
    private String begeni_service2;
    private String begeni_url2;
    private String izlenme_action2;
    private String izlenme_key2;
    private String izlenme_minadet2;
    private String izlenme_minkredi2;
    private String izlenme_service2;
    private String izlenme_url2;
    private String takipci_action2;
    private String takipci_key2;
    private String takipci_minadet2;
    private String takipci_minkredi2;
    private String takipci_service2;
    private String takipci_url2;

    /**
     * These keys have no suffix and match Api's, so both classes read the same values when mapped
     * from one node.
     */
    private String app_version;
    private String link1;
    private String link2;
    private String kelime;

    /**
     * These are primitive longs, so a key absent from the JSON leaves 0 instead of null, and
     * callers cannot tell "missing" from "zero". They have no access modifier, but the public
     * accessors below are what the mapper uses.
     */
    long kampanya50;
    long kampanya100;
    long kampanya250;
    long kampanya500;
    long kampanya1000;
    long starhediye;

    /**
     * The tutar values are Strings while the kampanya values are longs, so any arithmetic across
     * the two needs an explicit parse.
     */
    String tutar1;
    String tutar2;
    String tutar3;
    String tutar4;
    String tutar5;

    /**
     * This is a plain String like the others. It is null when the key is absent.
     */
    String lockforconumber;

    /**
     * The mapper needs this constructor to build an instance before applying the setters.
     */
    public Api2(){

    }

    /**
     * The order is app_version, then the begeni, takipci and izlenme groups (url, key, action,
     * service, minadet, minkredi each), then link1, link2, kelime, the five kampanya values in
     * ascending order, starhediye, tutar1 to tutar5, and lockforconumber. Adjacent parameters of
     * the same type can be swapped without a compile error.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public Api2(String app_version, String begeni_url2, String begeni_key2, String begeni_action2, String begeni_service2,
               String begeni_minadet2, String begeni_minkredi2, String takipci_url2, String takipci_key2, String takipci_action2,
               String takipci_service2, String takipci_minadet2, String takipci_minkredi2, String izlenme_url2, String izlenme_key2,
               String izlenme_action2, String izlenme_service2, String izlenme_minadet2, String izlenme_minkredi2, String link1,
               String link2, String kelime, long kampanya50, long kampanya100, long kampanya250, long kampanya500,
                long kampanya1000, long starhediye, String tutar1, String tutar2, String tutar3, String tutar4, String tutar5,
                String lockforconumber
    ){
        this.app_version=app_version;
        this.begeni_url2=begeni_url2;
        this.begeni_key2=begeni_key2;
        this.begeni_action2=begeni_action2;
        this.begeni_service2=begeni_service2;
        this.begeni_minadet2=begeni_minadet2;
        this.begeni_minkredi2=begeni_minkredi2;
        this.takipci_url2=takipci_url2;
        this.takipci_key2=takipci_key2;
        this.takipci_action2=takipci_action2;
        this.takipci_service2=takipci_service2;
        this.takipci_minadet2=takipci_minadet2;
        this.takipci_minkredi2=takipci_minkredi2;
        this.izlenme_url2=izlenme_url2;
        this.izlenme_key2=izlenme_key2;
        this.izlenme_action2=izlenme_action2;
        this.izlenme_service2=izlenme_service2;
        this.izlenme_minadet2=izlenme_minadet2;
        this.izlenme_minkredi2=izlenme_minkredi2;
        this.link1=link1;
        this.link2=link2;
        this.kelime=kelime;
        this.kampanya50=kampanya50;
        this.kampanya100=kampanya100;
        this.kampanya250=kampanya250;
        this.kampanya500=kampanya500;
        this.kampanya1000=kampanya1000;
        this.starhediye=starhediye;

        this.tutar1=tutar1;
        this.tutar2=tutar2;
        this.tutar3=tutar3;
        this.tutar4=tutar4;
        this.tutar5=tutar5;

        this.lockforconumber=lockforconumber;
    }


    public String getApp_version() {
        return app_version;
    }

    public String getBegeni_action2() {
        return begeni_action2;
    }

    public String getBegeni_key2() {
        return begeni_key2;
    }

    public String getBegeni_minadet2() {
        return begeni_minadet2;
    }

    public String getBegeni_minkredi2() {
        return begeni_minkredi2;
    }

    public String getBegeni_service2() {
        return begeni_service2;
    }

    public String getBegeni_url2() {
        return begeni_url2;
    }

    public String getIzlenme_action2() {
        return izlenme_action2;
    }

    public String getIzlenme_key2() {
        return izlenme_key2;
    }

    public String getIzlenme_minadet2() {
        return izlenme_minadet2;
    }

    public String getIzlenme_minkredi2() {
        return izlenme_minkredi2;
    }

    public String getIzlenme_service2() {
        return izlenme_service2;
    }

    public String getIzlenme_url2() {
        return izlenme_url2;
    }

    /**
     * Getters and setters are sorted alphabetically, so kampanya1000 sits between kampanya100 and
     * kampanya250. This has no effect on mapping, which goes by name.
     */
    public long getKampanya100() {
        return kampanya100;
    }

    public long getKampanya1000() {
        return kampanya1000;
    }

    public long getKampanya250() {
        return kampanya250;
    }

    public long getKampanya50() {
        return kampanya50;
    }

    public long getKampanya500() {
        return kampanya500;
    }

    public String getKelime() {
        return kelime;
    }

    public String getLink1() {
        return link1;
    }

    public String getLink2() {
        return link2;
    }
    /**
     * The JSON key for this property is "lockforconumber", taken from the getter and setter names.
     */
    public String getLockforconumber() {
        return lockforconumber;
    }

    /**
     * A getter and a setter exist for starhediye, so it takes part in the mapping like the
     * kampanya values.
     */
    public long getStarhediye() {
        return starhediye;
    }

    public String getTakipci_action2() {
        return takipci_action2;
    }

    public String getTakipci_key2() {
        return takipci_key2;
    }

    public String getTakipci_minadet2() {
        return takipci_minadet2;
    }

    public String getTakipci_minkredi2() {
        return takipci_minkredi2;
    }

    public String getTakipci_service2() {
        return takipci_service2;
    }

    public String getTakipci_url2() {
        return takipci_url2;
    }

    public String getTutar1() {
        return tutar1;
    }

    public String getTutar2() {
        return tutar2;
    }

    public String getTutar3() {
        return tutar3;
    }

    public String getTutar4() {
        return tutar4;
    }

    public String getTutar5() {
        return tutar5;
    }

    /**
     * Each setter is the write path on deserialization. The key a setter reads is its name without
     * "set" and with the first letter lowercased.
     */
    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setBegeni_action2(String begeni_action2) {
        this.begeni_action2 = begeni_action2;
    }

    public void setBegeni_key2(String begeni_key2) {
        this.begeni_key2 = begeni_key2;
    }

    public void setBegeni_minadet2(String begeni_minadet2) {
        this.begeni_minadet2 = begeni_minadet2;
    }

    public void setBegeni_minkredi2(String begeni_minkredi2) {
        this.begeni_minkredi2 = begeni_minkredi2;
    }

    public void setBegeni_service2(String begeni_service2) {
        this.begeni_service2 = begeni_service2;
    }

    public void setBegeni_url2(String begeni_url2) {
        this.begeni_url2 = begeni_url2;
    }

    public void setIzlenme_action2(String izlenme_action2) {
        this.izlenme_action2 = izlenme_action2;
    }

    public void setIzlenme_key2(String izlenme_key2) {
        this.izlenme_key2 = izlenme_key2;
    }

    public void setIzlenme_minadet2(String izlenme_minadet2) {
        this.izlenme_minadet2 = izlenme_minadet2;
    }

    public void setIzlenme_minkredi2(String izlenme_minkredi2) {
        this.izlenme_minkredi2 = izlenme_minkredi2;
    }

    public void setIzlenme_service2(String izlenme_service2) {
        this.izlenme_service2 = izlenme_service2;
    }

    public void setIzlenme_url2(String izlenme_url2) {
        this.izlenme_url2 = izlenme_url2;
    }

    public void setKampanya100(long kampanya100) {
        this.kampanya100 = kampanya100;
    }

    public void setKampanya1000(long kampanya1000) {
        this.kampanya1000 = kampanya1000;
    }

    public void setKampanya250(long kampanya250) {
        this.kampanya250 = kampanya250;
    }

    public void setKampanya50(long kampanya50) {
        this.kampanya50 = kampanya50;
    }

    public void setKampanya500(long kampanya500) {
        this.kampanya500 = kampanya500;
    }

    public void setKelime(String kelime) {
        this.kelime = kelime;
    }

    public void setLink1(String link1) {
        this.link1 = link1;
    }

    public void setLink2(String link2) {
        this.link2 = link2;
    }

    /**
     * This is the write path for the "lockforconumber" key.
     */
    public void setLockforconumber(String lockforconumber) {
        this.lockforconumber = lockforconumber;
    }

    public void setStarhediye(long starhediye) {
        this.starhediye = starhediye;
    }

    public void setTakipci_action2(String takipci_action2) {
        this.takipci_action2 = takipci_action2;
    }

    public void setTakipci_key2(String takipci_key2) {
        this.takipci_key2 = takipci_key2;
    }

    public void setTakipci_minadet2(String takipci_minadet2) {
        this.takipci_minadet2 = takipci_minadet2;
    }

    public void setTakipci_minkredi2(String takipci_minkredi2) {
        this.takipci_minkredi2 = takipci_minkredi2;
    }

    public void setTakipci_service2(String takipci_service2) {
        this.takipci_service2 = takipci_service2;
    }

    public void setTakipci_url2(String takipci_url2) {
        this.takipci_url2 = takipci_url2;
    }

    public void setTutar1(String tutar1) {
        this.tutar1 = tutar1;
    }

    public void setTutar2(String tutar2) {
        this.tutar2 = tutar2;
    }

    public void setTutar3(String tutar3) {
        this.tutar3 = tutar3;
    }

    public void setTutar4(String tutar4) {
        this.tutar4 = tutar4;
    }

    public void setTutar5(String tutar5) {
        this.tutar5 = tutar5;
    }
}
