package com.fenlezo.zhe800.limitedbuy.model.event

import android.graphics.Bitmap

/**
 * 动态主 Tab Icon Event
 */

class LbTabIconEvent(var index: Int, var bitmap: Bitmap)
