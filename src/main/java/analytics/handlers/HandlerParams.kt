package analytics.handlers

/**
 * The settings an analytics handler is built with; each handler casts it to its own kind
 * (AdjustCustomConfig, FacebookCustomConfig, QonVersionHandlerParams).
 */
abstract class HandlerParams
