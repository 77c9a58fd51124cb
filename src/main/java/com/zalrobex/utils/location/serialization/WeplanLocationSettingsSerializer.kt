/*
 * Converts WeplanLocationSettings to and from a flat Gson JSON object keyed by the companion
 * constants. serialize copies each property into a new object, and deserialize wraps the object in
 * a private read-only implementation that reads every value once, at construction. Both directions
 * share the same keys, so renaming a constant changes the stored format and stops older JSON from
 * loading.
 */
package com.zalrobex.utils.location.serialization

import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class WeplanLocationSettingsSerializer
    : JsonSerializer<WeplanLocationSettings>, JsonDeserializer<WeplanLocationSettings> {

    companion object {
        private const val PRIORITY = "priority"
        private const val MIN_INTERVAL = "minInterval"
        private const val INTERVAL = "interval"
        private const val MAX_WAIT = "maxWait"
        private const val EXPIRATION = "expire"
        private const val MAX_EVENTS = "maxEvents"
        private const val SDK_MAX_ELAPSED_TIME = "sdkMaxElapsedTime"
    }

    override fun serialize(src: WeplanLocationSettings?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        val jsonObject = JsonObject()
        // A null src yields an empty object rather than null.
        src?.let {
            // The priority is stored as its integer value and mapped back through
            // LocationPriority.get when read.
            jsonObject.addProperty(PRIORITY, src.priority.value)
            jsonObject.addProperty(INTERVAL, src.intervalInMillis)
            jsonObject.addProperty(MIN_INTERVAL, src.minIntervalInMillis)
            jsonObject.addProperty(MAX_WAIT, src.maxWaitTime)
            jsonObject.addProperty(EXPIRATION, src.expirationDurationInMillis)
            jsonObject.addProperty(MAX_EVENTS, src.maxEvents)
            jsonObject.addProperty(SDK_MAX_ELAPSED_TIME, src.maxElapsedTime)
        }

        return jsonObject
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): WeplanLocationSettings {
        // The element must be a JsonObject: a null or any other JSON type makes this cast throw.
        return DeserializedLocationSettings(json as JsonObject)
    }

    // Each field is read eagerly. Every key except sdkMaxElapsedTime must be present, or
    // construction fails.
    private class DeserializedLocationSettings(json: JsonObject) : WeplanLocationSettings {
        override val priority: WeplanLocationSettings.LocationPriority = WeplanLocationSettings.LocationPriority.get(json.get(PRIORITY).asInt)
        override val minIntervalInMillis: Long = json.get(MIN_INTERVAL).asLong
        override val intervalInMillis: Long = json.get(INTERVAL).asLong
        override val maxWaitTime: Long = json.get(MAX_WAIT).asLong
        override val expirationDurationInMillis: Long = json.get(EXPIRATION).asLong
        override val maxEvents: Int = json.get(MAX_EVENTS).asInt
        /**
         * This is the only optional key. When it is absent, the value falls back to
         * Default.maxElapsedTime, so JSON saved without it still loads.
         */
        override val maxElapsedTime: Long = json.get(SDK_MAX_ELAPSED_TIME)?.asLong ?: WeplanLocationSettings.Default.maxElapsedTime
    }
}
