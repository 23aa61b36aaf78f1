/*
 * The school-server stand-in's API for transport, timetable, calendar and contacts (jobs T1-T7).
 */
package schoolserver;

final class TransportApi {

    private TransportApi() {
    }

    static void register(SchoolServer server) {
    }
}
