package app.base.common.events

/**
 * Posted on the event bus after the update check.
 */
class UpdateRequiredEvent
