/*
 * Tests a Gson type adapter for WeplanLocationSettings by reading JSON strings through one shared
 * Gson instance and checking the settings it builds, the JSON it writes back and the exception
 * each bad input raises.
 */
package com.zalrobex.utils.location.serialization

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings.LocationPriority
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class WeplanLocationSettingsSerializerTest {
    private val gson = GsonBuilder()
        .registerTypeAdapter(WeplanLocationSettings::class.java, WeplanLocationSettingsSerializer())
        .create()

    /**
     * Lacks the closing brace and the sdkMaxElapsedTime key, so full appends both, while the
     * default case only closes it.
     */
    private val required = """{"priority":104,"minInterval":1,"interval":2,"maxWait":3,"expire":4,"maxEvents":5"""
    private val full = "$required,\"sdkMaxElapsedTime\":6}"

    private fun read(json: String) = gson.fromJson(json, WeplanLocationSettings::class.java)

    @Test
    fun serializesTheSevenKeysWithThePriorityNumber() {
        // Comparing parsed trees ignores key order and whitespace.
        assertEquals(JsonParser.parseString(full), gson.toJsonTree(read(full), WeplanLocationSettings::class.java))
    }

    @Test
    fun deserializesEveryValueAndDefaultsTheElapsedTime() {
        val settings = read(full)
        assertEquals(LocationPriority.LowPower, settings.priority)
        assertEquals(
            listOf(1L, 2L, 3L, 4L, 5L, 6L),
            with(settings) { listOf(minIntervalInMillis, intervalInMillis, maxWaitTime, expirationDurationInMillis, maxEvents.toLong(), maxElapsedTime) }
        )
        assertEquals(WeplanLocationSettings.Default.maxElapsedTime, read("$required}").maxElapsedTime)
    }

    @Test
    fun rejectsMissingKeysUnknownPrioritiesAndNonObjects() {
        assertFailsWith<NullPointerException> { read(full.replace("\"maxEvents\":5,", "")) }
        // 101 matches no priority, so LocationPriority.get throws from first.
        assertFailsWith<NoSuchElementException> { read(full.replace("104", "101")) }
        assertFailsWith<ClassCastException> { read("[]") }
    }
}
