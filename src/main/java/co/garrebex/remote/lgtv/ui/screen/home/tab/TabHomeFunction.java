/*
 * Captures everything one tab's click needs and forwards it unchanged to onTabClick when invoked:
 * the tab list, this tab's index, whether it is selected, the nav controller and a handler.
 */
package co.garrebex.remote.lgtv.ui.screen.home.tab;

import java.util.List;

import w2.o_2;

import xb.a_2;
import xb.k;

public final class TabHomeFunction implements a_2 {

    public final List tabs;

    /**
     * Position of this tab within tabs. Nothing here checks it against the list size, so any range
     * rule rests with onTabClick.
     */
    public final int index;
    public final boolean selected;
    public final o_2 navController;
    public final k handler;

    public TabHomeFunction(List tabs, int index, boolean selected, o_2 navController, k handler) {
        this.tabs = tabs;
        this.index = index;
        this.selected = selected;
        this.navController = navController;
        this.handler = handler;
    }

    @Override
    public final Object invoke() {
        o_2 navController = this.navController;
        k handler = this.handler;
        return TabHomeViewKt$TabHomeView$2.onTabClick(this.tabs, this.index, this.selected, navController, handler);
    }
}
