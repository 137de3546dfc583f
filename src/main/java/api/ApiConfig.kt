package api

/**
 * The one backend base URL (ending in /api) that every call is built on. The system property
 * `ixvavo.baseUrl` points a run at another backend, such as the stand-in on this machine.
 */
object ApiConfig {
    @Volatile
    var baseUrl: String = System.getProperty("ixvavo.baseUrl") ?: "https://api.example/api"
}
