/*
 * Holds a server JSON response as read by Gson. Each property is bound to a snake_case key through
 * @SerializedName and marked @Expose, so Gson keeps it even when set to skip unannotated fields.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.product

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property has a nullable type, so a key missing from the JSON can leave null, and callers
 * must null-check each value before use.
 */
data class ResponseSever(
    @Expose
    @SerializedName("show_dialog_remove_app")
    var showDialogRemoveApp: Boolean?,
    @Expose
    @SerializedName("link_app_replace")
    var linkAppReplace: String?,
    @Expose
    @SerializedName("message_remove_app")
    var messageRemoveApp: String?,
    @Expose
    @SerializedName("link_image_app_replace")
    var linkImageAppReplace: String?,
    @Expose
    @SerializedName("title_remove_app")
    var titleRemoveApp: String?,
    @Expose
    @SerializedName("link_new_app")
    var linkNewApp: String?,
    @Expose
    @SerializedName("title_new_app")
    var titleNewApp: String?,
    @Expose
    @SerializedName("message_new_app")
    var messageNewApp: String?,
    @Expose
    @SerializedName("link_image_new_app")
    var linkImageNewApp: String?,
    @Expose
    @SerializedName("id_developer")
    var idDeveloper: String?,
    @Expose
    @SerializedName("interval_show_ads")
    var intervalShowAds: Int?,
    @Expose
    @SerializedName("old_user")
    var oldUser: Boolean?
)
