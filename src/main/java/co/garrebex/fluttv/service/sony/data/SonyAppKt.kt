/*
 * Turns a Sony app into a Channel, passing uri, title and icon in order.
 */
package co.garrebex.fluttv.service.sony.data

import co.garrebex.fluttv.community.Channel

fun SonyApp.toChannel() = Channel(uri, title, icon)
