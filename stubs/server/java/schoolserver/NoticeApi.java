/*
 * The school-server stand-in's API for notice board, likes, comments, daily notices and recent messages (jobs N1-N9).
 */
package schoolserver;

final class NoticeApi {

    private NoticeApi() {
    }

    static void register(SchoolServer server) {
    }
}
