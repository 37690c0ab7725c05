/*
 * Holds every input for one audio item entry. These are the LocalMedia, its Community.StateInfo, a
 * Long position, four flags, a ReplayAudio value, seven no-argument actions, an xb.k handler, and
 * the ints changed and extraChanged. On invoke it forwards them, with the two invoke arguments
 * appended, to UIAudioLocalKt.UICastAudioEntry. The call order mirrors the constructor order, so
 * adding an input means changing the constructor, the fields and the call together.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio;

import Y.o_2;

import co.garrebex.fluttv.community.Community;
import co.garrebex.remote.lgtv.data.model.media.LocalMedia;

public final class AudioLocalMediaItemLambda implements xb.n_2 {
    public final LocalMedia media;
    public final Community.StateInfo stateInfo;
    /**
     * Stored as a boxed Long and forwarded as is, so a null passed by the caller reaches
     * UICastAudioEntry unchanged.
     */
    public final Long position;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final boolean fourthFlag;
    public final ReplayAudio replayAudio;
    public final xb.a_2 firstAction;
    public final xb.a_2 secondAction;
    public final xb.a_2 thirdAction;
    public final xb.a_2 fourthAction;
    public final xb.a_2 fifthAction;
    public final xb.a_2 sixthAction;
    public final xb.a_2 seventhAction;
    public final xb.k handler;
    public final int changed;
    public final int extraChanged;

    public AudioLocalMediaItemLambda(LocalMedia media, Community.StateInfo stateInfo, Long position, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag, ReplayAudio replayAudio, xb.a_2 firstAction, xb.a_2 secondAction, xb.a_2 thirdAction, xb.a_2 fourthAction, xb.a_2 fifthAction, xb.a_2 sixthAction, xb.a_2 seventhAction, xb.k handler, int changed, int extraChanged) {
        this.media = media;
        this.stateInfo = stateInfo;
        this.position = position;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
        this.replayAudio = replayAudio;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.sixthAction = sixthAction;
        this.seventhAction = seventhAction;
        this.handler = handler;
        this.changed = changed;
        this.extraChanged = extraChanged;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first invoke argument must be a Y.o_2; any other type throws ClassCastException
        // here.
        o_2 composer = (o_2) obj;
        // Unboxing to int means a null second argument throws NullPointerException, and a
        // non-Integer throws ClassCastException.
        int intValue = (Integer) obj2;
        return UIAudioLocalKt.UICastAudioEntry(this.media, this.stateInfo, this.position, this.firstFlag, this.secondFlag, this.thirdFlag, this.fourthFlag, this.replayAudio, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, this.seventhAction, this.handler, this.changed, this.extraChanged, composer, intValue);
    }
}
