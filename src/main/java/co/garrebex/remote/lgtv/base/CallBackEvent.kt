/*
 * Declares a marker interface with no members; implementing it adds only a shared type.
 */
package co.garrebex.remote.lgtv.base

interface CallBackEvent
