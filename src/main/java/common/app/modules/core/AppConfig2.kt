package common.app.modules.core

/**
 * The build's configuration, created by DravonoApp and given to the core component: the
 * application id, the web sign-in page, the core API (GraphQL over HTTP, and its websocket), the
 * chat API (GraphQL over HTTP: serverUrl, and its websocket: subscriptionUrl), the version, three
 * build flags and the flavour.
 */
data class AppConfig2(
    val appId: String,
    val loginUrl: String,
    val apiUrl: String,
    val apiSubscriptionUrl: String,
    val serverUrl: String,
    val subscriptionUrl: String,
    val version: String,
    val isDebug: Boolean,
    val isProd: Boolean,
    val hasMultipleEvents: Boolean,
    val flavor: String
)
