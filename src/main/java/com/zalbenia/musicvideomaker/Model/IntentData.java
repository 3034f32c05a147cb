package com.zalbenia.musicvideomaker.Model;

import java.io.Serializable;

// what the caller asks of the music screen: freeRange true is a free range, false a fixed gap of fixGap seconds
public class IntentData implements Serializable {

    private final boolean freeRange;
    private final int fixGap;

    public IntentData(boolean freeRange, int fixGap) {
        this.freeRange = freeRange;
        this.fixGap = fixGap;
    }

    public boolean isFreeRange() {
        return freeRange;
    }

    public int getFixGap() {
        return fixGap;
    }
}
