/*
 * The school-server stand-in's API for classroom, exams, attendance, homework, class diary and assignments (jobs C1-C7).
 */
package schoolserver;

final class ClassroomApi {

    private ClassroomApi() {
    }

    static void register(SchoolServer server) {
    }
}
