/*
 * The school-server stand-in's API for lounge feed, old lounge, media and live-teaching videos (jobs L1-L8).
 */
package schoolserver;

final class LoungeApi {

    private LoungeApi() {
    }

    static void register(SchoolServer server) {
    }
}
