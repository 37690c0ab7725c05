package co.garrebex.remote.lgtv.util

/**
 * Log tag for this file.
 */
private const val TAG = "MediaLocal"
