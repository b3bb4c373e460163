/*
 * Extends the igexin SDK's PushService unchanged, giving the app its own service class.
 */
package com.fenlezo.zhe800.push2.gt

import com.igexin.sdk.PushService

class GTCustomPushService : PushService()
