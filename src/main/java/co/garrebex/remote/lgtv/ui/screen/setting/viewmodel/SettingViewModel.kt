/*
 * Builds the settings menu once, when the view model is created, and handles the Restore action by
 * restoring purchases on the IO dispatcher. Results come back as SettingEvents, and
 * onEventTriggered copies them into SettingState. The list and the restore result are separate
 * fields, so each event changes only its own field.
 */
package co.garrebex.remote.lgtv.ui.screen.setting.viewmodel

import androidx.lifecycle.viewModelScope
import co.garrebex.remote.lgtv.R
import co.garrebex.remote.lgtv.base.BaseViewModel
import co.garrebex.remote.lgtv.data.global.StorekitManager
import co.garrebex.remote.lgtv.ui.screen.setting.data.SettingItem
import co.garrebex.remote.lgtv.ui.screen.setting.data.SettingItemsModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class SettingViewModel @Inject constructor(private val storekitManager: StorekitManager) : BaseViewModel<SettingState, SettingEvent, SettingAction>() {
    init {
        // Running in init means the list is built and posted once for each view model instance,
        // before any action arrives.
        createListSettings()
    }

    private fun createListSettings() {
        // Items are added in this order and kept in that order as listItem.
        val list = arrayListOf<SettingItemsModel>().apply {
            add(SettingItemsModel(R.drawable.ic_setting_restore, R.string.restore, SettingItem.Restore))
            add(SettingItemsModel(R.drawable.ic_setting_termservice, R.string.term_of_service, SettingItem.TermOfService))
            add(SettingItemsModel(R.drawable.ic_setting_policy, R.string.privacy_policy, SettingItem.PrivacyPolicy))
            add(SettingItemsModel(R.drawable.ic_change_language, R.string.language, SettingItem.ChangeLanguage))
            add(SettingItemsModel(R.drawable.ic_setting_rating, R.string.rate_us, SettingItem.RateUs))
            add(SettingItemsModel(R.drawable.ic_setting_share, R.string.share_app, SettingItem.ShareApp))
            add(SettingItemsModel(R.drawable.ic_setting_contact, R.string.contact_us, SettingItem.ContactUs))
        }
        // The list reaches state only through this event, not through a direct setState call.
        postEvent(SettingEvent.UpdateListSetting(list))
    }

    override fun initState(): SettingState {
        return SettingState()
    }

    override fun onEventTriggered(event: SettingEvent) {
        when (event) {
            is SettingEvent.UpdateListSetting -> {
                // copy replaces only listItem and leaves restoreDone as it was.
                setState(viewState.value.copy(listItem = event.listItem))
            }

            is SettingEvent.UpdateRestore -> {
                // restoreDone can be set to null here, which is how the clearing path resets it.
                setState(viewState.value.copy(restoreDone = event.restoreDone))
            }

        }
    }

    override fun processAction(action: SettingAction) {
        when (action) {
            is SettingAction.Restore -> {
                viewModelScope.launch(Dispatchers.IO) {
                    // When isClear is set, restorePurchases is not called; null is posted so
                    // restoreDone goes back to empty.
                    if (action.isClear) {
                        postEvent(SettingEvent.UpdateRestore(null))
                    } else {
                        try {
                            // This runs on the IO dispatcher, so the restore call does not block
                            // the main thread.
                            val done = storekitManager.restorePurchases()
                            postEvent(SettingEvent.UpdateRestore(done))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

}
