// Stand-in for the audio SDK: a radio schedule entry the player could play, with its program.
package com.ximalaya.ting.android.opensdk.model.live.schedule;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.program.Program;

public class Schedule extends PlayableModel {

    private Program relatedProgram;

    public Program getRelatedProgram() {
        return relatedProgram;
    }
}
