/*
 * The school-server stand-in's API for content library, live class, live teaching, online test, announcements and resources (jobs C8-C13).
 */
package schoolserver;

final class LearningApi {

    private LearningApi() {
    }

    static void register(SchoolServer server) {
    }
}
