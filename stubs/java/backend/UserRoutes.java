// Backend replacement: endpoints of the user area.
package backend;

class UserRoutes {
    static void register(Backend backend) {
    }
}
