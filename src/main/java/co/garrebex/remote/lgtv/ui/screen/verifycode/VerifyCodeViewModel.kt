package co.garrebex.remote.lgtv.ui.screen.verifycode

import co.garrebex.remote.lgtv.base.BaseViewModel

/**
 * State is VerifyCodeSate, events are VerifyCodeEvent, actions are VerifyCodeAction.
 */
class VerifyCodeViewModel : BaseViewModel<VerifyCodeSate, VerifyCodeEvent, VerifyCodeAction>() {
    override fun initState(): VerifyCodeSate {
        return VerifyCodeSate()
    }

    /**
     * Events are accepted and ignored.
     */
    override fun onEventTriggered(event: VerifyCodeEvent) {

    }

    /**
     * Actions are accepted and ignored.
     */
    override fun processAction(action: VerifyCodeAction) {

    }
}
