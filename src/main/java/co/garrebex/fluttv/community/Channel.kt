/*
 * Holds one app's id, name and icon URL as non-null strings and converts to and from TVApp.
 */
package co.garrebex.fluttv.community

import co.garrebex.fluttv.community.Community.TVApp

class Channel {
    var id = ""
    var name = ""
    var iconURL = ""

    constructor(id: String, name: String, iconURL: String) {
        this.id = id
        this.name = name
        this.iconURL = iconURL
    }

    /**
     * Null TVApp fields become empty strings, so a round trip through toTVApp drops nulls.
     */
    constructor(tvApp: TVApp) {
        this.id = tvApp.id ?: ""
        this.name = tvApp.name ?: ""
        this.iconURL = tvApp.iconURL ?: ""
    }

    fun toTVApp(): TVApp {
        return TVApp(this.id, this.name, this.iconURL)
    }
}
