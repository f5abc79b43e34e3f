/*
 * Checks ThemeAttrs' hex helpers, how it follows the config flag, its map factory and one of its
 * attribute id tables.
 */
package app.theme

import config.ConfigFlags
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThemeAttrsTest {

    @Test
    fun hexHelpersEncodeBothCasesAndDecodeEither() {
        // -86 is a negative byte, which must come out as aa with no sign, and 0 must keep both
        // digits.
        val bytes = byteArrayOf(0x3C, -86, 0)
        assertEquals("3caa00", ThemeAttrs.toHexLower(bytes))
        assertEquals("3CAA00", ThemeAttrs.toHexUpper(bytes))
        assertArrayEquals(bytes, ThemeAttrs.fromHex("3cAA00"))
        // An odd number of digits cannot make whole bytes and is rejected.
        assertThrows(IllegalArgumentException::class.java) { ThemeAttrs.fromHex("3ca") }
    }

    @Test
    fun suppliesTheConfigFlagAndMakesNewMaps() {
        ConfigFlags.instance.get().set(7)
        assertEquals(7, ThemeAttrs.instance.get())
        // The flag is set back to 0, the value a ConfigSource starts with, and read back as 0.
        ConfigFlags.instance.get().set(0)
        assertEquals(0, ThemeAttrs.instance.get())

        val first = ThemeAttrs.instance.create()
        assertTrue(first is LinkedHashMap<*, *> && first.isEmpty())
        assertNotSame(first, ThemeAttrs.instance.create())
    }

    @Test
    fun attributeTablesHoldTheIdsOfTheirAttrs() {
        val resources = RuntimeEnvironment.getApplication().resources
        // Beyond the first three, the table's ids must name these six attributes in this order.
        val names = ThemeAttrs.appBarLayoutAttrs.drop(3).map { resources.getResourceEntryName(it) }
        assertEquals(listOf("elevation", "expanded", "liftOnScroll", "liftOnScrollColor", "liftOnScrollTargetViewId", "statusBarForeground"), names)
    }
}
