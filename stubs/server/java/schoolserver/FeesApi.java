/*
 * The school-server stand-in's API for fees and feedback (jobs F1-F8).
 */
package schoolserver;

final class FeesApi {

    private FeesApi() {
    }

    static void register(SchoolServer server) {
    }
}
