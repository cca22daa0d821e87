package com.galvafen.gamedata.model;

import com.galvafen.gamedata.GalvaFenGameData;

/**
 * Record for one trace event. The category and timestamp have private setters, so only
 * initDefaultData sets them.
 */
public class BatchEventModel {

    private String act;
    private String des;
    private String cat;
    private long ts;


    /**
     * The no-argument form leaves act and des null until their setters are called.
     */
    public BatchEventModel() {
        initDefaultData();
    }

    public BatchEventModel(String act, String des) {
        this.act = act;
        this.des = des;
        initDefaultData();
    }

    /**
     * The category is always "AppTrace" here, and ts takes the current time from GalvaFenGameData.
     * Building one of these therefore needs GalvaFenGameData to be ready.
     */
    public void initDefaultData() {
        setCat("AppTrace");
        ts = GalvaFenGameData.getInstance().now();
    }

    public long getTs() {
        return ts;
    }

    private void setTs(long ts) {
        this.ts = ts;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getCat() {
        return cat;
    }

    private void setCat(String cat) {
        this.cat = cat;
    }

}
