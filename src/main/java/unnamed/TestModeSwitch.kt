package unnamed

/** Whether a detail test screen is open; the custom-data test screen turns it on while shown. */
class TestModeSwitch private constructor() {
    @Volatile
    var enabled: Boolean = false

    companion object {
        @JvmStatic
        val instance = TestModeSwitch()
    }
}
