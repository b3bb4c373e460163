/*
 * Declares an event class whose only content is the isConnected flag, set at construction.
 */
package com.fenlezo.zhe800.im.model.event

class ConnectEvent constructor(val isConnected: Boolean)
