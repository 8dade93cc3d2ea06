/*
 * Holds fixed identifier, name and description strings for a notification channel.
 */
package com.elvitro.autoclick.click

object NotificationConstants {

    val CHANNEL_ID = "auto_channel_id"

    val CHANNEL_NAME = "Auto Click"

    val CHANNEL_DES = "Auto Click Service"
}
