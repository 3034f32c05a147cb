package com.zalbenia.musicvideomaker.Model;

import java.io.Serializable;

// what the caller asks of the music screen: dataBoln true is a free range, false a fixed gap of dataInt seconds
public class IntentData implements Serializable {

    private final boolean dataBoln;
    private final int dataInt;

    public IntentData(boolean dataBoln, int dataInt) {
        this.dataBoln = dataBoln;
        this.dataInt = dataInt;
    }

    public boolean isDataBoln() {
        return dataBoln;
    }

    public int getDataInt() {
        return dataInt;
    }
}
