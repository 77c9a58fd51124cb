package com.zalrobex.utils.location.domain.model

interface WeplanLocationSettings {
    val priority: LocationPriority
    val minIntervalInMillis: Long
    val intervalInMillis: Long
    val maxWaitTime: Long
    val expirationDurationInMillis: Long
    val maxEvents: Int
    val maxElapsedTime: Long

    /**
     * Accuracy levels of a location request, each with the number of the matching
     * Android LocationRequest priority; that number is what gets stored.
     */
    enum class LocationPriority(val value: Int) {
        HighAccuracy(100),
        BalancedPowerAccuracy(102),
        LowPower(104),
        NoPower(105);

        companion object {
            /** Maps a stored number back to its priority; a number that none has throws. */
            fun get(value: Int): LocationPriority = entries.first { it.value == value }
        }
    }

    object Default : WeplanLocationSettings {
        override val priority = LocationPriority.BalancedPowerAccuracy
        override val minIntervalInMillis = 10_000L
        override val intervalInMillis = 60_000L
        override val maxWaitTime = 0L
        override val expirationDurationInMillis = Long.MAX_VALUE
        override val maxEvents = Int.MAX_VALUE
        override val maxElapsedTime = 60_000L
    }
}
