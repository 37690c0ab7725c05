/*
 * Plugs VerifyCodeSate, VerifyCodeEvent and VerifyCodeAction into BaseViewModel and is built by
 * Hilt with no dependencies. initState supplies the starting state, and the event and action
 * handlers have empty bodies.
 */
package co.garrebex.remote.lgtv.ui.screen.verifycode

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import co.garrebex.remote.lgtv.base.BaseViewModel

@HiltViewModel
class VerifyCodeViewModel @Inject constructor() : BaseViewModel<VerifyCodeSate, VerifyCodeEvent, VerifyCodeAction>() {
    override fun initState(): VerifyCodeSate {
        return VerifyCodeSate()
    }

    override fun onEventTriggered(event: VerifyCodeEvent) {

    }

    override fun processAction(action: VerifyCodeAction) {

    }
}
