/*
 * Holds the TV volume as a nullable StateFlow, fed both by the TV's volume reports and by the
 * dialog's own requests. Collection starts in init and runs until viewModelScope ends.
 */
package co.garrebex.remote.lgtv.ui.screen.cast.medialocal.volume

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.garrebex.fluttv.community.Community
import co.garrebex.remote.lgtv.domain.usecase.ConnectSDKUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The TV's volume (0 to 1) for the volume dialog: follows what the TV reports and sets what the
 * slider picks.
 */
@HiltViewModel
class VolumeControlViewModel @Inject constructor(
    private val connectSDKUseCase: ConnectSDKUseCase
) : ViewModel() {

    /**
     * Null means no volume has been reported or set yet.
     */
    private val _volume = MutableStateFlow<Float?>(null)
    val volume: StateFlow<Float?> = _volume

    init {
        viewModelScope.launch(Dispatchers.IO) {
            connectSDKUseCase.volumeInfo().collectLatest {
                // A report without a volume is skipped, so the last known value stays.
                it?.volume?.let { volume -> _volume.value = volume.toFloat() }
            }
        }
    }

    fun setVolume(volume: Float) {
        // Updated before the request goes out, so the dialog shows the new value at once. A later
        // report from the TV overwrites it.
        _volume.value = volume
        connectSDKUseCase.setVolume(Community.VolumeRequest(volume.toDouble()))
    }
}
