/*
 * Forwards stateInfo to repository.flutterApi; the safe call makes this a no-op while flutterApi
 * is null.
 */
package co.garrebex.fluttv.service.roku

import co.garrebex.fluttv.community.Community

internal suspend fun notifyMediaPlayState(
    repository: RokuRepository,
    stateInfo: Community.StateInfo,
) {
    repository.flutterApi?.notifyMediaPlayState(stateInfo)
}
