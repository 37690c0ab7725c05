/*
 * Wraps one state holder and, when invoked, passes it to one of six home screen handlers: four
 * item clicks, the how-to-connect sheet or the tab count lookup.
 */
package co.garrebex.remote.lgtv.ui.screen.home;

import Y.R0_2;
import Y.b0_2;

// Callback shared by the home screen lambdas that act on one state holder; kind selects the handler.
public final class HomeScreenCallbacks implements xb.a_2 {

    public final int kind;

    /**
     * Declared with the R0_2 type but always assigned from the constructor's b0_2 argument, so the
     * cast back to b0_2 in each branch matches what was stored.
     */
    public final R0_2 state;

    public HomeScreenCallbacks(b0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return HomeScreenKt$HomeScreen$9$1$1.onFirstItemClick((b0_2) this.state);
            case 1:
                return HomeScreenKt$HomeScreen$9$1$1.onSecondItemClick((b0_2) this.state);
            case 2:
                return HomeScreenKt$HomeScreen$9$1$1.onThirdItemClick((b0_2) this.state);
            case 3:
                return HomeScreenKt$HomeScreen$9$1$1.onFourthItemClick((b0_2) this.state);
            case 4:
                return HomeScreenKt.showHowToConnectSheet((b0_2) this.state);
            // Kind 5 and any value outside 0 to 4 reach getTabCount.
            default:
                return HomeScreenKt.getTabCount((b0_2) this.state);
        }
    }
}
