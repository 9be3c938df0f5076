// Backend replacement: endpoints of the event area.
package backend;

class EventRoutes {
    static void register(Backend backend) {
    }
}
