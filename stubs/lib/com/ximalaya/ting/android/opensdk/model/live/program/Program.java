// Stand-in for the audio SDK: the radio program a Schedule entry belongs to.
package com.ximalaya.ting.android.opensdk.model.live.program;

public class Program {

    private String programName;
    private String backPicUrl;

    public String getProgramName() {
        return programName;
    }

    public String getBackPicUrl() {
        return backPicUrl;
    }
}
