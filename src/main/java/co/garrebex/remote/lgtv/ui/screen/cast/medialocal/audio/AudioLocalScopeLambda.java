/*
 * No-argument callback holding a U0_2 sheet state and a CoroutineScope. Both are passed as
 * (sheetState, scope) to hideListMusic for variant 0, showSheetInScope for variant 1, or
 * showBottomSheet for any other value.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.audio;

import S.U0_2;

import kotlinx.coroutines.CoroutineScope;

public final class AudioLocalScopeLambda implements xb.a_2 {
    public final int variant;
    public final CoroutineScope scope;
    public final U0_2 sheetState;

    /**
     * Parameters are (variant, sheetState, scope). Because the two object parameters have
     * different types, swapping them does not compile.
     */
    public AudioLocalScopeLambda(int variant, U0_2 sheetState, CoroutineScope scope) {
        this.variant = variant;
        this.scope = scope;
        this.sheetState = sheetState;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return AudioLocalScreenKt$AudioLocalScreen$8$2.hideListMusic(this.sheetState, this.scope);
            case 1:
                return ListAudioBottomKt$ListAudioBottom$1$1.showSheetInScope(this.sheetState, this.scope);
            default:
                return ListAudioBottomKt.showBottomSheet(this.sheetState, this.scope);
        }
    }
}
