/*
 * The school-server stand-in's API for home, notifications and the parent's students (jobs S7-S12).
 */
package schoolserver;

final class HomeApi {

    private HomeApi() {
    }

    static void register(SchoolServer server) {
    }
}
