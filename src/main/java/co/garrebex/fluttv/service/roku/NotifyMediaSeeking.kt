/*
 * Relays seeking information to the Flutter side, doing nothing when flutterApi is null.
 */
package co.garrebex.fluttv.service.roku

import co.garrebex.fluttv.community.Community

fun RokuRepository.notifyMediaSeeking(seekingInfo: Community.SeekingInfo) {
    flutterApi?.notifyMediaSeeking(seekingInfo)
}
