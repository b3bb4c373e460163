/*
 * Declares a field-less event class, so only its delivery carries meaning.
 */
package com.fenlezo.zhe800.framework.models.event

class OaidResultEvent constructor()
