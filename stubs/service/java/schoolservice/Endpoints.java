package schoolservice;

/**
 * The endpoints of one part of the app. A part adds its own file, e.g. {@code HomeworkEndpoints},
 * that implements this interface, and one line {@code PARTS.add(new HomeworkEndpoints());} to the
 * list {@link SchoolService#PARTS}:
 *
 * <pre>
 * public class HomeworkEndpoints implements Endpoints {
 *     public void register(Router router, final Store store) {
 *         router.add("AddHomework", req -> {
 *             JsonObject account = store.session(req);
 *             if (account == null) return Reply.logout();
 *             return Reply.ok(store.add("homework", "HomeworkId", req.record()));
 *         });
 *     }
 * }
 * </pre>
 */
public interface Endpoints {

    void register(Router router, Store store);
}
